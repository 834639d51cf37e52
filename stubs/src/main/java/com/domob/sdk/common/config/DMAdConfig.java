// Stand-in for the Domob ad SDK (com.domob.sdk): what one ad request asks for.
package com.domob.sdk.common.config;

public class DMAdConfig {
    public String codeId;

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }
}

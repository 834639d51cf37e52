// Stand-in for the JY ad SDK (cn.jy.ad.sdk): what one ad request asks for.
package cn.jy.ad.sdk.model;

public class AdCode {
    public String codeId;
    public boolean mute;

    public static class Builder {
        private final AdCode code = new AdCode();

        public Builder setCodeId(String codeId) {
            code.codeId = codeId;
            return this;
        }

        public Builder setMute(boolean mute) {
            code.mute = mute;
            return this;
        }

        public AdCode build() {
            return code;
        }
    }
}

// Stand-in for the JD ad SDK (JADYun) init configuration.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    private final Builder builder;

    private JADYunSdkConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private String appId;
        private boolean enableLog;
        private JADPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig(this);
        }
    }
}

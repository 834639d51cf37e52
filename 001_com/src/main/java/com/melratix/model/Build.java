package com.melratix.model;

/** version of this SDK and the networks it carries, sent with the config request */
public final class Build {
    private Build() {
    }

    public static final String VERSION = "1.0.0";
    public static final String SDKTYPE = "ht,baidu,gdt";
}

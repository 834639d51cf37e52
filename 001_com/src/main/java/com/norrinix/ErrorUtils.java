package com.norrinix;

public class ErrorUtils {
    /** Class and message of a throwable, for an error report. */
    public static String describe(Throwable t) {
        return t.getClass().getSimpleName() + ": " + t.getMessage();
    }
}

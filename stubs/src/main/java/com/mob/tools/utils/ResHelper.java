// Stand-in for the MobTech tools (com.mob.tools.utils.ResHelper): a cast that gives the default for null
// or a value of another type.
package com.mob.tools.utils;

public final class ResHelper {
    private ResHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value, T defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return (T) value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}

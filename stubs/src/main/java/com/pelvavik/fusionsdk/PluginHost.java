// Stand-in for the fusion SDK host that loads the plug-in (com.pelvavik.fusionsdk): its part in the plug-in's
// start that registers the ad platforms' plug-ins (com.pelvavik.plugin.AdUtils.registerPlugin, reached by name
// through the plug-in's class loader, as a host reaches a plug-in it loads). Each platform the plug-in hands to
// a plug-in (sources 3, 10, 12, 18) gets the plain stand-in platform, for full-screen loads (action 8):
// com.pelvavik.fusionsdk.platform.StandInPlatform, which lives in 002_plugin.
package com.pelvavik.fusionsdk;

import java.lang.reflect.Method;

public final class PluginHost {

    private PluginHost() {
    }

    public static void registerPlatforms(ClassLoader plugin) throws ReflectiveOperationException {
        Class<?> entry = Class.forName("com.pelvavik.plugin.PluginEntry", true, plugin);
        Object standIn = entry.getConstructor(String.class, String.class)
                .newInstance("com.pelvavik.fusionsdk.platform.StandInPlatform", "load");
        Method register = Class.forName("com.pelvavik.plugin.AdUtils", true, plugin)
                .getMethod("registerPlugin", int.class, int.class, ClassLoader.class, entry);
        for (int type : new int[]{3, 10, 12, 18}) {
            register.invoke(null, type, 8, plugin, standIn);
        }
    }
}

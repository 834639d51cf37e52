/*
 * Dispatches an ad to a plugin found at run time: AdUtils.findPlugin supplies a class loader and
 * an entry for the type and action. When the ad's policy is enabled, the entry's method is called
 * by reflection with one map holding the context, the ad as JSON, the listener and type 3.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class PluginInvoker implements MethodInvoker {
    @Override
    public boolean invoke(int type, int action, Object... params) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        boolean handled = false;
        // 查找对应插件
        Object[] objects = AdUtils.findPlugin(type, action);
        if (objects != null) {
            ClassLoader classLoader = (ClassLoader) objects[0];
            PluginEntry info = (PluginEntry) objects[1];// 获取类信息
            // params are positional: context, AdItem, listener.
            Context context = (Context) params[0];// 上下文
            AdItem ad = (AdItem) params[1];// 广告实例
            if (ad != null && ad.policy != null && ad.policy.enabled) {// 使用开关控制
                Object listener = params[2];// 回调
                HashMap<String, Object> map = new HashMap<>();// 参数
                map.put(AdKeys.KEY_CONTEXT, context);
                map.put(AdKeys.KEY_AD, ad.toJson());// json
                map.put(AdKeys.KEY_LISTENER, listener);
                map.put(AdKeys.KEY_TYPE, 3);
                Object[] plugins = new Object[]{map};
                AdUtils.callMethod(classLoader, info.className, info.methodName, plugins);
                handled = true;
            }
        }
        // True only when the reflective call returned without throwing.
        return handled;
    }
}

package com.pelvavik.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 插件工具方法
 */
public final class AdUtils {
    /**
     * 已注册的插件：key 为 "type_action"，值为 {ClassLoader, PluginEntry}
     */
    public static final Map<String, Object[]> plugins = new HashMap<>();

    public static String encrypt(String key, String data) throws Exception {
        if (data == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        if (data == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    public static String toJson(Object result) {
        if (result instanceof AdHolderBase && ((AdHolderBase) result).item != null) {
            return ((AdHolderBase) result).item.toJson().toString();
        }
        return String.valueOf(result);
    }

    public static <T> List<T> sublist(List<T> list, int from, int to) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (int i = Math.max(from, 0); i < Math.min(to, list.size()); i++) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openDeepLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(String name) {
        Context context = SdkContext.context;
        return context == null ? 0 : context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static File getCacheFile(Context context, String folder, String name) {
        File dir = new File(context.getCacheDir(), folder == null ? "" : folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void registerPlugin(int type, int action, ClassLoader classLoader, PluginEntry entry) {
        synchronized (plugins) {
            plugins.put(type + "_" + action, new Object[]{classLoader, entry});
        }
    }

    public static Object[] findPlugin(int type, int action) {
        synchronized (plugins) {
            return plugins.get(type + "_" + action);
        }
    }

    /**
     * Calls className.methodName with args: a static method directly, otherwise on a new
     * instance.
     */
    public static Object callMethod(ClassLoader classLoader, String className, String methodName, Object[] args)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Class<?> clazz = Class.forName(className, true, classLoader);
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                Object target = null;
                if (!Modifier.isStatic(method.getModifiers())) {
                    try {
                        target = clazz.getDeclaredConstructor().newInstance();
                    } catch (NoSuchMethodException e) {
                        throw new InstantiationException(className);
                    }
                }
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }
}

/*
 * Contract for invoking by event id and session id with extra arguments; it reports a boolean, and
 * callers must handle the listed reflection exceptions.
 */
package com.pelvavik.plugin;

import java.lang.reflect.InvocationTargetException;

public interface MethodInvoker {


    /**
     * 调用方法
     */
    boolean invoke(int eventId, int sessionId, Object... args) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}

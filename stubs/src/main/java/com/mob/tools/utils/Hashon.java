// Stand-in for the MobTech tools (com.mob.tools.utils.Hashon): JSON to and from objects.
package com.mob.tools.utils;

import com.google.gson.Gson;

public class Hashon {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String fromObject(Object object) {
        return gson.toJson(object);
    }
}

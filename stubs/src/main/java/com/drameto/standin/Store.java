// Stand-in for the app's servers, part 2: the answers that depend on what the app posted before
// (kept in memory for the life of the StandInServer).
package com.drameto.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Store {

    private final Map<String, JsonArray> lists = new LinkedHashMap<>();

    /** the answer for a request that reads or changes kept data, or null to serve the data set's file */
    synchronized StandInServer.Answer answer(String host, String path, Map<String, String> p) {
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = StandInServer.error(0, "ok");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}

/*
 * toJson hands any object to Gson. fromJson parses a UTF-8 stream into a JsonElement tree and
 * rebuilds it recursively through read. Objects become maps, arrays become ArrayLists, JSON null
 * becomes null, numbers become BigDecimal, booleans become Boolean and the rest becomes String.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedHashTreeMap;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * JSON to text, and text to LinkedHashTreeMap and ArrayList all the way down; numbers keep their
 * own text (0 reads "0").
 */
public class JsonHelper {
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * The caller picks T by assignment, so a top-level array read into a map variable fails with
     * ClassCastException at the caller, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(InputStream in) {
        return (T) read(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
    }

    private static Object read(JsonElement element) {
        // LinkedHashTreeMap keeps keys in the order they appear in the text.
        if (element.isJsonObject()) {
            LinkedHashTreeMap<String, Object> map = new LinkedHashTreeMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(read(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            // BigDecimal keeps the number as written, so 1000 gives "1000" under String.valueOf
            // where a double would give "1000.0". That keeps Integer.parseInt of "code" in
            // WarrantyCardDetailTask working.
            return primitive.getAsBigDecimal();
        }
        return primitive.isBoolean() ? primitive.getAsBoolean() : primitive.getAsString();
    }
}

/*
 * Gson wrappers that never throw. toJson chooses between a default Gson and one that writes null
 * fields, depending on whether the object's class carries JsonOptions, and fromJson reads with the
 * default one. Failures are logged and replaced by fallbacks: "{}" or "[]" when serializing, and
 * null when parsing.
 */
package com.draladex.lib_uiframework.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.StringReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class JsonUtils {

    public static String EMPTY_OBJECT = "{}";
    public static String EMPTY_ARRAY = "[]";

    private static GsonBuilder gsonBuilder = new GsonBuilder();
    private static Gson gson = gsonBuilder.create();
    private static GsonBuilder gsonBuilderWithNulls = new GsonBuilder();
    /**
     * serializeNulls writes "field": null instead of omitting the field.
     */
    private static Gson gsonWithNulls = gsonBuilderWithNulls
            .serializeNulls().create();

    public static String toJson(Object object) {
        // A null object gives "{}" rather than "null".
        String json = EMPTY_OBJECT;
        if (object != null) {
            try {
                json = getGsonFor(object.getClass()).toJson(object);
            } catch (Exception e) {
                Logger.error("JSON ERROR!", e.getMessage());
                // The fallback matches the expected JSON shape: collections, iterators,
                // enumerations and arrays give "[]", anything else gives "{}".
                if (object instanceof Collection
                        || object instanceof Iterator
                        || object instanceof Enumeration
                        || object.getClass().isArray()) {
                    json = EMPTY_ARRAY;
                } else {
                    json = EMPTY_OBJECT;
                }
            }
        }
        return json;
    }

    /**
     * 反序列化为对象
     * @param jsonString
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            // A null jsonString makes StringReader throw; this is caught and null is returned.
            t = getGson().fromJson(new StringReader(jsonString), clazz);
        } catch (Exception e) {
            Logger.error("JSON ERROR!", e.getMessage());
        }
        return t;
    }

    private static Gson getGson() {
        return gson;
    }

    private static Gson getGsonFor(Class<?> clazz) {
        // Only the object's runtime class is checked for the annotation.
        if (clazz.getAnnotation(JsonOptions.class) != null) {
            return gsonWithNulls;
        } else {
            return gson;
        }
    }


}

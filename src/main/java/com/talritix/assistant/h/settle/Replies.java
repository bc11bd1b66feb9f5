/*
 * Wraps one ApiResponse whose data string is JSON and reads typed values out of its top-level
 * object with the shared Gson, so presenters need no null checks. It also turns two lambdas into a
 * ResponseListener.
 */
package com.talritix.assistant.h.settle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Reading the handover answers: rows under "data", name maps and totals under their keys; a key
 * that is absent reads as empty.
 */
final class Replies {

    private final JsonObject root;

    Replies(ApiResponse response) {
        // A null data string skips parsing entirely, but data that is not valid JSON still makes
        // the parser throw.
        JsonElement data = response.getData() == null ? null : JsonParser.parseString(response.getData());
        // A top-level value that is not an object, such as an array or a number, is treated like
        // no data. root becomes an empty object, so every later lookup misses and falls back to an
        // empty result.
        root = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    <T> ArrayList<T> list(String key, Class<T> type) {
        // root.get gives null for a missing key, and Gson's fromJson of a null element gives null,
        // which is replaced by an empty list.
        ArrayList<T> rows = GsonUtil.getGson().fromJson(root.get(key), TypeToken.getParameterized(ArrayList.class, type).getType());
        return rows == null ? new ArrayList<>() : rows;
    }

    HashMap<String, String> map(String key) {
        HashMap<String, String> map = GsonUtil.getGson().fromJson(root.get(key), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map == null ? new HashMap<>() : map;
    }

    <T> T object(String key, Class<T> type) {
        // A missing key reads as null here, so the code falls through to build a default instance.
        T value = GsonUtil.getGson().fromJson(root.get(key), type);
        if (value != null) {
            return value;
        }
        try {
            // The default comes from the type's no-argument constructor. A type without an
            // accessible one ends in IllegalStateException instead of a null result.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static ResponseListener to(Consumer<ApiResponse> success, Consumer<ApiResponse> failure) {
        return new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse response) {
                success.accept(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                failure.accept(response);
            }
        };
    }
}

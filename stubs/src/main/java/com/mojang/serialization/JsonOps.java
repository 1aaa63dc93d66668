// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }
    @Override public JsonElement emptyMap() { return new JsonObject(); }
    @Override public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    @Override public JsonElement createString(String s) { return new JsonPrimitive(s); }
    @Override public JsonElement createBoolean(boolean b) { return new JsonPrimitive(b); }

    @Override public JsonElement createList(Stream<JsonElement> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    /**
     * Only JSON numbers pass; DataFixerUpper's JsonOps also reads a boolean as 1 or 0.
     */
    @Override public DataResult<Number> getNumberValue(JsonElement e) {
        return e instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error(() -> "not a number: " + e);
    }

    /**
     * Only JSON strings pass; DataFixerUpper's JsonOps also gives a number primitive as its
     * string.
     */
    @Override public DataResult<String> getStringValue(JsonElement e) {
        return e instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : DataResult.error(() -> "not a string: " + e);
    }

    @Override public DataResult<Boolean> getBooleanValue(JsonElement e) {
        return e instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DataResult.error(() -> "not a boolean: " + e);
    }

    @Override public DataResult<Stream<JsonElement>> getStream(JsonElement e) {
        return e instanceof JsonArray a ? DataResult.success(StreamSupport.stream(a.spliterator(), false)) : DataResult.error(() -> "not a list: " + e);
    }

    @Override public DataResult<JsonElement> get(JsonElement e, String key) {
        if (!(e instanceof JsonObject o)) return DataResult.error(() -> "not a map: " + e);
        return o.has(key) ? DataResult.success(o.get(key)) : DataResult.error(() -> "no key " + key + " in " + e);
    }

    @Override public JsonElement set(JsonElement map, String key, JsonElement value) {
        JsonObject o = map instanceof JsonObject m ? m.deepCopy() : new JsonObject();
        o.add(key, value);
        return o;
    }
}

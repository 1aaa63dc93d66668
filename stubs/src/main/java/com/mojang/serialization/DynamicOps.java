// Stand-in for DataFixerUpper's DynamicOps: how to read and build one data format (JSON here).
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T emptyMap();
    T createNumeric(Number n);
    T createString(String s);
    T createBoolean(boolean b);
    T createList(Stream<T> values);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Stream<T>> getStream(T input);
    /** The value under a key of a map. */
    DataResult<T> get(T input, String key);
    /** A copy of the map with the key set. */
    T set(T map, String key, T value);
}

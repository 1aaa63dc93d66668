// Stand-in for DataFixerUpper's MapCodec: reads and writes a value as entries of a map (a named field).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    public abstract <T> T encode(A value, DynamicOps<T> ops, T prefix);

    /** A field of a record: the value of the record comes from the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** This map codec as a codec of a whole map. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return self.decode(ops, input).map(a -> Pair.of(a, input)); }
            public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) { return DataResult.success(self.encode(value, ops, ops.emptyMap())); }
        };
    }

    /** The field "name" decoded by the codec; a missing field gives the default when there is one. */
    static <A> MapCodec<A> field(Codec<A> codec, String name, Supplier<A> defaultValue) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                DataResult<T> v = ops.get(input, name);
                if (v.result().isEmpty()) return defaultValue != null ? DataResult.success(defaultValue.get()) : DataResult.error(() -> "missing field " + name);
                return codec.parse(ops, v.result().get()).flatMap(a -> DataResult.success(a));
            }
            public <T> T encode(A value, DynamicOps<T> ops, T prefix) {
                return ops.set(prefix, name, codec.encodeStart(ops, value).getOrThrow(false, e -> {}));
            }
        };
    }
}

// Stand-in for DataFixerUpper's Codec: decodes and encodes values of one type through DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encode(value, ops, ops.empty());
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, null);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(p -> Pair.of(to.apply(p.getFirst()), p.getSecond()));
            }
            public <T> DataResult<T> encode(S value, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(value), ops, prefix);
            }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }
            public <T> DataResult<T> encode(S value, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(value), ops, prefix);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    List<A> out = new ArrayList<>();
                    for (T e : (Iterable<T>) s::iterator) {
                        DataResult<A> r = self.parse(ops, e);
                        // Stops at the first element that fails, with no partial list;
                        // DataFixerUpper's list codec goes through every element and keeps the
                        // decoded ones as a partial result beside the error.
                        if (r.result().isEmpty()) return DataResult.error(() -> r.errorMessage().orElse("bad element"));
                        out.add(r.result().get());
                    }
                    return DataResult.success(Pair.of(out, ops.empty()));
                });
            }
            public <T> DataResult<T> encode(List<A> value, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                // A failing element throws here and prefix is ignored, where DataFixerUpper
                // returns an error result and merges the list into prefix.
                for (A a : value) out.add(self.encodeStart(ops, a).getOrThrow(false, e -> {}));
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }

    /** A codec that reads nothing and always gives the supplied value. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return DataResult.success(Pair.of(value.get(), input)); }
            public <T> DataResult<T> encode(A v, DynamicOps<T> ops, T prefix) { return DataResult.success(prefix); }
        };
    }

    Codec<Boolean> BOOL = new Primitive<>(DynamicOps::getBooleanValue, (ops, v) -> ops.createBoolean(v));
    Codec<String> STRING = new Primitive<>(DynamicOps::getStringValue, (ops, v) -> ops.createString(v));
    Codec<Integer> INT = new Primitive<>((ops, t) -> ops.getNumberValue(t).map(Number::intValue), (ops, v) -> ops.createNumeric(v));
    Codec<Long> LONG = new Primitive<>((ops, t) -> ops.getNumberValue(t).map(Number::longValue), (ops, v) -> ops.createNumeric(v));
    Codec<Float> FLOAT = new Primitive<>((ops, t) -> ops.getNumberValue(t).map(Number::floatValue), (ops, v) -> ops.createNumeric(v));
    Codec<Double> DOUBLE = new Primitive<>((ops, t) -> ops.getNumberValue(t).map(Number::doubleValue), (ops, v) -> ops.createNumeric(v));

    /** A codec of a single value read and written by the ops (typed over Object ops, cast per call). */
    @SuppressWarnings("unchecked")
    record Primitive<A>(BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) implements Codec<A> {
        public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
            return read.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
        }

        /**
         * prefix is ignored, unlike DataFixerUpper's primitive codecs, which merge the value into
         * it.
         */
        public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
            return DataResult.success((T) write.apply((DynamicOps<Object>) ops, value));
        }
    }
}

// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from named fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    /** One field: how to read/write it and how to get it from the record. */
    private record Field<O>(MapCodec<Object> codec, Function<O, Object> getter) {}

    private final List<Field<O>> fields;
    /** Builds F from the decoded field values, in order. */
    private final Function<Object[], F> build;

    private RecordCodecBuilder(List<Field<O>> fields, Function<Object[], F> build) {
        this.fields = fields;
        this.build = build;
    }

    @SuppressWarnings("unchecked")
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(List.of(new Field<>((MapCodec<Object>) codec, (Function<O, Object>) getter)), a -> (F) a[0]);
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    /** Combines builders: the result is built by the function from each builder's value. */
    @SuppressWarnings("unchecked")
    public static <O, R> App<Mu<O>, R> combine(Function<Object[], R> function, App<?, ?>... parts) {
        List<Field<O>> all = new ArrayList<>();
        for (App<?, ?> p : parts) all.addAll(((RecordCodecBuilder<O, ?>) p).fields);
        return new RecordCodecBuilder<O, R>(all, values -> {
            Object[] args = new Object[parts.length];
            int at = 0;
            for (int i = 0; i < parts.length; i++) {
                RecordCodecBuilder<O, ?> b = (RecordCodecBuilder<O, ?>) parts[i];
                Object[] slice = java.util.Arrays.copyOfRange(values, at, at + b.fields.size());
                at += b.fields.size();
                args[i] = b.build.apply(slice);
            }
            return function.apply(args);
        });
    }

    private <T> DataResult<F> decode(DynamicOps<T> ops, T input) {
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            DataResult<Object> r = fields.get(i).codec.decode(ops, input);
            // The first failing field ends decoding with only its message; DataFixerUpper decodes
            // every field and joins the errors of all that fail.
            if (r.result().isEmpty()) return DataResult.error(() -> r.errorMessage().orElse("bad field"));
            values[i] = r.result().get();
        }
        return DataResult.success(build.apply(values));
    }

    private <T> T encode(O value, DynamicOps<T> ops, T map) {
        for (Field<O> f : fields) map = f.codec.encode(f.getter.apply(value), ops, map);
        return map;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> b = unbox(builder.apply(new Instance<>()));
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, T input) { return b.decode(ops, input); }
            public <T> T encode(O value, DynamicOps<T> ops, T prefix) { return b.encode(value, ops, prefix); }
        };
    }

    public static final class Mu<O> implements K1 {}

    /** Groups fields into a product, whose apply gives the record builder. */
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new Products.P1<>(t1); }
        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) { return new Products.P4<>(t1, t2, t3, t4); }
    }
}

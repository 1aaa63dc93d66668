// Stand-in for Forge's LazyOptional: a value computed on first use from a supplier.
package net.minecraftforge.common.util;

import java.util.Optional;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T value;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    /**
     * Forge resolves the value under a lock; this stub does not, so concurrent first calls may
     * each run the supplier.
     */
    private T getValue() {
        if (value == null && supplier != null) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("LazyOptional supplier gave null");
        }
        return value;
    }

    public boolean isPresent() { return supplier != null; }
    public Optional<T> resolve() { return Optional.ofNullable(getValue()); }
    public T orElse(T other) { return supplier != null ? getValue() : other; }

    public T orElseThrow() {
        if (supplier == null) throw new IllegalStateException("empty LazyOptional");
        return getValue();
    }
}

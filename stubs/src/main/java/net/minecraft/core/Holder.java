// Stand-in for Minecraft's Holder: a reference to a registered value.
package net.minecraft.core;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> extends Supplier<T> {
    /** value */
    T m_203334_();

    default T get() { return m_203334_(); }

    /** A holder bound to a registry entry. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T m_203334_() { return value; }
        /** key */
        public ResourceKey<T> m_205785_() { return key; }
    }
}

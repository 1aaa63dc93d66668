// Stand-in for Minecraft's InteractionResultHolder: an interaction result with the object (usually the stack) it leaves.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;
    /**
     * No getter reads this object in the stub, whereas Minecraft's holder returns it through
     * getObject.
     */
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    /** getResult */
    public InteractionResult m_19089_() {
        return result;
    }

    /** success */
    public static <T> InteractionResultHolder<T> m_19090_(T t) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, t);
    }

    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T t) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, t);
    }

    /** pass */
    public static <T> InteractionResultHolder<T> m_19098_(T t) {
        return new InteractionResultHolder<>(InteractionResult.PASS, t);
    }

    /** fail */
    public static <T> InteractionResultHolder<T> m_19100_(T t) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, t);
    }

    /** sidedSuccess */
    public static <T> InteractionResultHolder<T> m_19092_(T t, boolean clientSide) {
        return clientSide ? m_19090_(t) : m_19096_(t);
    }
}

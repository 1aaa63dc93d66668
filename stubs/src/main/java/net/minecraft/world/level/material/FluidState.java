// Stand-in for Minecraft's FluidState: empty, or water (waterlogged plants).
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(true), WATER = new FluidState(false);
    private final boolean empty;

    private FluidState(boolean empty) { this.empty = empty; }

    public boolean m_76178_() { return empty; }
    public boolean isEmpty() { return empty; }
}

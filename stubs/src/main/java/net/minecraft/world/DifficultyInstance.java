// Stand-in for Minecraft's DifficultyInstance: the difficulty at a place and time (here just the world's difficulty).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) { this.base = base; }
}

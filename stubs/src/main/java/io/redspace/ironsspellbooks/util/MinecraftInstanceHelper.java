// Stand-in for Iron's MinecraftInstanceHelper: runs client code with the local player when there is one.
package io.redspace.ironsspellbooks.util;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import java.util.function.Consumer;

public class MinecraftInstanceHelper {
    public static void ifPlayerPresent(Consumer<Player> consumer) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft == null ? null : minecraft.f_91074_;
        if (player != null) consumer.accept(player);
    }
}

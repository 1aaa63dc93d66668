// Stand-in for Minecraft's Bootstrap: initialises the vanilla holder classes so their constants are in the built-in registries.
package net.minecraft.server;

public class Bootstrap {
    /** The vanilla holder classes, in the order vanilla initialises them. */
    private static final String[] HOLDERS = {
        "net.minecraft.sounds.SoundEvents", "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
        "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
        "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.entity.EntityType",
        "net.minecraft.world.item.CreativeModeTabs", "net.minecraft.world.damagesource.DamageTypes",
    };
    private static boolean done;

    private Bootstrap() {}

    /** bootStrap; a holder class that does not exist is skipped. */
    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        for (String name : HOLDERS) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // not written (or not needed) in the stand-in
            }
        }
    }

    public static void bootStrap() { m_135870_(); }
}

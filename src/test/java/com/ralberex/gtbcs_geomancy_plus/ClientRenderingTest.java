/*
 * Runs scripted commands through TestGame and checks the log it prints. Each test starts a fresh
 * game, feeds it lines such as summon, tick, render, effect and fov, and searches the returned
 * text for exact lines. These lines pin renderer class names, texture paths, light levels, colours
 * and pose steps, so changing any of them in the mod means updating the matching assertion.
 * Output.count is used where an exact number matters.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static com.ralberex.gtbcs_geomancy_plus.Output.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * The client side through the stand-in game: renderers, models and layers, the Stonecaller's item
 * renderer, the glowing enchant particle and the Casting FOV lock.
 */
class ClientRenderingTest {
    /**
     * Order matters: the render log numbers entities in spawn order with the player as #0. So
     * TYPES[7] is render #8 (seismic_ride), TYPES[8] is #9 (dripstone_bolt) and TYPES[15] is #16
     * (extended_fissure).
     */
    private static final String[] TYPES = {"geomancer", "geo_grandmaster", "tremor_spike", "petrivise_pillar",
            "obsidian_wall_pillar", "eroding_boulder", "chunker", "seismic_ride", "dripstone_bolt", "resonate_pillar",
            "resonator", "large_amethyst_cluster", "crying_obsidian_cluster", "extended_sunstrike", "extended_solar_beam",
            "extended_fissure", "extended_earth_spike", "summoned_umvuthana_crane", "summoned_umvuthana_raptor"};

    @Test
    void everyEntityTypeIsDrawnThroughItsRegisteredRenderer() {
        TestGame game = TestGame.start();
        StringBuilder commands = new StringBuilder();
        // Entity i is summoned at x = 3 * i, y 64, z 10. For i = 2 the line reads "summon
        // gtbcs_geomancy_plus:tremor_spike 6 64 10".
        for (int i = 0; i < TYPES.length; i++) commands.append("summon gtbcs_geomancy_plus:").append(TYPES[i]).append(' ').append(3 * i).append(" 64 10\n");
        String out = game.run(commands + "render");
        for (int i = 0; i < TYPES.length; i++) assertTrue(out.contains("render #" + (i + 1) + " gtbcs_geomancy_plus:" + TYPES[i] + " with "), TYPES[i] + "\n" + out);
        assertFalse(out.contains("missing"), out);
        // the two renderers written after their neighbours, with the seismic ride's own layer
        assertTrue(out.contains("render #9 gtbcs_geomancy_plus:dripstone_bolt with DripstoneBoltEntityRenderer"), out);
        assertTrue(out.contains("render   controller stone_controller: traveling_loop (loop)"), out);
        assertTrue(out.contains("render #8 gtbcs_geomancy_plus:seismic_ride with SeismicRideEntityRenderer"), out);
        // The draw eyes line at light 15/15 is the layer's full-bright pass, unlike the 0/15 base
        // draws below. The 0.65 is the tint the layer has before any tick has run.
        assertTrue(out.contains("render   layer SeismicRideEntityLayer\nrender   draw eyes gtbcs_geomancy_plus:textures/models/entity/seismic_ride/seismic_ride_layer.png light 15/15 colour 0.65 0.65 0.65 1.00"), out);
        // pose transforms and emissive layers
        assertTrue(out.contains("tremor_spike_dirt.png light 0/15 colour 1.00 1.00 1.00 1.00 pose [scale 1.30, rotate 0.0, rotate y 180.0]"), out);
        assertTrue(out.contains("amethyst.png light 0/15 colour 1.00 1.00 1.00 1.00 pose [scale 2.00, rotate y 180.0]"), out);
        assertTrue(out.contains("draw eyes gtbcs_geomancy_plus:textures/models/entity/small_boulder/small_boulder_layer.png light 15/15 colour 0.60 0.60 0.60 1.00"), out);
        // Mowzie's renderers
        assertTrue(out.contains("with RenderSunstrike"), out);
        assertTrue(out.contains("render #16 gtbcs_geomancy_plus:extended_fissure with RenderNothing (yaw 0.0, shadow 0.00)\nrender   nothing drawn"), out);
        // Two, one for each summoned umvuthana type, since both are drawn by the same renderer
        // class.
        assertEquals(2, count(out, "with RenderUmvuthana"), out);
    }

    @Test
    void glowLayersFollowTheEntityState() {
        TestGame game = TestGame.start();
        String fresh = game.run("summon gtbcs_geomancy_plus:crying_obsidian_cluster 1 64 3\nsummon gtbcs_geomancy_plus:resonate_pillar 12 64 5\nrender");
        // nothing stored and no stage yet: the layers draw nothing
        assertTrue(fresh.contains("render   layer CryingObsidianClusterEntityLayer\nrender #2"), fresh);
        // endsWith works because the pillar, summoned last, is the final entity listed. Its layer
        // line ending the log means the layer drew nothing.
        assertTrue(fresh.endsWith("render   layer ResonatePillarEntityLayer\n"), fresh);
        // a zombie hurts the player inside the cluster's radius (the first hit falls in the 20-tick store cooldown)
        String later = game.run("attribute 0 minecraft:generic.knockback_resistance 1\nsummon minecraft:zombie 0.5 64 1.5\ntick 40\nrender");
        // Knockback resistance 1 keeps the player where it stands, so both zombie hits land inside
        // the cluster's radius. The count of two also ties the test to the zombie's attack rate
        // over 40 ticks.
        assertEquals(2, count(later, "damage #0 minecraft:player 3.00 [minecraft:mob_attack] from #3"), later);
        // The expected text stops before the colour values, so only the emissive texture and the
        // full light are checked here.
        assertTrue(later.contains("render   layer CryingObsidianClusterEntityLayer\nrender   draw eyes gtbcs_geomancy_plus:textures/models/entity/large_amethyst_cluster/crying_obsidian_cluster_layer.png light 15/15 colour "), later);
        // age 40 is stage 0 again: the base texture, brightness easing from stage 3's 0.1 towards 0.8
        assertTrue(later.contains("render   layer ResonatePillarEntityLayer\nrender   draw eyes gtbcs_geomancy_plus:textures/models/entity/resonate_pillar/resonate_pillar_layer_base.png light 15/15 colour 0.27 0.27 0.27 1.00"), later);
    }

    @Test
    void theStonecallerInHandIsDrawnThroughItsItemRenderer() {
        TestGame game = TestGame.start();
        String out = game.run("item mainhand gtbcs_geomancy_plus:the_stonecaller\nrender");
        assertTrue(out.contains("render #0 held gtbcs_geomancy_plus:the_stonecaller (THIRD_PERSON_RIGHT_HAND) with TheStonecallerRenderer\n"
                + "render   model gtbcs_geomancy_plus:geo/the_stonecaller.geo.json texture gtbcs_geomancy_plus:textures/models/item/the_stonecaller/the_stonecaller.png animations gtbcs_geomancy_plus:animations/the_stonecaller.animation.json (TheStonecallerModel)"), out);
        // The four colour values are red, green, blue and alpha, as the pillar's full alpha of
        // 1.00 below shows. So the staff's glow is drawn tinted, with alpha 0.80.
        assertTrue(out.contains("render   layer GSLRenderEmissiveLayer\nrender   draw eyes gtbcs_geomancy_plus:textures/models/item/the_stonecaller/the_stonecaller_layer.png light 15/15 colour 1.00 0.80 0.80 0.80"), out);
        assertFalse(out.contains("missing"), out);
    }

    @Test
    void resonatePillarAndResonatorSpawnGlowingEnchantParticlesOnTheClient() {
        TestGame game = TestGame.start();
        String server = game.run("summon gtbcs_geomancy_plus:resonate_pillar 12 64 5\ntick 15");
        assertFalse(server.contains("glowing_enchant"), server); // the server side spawns none
        String pillar = game.run("render");
        assertEquals(4, count(pillar, "particle gtbcs_geomancy_plus:glowing_enchant GlowingEnchantmentParticle at "), pillar);
        assertEquals(4, count(pillar, "colour 0.46 0.80 0.31 1.00 lifetime "), pillar); // 0x75CB4F, full alpha
        assertEquals(4, count(pillar, "light 15/15 PARTICLE_SHEET_TRANSLUCENT size "), pillar);
        assertFalse(pillar.contains("missing"), pillar);

        // on an even tick the resonator's ring: two active segments of four particles 0.15 above its base
        String ring = game.run("summon gtbcs_geomancy_plus:resonator 13 64 9\ntick 2\nrender");
        assertEquals(12, count(ring, "particle gtbcs_geomancy_plus:glowing_enchant"), ring);
        // The ring's eight glyphs are told apart by their 64.15 height, because the count of
        // twelve also takes in particles that are not the ring's.
        assertEquals(8, count(ring, " 64.15 "), ring);
    }

    @Test
    void aDripstoneBoltTurnsToItsTravelAndTiltsItsTipUpWhenRising() {
        // Yaw 90 with pitch -30 turns the player toward negative x and upward. So atan2 of the
        // bolt's motion gives yaw -90 and, once negated, rotate x -30. The final rotate y 180.0
        // comes from the base renderer.
        String out = TestGame.start().run("tp 0.5 64 0.5 90 -30\ncast gtbcs_geomancy_plus:dripstone_bolt 1\nrender");
        assertTrue(out.contains("dripstone_bolt.png light 0/15 colour 1.00 1.00 1.00 1.00 pose [rotate y -90.0, rotate x -30.0, rotate y 180.0]"), out);
    }

    @Test
    void castingLocksTheFovWhileItLasts() {
        TestGame game = TestGame.start();
        // Slowness amplifier 1 is two levels, taking speed from 0.1 to 0.07. Casting amplifier 3
        // is four levels of -15%, so 0.07 × 0.4 = 0.028. Tick 21 lets the one-second Casting end
        // while the ten-second Slowness remains.
        String out = game.run("fov\neffect 0 minecraft:slowness 10 1\nfov\neffect 0 gtbcs_geomancy_plus:casting 1 3\nfov\ntick 21\nfov");
        assertTrue(out.contains("fov #0: modifier 1.000 at movement speed 0.100"), out);
        // without the effect the speed moves the FOV: (0.07 / 0.1 + 1) / 2
        assertTrue(out.contains("fov #0: modifier 0.850 at movement speed 0.070"), out);
        // casting amp 3 takes another 60%, and the FOV stays 1.0
        assertTrue(out.contains("fov #0: modifier 1.000 at movement speed 0.028"), out);
        // once it ends, the speed decides again
        assertTrue(out.endsWith("fov #0: modifier 0.850 at movement speed 0.070\n"), out);
    }
}

/*
 * Each test starts a TestGame, sends it newline-separated console commands through run, and checks
 * the returned log for exact lines: mana changes, cooldowns, entities added or discarded, effects,
 * attribute values and damage with its type, source and health. Calls on one game share its world,
 * so a later run sees the ticks and entities of the earlier ones, and several tests split ticks
 * across calls to pin the tick an event lands on. The player is #0 and each new entity takes the
 * next number, which the command strings and the expected lines both rely on. The target helper
 * builds the zombie each spell is aimed at.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static com.ralberex.gtbcs_geomancy_plus.Output.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * The player casts the Geo spells from the console: Fissure, Tremor Spike, Tremor Step, Eroding Boulder, Chunker
 * and Earthshatter, through Iron's cast flow, with Geo power and resist.
 */
class GeoSpellsTest {

    /** A zombie that cannot walk and has no armour, so hits show the spell's own numbers. */
    private static String target(int id, String pos) {
        // The id must be the number the game will give this zombie, so callers pass 1 for the
        // first summon and 2 for the second. Slowness keeps it in place, and zero armour means the
        // logged damage is the spell's own value.
        return "summon minecraft:zombie " + pos + "\neffect " + id + " minecraft:slowness 100 9\nattribute " + id + " minecraft:generic.armor 0\n";
    }

    @Test
    void geoPowerScalesTheSpellAndGeoResistLessensItsDamage() {
        TestGame game = TestGame.start();
        String base = game.run("info gtbcs_geomancy_plus:fissure 1");
        assertTrue(base.contains("school gtbcs_geomancy_plus:geo, power 1.00, mana 15, cast time 0, cooldown 300 ticks"), base);
        // At power 1 and level 1 the damage is 4 + 2.5 x 1.
        assertTrue(base.contains("  6.50 Damage"), base);

        // Both attributes go on the player, the caster, while the geo resist goes on the zombie,
        // so the cast checks scaling and reduction together.
        String out = game.run("attribute 0 gtbcs_geomancy_plus:geo_spell_power 2\nattribute 0 irons_spellbooks:spell_power 1.5\n"
                + "info gtbcs_geomancy_plus:fissure 1\n" + target(1, "0.5 64 6.5")
                + "attribute 1 gtbcs_geomancy_plus:geo_magic_resist 1.5\ncast gtbcs_geomancy_plus:fissure 1\ntick 30");
        assertTrue(out.contains("power 3.00"), out); // 1 x spell power 1.5 x geo power 2
        assertTrue(out.contains("  11.50 Damage"), out); // 4 + 2.5 x 3
        // 11.5 x (2 - 1.5 resist)
        assertTrue(out.contains("damage #1 minecraft:zombie 5.75 [gtbcs_geomancy_plus:geo_magic] from #0 health 20.00 -> 14.25"), out);
    }

    @Test
    void fissureRaisesTheModsSpikeAtTheFirstMobAndGoesOnCooldown() {
        TestGame game = TestGame.start();
        // The second cast comes 60 ticks after the first, well inside the 300-tick cooldown.
        String out = game.run(target(1, "0.5 64 6.5") + target(2, "0.5 64 9.5") + "cast gtbcs_geomancy_plus:fissure 3\ntick 60\n"
                + "cast gtbcs_geomancy_plus:fissure 3\nlist");
        // Level 3 costs 45 mana, against 15 for level 1.
        assertTrue(out.contains("mana #0 100.00 -> 55.00"), out);
        assertTrue(out.contains("cooldown #0 gtbcs_geomancy_plus:fissure 300 ticks"), out);
        assertTrue(out.contains("+ entity #3 gtbcs_geomancy_plus:extended_fissure at 0.50 64.00 0.50"), out);
        assertTrue(out.contains("mowziesmobs:fissure_piece"), out);
        // It stops at the first zombie and raises the mod's own spike type there, which hits for 4 + 2.5 x 3.
        assertTrue(out.contains("gtbcs_geomancy_plus:extended_earth_spike at 0.50 64.00 5.70"), out);
        assertTrue(out.contains("damage #1 minecraft:zombie 11.50 [gtbcs_geomancy_plus:geo_magic] from #0"), out);
        // The zombie at z 9.5 stands behind the first one, so the fissure never reaches it.
        assertFalse(out.contains("damage #2"), out);
        // No spike of the other mod's base type appears, only the mod's own type.
        assertFalse(out.contains("mowziesmobs:earth_spike"), out);
        assertTrue(out.contains("cast refused: cooldown (gtbcs_geomancy_plus:fissure level 3)"), out);
        // The refused recast spends no mana, so only the first cast logs a mana line.
        assertEquals(1, count(out, "mana #0"), out);
    }

    @Test
    void tremorSpikeRaisesRingsThatHitOnceAndItsRecastIsUsed() {
        TestGame game = TestGame.start();
        String out = game.run(target(1, "0.5 64 4.5") + "cast gtbcs_geomancy_plus:tremor_spike 1\ntick 15");
        // After 15 ticks there are no spikes yet; one more tick finishes the cast.
        assertFalse(out.contains("gtbcs_geomancy_plus:tremor_spike at"), out); // 16-tick cast
        out = game.run("tick 1");
        assertTrue(out.contains("mana #0 100.00 -> 50.00"), out);
        assertFalse(out.contains("recast #0"), out); // a recast count of 1 is the cast alone: no window
        assertTrue(out.contains("cooldown #0 gtbcs_geomancy_plus:tremor_spike 500 ticks"), out);
        // 18 is the inner ring of 6 plus the outer ring of 12.
        assertEquals(18, count(out, "gtbcs_geomancy_plus:tremor_spike at"), out); // rings of 6 and 12
        out = game.run("tick 30");
        // The zombie takes a single hit although 18 spikes rise around it.
        assertEquals(1, count(out, "damage #1"), out);
        assertTrue(out.contains("damage #1 minecraft:zombie 5.00 [gtbcs_geomancy_plus:geo_magic] from #0"), out); // 2.5 + 2.5 x 1
        // Every spike is discarded within those 30 ticks.
        assertEquals(18, count(out, "gtbcs_geomancy_plus:tremor_spike (discarded)"), out);

        // This recast comes well inside the 500-tick cooldown.
        out = game.run("cast gtbcs_geomancy_plus:tremor_spike 1");
        assertTrue(out.contains("cast refused: cooldown (gtbcs_geomancy_plus:tremor_spike level 1)"), out);
    }

    @Test
    void tremorStepSpeedsUpAndPulsesOnlyWhileSprinting() {
        TestGame game = TestGame.start();
        // The second zombie is summoned without the helper, so it keeps its armour, and it stands
        // too far off to be hit.
        String out = game.run(target(1, "3.5 64 4.5") + "summon minecraft:zombie 0.5 64 14.5\neffect 2 minecraft:slowness 100 9\n"
                + "cast gtbcs_geomancy_plus:tremor_step 1\ndata 0\nwalk 1\ntick 16");
        assertTrue(out.contains("effect + #0 gtbcs_geomancy_plus:tremor_step_effect amp 3 for 400"), out);
        assertTrue(out.contains("attribute minecraft:generic.movement_speed base 0.100 value 0.110"), out); // +2.5 % x (3 + 1)
        assertFalse(out.contains("damage #"), out); // walking alone makes no pulse

        // The sprint value 0.143 is the walking 0.110 raised by the game's 30 % sprint bonus:
        // 0.110 x 1.3.
        out = game.run("sprint on\ndata 0\ntick 8\nlist");
        assertTrue(out.contains("attribute minecraft:generic.movement_speed base 0.100 value 0.143"), out);
        // A pulse shows as one blastwave, so eight ticks of sprinting give exactly one.
        assertEquals(1, count(out, "particles irons_spellbooks:blastwave"), out);
        assertTrue(out.contains("damage #1 minecraft:zombie 3.00 [gtbcs_geomancy_plus:geo_magic] from #0"), out);
        assertFalse(out.contains("damage #2"), out); // beyond 5.5 blocks
        assertTrue(out.contains("#0 minecraft:player at 0.50 64.00 6.14"), out); // it moved on
    }

    /** The effects count amplifier + 1 levels: Tremor Step's amp 3 gives +10 % speed, the aegis cap 3 gives 10 % and 5 %. */
    @Test
    void tooltipsShowTheBonusTheEffectGives() {
        String out = TestGame.start().run("info gtbcs_geomancy_plus:tremor_step 1\ninfo gtbcs_geomancy_plus:geo_conductor 1");
        assertTrue(out.contains("  +10.0% Speed\n"), out);
        assertTrue(out.contains("  Up to 10% Armor\n  Up to 5% Spell Resist\n"), out);
    }

    @Test
    void erodingBoulderFliesFallsAndBlastsWithErode() {
        TestGame game = TestGame.start();
        // The zombie stands at z 8.5, along the player's look.
        String out = game.run(target(1, "0.5 64 8.5") + "cast gtbcs_geomancy_plus:eroding_boulder 1\ntick 39");
        assertFalse(out.contains("eroding_boulder at"), out); // 40-tick cast
        out = game.run("tick 1");
        // The boulder appears about a block ahead of the player and a little above it.
        assertTrue(out.contains("+ entity #2 gtbcs_geomancy_plus:eroding_boulder at 0.50 65.12 1.50"), out);
        out = game.run("tick 30\ndata 1");
        // It hit lower and farther along the look: it flew and fell.
        assertTrue(out.contains("sound mowziesmobs:effect_geomancy_hit_medium_1 at 0.50 64.37 7.25"), out);
        // 10.5 x (1 - d^2/9) at 0.63 from the hit
        assertTrue(out.contains("damage #1 minecraft:zombie 10.03 [gtbcs_geomancy_plus:geo_magic] from #0"), out);
        assertTrue(out.contains("effect + #1 gtbcs_geomancy_plus:erode amp 1 for 100"), out);
        // Erode lowers the zombie's spell resist from 1.000 to 0.975.
        assertTrue(out.contains("attribute irons_spellbooks:spell_resist base 1.000 value 0.975"), out);
        assertTrue(out.contains("packet ClientboundEarthExplosionParticles"), out);
        assertTrue(out.contains("particles minecraft:block x81"), out); // 6r^2 + 3r^2 at r 3
        assertTrue(out.contains("particles minecraft:campfire_cosy_smoke x15"), out);
        assertTrue(out.contains("- entity #2 gtbcs_geomancy_plus:eroding_boulder (discarded)"), out);
    }

    @Test
    void chunkerChargesRollsHitsAndBreaksApart() {
        TestGame game = TestGame.start();
        String out = game.run(target(1, "0.5 64 8.5") + "attribute 0 irons_spellbooks:max_mana 200\ncast gtbcs_geomancy_plus:chunker 1\ntick 30");
        // Each of the 30 charging ticks draws one line of block particles at the same spot.
        assertEquals(30, count(out, "particles minecraft:block x10 at 0.50 65.25 4.50"), out); // line particles while charging
        assertTrue(out.contains("+ entity #2 gtbcs_geomancy_plus:chunker at 0.50 64.00 4.50"), out);
        out = game.run("tick 20\nlist");
        assertTrue(out.contains("#2 gtbcs_geomancy_plus:chunker at 0.50 64.00 9.50"), out); // 0.25 a tick
        // The zombie is pushed from z 8.5 to about 19.98 and lifted off the ground.
        assertTrue(out.contains("#1 minecraft:zombie at 0.50 66.52 19.98"), out); // the push carries it along +z
        assertTrue(out.contains("damage #1 minecraft:zombie 4.50 [gtbcs_geomancy_plus:geo_magic] from #0"), out); // 1 + 3.5 x 1
        // Splitting 109 ticks from the last one shows that the chunker is still there one tick
        // before it breaks.
        out = game.run("tick 109");
        assertFalse(out.contains("chunker (discarded)"), out);
        out = game.run("tick 1");
        assertTrue(out.contains("sound mowziesmobs:effect_geomancy_break_large_1"), out);
        // It breaks into 10 falling blocks.
        assertEquals(10, count(out, "mowziesmobs:falling_block at"), out);
        assertTrue(out.contains("- entity #2 gtbcs_geomancy_plus:chunker (discarded)"), out); // max age 130
    }

    @Test
    void earthshatterGivesTheCasterGeomancy() {
        TestGame game = TestGame.start();
        String out = game.run("cast gtbcs_geomancy_plus:earthshatter 1\ntick 30");
        assertTrue(out.contains("effect + #0 mowziesmobs:geomancy amp 0 for 600"), out); // 400 + 20 x 10
    }
}

/*
 * Checks the geo spells, their entities and the resonance sources by starting a TestGame, running
 * console commands and searching the printed event log for exact lines. Each test starts a fresh
 * game in which entity #0 is the caster. Entities added later take ids in order, so the #1, #2 and
 * so on in expected lines depend on the order of the summon and cast commands. Positions, health,
 * damage and attribute values are matched to fixed decimals. A change to speed, spell power,
 * armour or radius therefore shows up as a missing line reported by has.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * Seismic Surf, Dripstone Bolt, Pillar of the Resounding Earth, Geo Conductor, resonance and the
 * Ring of the Resounding Earth, driven from the stand-in game's console.
 */
class SeismicDripstoneResonanceTest {

    /**
     * Entity type id of the ride that Seismic Surf spawns, used both to summon one directly and to
     * match its log lines.
     */
    private static final String RIDE = "gtbcs_geomancy_plus:seismic_ride";
    /**
     * Sound printed where a pillar's shockwave goes out from a resonance source. The tests use its
     * position to find the source and its absence to show there was none.
     */
    private static final String HIT_SMALL = "sound mowziesmobs:effect_geomancy_hit_small";

    /**
     * Each line is matched as a substring anywhere in the output, so order is not checked here;
     * tests that need order use indexOf instead. On a miss, the whole output is printed with the
     * missing line.
     */
    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), "missing <" + line + "> in\n" + out);
    }

    @Test
    void seismicSurfRideRisesFliesWithTheRiderYawAndBreaksUp() {
        TestGame game = TestGame.start();
        // The caster stands at 0.5 64 0.5, so the ride appears 4 blocks along z. After 31 ticks,
        // interact mounts it, and 360 more ticks bring it up to y 89.38.
        String out = game.run("cast gtbcs_geomancy_plus:seismic_surf 1\ntick 31\ninteract 1\ntick 360\nlist");
        has(out, "+ entity #1 " + RIDE + " at 0.50 64.00 4.50",
                "effect + #0 gtbcs_geomancy_plus:seismic_ride_timer amp 0 for 830",
                "#1 " + RIDE + " at 0.50 89.38 4.50 health 800.00/800.00", "riding #1");
        // Turned west by the rider's yaw: 9 ticks at 0.35 + 0.25 = 0.6 blocks a tick after one more tick north.
        out = game.run("tp 0.5 64 0.5 90 0\ntick 10\nlist");
        // x: 0.5 - 9 x 0.6 = -4.90; z: 4.5 + 0.6 = 5.10 for the one tick before the turn takes
        // effect.
        has(out, "#1 " + RIDE + " at -4.90 88.73 5.10");
        // 700 more ticks carry it past the 830-tick timer counted from the cast (31 + 360 + 10 +
        // 700 = 1101). The timer ends and the ride breaks up far to the west, at x -280.30.
        out = game.run("tick 700");
        has(out, "effect - #0 gtbcs_geomancy_plus:seismic_ride_timer", "+ entity #7 mowziesmobs:falling_block at -280.30",
                "- entity #1 " + RIDE + " (discarded)");
        // No entity after #7 is added, so the break-up yields that one falling block.
        assertFalse(out.contains("+ entity #8"), out);
    }

    @Test
    void theRidesDescentIsItsOnlyPhaseWithoutGlowOrSteering() {
        TestGame game = TestGame.start();
        // 830 ticks after mounting, the ride is in its descent, and data 1 prints its phase flags.
        // The yaw 90 turn and 10 ticks then leave x at 0.50 while z has run on to 285.90.
        String out = game.run("cast gtbcs_geomancy_plus:seismic_surf 1\ntick 31\ninteract 1\ntick 830\ndata 1\ntp 0.5 64 0.5 90 0\ntick 10\nlist\nrender");
        has(out, "IsRestingInitial:0b,IsRising:0b,IsRestingHover:0b,IsGoingForward:0b,IsGoingDown:1b",
                "#1 " + RIDE + " at 0.50 89.33 285.90", // the rider's turn no longer steers it
                "seismic_ride_layer.png light 15/15 colour 0.00 0.00 0.00 1.00");
    }

    @Test
    void onlyTheCasterMountsTheRideAndItTakesNoDamage() {
        TestGame game = TestGame.start();
        // The summoned ride has no owner, so interact from #0 does not mount it. The Dripstone
        // Bolt cast ends discarded and leaves the ride's 800 health untouched.
        String out = game.run("summon " + RIDE + " 0.5 64 8.5\ninteract 1\nlist\ncast gtbcs_geomancy_plus:dripstone_bolt 1\ntick 4\nlist");
        assertFalse(out.contains("riding #1"), out);
        assertFalse(out.contains("damage #1"), out);
        has(out, "- entity #2 gtbcs_geomancy_plus:dripstone_bolt (discarded)", "#1 " + RIDE + " at 0.50 64.00 8.50 health 800.00/800.00");
        // After moving to x 20.5, the caster's own cast spawns ride #3 4 blocks along z, and
        // interact 3 mounts it, unlike the summoned #1.
        out = game.run("tp 20.5 64 0.5\ncast gtbcs_geomancy_plus:seismic_surf 1\ntick 31\ninteract 3\nlist");
        has(out, "+ entity #3 " + RIDE + " at 20.50 64.00 4.50", "riding #3");
    }

    @Test
    void dripstoneBoltHitsItsTargetAndHalfAroundIt() {
        TestGame game = TestGame.start();
        // Zombie #1 is the target straight ahead, #2 is about 1.4 blocks from it, and #3 is 4
        // blocks along x.
        String out = game.run("summon minecraft:zombie 0.5 64 10.5\nsummon minecraft:zombie 1.5 64 11.5\nsummon minecraft:zombie 4.5 64 10.5\n"
                + "cast gtbcs_geomancy_plus:dripstone_bolt 1\ntick 1\nlist");
        has(out, "#4 gtbcs_geomancy_plus:dripstone_bolt at 0.50 65.30 3.00"); // 2.5 blocks a tick, no gravity
        // Three more ticks at 2.5 blocks carry the bolt from z 3.0 to 10.5, the target's z. With
        // vanilla armour, 6 x (1 - max(2/5, 2 - 6/2)/25) = 5.904, and 3 x (1 - max(0.4, 2 -
        // 3/2)/25) = 2.94.
        out = game.run("tick 3\nlist");
        // D = 0.5 * spell power 12 = 6 on the hit zombie, 3 on its neighbour (less 2 armour points).
        has(out, "damage #1 minecraft:zombie 5.90 [gtbcs_geomancy_plus:geo_magic] from #0 health 20.00 -> 14.10",
                "damage #2 minecraft:zombie 2.94 [gtbcs_geomancy_plus:geo_magic] from #0 health 20.00 -> 17.06",
                "- entity #4 gtbcs_geomancy_plus:dripstone_bolt (discarded)");
        // The splash reaches #2 but not #3.
        assertFalse(out.contains("damage #3"), out);
        // The caster is not hurt by its own bolt.
        assertFalse(out.contains("damage #0"), out);
    }

    @Test
    void pillarRisesAndPulsesErodeEvery40Ticks() {
        TestGame game = TestGame.start();
        // After 21 ticks the pillar is 1 tick old, so it appeared on tick 20, at z 6.5, 6 blocks
        // along z, with 3 damage and a radius of 5.
        String out = game.run("cast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\ntick 21\ndata 1");
        has(out, "animation #0 gtbcs_geomancy_plus:resonance_pillar_charge", "animation #0 gtbcs_geomancy_plus:resonance_pillar_cast",
                "+ entity #1 gtbcs_geomancy_plus:resonate_pillar at 0.50 64.00 6.50", "Damage:3.0f,Age:1,MaxAge:400,Stage:0,ShockwaveRadius:5.0f");
        // Teleporting the caster 100 blocks away keeps it out of the wave. The zombies at z 10.5
        // and 12.5 are 4 and 6 blocks from the pillar. The pulse does 3 less armour, 3 x (1 -
        // 0.5/25) = 2.94, and adds erode at amp 1 for 60 ticks.
        out = game.run("tp 100.5 64 0.5\nsummon minecraft:zombie 0.5 64 10.5\nsummon minecraft:zombie 0.5 64 12.5\ntick 40");
        has(out, "damage #2 minecraft:zombie 2.94 [gtbcs_geomancy_plus:geo_magic] from #0 health 20.00 -> 17.06",
                "effect + #2 gtbcs_geomancy_plus:erode amp 1 for 60", "sound mowziesmobs:effect_geomancy_hit_medium_2 at 0.50 64.00 6.50");
        assertFalse(out.contains("damage #3"), out); // 6 blocks away, radius 5
        assertFalse(out.contains(HIT_SMALL), out); // no resonance source
        // Another 40 ticks give the second pulse, which hits #2 again.
        out = game.run("tick 40");
        has(out, "damage #2 minecraft:zombie");
    }

    @Test
    void newPillarRemovesItsCastersOldOne() {
        TestGame game = TestGame.start();
        // The player goes to z -60.5, and a geo_grandmaster #1 and an unowned pillar #2 are
        // summoned. Both casts give pillars at z 6.5, which is 6 blocks past the grandmaster
        // rather than the player.
        String out = game.run("tp 0.5 64 -60.5\nsummon gtbcs_geomancy_plus:geo_grandmaster 0.5 64 0.5\n"
                + "summon gtbcs_geomancy_plus:resonate_pillar 0.5 64 10.5\n"
                + "cast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1 1\ntick 25\n"
                + "cast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1 1\ntick 25\nlist");
        // The second pillar #4 replaces #3, which is discarded, while the summoned #2 is still
        // listed.
        has(out, "+ entity #3 gtbcs_geomancy_plus:resonate_pillar at 0.50 64.00 6.50", "- entity #3 gtbcs_geomancy_plus:resonate_pillar (discarded)",
                "+ entity #4 gtbcs_geomancy_plus:resonate_pillar at 0.50 64.00 6.50", "#2 gtbcs_geomancy_plus:resonate_pillar");
    }

    @Test
    void geoConductorPlacesResonatorsWithThreeCastsInAll() {
        TestGame game = TestGame.start();
        // Each cast looks down at a different pitch: 45 gives a resonator at z 2.5, 20 gives 4.5,
        // and 10 gives 9.5. The first cast opens a 100-tick recast window with 2 left, and the
        // third uses them up. The fourth is refused because the spell is then on cooldown.
        String out = game.run("tp 0.5 64 0.5 0 45\ncast gtbcs_geomancy_plus:geo_conductor 1\ntp 0.5 64 0.5 0 20\ncast gtbcs_geomancy_plus:geo_conductor 1\n"
                + "tp 0.5 64 0.5 0 10\ncast gtbcs_geomancy_plus:geo_conductor 1\ntp 0.5 64 0.5 0 30\ncast gtbcs_geomancy_plus:geo_conductor 1\nlist");
        has(out, "recast #0 gtbcs_geomancy_plus:geo_conductor: 2 left for 100 ticks", "+ entity #1 gtbcs_geomancy_plus:resonator at 0.50 64.00 2.50",
                "recast #0 gtbcs_geomancy_plus:geo_conductor: 1 left", "+ entity #2 gtbcs_geomancy_plus:resonator at 0.50 64.00 4.50",
                "+ entity #3 gtbcs_geomancy_plus:resonator at 0.50 64.00 9.50", "recast #0 gtbcs_geomancy_plus:geo_conductor ended (used_all_recasts)",
                "cast refused: cooldown");
        // So the refused fourth cast adds no resonator.
        assertFalse(out.contains("+ entity #4"), out);
        // 40 ticks later, the resonators have given the caster aegis.
        out = game.run("tick 40");
        has(out, "effect + #0 gtbcs_geomancy_plus:aegis amp");
        // A fresh game, with the caster looking 20 degrees up.
        out = TestGame.start().run("tp 0.5 64 0.5 0 -20\ncast gtbcs_geomancy_plus:geo_conductor 1");
        assertFalse(out.contains("+ entity #1"), out); // looking up: nothing within 30 blocks
    }

    @Test
    void aegisStacksUpToItsCap() {
        TestGame game = TestGame.start();
        // One resonator pulses during the waits. Each pulse sets aegis for 100 ticks one level
        // higher until it reaches amp 3. data 0 then prints the caster's effects and its
        // spell_resist attribute.
        String out = game.run("tp 0.5 64 0.5 0 45\ncast gtbcs_geomancy_plus:geo_conductor 1\ntick 41\ntick 40\ntick 40\ntick 40\ndata 0");
        has(out, "amp 1 for 100", "amp 2 for 100", "[gtbcs_geomancy_plus:aegis amp 3 99 ticks]",
                "attribute irons_spellbooks:spell_resist base 1.000 value 1.050");
        assertFalse(out.contains("aegis amp 4"), out); // max(1, (int)(1 + 2 * power 1)) = 3
    }

    @Test
    void erodeAndAegisOnOneEntityKeepTheirOwnModifiers() {
        // Entity #0 gets 10 base armour and then both effects. data 0 prints its attributes before
        // the wait and again after 41 ticks, by which time aegis has ended and erode has not.
        String out = TestGame.start().run("attribute 0 minecraft:generic.armor 10\neffect 0 gtbcs_geomancy_plus:erode 10 1\n"
                + "effect 0 gtbcs_geomancy_plus:aegis 2 0\ndata 0\ntick 41\ndata 0");
        // 10 x 1.025 (aegis) x 0.95 (erode), then erode alone once aegis ends
        int both = out.indexOf("armor base 10.000 value 9.737"), ended = out.indexOf("effect - #0 gtbcs_geomancy_plus:aegis");
        // indexOf checks order: the combined 9.737 (10 x 1.025 x 0.95 = 9.7375) comes before aegis
        // is removed, and 9.500 comes only after it. So each effect's modifier is added and
        // removed on its own.
        assertTrue(both > 0 && ended > both && out.indexOf("armor base 10.000 value 9.500", ended) > 0, out);
    }

    @Test
    void wornRingMakesTheWearerAResonanceSource() {
        TestGame game = TestGame.start();
        String ring = "gtbcs_geomancy_plus:ring_of_the_resounding_earth";
        // tooltip prints the ring's lines, each indented by two spaces.
        String out = game.run("tooltip " + ring);
        has(out, "  Ring of the Resounding Earth\n  \n  When worn as ring:\n  Your Pillars of the Resounding Earth resonate through you\n"
                + "  Stand near your pillar to send its shockwave out from where you are");
        // The ring goes in the ring slot, and the zombie stands 2 blocks from the player, far from
        // the pillar at z 6.5. Armour: 2.7 x (1 - max(0.4, 2 - 2.7/2)/25) = 2.7 x 0.974 = 2.63.
        out = game.run("item ring " + ring + "\ncast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\ntick 21\n"
                + "summon minecraft:zombie 2.5 64 0.5\ntick 15");
        // Stage 1 from the wearer: 3 * 0.9 = 2.7 (less armour), ring radius 5 * 0.85.
        has(out, "damage #2 minecraft:zombie 2.63 [gtbcs_geomancy_plus:geo_magic] from #0", "effect + #2 gtbcs_geomancy_plus:erode amp 1 for 60",
                HIT_SMALL + " at 0.50 64.00 0.50");
        // The wave starts at the wearer but does not hurt it.
        assertFalse(out.contains("damage #0 minecraft:player 2.63"), out);
    }

    @Test
    void theCastersRollingChunkerIsAResonanceSource() {
        TestGame game = TestGame.start();
        // With max mana set to 300, the caster casts Chunker and then the pillar, and the zombie
        // stands at z 15.5. Worked: 3 x 0.9 x 0.8 = 2.16, and 2.16 x (1 - (2 - 2.16/2)/25) = 2.16
        // x 0.9632 = 2.08. The wave starts at z 12.00.
        String out = game.run("attribute 0 irons_spellbooks:max_mana 300\ncast gtbcs_geomancy_plus:chunker 1\ntick 30\n"
                + "cast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\ntick 20\nsummon minecraft:zombie 0.5 64 15.5\ntick 12");
        // Stage 1 from the chunker, 5.5 blocks past the pillar: 3 * 0.9 * 0.8, less armour.
        has(out, HIT_SMALL + " at 0.50 64.00 12.00", "damage #3 minecraft:zombie 2.08 [gtbcs_geomancy_plus:geo_magic] from #0");
    }

    @Test
    void pillarWithoutSourceFiresNoWaveAndAHeldRingIsNone() {
        TestGame game = TestGame.start();
        // The ring is held in the main hand rather than worn, with the zombie 2 blocks from the
        // player as in the worn-ring test, so only the slot differs.
        String out = game.run("item mainhand gtbcs_geomancy_plus:ring_of_the_resounding_earth\n"
                + "cast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\ntick 21\nsummon minecraft:zombie 2.5 64 0.5\ntick 35"); // stages at ages 10, 20, 30
        // The pillar exists, so the missing wave comes from the lack of a source, not from a
        // failed cast.
        has(out, "+ entity #1 gtbcs_geomancy_plus:resonate_pillar");
        assertFalse(out.contains(HIT_SMALL), out);
        assertFalse(out.contains("damage #2"), out);
    }

    @Test
    void pillarResonatesThroughItsCastersResonatorsNearestFirst() {
        TestGame game = TestGame.start();
        // Resonators land at z 2.5 (pitch 45), 3.5 (pitch 30) and 4.5 (pitch 20). The unowned #4
        // at x 1.5 z 5.5 is about 1.4 blocks from the pillar at 6.5, nearer than any of them.
        // After 300 ticks the pillar is cast, the caster moves 100 blocks off, and zombie #6
        // stands at x 1.5 z 3.5. Worked: 3 x 0.9 x 1.15 = 3.105, and 3.105 x (1 - (2 -
        // 3.105/2)/25) = 3.05.
        String out = game.run("tp 0.5 64 0.5 0 45\ncast gtbcs_geomancy_plus:geo_conductor 1\ntp 0.5 64 0.5 0 30\ncast gtbcs_geomancy_plus:geo_conductor 1\n"
                + "tp 0.5 64 0.5 0 20\ncast gtbcs_geomancy_plus:geo_conductor 1\ntp 0.5 64 0.5 0 0\nsummon gtbcs_geomancy_plus:resonator 1.5 64 5.5\n"
                + "tick 300\ncast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\ntick 21\ntp 100.5 64 0.5\nsummon minecraft:zombie 1.5 64 3.5\ntick 30");
        // Stage 1 from the nearest of the caster's resonators (the unowned #4 is skipped): 3 * 0.9 * 1.15, less armour.
        has(out, "particles minecraft:enchant x8 at 0.50 65.00 4.50",
                "damage #6 minecraft:zombie 3.05 [gtbcs_geomancy_plus:geo_magic] from #0 health 20.00 -> 16.95",
                HIT_SMALL + " at 0.50 64.00 4.50");
        // Searching only from the first wave on means the 3.5 and 2.5 waves must come after the
        // 4.5 one.
        String waves = out.substring(out.indexOf(HIT_SMALL + " at 0.50 64.00 4.50"));
        has(waves, HIT_SMALL + " at 0.50 64.00 3.50", HIT_SMALL + " at 0.50 64.00 2.50");
        // No wave starts at x 1.5, where the unowned resonator stands.
        assertFalse(out.contains(HIT_SMALL + " at 1.50"), out);
    }
}

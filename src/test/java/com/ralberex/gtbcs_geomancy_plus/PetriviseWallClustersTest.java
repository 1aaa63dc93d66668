/*
 * Exercises the wall and cluster spells through console commands, reading the log text that each
 * TestGame.run call returns. Placement is checked in a fresh game. Then the player moves far off
 * (AWAY) before zombies are summoned, and attack commands, target first and attacker second, deal
 * hits on demand. Entity numbers follow spawn order from the player at #0, so #41 is the first
 * zombie after forty pillars and #7 the first after six wall pillars. Health and stored damage in
 * the NBT dumps are traced from hit to hit, with a zombie's armour cutting 12 to 11.81.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static com.ralberex.gtbcs_geomancy_plus.Output.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * Petrivise, Weeping Wall, Crystalline Conduit and Weeping Cluster cast from the console, with the
 * Casting effect and the Bracelet of Inversion. The player (#0) stands at 0.5 64 0.5 facing +z.
 */
class PetriviseWallClustersTest {
    private static final String LOOK_DOWN = "tp 0.5 64 0.5 0 45\n"; // aims at the block 2 ahead: 0.5 64 2.5
    private static final String AWAY = "tp 0.5 64 -60.5 0 0\n"; // out of the zombies' sight

    @Test
    void petriviseRaisesTwoWallsThatSlamTogetherOnTheCentreLine() {
        TestGame game = TestGame.start();
        String out = game.run("cast gtbcs_geomancy_plus:petrivise 1");
        assertEquals(40, count(out, "gtbcs_geomancy_plus:petrivise_pillar at"), out);
        // The two corner pillars span x -5.5 to 6.5 and z 0.5 to 19.5: two walls of twenty, each 6
        // blocks to one side of the player's line at x 0.5.
        assertTrue(out.contains("petrivise_pillar at -5.50 64.00 0.50") && out.contains("petrivise_pillar at 6.50 64.00 19.50"), out);
        assertTrue(out.contains("shake #0 0.0150 for 26 ticks"), out);
        // Casting lasts 40 ticks, the same span as the pillars' warmup noted below.
        assertTrue(out.contains("effect + #0 gtbcs_geomancy_plus:casting amp 3 for 40"), out);

        // Zombie #41 stands on the centre line between the walls, #42 at x 9.5 outside the +x
        // wall, and #43 at z 23.5, past the walls' far end at 19.5.
        out = game.run(AWAY + "summon minecraft:zombie 0.5 64 10.5\nsummon minecraft:zombie 9.5 64 10.5\n"
                + "summon minecraft:zombie 0.5 64 23.5\ntick 40");
        // 15 + 5 * power 1 = 20 through the zombie's armour, on the meeting line only
        assertTrue(out.contains("damage #41 minecraft:zombie 19.68 [gtbcs_geomancy_plus:geo_magic] from #0"), out);
        assertFalse(out.contains("damage #42") || out.contains("damage #43"), out);
        // each pair meets around x = 0.5 and leaves a falling remnant there; none stopped early in its own wall
        assertEquals(20, count(out, "mowziesmobs:falling_block at 1.70 66.50"), out);
        assertEquals(20, count(out, "mowziesmobs:falling_block at -0.70 66.50"), out);
        // All forty pillars are discarded once the pairs have met.
        assertEquals(40, count(out, "petrivise_pillar (discarded)"), out);
        assertTrue(out.contains("sound mowziesmobs:effect_geomancy_break_large_1 at 1.70 64.00 8.50"), out); // pillar i == 8

        // looking straight up, the walls still stand on either side of the view
        out = TestGame.start().run("tp 0.5 64 0.5 0 -90\ncast gtbcs_geomancy_plus:petrivise 1");
        assertTrue(out.contains("petrivise_pillar at -5.50 64.00 0.50") && out.contains("petrivise_pillar at 6.50 64.00 19.50"), out);
        // a pillar that meets no partner breaks apart 20 ticks after its slide starts (warmup 40, hold 10)
        game = TestGame.start();
        // A lone summoned pillar has no partner: it survives 69 ticks and goes on the 70th, which
        // is 40 warmup plus 10 hold plus 20 of sliding.
        out = game.run("summon gtbcs_geomancy_plus:petrivise_pillar 0.5 64 0.5\ntick 69");
        assertFalse(out.contains("(discarded)"), out);
        out = game.run("tick 1");
        assertTrue(out.contains("- entity #1 gtbcs_geomancy_plus:petrivise_pillar (discarded)"), out);
    }

    @Test
    void castingEffectSlowsTheCasterUntilItRunsOut() {
        TestGame game = TestGame.start();
        // The dump is taken right after the cast and again 39 ticks later, and both show movement
        // speed cut from 0.100 to 0.040.
        String out = game.run("cast gtbcs_geomancy_plus:petrivise 1\ndata 0\ntick 39\ndata 0");
        assertEquals(2, count(out, "attribute minecraft:generic.movement_speed base 0.100 value 0.040"), out);
        // At that point the 40-tick effect has one tick left.
        assertTrue(out.contains("[gtbcs_geomancy_plus:casting amp 3 1 ticks]"), out);
        // The last tick removes the effect, and the speed returns to its base of 0.100.
        out = game.run("tick 1\ndata 0");
        assertTrue(out.contains("effect - #0 gtbcs_geomancy_plus:casting"), out);
        assertTrue(out.contains("attribute minecraft:generic.movement_speed base 0.100 value 0.100"), out);
    }

    @Test
    void weepingWallStoresHitsAndPaysThemOutWhenDestroyed() {
        TestGame game = TestGame.start();
        // The cast adds six pillars, and data 1 shows the stored state of the first.
        String out = game.run("cast gtbcs_geomancy_plus:weeping_wall 1\ndata 1");
        assertEquals(6, count(out, "+ entity"), out);
        // The pillars stand 2 blocks to either side of x 0.5, on z 3.5.
        assertTrue(out.contains("obsidian_wall_pillar at 2.50 64.00 3.50") && out.contains("obsidian_wall_pillar at -2.50 64.00 3.50"), out);
        // A fresh pillar has 10 health, a 300-tick lifetime, nothing stored and a 15-block blast
        // radius.
        assertTrue(out.contains("Health:10.0f,Age:0,Lifetime:300,StoredDamage:0.0f,BlastRadius:15.0f"), out);

        // Zombie #7 hits pillar #1 three times and the player hits it once.
        out = game.run(AWAY + "summon minecraft:zombie 0.5 64 5.5\nattack 1 7\nattack 1 0\nattack 1 7\nattack 1 7\n");
        assertFalse(out.contains("damage"), out); // three zombie hits stored, the owner's own hit ignored
        out = game.run("data 1\nattack 1 7");
        // Three zombie hits of 3 take health from 10 to 1 and stored damage from 0 to 9, and the
        // owner's hit changed neither.
        assertTrue(out.contains("Health:1.0f,Age:0,Lifetime:300,StoredDamage:9.0f"), out);
        // the fourth hit breaks it: 12 stored, dealt to the zombie through its armour
        assertTrue(out.contains("damage #7 minecraft:zombie 11.81 [gtbcs_geomancy_plus:geo_magic] from #0 health 20.00 -> 8.19"), out);
        // The broken pillar ends as killed, not discarded.
        assertTrue(out.contains("- entity #1 gtbcs_geomancy_plus:obsidian_wall_pillar (killed)"), out);

        // a caster's new wall removes its old one (a mob has no cooldown), releasing nothing; the player's wall stays
        out = game.run("summon gtbcs_geomancy_plus:geomancer 0.5 64 30.5\ncast gtbcs_geomancy_plus:weeping_wall 1 8\n"
                + "cast gtbcs_geomancy_plus:weeping_wall 1 8");
        assertEquals(12, count(out, "obsidian_wall_pillar at"), out);
        assertEquals(6, count(out, "obsidian_wall_pillar (discarded)"), out);
        // Entity #2, a pillar of the player's wall, is not removed by the geomancer's casts.
        assertFalse(out.contains("damage") || out.contains("- entity #2 "), out);
    }

    @Test
    void weepingWallPillarsWestOfZeroStandOnTheirOwnColumn() {
        // The template puts a single stone block at -1 64 3, under the pillar at x -0.5 only.
        String out = TestGame.start().run("template -1 64 3 - 0,0,0=minecraft:stone\ncast gtbcs_geomancy_plus:weeping_wall 1");
        // x -0.5 lies in column -1, on the stone; x -1.5 in column -2, on the ground
        assertTrue(out.contains("obsidian_wall_pillar at -0.50 65.00 3.50"), out);
        assertTrue(out.contains("obsidian_wall_pillar at -1.50 64.00 3.50"), out);
    }

    @Test
    void wallPillarsPayTheirStoredDamageOnce() {
        TestGame game = TestGame.start();
        // Zombie #7 breaks pillar #1 with four hits and hits pillar #6 twice, storing 6, while
        // zombie #8 waits at z 20.5; then 300 ticks run, the pillars' lifetime.
        String out = game.run("cast gtbcs_geomancy_plus:weeping_wall 1\n" + AWAY
                + "summon minecraft:zombie 0.5 64 5.5\nsummon minecraft:zombie 0.5 64 20.5\n"
                + "attack 1 7\nattack 1 7\nattack 1 7\nattack 1 7\nattack 6 7\nattack 6 7\ntick 300");
        assertEquals(1, count(out, "damage #7 minecraft:zombie 11.81"), out); // pillar #1 broken
        // The zombie at z 20.5 is 17 blocks from the wall at z 3.5.
        assertFalse(out.contains("damage #8"), out); // 17 blocks away, outside the 15-block radius
        out = game.run("tick 1");
        // pillar #6 expires with 6 stored; the other four expire with nothing and deal nothing
        assertEquals(1, count(out, "damage #7"), out);
        // The 6 stored arrive as 5.90 after armour, taking #7 from 8.19 to 2.29.
        assertTrue(out.contains("damage #7 minecraft:zombie 5.90 [gtbcs_geomancy_plus:geo_magic] from #0 health 8.19 -> 2.29"), out);
        // The five remaining pillars, #2 to #6, are discarded; the broken #1 is already gone.
        assertEquals(5, count(out, "obsidian_wall_pillar (discarded)"), out);
        // Twenty more ticks bring no further damage to #7.
        assertFalse(game.run("tick 20").contains("damage #7"), out);
    }

    @Test
    void crystallineConduitBuffsItsOwnerWithGeoSpellPower() {
        TestGame game = TestGame.start();
        // Level 3 places the cluster on the aimed block 0.5 64 2.5, with a target area marker, and
        // 99 ticks pass with no buff yet.
        String out = game.run(LOOK_DOWN + "cast gtbcs_geomancy_plus:crystalline_conduit 3\ntick 99");
        assertTrue(out.contains("gtbcs_geomancy_plus:large_amethyst_cluster at 0.50 64.00 2.50"), out);
        assertTrue(out.contains("irons_spellbooks:target_area at 0.50 64.00 2.50"), out);
        assertFalse(out.contains("geo_spell_power"), out);
        out = game.run("tick 1\ndata 0");
        // On tick 100 the owner gains geo spell power at amplifier 4 for 120 ticks, which lifts
        // the attribute from 1.000 to 1.250.
        assertTrue(out.contains("effect + #0 gtbcs_geomancy_plus:geo_spell_power amp 4 for 120"), out);
        assertTrue(out.contains("attribute gtbcs_geomancy_plus:geo_spell_power base 1.000 value 1.250"), out);
    }

    @Test
    void conduitGivesTwoPercentManaForEachEnemyAResonanceWaveHits() {
        TestGame game = TestGame.start();
        // After the conduit comes the pillar cast, whose resonate pillar appears at 0.5 64 3.5;
        // after 45 ticks the player leaves and two zombies are summoned one block to either side
        // of the pillar in x.
        String out = game.run(LOOK_DOWN + "cast gtbcs_geomancy_plus:crystalline_conduit 1\ntp 0.5 64 0.5 0 60\n"
                + "cast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\ntick 45\ntp 60.5 64 0.5\n"
                + "summon minecraft:zombie 1.5 64 3.5\nsummon minecraft:zombie -0.5 64 3.5\ntick 40");
        assertTrue(out.contains("gtbcs_geomancy_plus:resonate_pillar at 0.50 64.00 3.50"), out);
        // the zombies' wave: two hits, two mana gains of 2 (2 % of 100 max mana)
        int second = out.indexOf("tick 40");
        // Mana reaching 11 and then 13 is two gains of 2, one for each zombie hit.
        assertTrue(out.indexOf("packet SyncManaPacket -> #0 mana 11.00", second) > 0, out);
        assertTrue(out.indexOf("packet SyncManaPacket -> #0 mana 13.00", second) > 0, out);
        // Exactly two syncs come after that point, so no other mana change happened in those
        // ticks.
        assertEquals(2, count(out.substring(second), "SyncManaPacket"), out);
    }

    @Test
    void weepingClusterStoresOneHitASecondAndExplodesAtItsCap() {
        TestGame game = TestGame.start();
        // The cluster goes on the aimed block with three zombies around it; after 20 ticks the
        // player strikes zombies #3 and #4.
        String out = game.run(LOOK_DOWN + "cast gtbcs_geomancy_plus:weeping_cluster 1\n" + AWAY
                + "summon minecraft:zombie 2.5 64 4.5\nsummon minecraft:zombie -1.5 64 4.5\nsummon minecraft:zombie 0.5 64 6.5\ntick 20\n"
                + "attack 3\nattack 4\ndata 1");
        assertTrue(out.contains("gtbcs_geomancy_plus:crying_obsidian_cluster at 0.50 64.00 2.50"), out);
        // both zombies hurt, only the first hit of the second is kept
        assertEquals(2, count(out, "0.94 [minecraft:player_attack]"), out);
        // Age 20 is the 20 ticks run; the cluster has a radius of 6.5, one stored hit of 0.94 and
        // a cap of 20.
        assertTrue(out.contains("Age:20,MaxAge:300,Radius:6.5f,StoredDamage:0.94f,MaxStoredDamage:20.0f"), out);

        // Strength at amplifier 9 makes the next player hit large, but the hit on #4 comes 19
        // ticks after the last store, one tick too soon to be kept.
        out = game.run("effect 0 minecraft:strength 60 9\ntick 19\nattack 4\ndata 1");
        assertTrue(out.contains("StoredDamage:0.94f"), out); // 19 ticks after the last store: dropped
        // One more tick makes it 20 ticks, so the hit on #3 is stored, and a tick later the
        // cluster goes off.
        out = game.run("tick 1\nattack 3\ntick 1");
        // 0.94 + 30.5 passes the cap of 10 + 10 * power 1 = 20: it explodes with all of it
        assertTrue(out.contains("damage #3 minecraft:zombie 30.50 [minecraft:player_attack]"), out);
        // Zombie #5 takes all 0.94 + 30.50 = 31.44 stored, which is 30.94 after armour.
        assertTrue(out.contains("damage #5 minecraft:zombie 30.94 [gtbcs_geomancy_plus:geo_magic] from #0"), out);
        assertTrue(out.contains("sound minecraft:entity.generic.explode at 0.50 64.00 2.50"), out);
        // The cluster is removed once it explodes.
        assertTrue(out.contains("- entity #1 gtbcs_geomancy_plus:crying_obsidian_cluster (discarded)"), out);
    }

    @Test
    void invertedClusterShieldsItsCrouchingOwner() {
        TestGame game = TestGame.start();
        // Knockback resistance keeps the player in place, and the bracelet in its slot together
        // with crouching make the cast inverted.
        String out = game.run("attribute 0 minecraft:generic.knockback_resistance 1\nitem bracelet gtbcs_geomancy_plus:bracelet_of_inversion\nsneak on\n" + LOOK_DOWN
                + "cast gtbcs_geomancy_plus:weeping_cluster 1\ndata 1\nsummon minecraft:zombie 3.5 64 0.5\ntick 60\nlist");
        assertTrue(out.contains("InvertedMode:1b"), out);
        assertTrue(out.contains("MaxStoredDamage:6.0f"), out); // 20 * 0.3
        // Over 60 ticks with zombie #3 beside them, the player takes no damage and stays at the
        // full 20 health.
        assertFalse(out.contains("damage #0"), out);
        assertTrue(java.util.regex.Pattern.compile("#0 minecraft:player at [^\n]* health 20.00/20.00").matcher(out).find(), out);
        // two zombie hits of 3 reach the cap of 6, and the cluster hits the zombie with them
        assertTrue(out.contains("damage #3 minecraft:zombie 5.90 [gtbcs_geomancy_plus:geo_magic] from #0"), out);
    }

    @Test
    void inversionNeedsTheBraceletAndCrouchingTogether() {
        TestGame game = TestGame.start();
        String cast = LOOK_DOWN + "cast gtbcs_geomancy_plus:weeping_cluster 1\n";
        // The bracelet without crouching, and then crouching without the bracelet, each give a
        // normal cluster with the full cap of 20.
        String out = game.run("item bracelet gtbcs_geomancy_plus:bracelet_of_inversion\n" + cast + "data 1");
        assertTrue(out.contains("MaxStoredDamage:20.0f,PulseBrightness:0.0f,InvertedMode:0b"), out);
        game = TestGame.start();
        out = game.run("sneak on\n" + cast + "data 1");
        assertTrue(out.contains("MaxStoredDamage:20.0f,PulseBrightness:0.0f,InvertedMode:0b"), out);
    }

    @Test
    void aMobCasterPlacesTheClusterTwoBlocksAheadWithoutARaycast() {
        TestGame game = TestGame.start();
        // The cast is logged as started yet adds no entity.
        String out = game.run("cast gtbcs_geomancy_plus:weeping_cluster 1"); // the player looks at the horizon: no block hit
        assertTrue(out.contains("cast gtbcs_geomancy_plus:weeping_cluster level 1: started"), out);
        assertFalse(out.contains("+ entity"), out);
        // A geomancer at 0.5 64 10.5, entity #1, casts, and its cluster lands 2 blocks ahead of it
        // at z 12.5 without any block being aimed at.
        out = game.run("summon gtbcs_geomancy_plus:geomancer 0.5 64 10.5\ncast gtbcs_geomancy_plus:weeping_cluster 1 1");
        assertTrue(out.contains("gtbcs_geomancy_plus:crying_obsidian_cluster at 0.50 64.00 12.50"), out);
    }

    @Test
    void braceletTooltipAndSlot() {
        TestGame game = TestGame.start();
        // The tooltip comes first, then an equip try in the ring slot, which is refused, and one
        // in the bracelet slot, which is accepted.
        String out = game.run("tooltip gtbcs_geomancy_plus:bracelet_of_inversion\n"
                + "item ring gtbcs_geomancy_plus:bracelet_of_inversion\nitem bracelet gtbcs_geomancy_plus:bracelet_of_inversion");
        assertTrue(out.contains("  When worn as bracelet:"), out);
        assertTrue(out.contains("  Crouch while casting Weeping Cluster to invert it: the cluster absorbs damage aimed at you"), out);
        assertTrue(out.contains("  Inverted clusters store 70% less damage"), out);
        assertTrue(out.contains("error: gtbcs_geomancy_plus:bracelet_of_inversion cannot go in the ring slot"), out);
        assertTrue(out.contains("item #0 bracelet: 1 gtbcs_geomancy_plus:bracelet_of_inversion"), out);
    }
}

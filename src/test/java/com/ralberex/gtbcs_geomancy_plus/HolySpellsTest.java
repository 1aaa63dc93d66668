/*
 * Drives the game through newline-separated console commands and checks the log text that each
 * TestGame.run call returns, for the three holy spells and the Umvuthana they summon. Each test
 * begins from TestGame.start(). Later run calls on the same game continue the same world but
 * return only their own output, so counts in one run never include entities from an earlier one.
 * Entity numbers follow the order in which entities appear, with the player as #0, and the
 * assertions rely on that order. Output.count tallies exact substrings, while contains and regex
 * checks look for single log lines.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static com.ralberex.gtbcs_geomancy_plus.Output.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * Solar Storm, Solar Beam and Solar Chorus cast by the player (#0) in the stand-in game, with the
 * sunstrikes, the beam and the summoned Umvuthana they bring. Target zombies are held in place by slowness.
 */
class HolySpellsTest {

    /**
     * Summons the zombie that becomes entity #1 in a fresh game, then pins it: strong slowness
     * stops it walking and full knockback resistance stops hits from shoving it, so every position
     * asserted later stays at x 6.50 and z 6.50.
     */
    private static final String ZOMBIE_AT_6_6 = "summon minecraft:zombie 6 64 6\neffect 1 minecraft:slowness 100 10\nattribute 1 minecraft:generic.knockback_resistance 1\n";

    @Test
    void solarStormStrikesNearbyMobsEverySixtyTicks() {
        TestGame game = TestGame.start();
        // Level 2: amplifier (int)(4 + 2) = 6 for 160 + 120 = 280 ticks; a volley each 60 ticks until the zombie dies.
        String out = game.run(ZOMBIE_AT_6_6 + "cast gtbcs_geomancy_plus:solar_storm 2\ntick 31\ntick 280");
        assertTrue(out.contains("effect + #0 gtbcs_geomancy_plus:solar_storm amp 6 for 280"), out);
        // Each volley marks the zombie's fixed spot, and the test expects exactly three of them
        // over the 31 + 280 = 311 ticks run.
        assertEquals(3, count(out, "gtbcs_geomancy_plus:extended_sunstrike at 6.50 65.06 6.50"), out);
        // 6 mob-projectile damage through the zombie's 2 armour, then 2 fire and burning at 1 a second.
        assertTrue(out.contains("damage #1 minecraft:zombie 5.90 [minecraft:mob_projectile] from #0 health 20.00 -> 14.10"), out);
        // The health values chain: the projectile takes 20.00 to 14.10, the 2.00 fire hit starts
        // from exactly 14.10, and the 1.00 burn starts from 12.10, so no other damage came between
        // them.
        assertTrue(out.contains("damage #1 minecraft:zombie 2.00 [minecraft:on_fire] from - health 14.10 -> 12.10"), out);
        assertTrue(out.contains("damage #1 minecraft:zombie 1.00 [minecraft:on_fire] from - health 12.10 -> 11.10"), out);
        // The death is credited to the projectile damage type, not to fire.
        assertTrue(out.contains("death #1 minecraft:zombie [minecraft:mob_projectile]"), out);
    }

    @Test
    void solarStormWithoutTargetsStrikesNothingAndStrikesAtMostFive() {
        TestGame game = TestGame.start();
        // The zombie at 30 64 0 stands about 30 blocks off, and the 260 ticks let the level-1
        // effect run out within this run.
        String out = game.run("summon minecraft:zombie 30 64 0\neffect 1 minecraft:slowness 100 10\ncast gtbcs_geomancy_plus:solar_storm 1\ntick 260");
        // The removal line shows the effect ran its course with nothing to strike.
        assertTrue(out.contains("effect - #0 gtbcs_geomancy_plus:solar_storm"), out);
        assertFalse(out.contains("extended_sunstrike"), out);

        game = TestGame.start();
        StringBuilder zombies = new StringBuilder();
        // Six zombies at x 2, 4, ..., 12 along z 6; in a fresh game the i-th summon is entity #i,
        // so each effect command slows the zombie just summoned.
        for (int i = 1; i <= 6; i++) {
            zombies.append("summon minecraft:zombie ").append(2 * i).append(" 64 6\neffect ").append(i).append(" minecraft:slowness 100 10\n");
        }
        game.run(zombies.toString());
        // The zombies came from the earlier run call, so this output holds only what the cast and
        // the 72 ticks add.
        out = game.run("cast gtbcs_geomancy_plus:solar_storm 1\ntick 31\ntick 41");
        // Five added entities and five sunstrike mentions for six nearby zombies show the storm
        // stops at five targets.
        assertEquals(5, count(out, "+ entity #"), out);
        assertEquals(5, count(out, "gtbcs_geomancy_plus:extended_sunstrike"), out);
    }

    @Test
    void solarBeamHurtsTheMobOnItsLineEachTickFromTick21() {
        TestGame game = TestGame.start();
        // The zombie at 0.5 64 6 stands straight ahead of the player at 0.5 64 0.5, on the beam's
        // line; only 20 ticks run first, so no damage tick has come yet.
        String out = game.run("summon minecraft:zombie 0.5 64 6\neffect 1 minecraft:slowness 100 10\n"
                + "cast gtbcs_geomancy_plus:solar_beam 2\ntick 20");
        // The beam is entity #2, after the player and the zombie, and it sits at the caster's x
        // and z at height 65.20.
        assertTrue(out.contains("+ entity #2 gtbcs_geomancy_plus:extended_solar_beam at 0.50 65.20 0.50"), out);
        assertTrue(out.contains("effect + #0 gtbcs_geomancy_plus:casting amp 3 for 80"), out);
        assertFalse(out.contains("damage #1"), out);
        // Ticks 21 and 22 each add one hit, which the count below checks.
        out = game.run("tick 2");
        // The mod's holy hit, 2 × 2.65 through armour, once a tick.
        assertEquals(2, count(out, "damage #1 minecraft:zombie 5.22 [irons_spellbooks:holy_magic] from #0"), out);
    }

    @Test
    void solarBeamMissesAMobOffItsLineAndFollowsTheHeadAfterATurn() {
        TestGame game = TestGame.start();
        // The zombie at 6 64 6 sits 5.5 blocks off the +z line through x 0.5, so the beam never
        // touches it and is discarded within the 80 ticks.
        String out = game.run(ZOMBIE_AT_6_6 + "cast gtbcs_geomancy_plus:solar_beam 1\ntick 80");
        assertTrue(out.contains("- entity #2 gtbcs_geomancy_plus:extended_solar_beam (discarded)"), out);
        assertFalse(out.contains("damage #1"), out);
        // Yaw 90 turns the player to face -x, and the new zombie at -5.5 64 0.5 stands 6 blocks
        // along that line.
        out = TestGame.start().run("summon minecraft:zombie -5.5 64 0.5\ntp 0.5 64 0.5 90 0\ncast gtbcs_geomancy_plus:solar_beam 1\ntick 22");
        assertTrue(out.contains("damage #1 minecraft:zombie 2.58 [irons_spellbooks:holy_magic] from #0"), out); // along -x
    }

    @Test
    void solarChorusSummonsUmvuthanaThatFollowAndTakeTheCastersFight() {
        TestGame game = TestGame.start();
        // Level 2 gives six summons, two raptors and four cranes, which matches the [6] on the
        // info page below, and it leaves one recast open for 12000 ticks.
        String out = game.run("cast gtbcs_geomancy_plus:solar_chorus 2\ntick 46");
        assertEquals(2, count(out, "gtbcs_geomancy_plus:summoned_umvuthana_raptor at"), out);
        assertEquals(4, count(out, "gtbcs_geomancy_plus:summoned_umvuthana_crane at"), out);
        assertTrue(out.contains("recast #0 gtbcs_geomancy_plus:solar_chorus: 1 left for 12000 ticks"), out);
        out = game.run("list\ndata 1");
        // The two raptors, #1 and #4, stand 4 blocks to either side of the player's x of 0.5, at
        // 4.50 and -3.50.
        assertTrue(out.contains("#1 gtbcs_geomancy_plus:summoned_umvuthana_raptor at 4.50 64.00 0.50 health 16.00/16.00"), out);
        assertTrue(out.contains("#4 gtbcs_geomancy_plus:summoned_umvuthana_raptor at -3.50 64.00 0.50 health 16.00/16.00"), out);
        // Raptors get 16 health and cranes 8, the same numbers the level-2 info page lists; data 1
        // also shows the raptor's 3.5 attack damage.
        assertTrue(out.contains("health 8.00/8.00"), out);
        assertTrue(out.contains("attribute minecraft:generic.attack_damage base 3.500"), out);

        // Moving the player to 20 64 20 puts it roughly 27 blocks from the summons, and the 200
        // ticks give them time to close in.
        out = game.run("tp 20 64 20\ntick 200\nlist");
        int near = 0;
        for (String line : out.split("\n")) {
            // A list line reads "#n id at x y z ...", so p[3] is x and p[5] is z, and the distance
            // is measured on the flat plane only.
            String[] p = line.split(" ");
            if (line.startsWith("#") && line.contains("summoned_umvuthana")
                    && Math.hypot(Double.parseDouble(p[3]) - 20, Double.parseDouble(p[5]) - 20) < 16) near++; // they follow from beyond 15 blocks
        }
        // All six summons must end within 16 blocks of the player.
        assertEquals(6, near, out);

        // The zombie, #7 after the six summons, is spawned one block from the player, so it
        // attacks the player while the summons fight it.
        out = game.run("summon minecraft:zombie 20 64 21\ntick 100");
        assertTrue(out.contains("damage #0 minecraft:player 3.00 [minecraft:mob_attack] from #7"), out);
        // 3.5 holy melee through the zombie's armour, credited to the caster; neither the caster nor a summon takes such a blow.
        assertTrue(out.contains("damage #7 minecraft:zombie 3.44 [irons_spellbooks:holy_magic] from #0 "), out);
        // The (?s) flag lets .* cross lines, and "#[0-6] " with its trailing space matches only #0
        // to #6, so no line may show the caster or a summon taking damage credited to #0.
        assertFalse(out.matches("(?s).*damage #[0-6] [^\\n]*from #0 .*"), out);
    }

    @Test
    void solarChorusInfoShowsTheSummonLine() {
        String out = TestGame.start().run("info gtbcs_geomancy_plus:solar_chorus 2");
        // At level 2 the info text lists the summon pool with its total of six, then raptor
        // health, crane health and melee damage, in that order and with these exact indents.
        assertTrue(out.contains("  Chance to summon: Umvuthana Crane, Umvuthana Raptor [6]\n  16.0 Raptor Health\n  8.0 Crane Health\n  3.5 Damage"), out);
    }

    @Test
    void summonsIgnoreTheirOwnersDamageAndTellTheOwnerWhenTheyDie() {
        TestGame game = TestGame.start();
        // The storm picks the caster's own summons (they are not allied to it); its mob-projectile part,
        // caused by the owner, is ignored, the fire part lands.
        String out = game.run("cast gtbcs_geomancy_plus:solar_chorus 1\ntick 46\ncast gtbcs_geomancy_plus:solar_storm 1\ntick 300\nlist");
        // Fire from the storm reaches crane #2 with no attacker credited.
        assertTrue(out.contains("damage #2 gtbcs_geomancy_plus:summoned_umvuthana_crane 2.00 [minecraft:on_fire] from - health 6.00 -> 4.00"), out);
        // No entity in the whole run takes mob-projectile damage, so the projectile part of each
        // strike was dropped.
        assertFalse(out.contains("[minecraft:mob_projectile]"), out);
        // Both summon kinds report their death to the caster by chat.
        assertTrue(out.contains("chat #0: Your summon Summoned Umvuthana Crane has died"), out);
        assertTrue(out.contains("chat #0: Your summon Summoned Umvuthana Raptor has died"), out);
    }

    @Test
    void theRecastDismissesEverySummon() {
        TestGame game = TestGame.start();
        // The first cast summons the three level-1 Umvuthana and opens the recast.
        game.run("cast gtbcs_geomancy_plus:solar_chorus 1\ntick 46");
        // In this run the second cast is the recast, list then shows what remains, and a third
        // cast follows at once.
        String out = game.run("cast gtbcs_geomancy_plus:solar_chorus 1\ntick 46\nlist\ncast gtbcs_geomancy_plus:solar_chorus 1");
        assertTrue(out.contains("recast #0 gtbcs_geomancy_plus:solar_chorus ended (used_all_recasts)"), out);
        // The three discards are the one raptor and two cranes that level 1 summons, and chat
        // reports each of them as vanished.
        assertEquals(3, count(out, "(discarded)"), out);
        assertEquals(2, count(out, "chat #0: Your summon Summoned Umvuthana Crane has vanished"), out);
        assertEquals(1, count(out, "chat #0: Your summon Summoned Umvuthana Raptor has vanished"), out);
        // No raptor remains in the list or is summoned again, so the recast only dismissed.
        assertFalse(out.contains("summoned_umvuthana_raptor at"), out);
        // With the recasts used up, the third cast runs into the spell's cooldown.
        assertTrue(out.contains("cast refused: cooldown (gtbcs_geomancy_plus:solar_chorus level 1)"), out);
    }
}

/*
 * Checks the Geo Grandmaster and the Geomancer by sending console commands to a TestGame and
 * matching the log. The grandmaster is followed through its whole life: its stats, staying passive
 * until hit, answering only attackers that are not its own kind, a damage cap below half health,
 * its day-only trades with the offer rules and use counts, and a spawn rule that needs day, open
 * sky, ground below and no other grandmaster nearby. Trade offers and spell choices are random, so
 * those tests match patterns or ranges rather than fixed lines. GM is always the first summon, so
 * it is entity #1, and assertRefused checks the night refusal.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * The two wizard mobs from the console: the neutral, trading Geo Grandmaster (combat, trades, spawn rule)
 * and the hostile Geomancer.
 */
class GeoWizardsTest {
    /**
     * Each test summons this first, so the grandmaster is entity #1.
     */
    private static final String GM = "summon gtbcs_geomancy_plus:geo_grandmaster 0 64 8\n";
    /**
     * Which line it speaks at night is not fixed, so the check accepts any of them.
     */
    private static final List<String> NIGHT = List.of("The stone sleeps at night, and so does my trade. Come back by day.",
            "Night is for listening to the earth, not for bargaining.", "Return when the sun is up, traveller.",
            "The mountains do not trade in the dark, and neither do I.", "Patience. Seek me again at dawn.");

    @Test
    void grandmasterLeavesThePlayerAloneUntilHitThenCastsGeoSpellsAtHim() {
        TestGame game = TestGame.start();
        // A hundred ticks near the player without any provocation.
        String out = game.run(GM + "data 1\ntick 100");
        assertTrue(out.contains("#1 gtbcs_geomancy_plus:geo_grandmaster at 0.00 64.00 8.00 health 180.00/180.00"), out);
        assertTrue(out.contains("attribute minecraft:generic.armor base 15.000"), out);
        assertTrue(out.contains("attribute minecraft:generic.follow_range base 64.000"), out);
        // Unprovoked, it neither casts nor damages the player.
        assertFalse(out.contains("cast #1") || out.contains("damage #0"), out);

        out = game.run("attack 1\ntick 200");
        // The bare-hand hit of 1 through armour 15 with no toughness gives 1 x (1 - (15 - 1/2)/25)
        // = 0.42.
        assertTrue(out.contains("damage #1 gtbcs_geomancy_plus:geo_grandmaster 0.42 [minecraft:player_attack] from #0 health 180.00 -> 179.58"), out);
        assertTrue(out.contains("sound irons_spellbooks:entity.wandering_magic_trader.no"), out); // its anger sound
        // Any of these five spells counts, since the one it picks varies.
        assertTrue(Pattern.compile("cast #1 gtbcs_geomancy_plus:(dripstone_bolt|eroding_boulder|tremor_spike|petrivise|weeping_wall)").matcher(out).find(), out);
        assertTrue(Pattern.compile("damage #0 minecraft:player [\\d.]+ \\[gtbcs_geomancy_plus:geo_magic] from #1").matcher(out).find(), out);
    }

    @Test
    void anotherGrandmastersHitGoesUnansweredButAZombiesDoesNot() {
        TestGame game = TestGame.start();
        // The player is teleported 200 blocks away, beyond the 64-block follow range, so only the
        // mobs are near each other. In attack 1 2, the second number is the attacker: grandmaster
        // #2 hits #1.
        String out = game.run(GM + "summon gtbcs_geomancy_plus:geo_grandmaster 6 64 8\nsummon minecraft:zombie 0 64 16\neffect 3 minecraft:slowness 100 10\n"
                + "tp 200.5 64 0.5\ntick 1\nattack 1 2\ntick 100");
        assertFalse(out.contains("cast #1"), out); // its own kind is an ally
        // Now the slowed zombie #3 hits the grandmaster, and the grandmaster casts back at it.
        out = game.run("attack 1 3\ntick 100");
        assertTrue(out.contains("cast #1 gtbcs_geomancy_plus:"), out);
        assertTrue(Pattern.compile("damage #3 minecraft:zombie [\\d.]+ \\[gtbcs_geomancy_plus:geo_magic] from #1").matcher(out).find(), out);
    }

    @Test
    void theFireImmuneGrandmasterTakesASunstrikesBlowButNoFire() {
        String out = TestGame.start().run("summon gtbcs_geomancy_plus:geo_grandmaster 6 64 6\ncast gtbcs_geomancy_plus:solar_storm 2\ntick 131");
        // The sunstrike's blow lands as mob projectile damage.
        assertTrue(out.contains("damage #1 gtbcs_geomancy_plus:geo_grandmaster 3.12 [minecraft:mob_projectile] from #0"), out);
        // No burn damage follows, because the grandmaster is fire immune.
        assertFalse(out.contains("[minecraft:on_fire]"), out);
    }

    @Test
    void belowHalfHealthEachHitOnTheGrandmasterIsCappedAtTen() {
        TestGame game = TestGame.start();
        // Strength amplifier 40 is level 41, giving 1 + 3 x 41 = 124 attack. Armour 15 drops to
        // its floor of 3 against such a hit, so 124 x (1 - 3/25) = 109.12. Waiting 11 ticks lets
        // the second hit land as a fresh hit.
        String out = game.run(GM + "effect 0 minecraft:strength 60 40\nattack 1\ntick 11\nattack 1");
        // 124 attack damage through armour 15 is 109.12 at full health ...
        assertTrue(out.contains("109.12 [minecraft:player_attack] from #0 health 180.00 -> 70.88"), out);
        // ... below 90 the hit is capped at 10 before armour: 10 * (1 - 10/25) = 6
        assertTrue(out.contains("6.00 [minecraft:player_attack] from #0 health 70.88 -> 64.88"), out);
    }

    @Test
    void grandmasterTradesByDay() {
        TestGame game = TestGame.start();
        String out = game.run(GM + "interact 1");
        assertTrue(out.contains("packet MerchantOffers -> #0 opened trading with Geo Grandmaster"), out);
        assertTrue(out.contains("interact #1 -> CONSUME"), out);
        StringBuilder cmds = new StringBuilder();
        // Five more grandmasters become #2 to #6, and the trades of #1 to #5 are listed, so random
        // offers are sampled from five lists.
        for (int i = 1; i <= 5; i++) cmds.append("summon gtbcs_geomancy_plus:geo_grandmaster ").append(i * 3).append(" 64 8\ntrades ").append(i).append('\n');
        out = game.run(cmds.toString());
        assertTrue(out.contains("+ - -> 1 gtbcs_geomancy_plus:bluff_instruction_manual (0/1 uses)"), out); // the Measure of Stone trade
        assertTrue(out.contains("trade 0: "), out);
        // scrolls hold geo spells only (Iron's Earthquake, Stomp and Touch Dig are geo through the mixins)
        Matcher scroll = Pattern.compile("irons_spellbooks:scroll \\{.*id:\"([^\"]+)\"").matcher(out);
        int scrolls = 0;
        while (scroll.find()) {
            scrolls++;
            assertTrue(scroll.group(1).startsWith("gtbcs_geomancy_plus:") || scroll.group(1).matches("irons_spellbooks:(earthquake|stomp|touch_dig)"), scroll.group());
        }
        // Five grandmasters should offer at least five scrolls among them.
        assertTrue(scrolls >= 5, out); // at least one each
        // the dual-item trades: two costs, counts within their ranges
        Matcher dual = Pattern.compile("(\\d+) minecraft:(emerald|crying_obsidian) \\+ (\\d+) (mowziesmobs:bluff_rod|irons_spellbooks:mithril_ingot) -> 1 gtbcs_geomancy_plus:(\\w+) \\(0/(\\d) uses\\)").matcher(out);
        int duals = 0;
        while (dual.find()) {
            duals++;
            int a = Integer.parseInt(dual.group(1)), b = Integer.parseInt(dual.group(3));
            switch (dual.group(5)) {
                case "geo_echo" -> assertTrue(a >= 50 && a <= 64 && b == 1 && dual.group(2).equals("emerald") && dual.group(6).equals("2"), dual.group());
                case "ring_of_the_resounding_earth" -> assertTrue(a >= 36 && a <= 48 && b <= 2 && dual.group(2).equals("emerald") && dual.group(6).equals("3"), dual.group());
                case "bracelet_of_inversion" -> assertTrue(a >= 12 && a <= 18 && b <= 2 && dual.group(2).equals("crying_obsidian") && dual.group(6).equals("3"), dual.group());
                // Any other item sold for two costs fails the test.
                default -> throw new AssertionError(dual.group());
            }
        }
        assertTrue(duals > 0, out);
    }

    @Test
    void aCompletedTradeCountsAUseAndClosingTheScreenFreesTheGrandmaster() {
        TestGame game = TestGame.start();
        // Holding the Measure of Stone in the main hand is what pays for the manual offer.
        String out = game.run(GM + "item mainhand gtbcs_geomancy_plus:measure_of_stone\ninteract 1");
        Matcher book = Pattern.compile("trade (\\d+): 1 gtbcs_geomancy_plus:measure_of_stone").matcher(out);
        assertTrue(book.find(), out);
        // Its second trade fails because the offer allows one use, and offer 0 fails because the
        // held item does not pay for it.
        out = game.run("trade " + book.group(1) + "\ntrades 1\ntrade " + book.group(1) + "\ntrade 0");
        assertTrue(out.contains("sound mowziesmobs:entity_sculptor_hm"), out); // notifyTradeUpdated
        assertTrue(out.contains("chat #0: A fair exchange: the Measure of Stone for the manual."), out);
        assertTrue(out.contains("bluff_instruction_manual (1/1 uses)"), out);
        assertTrue(out.contains("error: offer " + book.group(1) + " is used up"), out);
        assertTrue(out.contains("error: the hands do not pay for offer 0"), out);
        // After the screen has been opened and closed twice, a hit must still make the grandmaster
        // fight back.
        out = game.run("trade close\ninteract 1\ntrade close\nattack 1\ntick 200");
        assertTrue(out.contains("opened trading with Geo Grandmaster"), out);
        assertTrue(out.contains("cast #1 gtbcs_geomancy_plus:"), out);
    }

    @Test
    void grandmasterRefusesToTradeAtNight() {
        TestGame game = TestGame.start();
        assertRefused(game.run(GM + "time set 13000\ninteract 1"));
        assertRefused(game.run("time set -1000\ninteract 1")); // a negative day time counts as night
        String out = game.run("time set 36999\ninteract 1"); // 12999 of the third day: still day
        // Trading opens and no refusal line is spoken.
        assertTrue(out.contains("opened trading with Geo Grandmaster") && !out.contains("chat #0"), out);
    }

    /**
     * Passes only when a night line from NIGHT is spoken, the interaction returns PASS and no
     * trading screen opens.
     */
    private static void assertRefused(String out) {
        Matcher chat = Pattern.compile("chat #0: (.*)").matcher(out);
        assertTrue(chat.find() && NIGHT.contains(chat.group(1)), out);
        assertTrue(out.contains("interact #1 -> PASS") && !out.contains("opened trading"), out);
    }

    @Test
    void theGamesSpawnPlacementReachesTheGrandmasterRule() {
        TestGame game = TestGame.start();
        // The night attempt must be refused and the day one allowed, at positions far enough apart
        // not to affect each other.
        String out = game.run("time set 13000\nspawn gtbcs_geomancy_plus:geo_grandmaster 300 64 300\ntime set 1000\nspawn gtbcs_geomancy_plus:geo_grandmaster 100 64 100");
        assertTrue(out.contains("spawn rule gtbcs_geomancy_plus:geo_grandmaster at 300 64 300 (natural): refused"), out); // night
        assertTrue(out.contains("spawn rule gtbcs_geomancy_plus:geo_grandmaster at 100 64 100 (natural): allowed"), out);
        // A spawn at block 100 64 100 puts the grandmaster at the centre of the block.
        assertTrue(out.contains("+ entity #1 gtbcs_geomancy_plus:geo_grandmaster at 100.50 64.00 100.50"), out);
    }

    @Test
    void spawnRuleNeedsDayOpenSkyGroundBelowAndNoGrandmasterWithin64() {
        TestGame game = TestGame.start();
        String out = game.run("""
                time set 13000
                spawn gtbcs_geomancy_plus:geo_grandmaster 300 64 300 spawner
                time set 1000
                spawn gtbcs_geomancy_plus:geo_grandmaster 100 50 100
                spawn gtbcs_geomancy_plus:geo_grandmaster 100 70 100
                spawn gtbcs_geomancy_plus:geo_grandmaster 363 64 300
                spawn gtbcs_geomancy_plus:geo_grandmaster 365 64 300""");
        assertTrue(out.contains("at 300 64 300 (spawner): allowed"), out); // spawners skip every check, night included
        assertTrue(out.contains("at 100 50 100 (natural): refused"), out); // no sky (under the ground)
        assertTrue(out.contains("at 100 70 100 (natural): refused"), out); // air below
        assertTrue(out.contains("at 363 64 300 (natural): refused"), out); // the spawner's grandmaster at 300.5 is within 64
        // At x 365 the new spot is just past 64 blocks from the grandmaster at 300.5, so the spawn
        // is allowed.
        assertTrue(out.contains("at 365 64 300 (natural): allowed"), out);
    }

    @Test
    void geomancerAttacksThePlayerUnprovokedWithGeoSpells() {
        TestGame game = TestGame.start();
        // No attack is sent: the geomancer starts the fight on its own within 200 ticks.
        String out = game.run("summon gtbcs_geomancy_plus:geomancer 0 64 8\ndata 1\ntick 200");
        assertTrue(out.contains("#1 gtbcs_geomancy_plus:geomancer at 0.00 64.00 8.00 health 60.00/60.00"), out);
        assertTrue(out.contains("attribute minecraft:generic.armor base 5.000"), out);
        assertTrue(out.contains("attribute minecraft:generic.follow_range base 24.000"), out);
        assertTrue(Pattern.compile("cast #1 gtbcs_geomancy_plus:(dripstone_bolt|fissure|tremor_spike)").matcher(out).find(), out);
        assertTrue(Pattern.compile("damage #0 minecraft:player [\\d.]+ \\[gtbcs_geomancy_plus:geo_magic] from #1").matcher(out).find(), out);
        // An attack of 500 is far above its 60 health, so one hit kills it and its drop shows.
        out = game.run("attribute 0 minecraft:generic.attack_damage 500\nattack 1");
        assertTrue(out.contains("death #1 gtbcs_geomancy_plus:geomancer [minecraft:player_attack]\ndrop #1 1 gtbcs_geomancy_plus:measure_of_stone"), out); // the key loot
    }
}

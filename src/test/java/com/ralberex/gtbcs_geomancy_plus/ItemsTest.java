/*
 * Checks the mod's items through console commands on a fresh game: equipment bonuses read from the
 * player's attribute dump, Geo Echo imprinting, the Measure of Stone book, the staff's cast
 * animation, and the creative tab, trade and JEI pages. The attributes helper cuts the "data 0"
 * dump down to its attribute lines, and assertAttribute then matches one attribute's final value
 * there by regex. Gear is swapped with item commands on the same game, so each check reads the
 * totals left by all earlier swaps.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * The mod's items and equipment from the console: geomancer gear bonuses, Geo Echo, Measure of Stone, The Stonecaller's cast animation,
 * the two books, the creative tab and the JEI pages.
 */
class ItemsTest {
    /**
     * Prefix joined to each item name to form its full id in the tab and JEI checks.
     */
    private static final String MOD = "gtbcs_geomancy_plus:";
    /**
     * The order matters: the expected creative tab text is built in this order and must match the
     * game's listing line for line.
     */
    private static final String[] ITEMS = {"the_stonecaller", "geo_echo", "ring_of_the_resounding_earth", "bracelet_of_inversion",
            "measure_of_stone", "bluff_instruction_manual", "codex_of_shattered_horizons"};
    /** The Geo Echo's spell table. */
    private static final List<String> TABLE = List.of("Chunker", "Dripstone Bolt", "Eroding Boulder", "Fissure", "Geo Conductor", "Petrivise",
            "Pillar of the Resounding Earth", "Seismic Surf", "Tremor Spike", "Tremor Step", "Earthquake", "Stomp");

    /**
     * Keeps only the part of the player's dump before the "  nbt " marker, so item or NBT text
     * cannot satisfy an attribute regex; without the marker, indexOf gives -1 and substring
     * throws.
     */
    private static String attributes(TestGame game) {
        String out = game.run("data 0");
        return out.substring(0, out.indexOf("  nbt "));
    }

    private static void assertAttribute(String data, String id, String value) {
        // Any base value is accepted, but the final value must match exactly and end the line, so
        // "1.400" cannot match a longer number; the failure message carries the whole dump.
        assertTrue(Pattern.compile("attribute " + id + " base [0-9.]+ value " + Pattern.quote(value) + "\n").matcher(data).find(), id + " " + value + "\n" + data);
    }

    @Test
    void geomancerGearAddsItsBonusesOnlyInItsOwnSlot() {
        TestGame game = TestGame.start();
        // All four geomancer pieces go in their own slots: beads on the head, robe on the chest,
        // belt on the legs and sandals on the feet.
        game.run("item head mowziesmobs:geomancer_beads\nitem chest mowziesmobs:geomancer_robe\nitem legs mowziesmobs:geomancer_belt\nitem feet mowziesmobs:geomancer_sandals");
        String full = attributes(game);
        assertAttribute(full, "gtbcs_geomancy_plus:geo_spell_power", "1.400");
        assertAttribute(full, "irons_spellbooks:max_mana", "600.000");
        assertAttribute(full, "irons_spellbooks:spell_power", "1.200");

        game.run("item chest mowziesmobs:geomancer_beads"); // the beads on the chest add nothing: three pieces count
        String wrong = attributes(game);
        // Swapping the robe out takes away exactly its share: geo spell power drops from 1.400 to
        // 1.300, max mana from 600 to 475 and spell power from 1.200 to 1.150.
        assertAttribute(wrong, "gtbcs_geomancy_plus:geo_spell_power", "1.300");
        assertAttribute(wrong, "irons_spellbooks:max_mana", "475.000");
        assertAttribute(wrong, "irons_spellbooks:spell_power", "1.150");

        // On top of the three remaining pieces at 1.300, the staff in the main hand adds 0.1 to
        // reach 1.400.
        game.run("item mainhand mowziesmobs:sculptor_staff");
        assertAttribute(attributes(game), "gtbcs_geomancy_plus:geo_spell_power", "1.400");
        // The gauntlet adds 0.2 from the main hand but nothing from the off hand, where the total
        // falls back to 1.300.
        game.run("item mainhand mowziesmobs:earthrend_gauntlet");
        assertAttribute(attributes(game), "gtbcs_geomancy_plus:geo_spell_power", "1.500");
        game.run("item mainhand air\nitem offhand mowziesmobs:earthrend_gauntlet");
        assertAttribute(attributes(game), "gtbcs_geomancy_plus:geo_spell_power", "1.300");
    }

    @Test
    void geoEchoImbuesASpellOfItsTableAndRaisesGeoPowerWhenWorn() {
        TestGame game = TestGame.start();
        // The tooltip before and after the use shows the change from empty to imprinted; 180
        // experience is granted before the single use.
        String out = game.run("item mainhand gtbcs_geomancy_plus:geo_echo\ntooltip\nxp 180\nuse\ntooltip");
        assertTrue(out.contains("  Right-click to imprint a random geo spell\n"), out);
        // The break sound comes just before the imprint message in the log.
        assertTrue(out.contains("sound mowziesmobs:effect_geomancy_break at 0.50 64.50 0.50\nchat #0: Imprinted "), out);
        assertTrue(out.contains("  A geo spell is imprinted in this echo\n"), out);

        // One hundred fresh echoes are each put in the main hand and used, with 100 × 180
        // experience granted up front, so the imprinted spell is sampled many times.
        out = game.run("xp " + 100 * 180 + "\n" + "item mainhand gtbcs_geomancy_plus:geo_echo\nuse\n".repeat(100));
        Matcher imprinted = Pattern.compile("chat #0: Imprinted (.+)\n").matcher(out);
        while (imprinted.find()) assertTrue(TABLE.contains(imprinted.group(1)), imprinted.group(1));

        // Worn in the necklace slot, the echo brings geo spell power to 1.150.
        game.run("item necklace gtbcs_geomancy_plus:geo_echo");
        assertAttribute(attributes(game), "gtbcs_geomancy_plus:geo_spell_power", "1.150");
    }

    @Test
    void measureOfStoneIsWrittenForEveryNewStackAndOpensAsABook() {
        TestGame game = TestGame.start();
        // A new stack's tooltip already shows the title and author, the dump shows the written
        // pages tag, and use opens the book.
        String out = game.run("tooltip gtbcs_geomancy_plus:measure_of_stone\nitem mainhand gtbcs_geomancy_plus:measure_of_stone\ndata 0\nuse");
        assertTrue(out.contains("  Measure of Stone\n  by A Geomancer\n> "), out);
        // The regex matches the NBT as printed, with the first page's JSON text component escaped
        // inside a quoted string, and checks the author and title that follow the pages.
        assertTrue(Pattern.compile("tag:\\{pages:\\[\"\\{\\\\\"text\\\\\":\\\\\"Day 3 - The First Bow.*,author:\"A Geomancer\",title:\"Measure of Stone\"").matcher(out).find(), out);
        // Ten pages open: page 10 exists and page 11 does not.
        assertTrue(out.contains("packet OpenBook -> opened \"Measure of Stone\" (10 pages)"), out);
        assertTrue(out.contains("book page 1: Day 3 - The First Bow"), out);
        assertTrue(out.contains("book page 10: Day 61 - "), out);
        assertTrue(!out.contains("book page 11"), out);
    }

    @Test
    void theStonecallerPlaysItsCastAnimationOncePerHand() {
        TestGame game = TestGame.start();
        // One stonecaller in the main hand gives exactly one animation line; split with limit -1
        // keeps trailing empty parts, so the number of parts minus one is the number of
        // occurrences.
        String one = game.run("item mainhand gtbcs_geomancy_plus:the_stonecaller\ncast irons_spellbooks:stomp 1");
        assertEquals(1, one.split("animation #0 cast \\(triggered on stonecaller_controller\\)", -1).length - 1, one);
        String refused = game.run("cast irons_spellbooks:stomp 1"); // the pre-cast event comes only after the cooldown check
        assertTrue(refused.contains("cast refused: cooldown") && !refused.contains("animation #0 cast"), refused);
        // The 40 ticks wait out the stomp cooldown; with a stonecaller in each hand, one cast
        // triggers two animation lines back to back.
        String two = game.run("tick 40\nitem offhand gtbcs_geomancy_plus:the_stonecaller\ncast irons_spellbooks:earthquake 1");
        assertTrue(two.contains("animation #0 cast (triggered on stonecaller_controller)\nanimation #0 cast (triggered on stonecaller_controller)\n"), two);
    }

    @Test
    void booksCreativeTabAndJeiPagesCoverTheSevenItems() {
        TestGame game = TestGame.start();
        // The boot log reports one JEI info page for each of the seven items.
        assertTrue(game.startOutput().contains("jei plugin gtbcs_geomancy_plus:jei_plugin: 7 info pages"), game.startOutput());
        // The grandmaster is entity #1 and trades 1 lists its offers; the tab command prints the
        // tab's header and contents in the same run.
        String out = game.run("summon gtbcs_geomancy_plus:geo_grandmaster 3 64 3\ntrades 1\ntab gtbcs_geomancy_plus:geomancy_plus");
        // The trade takes one Measure of Stone and nothing in the second slot, gives one Bluff
        // Instruction Manual and can be used once.
        assertTrue(out.contains(": 1 gtbcs_geomancy_plus:measure_of_stone + - -> 1 gtbcs_geomancy_plus:bluff_instruction_manual (0/1 uses)"), out);
        // The expected tab text is a header with the Stonecaller as its icon, then one line per
        // item with a count of one, in ITEMS order.
        StringBuilder tab = new StringBuilder("tab gtbcs_geomancy_plus:geomancy_plus \"Geomancy Plus\" icon 1 gtbcs_geomancy_plus:the_stonecaller:\n");
        for (String item : ITEMS) tab.append("  1 ").append(MOD).append(item).append('\n');
        assertTrue(out.contains(tab), out);
        for (String item : ITEMS) {
            String jei = game.run("jei " + MOD + item);
            // Without MULTILINE, ^ and $ anchor the whole output, so the run must print only the
            // echoed command and one description line that starts with a capital letter and is at
            // least eleven characters long.
            assertTrue(Pattern.compile("^> jei \\S+\njei " + MOD + item + ": [A-Z][^\n]{10,}\n$").matcher(jei).find(), jei);
        }
    }
}

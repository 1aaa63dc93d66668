package com.ralberex.gtbcs_geomancy_plus;

import static com.ralberex.gtbcs_geomancy_plus.Output.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * The mod's data and world pieces: mixins, the language file, tags, the key loot modifier, the
 * tower foundation processor and the entities' saved state.
 */
class DataAndWorldTest {

    @Test
    void mixinsMoveEarthquakeStompAndTouchDigIntoGeoAndGeoPowerScalesThem() {
        TestGame game = TestGame.start();
        assertTrue(game.startOutput().contains("mixin EarthquakeMixin -> io.redspace.ironsspellbooks.spells.nature.EarthquakeSpell.getSchoolType"), game.startOutput());
        String out = game.run("info irons_spellbooks:earthquake 1\ninfo irons_spellbooks:stomp 1\ninfo irons_spellbooks:touch_dig 1\n"
                + "effect 0 gtbcs_geomancy_plus:geo_spell_power 30 3\ninfo irons_spellbooks:earthquake 1\ninfo irons_spellbooks:stomp 1");
        for (String spell : new String[] {"earthquake", "stomp", "touch_dig"}) {
            assertTrue(out.contains("info irons_spellbooks:" + spell + " level 1: school gtbcs_geomancy_plus:geo,"), out);
        }
        // geo spell power 1 + 4 * 0.05 = 1.2: earthquake 5 -> 6, stomp 4 -> 4.8
        assertTrue(out.matches("(?s).*  5\\.0 Damage.*  4\\.0 Damage.*  6\\.0 Damage.*  4\\.8 Damage.*"), out);
    }

    /** The mod's spells and items speak through the language files: their info, tooltips and JEI pages show no raw key. */
    @Test
    void spellInfoTooltipsAndJeiPagesPrintNoRawKey() {
        TestGame game = TestGame.start();
        StringBuilder commands = new StringBuilder();
        Matcher registered = Pattern.compile("registered (irons_spellbooks:spells|minecraft:item): \\d+: (.*)").matcher(game.startOutput());
        while (registered.find()) {
            for (String name : registered.group(2).split(", ")) {
                commands.append(registered.group(1).endsWith("spells") ? "info gtbcs_geomancy_plus:" + name + " 1\n"
                        : "tooltip gtbcs_geomancy_plus:" + name + "\njei gtbcs_geomancy_plus:" + name + "\n");
            }
        }
        String out = game.run(commands.toString());
        assertEquals(17 + 2 * 7, count("\n" + out, "\n> "), out); // every command ran
        Matcher raw = Pattern.compile("^(?!> ).*?\\b[a-z_]+\\.[a-z_]+\\.[a-z0-9_.]*[a-z0-9_]", Pattern.MULTILINE).matcher(out);
        assertFalse(raw.find(), () -> raw.group() + "\n" + out);
    }

    /** Saved and loaded back, each entity goes on as it was. */
    @Test
    void entitiesGoOnAsTheyWereAfterASaveAndLoad() {
        String slowZombie = "effect 1 minecraft:slowness 100 10\nattribute 1 minecraft:generic.knockback_resistance 1\n";
        // the conduit's pulse keeps level 1's amplifier
        String out = TestGame.start().run("tp 0.5 64 0.5 0 45\ncast gtbcs_geomancy_plus:crystalline_conduit 1\ntick 50\nreload\ntick 50");
        assertTrue(out.contains("effect + #0 gtbcs_geomancy_plus:geo_spell_power amp 1 for 120"), out);
        // the crying cluster's store cooldown counts its saved age: a hit 20 ticks after the last is stored
        out = TestGame.start().run("tp 0.5 64 0.5 0 45\ncast gtbcs_geomancy_plus:weeping_cluster 1\ntp 0.5 64 -60.5 0 0\n"
                + "summon minecraft:zombie 2.5 64 4.5\ntick 30\nattack 3\nreload\ntick 20\nattack 6\ndata 5");
        assertTrue(out.contains("StoredDamage:1.88f"), out);
        // the pillar (reloaded at age 41) rings again at 42, and the ring wearer's stage wave waits for age 50
        TestGame game = TestGame.start();
        out = game.run("item ring gtbcs_geomancy_plus:ring_of_the_resounding_earth\ncast gtbcs_geomancy_plus:pillar_of_the_resounding_earth 1\n"
                + "tick 61\nreload\ntick 5");
        out = out.substring(out.indexOf("reload:"));
        assertTrue(out.contains("particles irons_spellbooks:blastwave x1 at 0.50 64.17 6.50"), out);
        assertFalse(out.contains("effect_geomancy_hit_small"), out);
        out = game.run("tick 5");
        assertTrue(out.contains("sound mowziesmobs:effect_geomancy_hit_small at 0.50 64.00 0.50"), out);
        // a tremor spike that already hit sinks without hitting again
        out = TestGame.start().run("summon minecraft:zombie 0.5 64 4.5\n" + slowZombie + "cast gtbcs_geomancy_plus:tremor_spike 1\ntick 27\nreload\ntick 30");
        assertEquals(1, count(out, "damage #"), out);
        // a pending sunstrike and a running solar beam deal the spell's damage
        out = TestGame.start().run("summon minecraft:zombie 6 64 6\n" + slowZombie + "cast gtbcs_geomancy_plus:solar_storm 2\ntick 80\nreload\ntick 30");
        assertTrue(out.contains("damage #3 minecraft:zombie 5.90 [minecraft:mob_projectile]"), out);
        out = TestGame.start().run("summon minecraft:zombie 0.5 64 6\n" + slowZombie + "cast gtbcs_geomancy_plus:solar_beam 2\ntick 10\nreload\ntick 22");
        assertTrue(out.contains("damage #3 minecraft:zombie 5.22 [irons_spellbooks:holy_magic]"), out);
    }

    @Test
    void blockTagsPickTheTremorSpikeVariant() {
        TestGame game = TestGame.start();
        String out = game.run("template 3 63 3 - 0,0,0=minecraft:andesite\ntemplate 6 63 3 - 0,0,0=minecraft:cobbled_deepslate\n"
                + "summon gtbcs_geomancy_plus:tremor_spike 3.5 64 3.5\nsummon gtbcs_geomancy_plus:tremor_spike 6.5 64 3.5\n"
                + "summon gtbcs_geomancy_plus:tremor_spike 9.5 64 3.5\ntick 1\ndata 1\ndata 2\ndata 3");
        // andesite is in is_cobblestone_category (2), cobbled deepslate in is_deepslate_category (3), grass is checked first (1)
        assertTrue(out.matches("(?s).*#1 .*variantType:2,.*#2 .*variantType:3,.*#3 .*variantType:1,.*"), out);
    }

    @Test
    void keyLootModifierAddsItsItemToTheGeomancerTable() {
        TestGame game = TestGame.start();
        assertTrue(game.startOutput().contains("loot modifier gtbcs_geomancy_plus:key_loot: gtbcs_geomancy_plus:key_loot"), game.startOutput());
        String out = game.run("loot gtbcs_geomancy_plus:entities/geomancer");
        assertTrue(out.contains("loot gtbcs_geomancy_plus:entities/geomancer: 1 gtbcs_geomancy_plus:measure_of_stone"), out);
    }

    @Test
    void foundationProcessorFillsBelowLowBaseBlocksOnly() {
        TestGame game = TestGame.start();
        String out = game.run("template 0 70 0 gtbcs_geomancy_plus:geomancer_tower_foundation 0,0,0=minecraft:andesite 1,0,0=minecraft:stone 2,2,0=minecraft:polished_andesite");
        for (int y = 64; y <= 69; y++) assertTrue(out.contains("block 0 " + y + " 0 minecraft:andesite\n"), out);
        assertFalse(out.contains("block 0 63 0"), out);
        assertFalse(out.contains("block 1 69 0") || out.contains("block 2 71 0"), out);
        assertTrue(out.contains("block 2 72 0 minecraft:polished_andesite"), out);
    }

    /** The column goes through replaceable plants, stops at solid ground and never runs past 48 blocks. */
    @Test
    void foundationColumnStopsAtGroundAndAtFortyEightBlocks() {
        TestGame game = TestGame.start();
        String out = game.run("template 5 64 0 - 0,0,0=minecraft:grass\n"
                + "template 5 66 0 gtbcs_geomancy_plus:geomancer_tower_foundation 0,1,0=minecraft:polished_deepslate\n"
                + "template 10 200 0 gtbcs_geomancy_plus:geomancer_tower_foundation 0,0,0=minecraft:dripstone_block");
        assertTrue(out.contains("block 5 65 0 minecraft:polished_deepslate\nblock 5 64 0 minecraft:polished_deepslate\nblock 5 67 0"), out);
        assertFalse(out.contains("block 5 63 0"), out);
        assertTrue(out.contains("block 10 152 0 minecraft:dripstone_block"), out);
        assertFalse(out.contains("block 10 151 0"), out);
    }
}

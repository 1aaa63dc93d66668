/*
 * Drives the school echo curio API from a second mod. Each test starts a TestGame with CallerMod
 * loaded, feeds it console commands as one newline-separated script, and searches the printed log.
 * CallerMod registers five echo items. All share EarthEcho's school and hover texts, but each has
 * its own spell config, and the tests hold them by their echo_example ids. The first test follows
 * one item from an unassigned tooltip, through the experience cost and the imprint into the item's
 * ISB_Spells tag, to a refused second use. The others check how override weights and quality
 * choose the spell and its level, and that a total weight of 0 takes nothing.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static com.ralberex.gtbcs_geomancy_plus.Output.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.api.item.AdvancedSchoolEchoCurio;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * The school echo curio API as another mod uses it: a caller mod (loaded after this mod) registers the README's
 * EarthEcho and two echoes whose config weighs the pick.
 */
class SchoolEchoCurioTest {
    /**
     * getName gives the binary name, with a $ before CallerMod, and that is the form
     * TestGame.start is handed here to load the caller mod.
     */
    private static final String CALLER = SchoolEchoCurioTest.CallerMod.class.getName();
    /** The Geo school: the mod's geo spells and Iron's three that the mixins move there; the others are holy (solar_*). */
    private static final Pattern GEO_SPELL = Pattern.compile("gtbcs_geomancy_plus:(?!solar_)[a-z_]+|irons_spellbooks:(earthquake|stomp|touch_dig)");

    /** The README's example. */
    public static class EarthEcho extends AdvancedSchoolEchoCurio {
        public EarthEcho() { super(new Item.Properties(), Map.of()); }
        @Override protected RegistryObject<SchoolType> getSchool() { return GGSchools.GEO; }
        /**
         * The tooltip shows the assigned text only after a successful imprint. Before that it
         * shows the unassigned "Silent" line above the experience requirement.
         */
        @Override protected Component getAssignedHoverText() { return Component.m_237113_("Echoes the earth"); }
        @Override protected Component getUnassignedHoverText() { return Component.m_237113_("Silent"); }
        /**
         * DripstoneEcho and WeightlessEcho inherit the school and both hover texts from here and
         * replace only this config.
         */
        @Override protected SchoolSpellConfig getSchoolSpellConfig() { return new SchoolSpellConfig(10, true, 0.1f, 1f); }
    }

    /** Dripstone Bolt (max level 10) weighs 1 with a fixed quality; every other spell weighs 0. */
    public static class DripstoneEcho extends EarthEcho {
        private final boolean prioritizeLowerLevel;
        private final float quality;
        /**
         * Each registered variant fixes its own flag and quality at construction, so one class
         * serves three item ids.
         */
        public DripstoneEcho(boolean prioritizeLowerLevel, float quality) { this.prioritizeLowerLevel = prioritizeLowerLevel; this.quality = quality; }
        @Override protected SchoolSpellConfig getSchoolSpellConfig() {
            Map<AbstractSpell, SpellOverride> overrides = new HashMap<>();
            // A fresh map is built on each call. Every enabled spell is overridden first so that
            // none falls back to the config's own values. Only then is Dripstone Bolt's entry put,
            // which replaces its earlier one because a HashMap keeps one value per key. Swapping
            // the two steps would leave Dripstone Bolt at weight 0 as well.
            for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) overrides.put(spell, new SpellOverride(0, false, 0.5f, 0.5f));
            // The same quality goes into both float values of the override, so each variant has
            // one fixed quality.
            overrides.put(GGSpells.DRIPSTONE_BOLT.get(), new SpellOverride(1, prioritizeLowerLevel, quality, quality));
            return new SchoolSpellConfig(10, false, 0.1f, 1f, false, false, null, overrides);
        }
    }

    /** No rarity weighting and a default weight of 0: the total weight is 0. */
    public static class WeightlessEcho extends EarthEcho {
        @Override protected SchoolSpellConfig getSchoolSpellConfig() { return new SchoolSpellConfig(0, false, 0.1f, 1f, false, false, null, null, false, 1f); }
    }

    /**
     * The mod id matches the namespace given to the DeferredRegister below, which is the
     * echo_example prefix the tests use in item and data lines.
     */
    @Mod("echo_example")
    public static class CallerMod {
        public CallerMod() {
            DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "echo_example");
            items.register("earth_echo", EarthEcho::new);
            // The three Dripstone variants and the levels the tests expect: low is prioritised at
            // 0.25 and gives level 3, linear is not prioritised at 0.5 and gives 6, and faint is
            // prioritised at 0.01 and still gives 1.
            items.register("low_dripstone_echo", () -> new DripstoneEcho(true, 0.25f));
            items.register("linear_dripstone_echo", () -> new DripstoneEcho(false, 0.5f));
            items.register("faint_dripstone_echo", () -> new DripstoneEcho(true, 0.01f));
            items.register("weightless_echo", WeightlessEcho::new);
            // Registering on this mod's event bus is what makes the five entries exist. Without
            // it, none of the echo_example ids would resolve when a test puts one in the main
            // hand. The suppliers build the items when the registry fires, not in this
            // constructor.
            items.register(FMLJavaModLoadingContext.get().getModEventBus());
        }
    }

    @Test
    void callersEchoImbuesASpellOfItsSchoolFor180Points() {
        TestGame game = TestGame.start(CALLER);
        // 179 points is one short of the 180 the tooltip asks for, so the use fails with the chat
        // message and the item keeps its unassigned tooltip.
        String out = game.run("item mainhand echo_example:earth_echo\nxp 179\nuse\ntooltip");
        assertTrue(out.contains("chat #0: You do not have enough experience\nuse 1 echo_example:earth_echo -> FAIL"), out);
        assertTrue(out.contains("  Silent\n  Requires 180 experience points"), out);

        // Adding one point reaches 180. The xp 0 step adds nothing and prints the experience left,
        // which is 0, so the use took all 180. data 0 then prints the player's held item, and the
        // last use tries to imprint a second time.
        out = game.run("xp 1\nuse\nxp 0\ntooltip\ndata 0\nuse");
        Matcher imprinted = Pattern.compile("chat #0: Imprinted (.+)\nuse 1 echo_example:earth_echo -> SUCCESS").matcher(out);
        assertTrue(imprinted.find(), out);
        assertTrue(out.contains("xp #0: level 0, total 0"), out);
        assertTrue(out.contains("  Echoes the earth\n"), out);
        // The lazy .*? stops at the first id inside the held item's ISB_Spells data, and group 1
        // captures that spell id for the GEO_SPELL check.
        Matcher held = Pattern.compile("mainhand:\\{id:\"echo_example:earth_echo\",Count:1b,tag:\\{ISB_Spells:.*?id:\"([a-z_:]+)\"").matcher(out);
        assertTrue(held.find(), out);
        assertTrue(out.contains("spellAssigned:1b"), out);
        assertTrue(GEO_SPELL.matcher(held.group(1)).matches(), held.group(1));
        // A curio that already holds a spell answers the second use with PASS and a chat message,
        // not FAIL.
        assertTrue(out.contains("chat #0: This curio already holds a spell\nuse 1 echo_example:earth_echo -> PASS"), out);
    }

    @Test
    void configuredWeightsPickTheOnlyWeightedSpellAtTheLevelItsQualityGives() {
        TestGame game = TestGame.start(CALLER);
        // 2000 points cover both imprints in one game. The data 0 after each use prints the held
        // item before the next item replaces it in the main hand.
        String out = game.run("xp 2000\nitem mainhand echo_example:low_dripstone_echo\nuse\ndata 0\n"
                + "item mainhand echo_example:linear_dripstone_echo\nuse\ndata 0");
        // Both pick Dripstone Bolt, the only spell with a nonzero weight in DripstoneEcho.
        assertEquals(2, count(out, "chat #0: Imprinted Dripstone Bolt\n"), out);
        // quality 0.25, max 10: prioritised min(1+round(0.5*9), 10+round(-7.5)) = 3; quality 0.5 linear 1+round(4.5) = 6
        assertTrue(Pattern.compile("low_dripstone_echo\",Count:1b,tag:\\{ISB_Spells:.*?id:\"gtbcs_geomancy_plus:dripstone_bolt\",.*?level:3\\b").matcher(out).find(), out);
        assertTrue(Pattern.compile("linear_dripstone_echo\",Count:1b,tag:\\{ISB_Spells:.*?id:\"gtbcs_geomancy_plus:dripstone_bolt\",.*?level:6\\b").matcher(out).find(), out);
    }

    @Test
    void aFaintQualityStillImprintsLevelOne() {
        String out = TestGame.start(CALLER).run("xp 200\nitem mainhand echo_example:faint_dripstone_echo\nuse\ndata 0");
        // quality 0.01, max 10: the cap 10+round(-9.9) is 0, and spell levels start at 1
        assertTrue(Pattern.compile("faint_dripstone_echo\",Count:1b,tag:\\{ISB_Spells:.*?id:\"gtbcs_geomancy_plus:dripstone_bolt\",level:1\\b").matcher(out).find(), out);
    }

    @Test
    void zeroTotalWeightPicksNothingAndChargesNothing() {
        TestGame game = TestGame.start(CALLER);
        // The second use shows that a failed pick leaves the item usable again rather than
        // assigned. xp 0 then prints the experience, and tooltip prints the item's lines.
        String out = game.run("xp 500\nitem mainhand echo_example:weightless_echo\nuse\nuse\nxp 0\ntooltip");
        assertEquals(2, count(out, "use 1 echo_example:weightless_echo -> FAIL"), out);
        assertFalse(out.contains("Imprinted"), out);
        // Level 19 with a total of 500 is exactly the starting 500, so neither failed use took any
        // experience.
        assertTrue(out.contains("xp #0: level 19, total 500"), out);
        assertTrue(out.contains("  Silent\n"), out);
    }
}

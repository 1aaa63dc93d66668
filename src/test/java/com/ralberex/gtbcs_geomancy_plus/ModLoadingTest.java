/*
 * Boots the mod once and reads the startup log for how many entries, and which names, each
 * registry received. It then summons the Geo Grandmaster to check its health and that its
 * attribute dump includes the mod's two attributes.
 */
package com.ralberex.gtbcs_geomancy_plus;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.TestGame;

/**
 * Boots the mod in the stand-in game as the start command does and checks what it registered.
 */
class ModLoadingTest {

    @Test
    void registersEverythingAndSummonsTheGrandmaster() {
        TestGame game = TestGame.start();
        String boot = game.startOutput();
        // The number after each registry name is its entry count, and the names follow the colon,
        // as the attribute, school and particle lines show.
        assertTrue(boot.contains("registered irons_spellbooks:spells: 17:"), boot);
        assertTrue(boot.contains("earthshatter"), boot);
        assertTrue(boot.contains("registered minecraft:mob_effect: 7:"), boot);
        assertTrue(boot.contains("registered minecraft:entity_type: 19:"), boot);
        assertTrue(boot.contains("registered minecraft:item: 7:"), boot);
        assertTrue(boot.contains("registered minecraft:attribute: 2: geo_magic_resist, geo_spell_power"), boot);
        assertTrue(boot.contains("registered irons_spellbooks:schools: 1: geo"), boot);
        assertTrue(boot.contains("registered minecraft:particle_type: 1: glowing_enchant"), boot);
        assertTrue(boot.contains("registered forge:global_loot_modifier_serializers: 1: key_loot"), boot);
        assertTrue(boot.contains("registered minecraft:worldgen/structure_processor: 1: geomancer_tower_foundation"), boot);
        assertTrue(boot.contains("registered minecraft:creative_mode_tab: 1:"), boot);
        assertTrue(boot.contains("network channel gtbcs_geomancy_plus:messages: packet 0 ClientboundEarthExplosionParticles"), boot);
        // This line's 19 and 1 equal the 19 entity types and the single particle type registered
        // above.
        assertTrue(boot.contains("(19 of gtbcs_geomancy_plus), 1 particle providers"), boot);

        String out = game.run("summon gtbcs_geomancy_plus:geo_grandmaster 3 64 3\nlist\ndata 1");
        // The grandmaster is entity #1, at its exact summon spot and at its full 180 health.
        assertTrue(out.contains("#1 gtbcs_geomancy_plus:geo_grandmaster at 3.00 64.00 3.00 health 180.00/180.00"), out);
        assertTrue(out.contains("gtbcs_geomancy_plus:geo_spell_power"), out);
        assertTrue(out.contains("gtbcs_geomancy_plus:geo_magic_resist"), out);
    }
}

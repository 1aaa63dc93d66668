// Stand-in for Iron's DefaultConfig: a spell's school, max level, minimum rarity, cooldown and enabled flag.
package io.redspace.ironsspellbooks.api.config;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import net.minecraft.resources.ResourceLocation;

public class DefaultConfig {
    public ResourceLocation schoolResource = SchoolRegistry.EVOCATION_RESOURCE;
    public int maxLevel = 10;
    public SpellRarity minRarity = SpellRarity.COMMON;
    public double cooldownInSeconds = 10;
    public boolean enabled = true;
    public boolean allowCrafting = true;
    /**
     * allowLooting is stored here but nothing in these files reads it.
     */
    public boolean allowLooting = true;

    public DefaultConfig setSchoolResource(ResourceLocation school) { this.schoolResource = school; return this; }
    public DefaultConfig setMaxLevel(int maxLevel) { this.maxLevel = maxLevel; return this; }
    public DefaultConfig setMinRarity(SpellRarity rarity) { this.minRarity = rarity; return this; }
    public DefaultConfig setCooldownSeconds(double seconds) { this.cooldownInSeconds = seconds; return this; }
    public DefaultConfig setEnabled(boolean enabled) { this.enabled = enabled; return this; }
    /**
     * build returns the config without checking it, and the defaults above already fill every
     * field, so it always succeeds. Iron's build throws when a required field such as the school,
     * max level, rarity or cooldown was not set.
     */
    public DefaultConfig build() { return this; }
}

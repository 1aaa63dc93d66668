// Stand-in for Iron's UpgradeOrbTypeRegistry: the key of the upgrade orb type datapack registry.
package io.redspace.ironsspellbooks.registries;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class UpgradeOrbTypeRegistry {
    public static final ResourceKey<Registry<UpgradeOrbType>> UPGRADE_ORB_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "upgrade_orb_type"));
}

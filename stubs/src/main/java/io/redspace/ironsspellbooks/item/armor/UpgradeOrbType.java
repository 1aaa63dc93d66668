// Stand-in for Iron's UpgradeOrbType: an upgrade orb kind (attribute and amount it adds), a datapack registry entry.
package io.redspace.ironsspellbooks.item.armor;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record UpgradeOrbType(Attribute attribute, double amount, AttributeModifier.Operation operation) {
}

// Stand-in for Iron's CurioBaseItem: a single wearable curio item (Curios ICurioItem).
package io.redspace.ironsspellbooks.item.curios;

import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CurioBaseItem extends Item implements ICurioItem {
    public CurioBaseItem(Item.Properties properties) {
        super(properties);
    }
}

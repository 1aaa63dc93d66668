// Stand-in for Iron's ReadableLoreItem: a lore book; using it opens its "pages" as a book (printed), with a lectern texture.
package io.redspace.ironsspellbooks.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.Out;

public class ReadableLoreItem extends Item {
    private final ResourceLocation lecternBookTexture;

    public ReadableLoreItem(ResourceLocation lecternBookTexture, Item.Properties properties) {
        super(properties);
        this.lecternBookTexture = lecternBookTexture;
    }

    /** Opens the book: prints its title and each page's text. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41783_();
        if (!level.f_46443_ && tag != null) {
            ListTag pages = tag.m_128437_("pages", 8);
            // Unlike Iron's item, which shows the pages in a book screen, this stub only prints
            // the title, the page count and each page's text.
            Out.print("packet OpenBook -> opened \"%s\" (%d pages)", tag.m_128461_("title"), pages.size());
            for (int i = 0; i < pages.size(); i++) {
                Component page = Component.Serializer.m_130701_(pages.m_128778_(i));
                Out.print("book page %d: %s", i + 1, page == null ? "" : page.getString().replace("\n", " / "));
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

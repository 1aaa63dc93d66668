// Stand-in for Minecraft's EntityDataSerializers: the serializers of synced value kinds.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    /**
     * Each serializer is a bare marker with no read, write or copy, and none is registered;
     * vanilla serializers encode values to a buffer and are registered by id.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<String> f_135030_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Component> f_135031_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<ItemStack> f_135033_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<BlockPos> f_135038_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = EntityDataSerializer.simple();
    public static final EntityDataSerializer<Byte> BYTE = f_135027_;
    public static final EntityDataSerializer<Integer> INT = f_135028_;
    public static final EntityDataSerializer<Float> FLOAT = f_135029_;
    public static final EntityDataSerializer<String> STRING = f_135030_;
    public static final EntityDataSerializer<Component> COMPONENT = f_135031_;
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = f_135033_;
    public static final EntityDataSerializer<Boolean> BOOLEAN = f_135035_;
    public static final EntityDataSerializer<BlockPos> BLOCK_POS = f_135038_;
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = f_135041_;

}

// Stand-in for Minecraft's EntityType: factory, size, category, flags; vanilla types used by the game are registered here.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Registers only the zombie, player and item types, unlike Minecraft, which registers every type;
 * the static block fills in attribute defaults for the zombie and player.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Zombie> ZOMBIE = f_20501_;
    public static final EntityType<Player> PLAYER = f_20532_;
    public static final EntityType<ItemEntity> ITEM = f_20461_;
    static {
        DefaultAttributes.put(f_20501_, Zombie.m_34328_().m_22265_());
        DefaultAttributes.put(f_20532_, Player.m_36340_().m_22265_());
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.f_256780_, name, builder.m_20712_(name));
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final boolean fireImmune;
    private final int trackingRange, updateInterval;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune, int trackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
    }

    /** The registry id of a type (null while unregistered). */
    public static ResourceLocation m_20613_(EntityType<?> type) { return BuiltInRegistries.f_256780_.m_7981_(type); }
    public static ResourceLocation getKey(EntityType<?> type) { return m_20613_(type); }

    @Nullable public T m_20615_(Level level) { return factory == null ? null : factory.m_20722_(this, level); }
    public float m_20680_() { return width; }
    public float m_20685_() { return height; }
    public boolean m_20672_() { return fireImmune; }
    public int m_20681_() { return trackingRange; }
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation id = m_20613_(this);
            if (id == null) return "entity.unregistered";
            descriptionId = "entity." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }
    /** is(tag): membership read from the entity_types tag files. */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return TagKey.contains(tag, m_20613_(this)); }
    @Override public String toString() { ResourceLocation id = m_20613_(this); return id == null ? "unregistered" : id.toString(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20722_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private boolean fireImmune;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return m_20704_(factory, category); }
        /** createNothing: a type built elsewhere (the player). */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20719_() { fireImmune = true; return this; }
        public Builder<T> m_20702_(int range) { trackingRange = range; return this; }
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
        public Builder<T> setUpdateInterval(int interval) { return m_20717_(interval); }
        /**
         * The name is ignored here, while Minecraft uses it to look up a data-fixer type;
         * updateInterval is stored but, unlike Minecraft, has no getter.
         */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, category, width, height, fireImmune, trackingRange, updateInterval);
        }
    }
}

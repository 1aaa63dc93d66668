// Stand-in for Minecraft's DamageSource: a damage type with the direct and causing entities.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;
    @Nullable private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos) {
        this.type = type; this.directEntity = direct; this.causingEntity = causing; this.damageSourcePosition = pos;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type, Vec3 pos) { this(type, null, null, pos); }
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    @Nullable public Entity m_7639_() { return causingEntity; }
    @Nullable public Entity m_7640_() { return directEntity; }
    public DamageType m_269150_() { return type.m_203334_(); }
    public String m_19385_() { return m_269150_().f_268677_(); }
    @Nullable public ResourceKey<DamageType> key() { return type instanceof Holder.Reference<DamageType> r ? r.m_205785_() : null; }
    /** The damage type id, as printed in damage and death lines. */
    public String typeId() { ResourceKey<DamageType> k = key(); return k == null ? m_19385_() : k.m_135782_().toString(); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return key.equals(key()); }
    /**
     * Membership comes from tag JSON found on the classpath, not from the tags Minecraft binds to
     * the holder when data packs load.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { ResourceKey<DamageType> k = key(); return k != null && TagKey.contains(tag, k.m_135782_()); }
    @Override public String toString() { return "DamageSource (" + typeId() + ")"; }
}

// Stand-in for Iron's AbstractMagicProjectile: a spell projectile that flies (with gravity unless no-gravity), hits entities/blocks (onHit) and expires.
package io.redspace.ironsspellbooks.entity.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import java.util.Optional;
import java.util.function.Supplier;

public abstract class AbstractMagicProjectile extends Projectile implements AntiMagicSusceptible {
    protected static final int EXPIRE_TIME = 15 * 20;
    protected float damage;

    public AbstractMagicProjectile(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    public abstract void trailParticles();

    public abstract void impactParticles(double x, double y, double z);

    public abstract float getSpeed();

    public abstract Optional<Supplier<SoundEvent>> getImpactSound();

    public float getDamage() { return damage; }

    public void setDamage(float damage) { this.damage = damage; }

    /** Velocity = direction × getSpeed(). */
    public void shoot(Vec3 rotation) {
        m_20256_(rotation.m_82490_(getSpeed()));
    }

    /** Owner and the owner's allies are not hit. */
    @Override
    protected boolean m_5603_(Entity entity) {
        Entity owner = m_19749_();
        return super.m_5603_(entity) && entity != owner && (owner == null || !owner.m_7307_(entity));
    }

    /**
     * Flies along its motion (with gravity unless no-gravity), hits the first entity or block on the way
     * (onHit), trails particles, and is discarded after EXPIRE_TIME ticks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > EXPIRE_TIME) {
            m_146870_();
            return;
        }
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.05, 0));
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entityHit = findHitEntity(from, to);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
            if (m_213877_()) return;
        }
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        trailParticles();
    }

    private EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        AABB sweep = m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1);
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        Vec3 bestPos = null;
        for (Entity e : m_9236_().m_6249_(this, sweep, this::m_5603_)) {
            Optional<Vec3> clip = e.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (clip.isPresent() && from.m_82557_(clip.get()) < bestDist) {
                best = e;
                bestDist = from.m_82557_(clip.get());
                bestPos = clip.get();
            }
        }
        return best == null ? null : new EntityHitResult(best, bestPos);
    }

    /** On the server, an impact also makes the impact particles and sound (subclasses may replace this). */
    @Override
    protected void onHit(HitResult hitResult) {
        super.onHit(hitResult);
        if (!m_9236_().f_46443_) {
            Vec3 at = hitResult.m_82450_();
            impactParticles(at.f_82479_, at.f_82480_, at.f_82481_);
            getImpactSound().ifPresent(s -> m_5496_(s.get(), 2f, 1f));
        }
    }

    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", damage);
        tag.m_128405_("Age", f_19797_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        damage = tag.m_128457_("Damage");
        f_19797_ = tag.m_128451_("Age");
    }
}

/*
 * Solar beam whose damage step runs on the server in m_8119_ before the parent's update, on every
 * call once f_19797_ passes 20. Each step traces from the beam's position toward its end point and
 * stops at the first colliding block. It collects every entity except the caster whose padded box
 * the segment enters or starts inside, then damages the living ones with damageMob through the
 * solar beam spell's damage source. The trace also writes the inherited collide position and block
 * side fields. Only damageMob is saved.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Custom extended EntitySolarBeam with configurable damage
 */
public class ExtendedSolarBeamEntity extends EntitySolarBeam {
    private float damageFire = 2.0F;
    /**
     * Amount passed to m_6469_ for each living target on every damage step. It is stored under the
     * DamageMob key.
     */
    private float damageMob = 2.0F;
    private boolean didExtendedRaytrace;

    public ExtendedSolarBeamEntity(EntityType<? extends EntitySolarBeam> type, Level world) {
        super((EntityType)type, world);
    }

    public ExtendedSolarBeamEntity(EntityType<? extends EntitySolarBeam> type, Level world, LivingEntity caster, double x, double y, double z, float yaw, float pitch, int duration) {
        super((EntityType)type, world, caster, x, y, z, yaw, pitch, duration);
    }

    public void setDamageFire(float damageFire) {
        this.damageFire = damageFire;
    }
    public float getDamageFire() {
        return this.damageFire;
    }
    public void setDamageMob(float damageMob) {
        this.damageMob = damageMob;
    }
    public float getDamageMob() {
        return this.damageMob;
    }

    /**
     * damageMob is written so a strike still pending across a reload deals the spell's damage.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("DamageMob", this.damageMob);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The key check keeps the 2.0 default when a tag was written without the key.
        if (tag.m_128441_("DamageMob")) this.damageMob = tag.m_128457_("DamageMob");
    }

    @Override
    public void m_8119_() {
        // No damage is dealt while f_19797_ is 20 or less, or when f_46443_ is true. After that,
        // the step repeats on every call.
        if (this.f_19797_ > 20 && !this.m_9236_().f_46443_) {
            ExtendedSolarBeamHitResult result = this.extendedRaytraceEntities(this.m_9236_(), this.m_20182_(), new Vec3(this.endPosX, this.endPosY, this.endPosZ), false, true, true);
            Iterator<Entity> targets = result.extendedEntities.iterator();
            while(targets.hasNext()) {
                Entity target = targets.next();
                // LeaderSunstrikeImmune targets are skipped only when the caster is an
                // EntityUmvuthi. Item entities are skipped for any caster.
                if (!(this.caster instanceof EntityUmvuthi) || !(target instanceof LeaderSunstrikeImmune)) {
                    if (!(target instanceof ItemEntity)) {
                        float damageFire = this.getDamageFire();
                        float damageMob = this.getDamageMob();
                        if (this.caster instanceof EntityUmvuthi) {
                            damageFire *= this.getDamageFire();
                            damageMob *= this.getDamageMob();
                        }

                        if (this.caster instanceof Player) {
                            damageFire *= this.getDamageFire();
                            damageMob *= this.getDamageMob();
                        }

                        if (target instanceof LivingEntity) {
                            SpellDamageSource damageSource = GGSpells.SOLAR_BEAM_SPELL.get().getDamageSource(this, this.caster);
                            // Called before m_6469_ so that it applies to this particular hit.
                            DamageSources.ignoreNextKnockback((LivingEntity)target);
                            target.m_6469_(damageSource, this.getDamageMob());
                        }
                    }
                }
            }
        }

        // The parent's update runs after the damage step, on both sides.
        super.m_8119_();
    }

    public ExtendedSolarBeamHitResult extendedRaytraceEntities(Level world, Vec3 from, Vec3 to, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        this.didExtendedRaytrace = true;
        ExtendedSolarBeamHitResult result = new ExtendedSolarBeamHitResult();
        // The clip uses collider shapes, ignores fluids and passes this entity as context.
        // setBlockHit keeps the result only if it is a block hit, so a miss leaves blockHit null.
        result.setBlockHit(world.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)));
        Vec3 hitVec;
        // Without a block hit, the collide point is the end point and blockSide is null.
        if (result.blockHit != null) {
            hitVec = result.blockHit.m_82450_();
            this.collidePosX = hitVec.f_82479_;
            this.collidePosY = hitVec.f_82480_;
            this.collidePosZ = hitVec.f_82481_;
            this.blockSide = result.blockHit.m_82434_();
        } else {
            this.collidePosX = this.endPosX;
            this.collidePosY = this.endPosY;
            this.collidePosZ = this.endPosZ;
            this.blockSide = null;
        }

        // Candidates come from the box spanning this entity's position and the collide point,
        // grown by 1 on each axis. For example, from (0,64,0) to (10,64,0) the query box is
        // (-1,63,-1) to (11,65,1).
        List<Entity> entities = world.m_45976_(Entity.class, new AABB(Math.min(this.m_20185_(), this.collidePosX), Math.min(this.m_20186_(), this.collidePosY), Math.min(this.m_20189_(), this.collidePosZ), Math.max(this.m_20185_(), this.collidePosX), Math.max(this.m_20186_(), this.collidePosY), Math.max(this.m_20189_(), this.collidePosZ)).m_82377_(1.0D, 1.0D, 1.0D));
        Iterator<Entity> candidates = entities.iterator();

        while(candidates.hasNext()) {
            Entity entity = candidates.next();
            if (entity != this.caster) {
                // Each candidate box is grown by m_6143_ plus 0.5 on every side. The segment
                // tested runs from the start to the end point, while the candidate query above is
                // bounded by the collide point.
                float pad = entity.m_6143_() + 0.5F;
                AABB aabb = entity.m_20191_().m_82377_(pad, pad, pad);
                Optional<Vec3> hit = aabb.m_82371_(from, to);
                // The start-inside check and the segment clip are separate tests, and passing
                // either one adds the entity.
                if (aabb.m_82390_(from)) {
                    result.addEntityHit(entity);
                } else if (hit.isPresent()) {
                    result.addEntityHit(entity);
                }
            }
        }

        return result;
    }

    /**
     * Result of one trace: the block hit, or null when setBlockHit got something other than a
     * BLOCK result, plus the entities found.
     */
    public static class ExtendedSolarBeamHitResult {
        private BlockHitResult blockHit;
        /**
         * Each candidate is visited once per trace, so an entity appears at most once, in the
         * order the level query returned it.
         */
        private final List<Entity> extendedEntities = new ArrayList<>();

        public ExtendedSolarBeamHitResult() {
        }

        public BlockHitResult getBlockHit() {
            return this.blockHit;
        }

        public void setBlockHit(HitResult rayTraceResult) {
            if (rayTraceResult.m_6662_() == HitResult.Type.BLOCK) {
                this.blockHit = (BlockHitResult)rayTraceResult;
            }

        }

        public void addEntityHit(Entity entity) {
            this.extendedEntities.add(entity);
        }
    }
}

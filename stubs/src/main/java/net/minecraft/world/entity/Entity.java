// Stand-in for Minecraft's Entity: id, position, box, movement with ground collision, riding, synced data and NBT save/load.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiPredicate;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import standin.Out;

/**
 * Keeps position, box, motion, riding links, removal state and synced data. Movement clips against
 * whole-block boxes and solid entities, and removal prints a line through Out. Unlike Minecraft,
 * there is no fluid, portal, pose or custom-name handling.
 */
public abstract class Entity {
    private static int nextId = 0;
    /** Extra "allied" rules other stand-ins add (e.g. a summon is allied with its owner). */
    public static final List<BiPredicate<Entity, Entity>> ALLY_RULES = new ArrayList<>();

    private final EntityType<?> type;
    private Level level;
    private int id;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float f_19859_; // yRotO
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround;
    public boolean f_19862_; // horizontalCollision
    public boolean f_19863_; // verticalCollision
    public boolean f_19794_; // noPhysics
    public float f_19789_; // fallDistance
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    public boolean f_19812_; // hasImpulse
    public boolean f_19864_; // hurtMarked
    private boolean noGravity, invulnerable, crouching, sprinting;
    private int remainingFireTicks;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final RandomSource random = f_19796_;
    public final SynchedEntityData f_19804_;
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Entities in a client level get -1 until m_20234_ sets an id; Minecraft takes every id
        // from one atomic counter.
        this.id = level != null && level.f_46443_ ? -1 : nextId++; // a client copy takes the server's id
        this.f_19804_ = this.entityData = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    // ---- synced data and save data (SRG names call the Mojang-named hooks, so both kinds of override work) ----
    protected void m_8097_() { defineSynchedData(); }
    protected void defineSynchedData() {}
    protected void m_7380_(CompoundTag tag) { addAdditionalSaveData(tag); }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) { readAdditionalSaveData(tag); }
    protected void readAdditionalSaveData(CompoundTag tag) {}

    /** saveWithoutId: position, motion, rotation, uuid, a few flags, then the entity's own data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Position and motion go under separate PosX to MotionZ keys and rotation under Yaw and
        // Pitch, not Minecraft's Pos, Motion and Rotation lists, and Air and PortalCooldown are
        // not written.
        tag.m_128347_("PosX", x); tag.m_128347_("PosY", y); tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_); tag.m_128347_("MotionY", deltaMovement.f_82480_); tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot); tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    /** load: the inverse of saveWithoutId. */
    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = tag.m_128457_("Yaw"); xRot = tag.m_128457_("Pitch");
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    // ---- identity ----
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public final Level level() { return level; }
    public void m_284535_(Level level) { this.level = level; }
    /**
     * Returns the type name only; Minecraft's display name also uses the custom name and team
     * formatting.
     */
    public Component m_5446_() { return m_7755_(); }
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); }
    /**
     * Always null here, whereas Minecraft looks the team up on the scoreboard, so only ALLY_RULES
     * can make two entities allied unless a subclass overrides this.
     */
    @Nullable public Team m_5647_() { return null; }
    public boolean m_7307_(Entity other) {
        for (BiPredicate<Entity, Entity> rule : ALLY_RULES) if (rule.test(this, other)) return true;
        Team t = m_5647_();
        return t != null && other.m_5647_() != null && t.m_83536_(other.m_5647_());
    }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return DamageSources.INSTANCE; }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    // ---- position and rotation ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public final double getX() { return x; }
    public final double getY() { return y; }
    public final double getZ() { return z; }
    public double m_20188_() { return y + m_20192_(); }
    public int m_146904_() { return (int) Math.floor(y); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public final Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public BlockPos m_20097_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z)); }
    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = type.m_20680_() / 2, h = type.m_20685_();
        bb = new AABB(x - w, y, z - w, x + w, y + h, z + w);
    }
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); m_146922_(yRot); m_146926_(xRot); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float r) { yRot = r; }
    public void m_146926_(float r) { xRot = r; }
    protected void m_19915_(float yRot, float xRot) { this.yRot = yRot % 360; this.xRot = xRot % 360; }
    public void m_5616_(float r) {} // setYHeadRot
    public float m_20192_() { return type.m_20685_() * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    public Vec3 m_20156_() { return Vec3.m_82498_(xRot, yRot); }
    public double m_20280_(Entity e) { double dx = x - e.x, dy = y - e.y, dz = z - e.z; return dx * dx + dy * dy + dz * dz; }
    public double m_20238_(Vec3 v) { double dx = x - v.f_82479_, dy = y - v.f_82480_, dz = z - v.f_82481_; return dx * dx + dy * dy + dz * dz; }
    public final double distanceToSqr(Vec3 v) { return m_20238_(v); }
    public double m_20275_(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    // ---- box ----
    public AABB m_20191_() { return bb; }
    public final AABB getBoundingBox() { return bb; }
    public float m_20205_() { return type.m_20680_(); }
    public float m_20206_() { return type.m_20685_(); }
    public float m_6143_() { return 0; } // getPickRadius

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public final Vec3 getDeltaMovement() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean g) { onGround = g; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean g) { noGravity = g; }

    /** move: with noPhysics straight through; else clipped by solid blocks and solid entities (canCollideWith) axis by axis (Y, X, Z), setting onGround. */
    public void m_6478_(MoverType type, Vec3 v) {
        // Unlike Minecraft, a block counts as a full cube whenever its collision shape is
        // non-empty, there is no step-up, the horizontal order is always X then Z, and block speed
        // factors are not applied.
        if (f_19794_) { m_6034_(x + v.f_82479_, y + v.f_82480_, z + v.f_82481_); return; }
        double dx = v.f_82479_, dy = v.f_82480_, dz = v.f_82481_;
        AABB b = bb;
        List<double[]> blocks = solidBlocks(b.f_82288_ + Math.min(dx, 0) - 1, b.f_82289_ + Math.min(dy, 0) - 1, b.f_82290_ + Math.min(dz, 0) - 1,
                b.f_82291_ + Math.max(dx, 0) + 1, b.f_82292_ + Math.max(dy, 0) + 1, b.f_82293_ + Math.max(dz, 0) + 1);
        AABB reach = b.m_82369_(dx, dy, dz);
        for (Entity o : level.m_6249_(this, reach, this::m_7313_)) {
            AABB k = o.m_20191_();
            blocks.add(new double[]{k.f_82288_, k.f_82289_, k.f_82290_, k.f_82291_, k.f_82292_, k.f_82293_});
        }
        double[] box = {b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_};
        double ny = clip(blocks, box, 1, dy);
        box[1] += ny; box[4] += ny;
        double nx = clip(blocks, box, 0, dx);
        box[0] += nx; box[3] += nx;
        double nz = clip(blocks, box, 2, dz);
        f_19862_ = nx != dx || nz != dz;
        f_19863_ = ny != dy;
        onGround = dy < 0 && ny != dy;
        m_6034_(x + nx, y + ny, z + nz);
        if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0;
        } else if (ny < 0) f_19789_ -= ny;
        if (nx != dx) deltaMovement = new Vec3(0, deltaMovement.f_82480_, deltaMovement.f_82481_);
        if (nz != dz) deltaMovement = new Vec3(deltaMovement.f_82479_, deltaMovement.f_82480_, 0);
        if (ny != dy) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
    }

    private List<double[]> solidBlocks(double x0, double y0, double z0, double x1, double y1, double z1) {
        List<double[]> out = new ArrayList<>();
        for (int bx = (int) Math.floor(x0); bx <= (int) Math.floor(x1); bx++)
            for (int by = (int) Math.floor(y0); by <= (int) Math.floor(y1); by++)
                for (int bz = (int) Math.floor(z0); bz <= (int) Math.floor(z1); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    BlockState s = level.m_8055_(p);
                    if (!s.m_60795_() && !s.m_60812_(level, p).m_83281_()) out.add(new double[]{bx, by, bz, bx + 1, by + 1, bz + 1});
                }
        return out;
    }
    /** Shortens a move along one axis (0 x, 1 y, 2 z) so the box does not enter any block box. */
    private static double clip(List<double[]> blocks, double[] box, int axis, double d) {
        int a1 = (axis + 1) % 3, a2 = (axis + 2) % 3;
        for (double[] k : blocks) {
            if (box[a1] >= k[a1 + 3] || box[a1 + 3] <= k[a1] || box[a2] >= k[a2 + 3] || box[a2 + 3] <= k[a2]) continue;
            if (d > 0 && box[axis + 3] <= k[axis]) d = Math.min(d, k[axis] - box[axis + 3]);
            else if (d < 0 && box[axis] >= k[axis + 3]) d = Math.max(d, k[axis + 3] - box[axis]);
        }
        return Math.abs(d) < 1e-7 ? 0 : d;
    }

    // ---- ticking ----
    /** Called by the level once per game tick for each entity that is not a passenger. */
    public void levelTick() {
        if (m_213877_()) return;
        f_19797_++;
        m_8119_();
        for (Entity p : new ArrayList<>(passengers)) p.rideTickFromVehicle();
    }
    private void rideTickFromVehicle() {
        if (m_213877_() || vehicle == null) return;
        f_19797_++;
        m_6083_();
        for (Entity p : new ArrayList<>(passengers)) p.rideTickFromVehicle();
    }
    public void m_8119_() { m_6075_(); }
    public final void tick() { m_8119_(); }
    public void m_6075_() {
        if (f_19802_ > 0) f_19802_--;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0F);
            remainingFireTicks--;
        }
        if (y < -128) m_146870_();
    }
    /** rideTick: stands still relative to the vehicle and is placed by it. */
    public void m_6083_() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_19956_(this, Entity::m_6034_);
    }

    // ---- riding ----
    @FunctionalInterface public interface MoveFunction { void m_20372_(Entity e, double x, double y, double z); }
    public boolean m_20329_(Entity v) { return m_7998_(v, false); }
    /**
     * Accepts any vehicle but itself or the current one; force is ignored and, unlike Minecraft,
     * canRide, canAddPassenger and riding cycles are not checked.
     */
    public boolean m_7998_(Entity v, boolean force) {
        if (v == this || v == vehicle) return false;
        if (vehicle != null) m_8127_();
        vehicle = v;
        v.passengers.add(this);
        v.m_19956_(this, Entity::m_6034_);
        return true;
    }
    public void m_8127_() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public void m_20153_() { for (Entity p : new ArrayList<>(passengers)) p.m_8127_(); } // ejectPassengers
    protected void m_19956_(Entity passenger, MoveFunction f) {
        if (m_20365_(passenger)) f.m_20372_(passenger, x, y + m_6048_() + passenger.m_6049_(), z);
    }
    public double m_6048_() { return m_20206_() * 0.75; }
    public double m_6049_() { return 0; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20365_(Entity e) { return passengers.contains(e); }
    @Nullable public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    @Nullable public Entity m_20202_() { return vehicle; }
    @Nullable public LivingEntity m_6688_() { return null; }

    // ---- life ----
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean m_146965_() { return destroy; }
    }
    public void m_142687_(RemovalReason reason) { m_146912_(reason); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public final void discard() { m_146870_(); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill
    /** setRemoved: prints the removal once, unmounts, and lets the level drop the entity. */
    public void m_146912_(RemovalReason reason) {
        // Prints once through Out and always ejects and unmounts, whereas Minecraft stops the
        // entity's own riding only for reasons that destroy it.
        if (removalReason != null) return;
        removalReason = reason;
        Out.print("- entity #%d %s (%s)", id, EntityType.m_20613_(type), reason.name().toLowerCase(java.util.Locale.ROOT));
        m_20153_();
        m_8127_();
        onRemovedFromWorld();
    }
    public void onRemovedFromWorld() {}
    public boolean m_213877_() { return removalReason != null; }
    @Nullable public RemovalReason m_146911_() { return removalReason; }
    public boolean m_6084_() { return !m_213877_(); }

    // ---- damage hooks ----
    public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source); }
    /** causeFallDamage: only living entities take it. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    /**
     * Unlike Minecraft, there is no creative-player exception to invulnerability and no check of
     * the fall-damage-immune type tag.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_) || source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_) && m_5825_(); }
    public boolean m_20147_() { return invulnerable; }
    public boolean m_5825_() { return type.m_20672_(); } // fireImmune
    public boolean m_142079_() { return true; } // canFreeze
    /**
     * Fire-immune entities are never set alight here, and no fire-protection dampening applies,
     * unlike Minecraft.
     */
    public void m_20254_(int seconds) { if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    public boolean m_6063_() { return true; }
    public boolean m_271807_() { return m_6084_() && m_6087_(); } // canBeHitByProjectile
    public boolean m_6094_() { return false; } // isPushable
    public boolean m_5829_() { return false; } // canBeCollidedWith
    public boolean m_6087_() { return false; } // isPickable
    /**
     * Only direct rider and vehicle links are checked; Minecraft compares root vehicles, so deeper
     * stacks are excluded there too.
     */
    public boolean m_7313_(Entity e) { // canCollideWith: solid entities, except the rider/vehicle family
        return e.m_5829_() && e != vehicle && e.vehicle != this && (vehicle == null || e.vehicle != vehicle);
    }
    public boolean m_6047_() { return crouching; }
    public void m_20260_(boolean b) { crouching = b; } // setShiftKeyDown
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean b) { sprinting = b; }
    /**
     * Fluid checks always answer false here; Minecraft tracks fluid contact each tick.
     */
    public boolean m_20069_() { return false; } // isInWater
    public boolean m_20077_() { return false; } // isInLava
    public boolean m_6072_() { return true; } // isAttackable

    // ---- interaction, sound, packets ----
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_()) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }
    public final void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }
    /**
     * Always false, with no silent flag to set, unlike Minecraft.
     */
    public boolean m_20067_() { return false; } // isSilent
    /**
     * Returns null, unlike Minecraft's spawn packet.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    @Override public String toString() { return "#" + id + " " + EntityType.m_20613_(type); }
}

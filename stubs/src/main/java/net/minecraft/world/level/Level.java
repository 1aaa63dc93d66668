// Stand-in for Minecraft's Level: the flat world's block map, the entity store with box queries, the tick loop, raycasts, and printed sounds and particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import standin.Out;

public abstract class Level implements LevelAccessor {
    /** The top of the flat ground: grass here, stone below, air above. */
    public static final int GROUND_Y = 63;

    public final boolean f_46443_;
    public final boolean isClientSide;
    public final RandomSource f_46441_ = RandomSource.m_216335_(0);
    protected final RandomSource random = f_46441_;
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private long gameTime, dayTime;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean ticking;
    private net.minecraft.core.particles.ParticleType<?> pendingType;
    private int pendingCount;
    private double pendingX, pendingY, pendingZ;

    protected Level(boolean clientSide) { f_46443_ = isClientSide = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public boolean isClientSide() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }

    // ---- time and difficulty ----
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    /** setDayTime (the `time set` command) */
    public void m_8615_(long time) { dayTime = time; }
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty, dayTime, 0, 1.0F); }

    // ---- blocks ----
    public BlockState m_8055_(BlockPos pos) {
        BlockState changed = changedBlocks.get(pos);
        if (changed != null) return changed;
        int y = pos.m_123342_();
        if (y < m_141937_() || y > GROUND_Y) return Blocks.f_50016_.m_49966_();
        return y == GROUND_Y ? Blocks.f_50440_.m_49966_() : Blocks.f_50069_.m_49966_();
    }

    /** setBlock: keeps the change and prints it; false when out of the world or unchanged. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos) || m_8055_(pos) == state) return false;
        changedBlocks.put(pos.m_7949_(), state);
        Out.print("block %d %d %d %s", pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state.m_60734_());
        return true;
    }
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    public boolean m_46961_(BlockPos pos, boolean drop) { return !m_8055_(pos).m_60795_() && m_7471_(pos, false); }

    public ChunkAccess m_46865_(BlockPos pos) { return new ChunkAccess(this, new ChunkPos(pos)); }

    /** getHeight: one above the highest block of the column that counts for the heightmap type. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = GROUND_Y;
        for (BlockPos p : changedBlocks.keySet()) if (p.m_123341_() == x && p.m_123343_() == z) top = Math.max(top, p.m_123342_());
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos(x, top, z);
        for (; p.m_123342_() >= m_141937_(); p.m_122173_(Direction.DOWN))
            if (type.m_64299_().test(m_8055_(p))) return p.m_123342_() + 1;
        return m_141937_();
    }

    /** clip: walks the cells along the segment and stops at the first shape it enters. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 a = ctx.m_45693_(), b = ctx.m_45702_(), d = b.m_82546_(a);
        int x = Mth.m_14107_(a.x), y = Mth.m_14107_(a.y), z = Mth.m_14107_(a.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / d.x, tdy = sy == 0 ? Double.MAX_VALUE : sy / d.y, tdz = sz == 0 ? Double.MAX_VALUE : sz / d.z;
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - (a.x - x) : a.x - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - (a.y - y) : a.y - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - (a.z - z) : a.z - z);
        for (int guard = 0; guard < 10000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            VoxelShape shape = ctx.shapeAt(this, pos);
            if (!shape.m_83281_()) {
                AABB box = shape.m_83215_().m_82386_(x, y, z);
                var hit = box.m_82371_(a, b);
                if (hit.isPresent()) {
                    Vec3 h = hit.get();
                    boolean inside = box.m_82390_(a);
                    return new BlockHitResult(h, inside ? Direction.m_122372_(-d.x, -d.y, -d.z) : face(box, h, d), pos, inside);
                }
            }
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx <= ty && tx <= tz) { x += sx; tx += tdx; } else if (ty <= tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
        }
        return BlockHitResult.m_82426_(b, Direction.m_122372_(-d.x, -d.y, -d.z), BlockPos.m_274446_(b));
    }

    /** The face of the box the point lies on, among those facing against the ray. */
    private static Direction face(AABB box, Vec3 h, Vec3 d) {
        Direction best = Direction.m_122372_(-d.x, -d.y, -d.z);
        double bestGap = Double.MAX_VALUE;
        double[][] faces = {{h.y - box.minY, 0}, {box.maxY - h.y, 1}, {h.z - box.minZ, 2}, {box.maxZ - h.z, 3}, {h.x - box.minX, 4}, {box.maxX - h.x, 5}};
        for (double[] f : faces) {
            Direction dir = Direction.values()[(int) f[1]];
            if (dir.m_122429_() * d.x + dir.m_122430_() * d.y + dir.m_122431_() * d.z >= 0) continue;
            if (Math.abs(f[0]) < bestGap) { bestGap = Math.abs(f[0]); best = dir; }
        }
        return best;
    }

    // ---- entities ----
    /** addFreshEntity: stores the entity under its id and prints it. */
    public boolean m_7967_(Entity e) {
        if (e.m_213877_() || entities.containsKey(e.m_19879_())) return false;
        if (e.m_9236_() != this) e.m_284535_(this);
        entities.put(e.m_19879_(), e);
        Out.print("+ entity #%d %s at %.2f %.2f %.2f", e.m_19879_(), EntityType.m_20613_(e.m_6095_()), e.m_20185_(), e.m_20186_(), e.m_20189_());
        return true;
    }

    /** Every entity in the level, in the order they were added (removed ones are gone). */
    public List<Entity> m_8583_() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }
    @Nullable public Entity m_6815_(int id) { Entity e = entities.get(id); return e == null || e.m_213877_() ? null : e; }
    @Nullable public Entity m_8791_(java.util.UUID id) {
        for (Entity e : m_8583_()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public List<? extends Player> m_6907_() { return getEntitiesOf(Player.class, null, e -> true); }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { return getEntitiesOf(Entity.class, box, e -> e != except && filter.test(e)); }
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) { return m_6249_(except, box, e -> true); }
    public List<Entity> getEntities(@Nullable Entity except, AABB box) { return m_45933_(except, box); }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return getEntitiesOf(cls, box, e -> true); }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) { return getEntitiesOf(cls, box, filter); }

    /** The live entities of the class whose boxes meet the box (any box when null) and pass the filter. */
    private <T extends Entity> List<T> getEntitiesOf(Class<T> cls, @Nullable AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : m_8583_()) {
            if (!cls.isInstance(e) || box != null && !e.m_20191_().m_82381_(box)) continue;
            T t = cls.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    /** One game tick: advances time, ticks every entity that is not a passenger (passengers ride along), then forgets removed entities. */
    public void tick() {
        gameTime++;
        dayTime++;
        batched(() -> {
            for (Entity e : new ArrayList<>(entities.values())) {
                if (!e.m_213877_() && !e.m_20159_()) e.levelTick();
                flushParticles();
            }
        });
        entities.values().removeIf(Entity::m_213877_);
    }

    // ---- sounds and particles (printed) ----
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Out.print("sound %s at %.2f %.2f %.2f", sound.m_11660_(), x, y, z);
    }
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { printParticles(particle, 1, x, y, z); }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { m_7106_(particle, x, y, z, dx, dy, dz); }

    /**
     * Prints particles. While an entity ticks, bursts of one type are summed into one line at their mean position
     * (printed when the type changes, any other line is printed, or the entity's tick ends).
     */
    protected void printParticles(ParticleOptions particle, int count, double x, double y, double z) {
        if (pendingType != null && pendingType != particle.m_6012_()) flushParticles();
        pendingType = particle.m_6012_();
        int c = Math.max(count, 1); // a count of 0 is one particle sent with the given velocity
        pendingCount += c;
        pendingX += x * c; pendingY += y * c; pendingZ += z * c;
        if (!ticking) flushParticles();
    }

    /** Runs an action (e.g. a console command) with particle bursts summed as during a tick. */
    public void batched(Runnable action) {
        if (ticking) { action.run(); return; }
        java.util.function.Consumer<String> sink = Out.sink;
        Out.sink = line -> { flushParticles(); sink.accept(line); }; // any other line first prints the pending burst
        ticking = true;
        try {
            action.run();
        } finally {
            ticking = false;
            flushParticles();
            Out.sink = sink;
        }
    }

    /** Prints the pending burst now. */
    public void flushParticles() {
        if (pendingType == null) return;
        String line = String.format(java.util.Locale.ROOT, "particles %s x%d at %.2f %.2f %.2f", pendingType, pendingCount, pendingX / pendingCount, pendingY / pendingCount, pendingZ / pendingCount);
        pendingType = null;
        pendingCount = 0;
        pendingX = pendingY = pendingZ = 0;
        Out.print(line);
    }
}

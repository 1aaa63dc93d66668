// Stand-in for Minecraft's ServerLevel: the one level of the integrated game; sends particles to its players.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel() { super(false); }

    @Override public List<ServerPlayer> m_6907_() { return m_45976_(ServerPlayer.class, null); }
    public List<ServerPlayer> players() { return m_6907_(); }

    /** sendParticles: prints the burst once; returns how many players it reached. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        printParticles(particle, count, x, y, z);
        return m_6907_().size();
    }
}

// Stand-in for Forge's PacketDistributor: which players a packet goes to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PacketDistributor<T> {
    /** To one player. */
    public static final PacketDistributor<Player> PLAYER = new PacketDistributor<>((p, d) -> List.of(p), NetworkDirection.PLAY_TO_CLIENT);
    /** To every player tracking the entity (in its level and within its type's tracking range), not the entity itself. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>((e, d) -> trackers(e, false), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((e, d) -> trackers(e, true), NetworkDirection.PLAY_TO_CLIENT);

    private final BiFunction<T, NetworkDirection, List<Player>> recipients;
    private final NetworkDirection direction;

    private PacketDistributor(BiFunction<T, NetworkDirection, List<Player>> recipients, NetworkDirection direction) {
        this.recipients = recipients;
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(recipients.apply(input.get(), direction), direction);
    }

    private static List<Player> trackers(Entity entity, boolean self) {
        List<Player> out = new ArrayList<>();
        double range = entity.m_6095_().m_20681_() * 16;
        for (Player p : entity.m_9236_().m_6907_()) {
            if (p == entity ? self : Math.abs(p.m_20185_() - entity.m_20185_()) <= range && Math.abs(p.m_20189_() - entity.m_20189_()) <= range) out.add(p);
        }
        return out;
    }

    /** The players a packet goes to, and its direction. */
    public record PacketTarget(List<Player> players, NetworkDirection direction) {}
}

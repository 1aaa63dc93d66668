// Stand-in for Iron's GenericFollowOwnerGoal: a summon walks back to its owner when too far, teleporting when very far.
package io.redspace.ironsspellbooks.entity.mobs.goals;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

import java.util.EnumSet;
import java.util.function.Supplier;

public class GenericFollowOwnerGoal extends Goal {
    private final PathfinderMob mob;
    private final Supplier<Entity> owner;
    private final double speed;
    private final float startDistance, stopDistance, teleportDistance;

    /**
     * canFly is ignored here; the real goal, like vanilla FollowOwnerGoal, lets flyers teleport
     * onto leaves.
     */
    public GenericFollowOwnerGoal(PathfinderMob mob, Supplier<Entity> owner, double speed, float startDistance, float stopDistance, boolean canFly, float teleportDistance) {
        this.mob = mob;
        this.owner = owner;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.teleportDistance = teleportDistance;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        Entity o = owner.get();
        return o != null && o.m_6084_() && mob.m_5448_() == null && mob.m_20280_(o) > startDistance * startDistance;
    }

    @Override
    public boolean m_8045_() {
        Entity o = owner.get();
        return o != null && o.m_6084_() && mob.m_20280_(o) > stopDistance * stopDistance;
    }

    @Override
    public void m_8037_() {
        Entity o = owner.get();
        if (mob.m_20280_(o) > teleportDistance * teleportDistance) {
            // A fixed spot, unchecked; the real goal tries safe random spots.
            mob.m_6034_(o.m_20185_(), o.m_20186_(), o.m_20189_() - 1.5);
            mob.m_21573_().m_26573_();
        } else {
            mob.m_21573_().m_5624_(o, speed);
        }
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}

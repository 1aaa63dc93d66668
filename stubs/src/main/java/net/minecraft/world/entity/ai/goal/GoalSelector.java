// Stand-in for Minecraft's GoalSelector: runs the usable goals by priority, one per control flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); } // addGoal
    public Set<WrappedGoal> m_148105_() { return availableGoals; } // getAvailableGoals

    /** tick: stop goals that cannot go on, start usable goals whose flags are free (or held by a lower priority), tick the running ones. */
    public void m_25373_() {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_() || !availableGoals.contains(e.getValue()));
        List<WrappedGoal> sorted = new ArrayList<>(availableGoals);
        sorted.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal w : sorted) {
            if (w.m_7620_() || !flagsFree(w) || !w.m_8036_()) continue;
            for (Goal.Flag f : w.m_7684_()) {
                WrappedGoal old = lockedFlags.get(f);
                if (old != null) old.m_8041_();
                lockedFlags.put(f, w);
            }
            w.m_8056_();
        }
        for (WrappedGoal w : new ArrayList<>(availableGoals)) if (w.m_7620_()) w.m_8037_();
    }
    private boolean flagsFree(WrappedGoal w) {
        for (Goal.Flag f : w.m_7684_()) {
            WrappedGoal old = lockedFlags.get(f);
            if (old != null && old.m_7620_() && !old.m_26002_(w)) return false;
        }
        return true;
    }
    public void tick() { m_25373_(); }
}

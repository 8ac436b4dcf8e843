// Stand-in for Minecraft's GoalSelector (host not available here): runs goals by priority, each flag held by one goal at a time.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    public static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        private void start() {
            running = true;
            goal.m_8056_();
        }

        private void stop() {
            running = false;
            goal.m_8041_();
        }
    }

    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /**
     * Stops running goals that can't continue; starts each goal that can be used when each of its flags
     * is free or held by a running goal of a larger priority number (which is stopped); ticks the running.
     */
    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.m_8045_()) w.stop();
        }
        goals.sort(Comparator.comparingInt(w -> w.priority));
        for (WrappedGoal w : goals) {
            if (w.running || !flagsFree(goals, w) || !w.goal.m_8036_()) continue;
            for (WrappedGoal other : goals) {
                if (other.running && !Collections.disjoint(other.goal.getFlags(), w.goal.getFlags())) other.stop();
            }
            w.start();
        }
        for (WrappedGoal w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }

    private static boolean flagsFree(List<WrappedGoal> goals, WrappedGoal w) {
        for (WrappedGoal other : goals) {
            if (other.running && other.priority <= w.priority
                    && !Collections.disjoint(other.goal.getFlags(), w.goal.getFlags())) return false;
        }
        return true;
    }
}

// Stand-in for Minecraft's PathNavigation (host not available here): follows a one-node path through the move control until the mob stands on it.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Path m_6570_(Entity entity, int accuracy) {
        return m_7864_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), accuracy);
    }

    public Path m_7864_(BlockPos pos, int accuracy) {
        // Accuracy and blocks are ignored: the path is the goal itself, where Minecraft searches a
        // route around obstacles.
        return new Path(pos);
    }

    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    public boolean m_26571_() {
        return path == null;
    }

    public void m_26573_() {
        path = null;
    }

    public void tick() {
        if (path == null) return;
        BlockPos node = path.getTarget();
        if (BlockPos.m_274561_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_()).equals(node)) {
            path = null;
        } else {
            mob.m_21566_().m_6849_(node.m_123341_() + 0.5, node.m_123342_(), node.m_123343_() + 0.5, speed);
        }
    }
}

// Stand-in for Minecraft's Path (host not available here): a straight path of one node, always reachable (A* is not rebuilt).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public class Path {
    private final BlockPos target;

    public Path(BlockPos target) {
        this.target = target;
    }

    public BlockPos getTarget() {
        return target;
    }

    /**
     * Always true here, unlike Minecraft.
     */
    public boolean m_77403_() {
        return true;
    }
}

// Stand-in for Minecraft's VoxelShape (host not available here): a shape that is empty or one world-space box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private static final VoxelShape EMPTY = new VoxelShape(null);

    private final AABB box;

    private VoxelShape(AABB box) {
        this.box = box;
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape box(AABB box) {
        return new VoxelShape(box);
    }

    public boolean m_83281_() {
        return box == null;
    }

    public AABB bounds() {
        return box;
    }

    public VoxelShape move(double dx, double dy, double dz) {
        return box == null ? this : new VoxelShape(box.m_82386_(dx, dy, dz));
    }
}

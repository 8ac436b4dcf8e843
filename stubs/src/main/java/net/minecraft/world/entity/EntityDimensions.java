// Stand-in for Minecraft's EntityDimensions (host not available here): an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** The box of these dimensions centred on x/z, from y up. */
    public AABB m_20384_(double x, double y, double z) {
        double half = f_20377_ / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + f_20378_, z + half);
    }

    /**
     * Always scales; Minecraft leaves fixed dimensions unscaled.
     */
    public EntityDimensions m_20388_(float factor) {
        return new EntityDimensions(f_20377_ * factor, f_20378_ * factor);
    }
}

// Stand-in for Minecraft's Entity (host not available here): position, box, motion with block collisions, persistent data, save and load.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private static final double EPSILON = 1.0E-7;

    private final EntityType<?> type;
    private final Level level;
    private final int id;
    protected final RandomSource random;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private int airSupply;
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    public float f_19789_;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19812_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.id = level.nextEntityId();
        this.random = RandomSource.create(level.getRandom().m_188503_(Integer.MAX_VALUE));
        this.airSupply = m_6062_();
        this.bb = getDimensions().m_20384_(0, 0, 0);
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    protected EntityDimensions getDimensions() {
        return type.m_20680_();
    }

    /** Rebuilds the box from the current dimensions around the current position. */
    protected void refreshDimensions() {
        bb = getDimensions().m_20384_(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return getDimensions().f_20377_;
    }

    public float m_20206_() {
        return getDimensions().f_20378_;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        refreshDimensions();
    }

    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    /** No fluids in the stand-in's world. */
    public boolean m_20069_() {
        return false;
    }

    public boolean m_20077_() {
        return false;
    }

    public int m_6062_() {
        return 300;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        airSupply = air;
    }

    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** Sounds are accepted and dropped. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_6074_() {
        remove(RemovalReason.KILLED);
    }

    public void m_146870_() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean m_6084_() {
        return !isRemoved();
    }

    public void tick() {
        // Only counts the tick here, while Minecraft's entity tick runs the base tick, which
        // updates fire and fluid state; in Minecraft the level, not this method, raises the tick
        // count.
        f_19797_++;
    }

    /**
     * Moves by delta, clipped against block collisions axis by axis (Y, then X, then Z); a blocked
     * axis stops that part of the motion. Lands when a downward move was stopped.
     */
    public void move(Vec3 delta) {
        List<AABB> blocks = new ArrayList<>();
        for (VoxelShape shape : level.m_186434_(this, bb.expandTowards(delta.f_82479_, delta.f_82480_, delta.f_82481_))) {
            blocks.add(shape.bounds());
        }
        AABB box = bb;
        double dy = delta.f_82480_;
        for (AABB b : blocks) {
            if (overlaps(box.minX, box.maxX, b.minX, b.maxX) && overlaps(box.minZ, box.maxZ, b.minZ, b.maxZ)) {
                dy = clip(dy, box.minY, box.f_82292_, b.minY, b.f_82292_);
            }
        }
        box = box.m_82386_(0, dy, 0);
        // X is always clipped before Z here, whereas Minecraft clips Z first when the Z step is
        // the larger one, and lets entities with a step height step up onto low blocks.
        double dx = delta.f_82479_;
        for (AABB b : blocks) {
            if (overlaps(box.minY, box.f_82292_, b.minY, b.f_82292_) && overlaps(box.minZ, box.maxZ, b.minZ, b.maxZ)) {
                dx = clip(dx, box.minX, box.maxX, b.minX, b.maxX);
            }
        }
        box = box.m_82386_(dx, 0, 0);
        double dz = delta.f_82481_;
        for (AABB b : blocks) {
            if (overlaps(box.minX, box.maxX, b.minX, b.maxX) && overlaps(box.minY, box.f_82292_, b.minY, b.f_82292_)) {
                dz = clip(dz, box.minZ, box.maxZ, b.minZ, b.maxZ);
            }
        }
        bb = box.m_82386_(0, 0, dz);
        x += dx;
        y += dy;
        z += dz;

        boolean hitY = dy != delta.f_82480_;
        onGround = hitY && delta.f_82480_ < 0;
        Vec3 v = deltaMovement;
        deltaMovement = new Vec3(dx != delta.f_82479_ ? 0 : v.f_82479_, hitY ? 0 : v.f_82480_, dz != delta.f_82481_ ? 0 : v.f_82481_);
        if (onGround) {
            if (f_19789_ > 0) land(f_19789_);
            f_19789_ = 0;
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    /** Called when the entity lands after falling the given distance. */
    protected void land(float fallDistance) {
    }

    private static boolean overlaps(double min, double max, double otherMin, double otherMax) {
        return min < otherMax - EPSILON && max > otherMin + EPSILON;
    }

    private static double clip(double d, double min, double max, double blockMin, double blockMax) {
        if (d > 0 && max <= blockMin + EPSILON) return Math.min(d, blockMin - max);
        if (d < 0 && min >= blockMax - EPSILON) return Math.max(d, blockMax - min);
        return d;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Pos and Motion are saved as compounds with X, Y and Z here, and the angles as separate
        // Yaw and Pitch floats, unlike Minecraft, which saves each vector as a list of three
        // doubles and both angles in one Rotation list.
        tag.m_128365_("Pos", vector(x, y, z));
        tag.m_128365_("Motion", vector(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Air", airSupply);
        tag.putBoolean("OnGround", onGround);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        CompoundTag motion = tag.m_128469_("Motion");
        m_7678_(pos.getDouble("X"), pos.getDouble("Y"), pos.getDouble("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        m_20334_(motion.getDouble("X"), motion.getDouble("Y"), motion.getDouble("Z"));
        f_19789_ = tag.m_128457_("FallDistance");
        airSupply = tag.m_128451_("Air");
        onGround = tag.getBoolean("OnGround");
        if (tag.contains("ForgeData")) persistentData = tag.m_128469_("ForgeData").copy();
        readAdditionalSaveData(tag);
    }

    private static CompoundTag vector(double x, double y, double z) {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        return tag;
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + x + ", " + y + ", " + z + "]";
    }
}

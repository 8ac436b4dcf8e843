// Stand-in for Minecraft's Level (host not available here): blocks in a map, entities in a list, collisions, ray casts and ticking.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    private static final BlockState AIR = Blocks.AIR.defaultBlockState();

    /**
     * Always false here, so every level acts as the server side, unlike Minecraft, where a client
     * level has it true.
     */
    public final boolean f_46443_ = false;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = RegistryAccess.builtin();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    private final RandomSource random;
    private int lastEntityId;

    protected Level(long seed) {
        this.random = RandomSource.create(seed);
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource getRandom() {
        return random;
    }

    public int nextEntityId() {
        return ++lastEntityId;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /**
     * No flags, neighbour updates or block events here, unlike Minecraft's setBlock.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    /** The cube shapes of solid blocks that intersect the box. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
                    if (!shape.m_83281_() && shape.bounds().intersects(box)) shapes.add(shape);
                }
            }
        }
        return shapes;
    }

    public boolean m_45756_(Entity entity, AABB box) {
        return !m_186434_(entity, box).iterator().hasNext();
    }

    public boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }

    /** Casts the segment against solid cubes: BLOCK at the nearest hit, else MISS. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 d = to.subtract(from);
        double best = Double.POSITIVE_INFINITY;
        BlockPos hit = null;
        // The context's block and fluid modes are ignored here: every cast uses collision shapes
        // and passes through fluids, unlike Minecraft, which follows the modes.
        for (VoxelShape shape : m_186434_(null, new AABB(from, to).m_82400_(1.0E-4))) {
            AABB b = shape.bounds();
            double near = 0, far = 1;
            double[][] slabs = {{from.f_82479_, d.f_82479_, b.minX, b.maxX}, {from.f_82480_, d.f_82480_, b.minY, b.f_82292_},
                    {from.f_82481_, d.f_82481_, b.minZ, b.maxZ}};
            for (double[] s : slabs) {
                if (Math.abs(s[1]) < 1.0E-12) {
                    if (s[0] < s[2] || s[0] > s[3]) near = 2;
                    continue;
                }
                double t1 = (s[2] - s[0]) / s[1], t2 = (s[3] - s[0]) / s[1];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
            }
            if (near <= far && near < best) {
                best = near;
                hit = BlockPos.m_274561_(b.minX, b.minY, b.minZ);
            }
        }
        if (hit == null) return new BlockHitResult(HitResult.Type.MISS, to, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
        return new BlockHitResult(HitResult.Type.BLOCK, from.m_82520_(d.f_82479_ * best, d.f_82480_ * best, d.f_82481_ * best), hit);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** Entities of the class, not removed, whose box intersects and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** Fires EntityJoinLevelEvent; a cancelled join leaves the entity out. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** Sounds are accepted and dropped. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    /** Ticks every entity present at the start of the tick, then drops removed ones. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}

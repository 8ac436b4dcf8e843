// Stand-in for Minecraft's GameTestHelper (host not available here): a game test's view of its arena, and its schedule of checks.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

public class GameTestHelper {
    private record Delayed(long tick, Runnable check) {}

    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Runnable> eachTick = new ArrayList<>();
    private final List<Delayed> delayed = new ArrayList<>();
    private final List<Runnable> successConditions = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private String failure;
    private String lastConditionFailure;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel m_177100_() {
        return level;
    }

    public Vec3 m_177227_(Vec3 relative) {
        // Only adds the origin here; Minecraft also turns the offset by the test's rotation.
        return relative.m_82520_(origin.m_123341_(), origin.m_123342_(), origin.m_123343_());
    }

    public void m_177107_(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(origin.m_123341_() + x, origin.m_123342_() + y, origin.m_123343_() + z),
                block.defaultBlockState());
    }

    public <E extends Entity> E m_177163_(EntityType<E> type, float x, float y, float z) {
        E entity = type.m_20615_(level);
        Vec3 pos = m_177227_(new Vec3(x, y, z));
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0F, 0F);
        level.m_7967_(entity);
        return entity;
    }

    /** Spawns at the bottom centre of the block. */
    public <E extends Entity> E m_177321_(EntityType<E> type, int x, int y, int z) {
        return m_177163_(type, x + 0.5F, y, z + 0.5F);
    }

    public ItemEntity m_177189_(Item item, float x, float y, float z) {
        Vec3 pos = m_177227_(new Vec3(x, y, z));
        ItemEntity entity = new ItemEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, new ItemStack(item));
        level.m_7967_(entity);
        return entity;
    }

    /** A survival player, not yet in the level. */
    public Player m_246554_() {
        // A survival player here, while Minecraft's mock player reports itself as creative.
        return new Player(level, false, false);
    }

    public void m_177284_(String message) {
        throw new GameTestAssertException(message);
    }

    public void m_246336_(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void m_177412_() {
        succeeded = true;
    }

    public void m_177423_(Runnable check) {
        eachTick.add(check);
    }

    public void m_177306_(long delay, Runnable check) {
        delayed.add(new Delayed(tick + delay, check));
    }

    /** The test succeeds on the first tick on which the check no longer fails. */
    public void m_177361_(Runnable check) {
        successConditions.add(check);
    }

    void fail(String message) {
        if (failure == null) failure = message;
    }

    boolean isDone() {
        return succeeded || failure != null;
    }

    String failure() {
        return failure;
    }

    String lastConditionFailure() {
        return lastConditionFailure;
    }

    /** After the level's tick: each-tick checks, the delayed checks that are due, then the success conditions. */
    void tick() {
        tick++;
        for (Runnable check : List.copyOf(eachTick)) {
            check.run();
            if (isDone()) return;
        }
        for (Delayed d : List.copyOf(delayed)) {
            if (d.tick() > tick) continue;
            delayed.remove(d);
            d.check().run();
            if (isDone()) return;
        }
        for (Runnable check : successConditions) {
            try {
                check.run();
                succeeded = true;
                return;
            } catch (GameTestAssertException e) {
                lastConditionFailure = e.getMessage();
            }
        }
    }
}

// Stand-in for Minecraft's BlockState (host not available here): a block placed in the world, with its collision shape.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        if (!block.isSolid()) return VoxelShape.empty();
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        return VoxelShape.box(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }
}

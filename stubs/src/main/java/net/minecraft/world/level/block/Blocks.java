// Stand-in for Minecraft's Blocks (host not available here): the blocks the stand-in knows.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block(false);
    public static final Block f_50069_ = new Block(true); // stone
}

// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) { this.owner = owner; }

    public boolean m_60713_(Block block) { return owner == block; }
    /**
     * Minecraft's also counts cave air and void air.
     */
    public boolean m_60795_() { return owner == Blocks.f_50016_; }

    @Override
    public String toString() { return owner.toString(); }
}

// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.*;

public class Blocks {
    public static final Map<String, Block> BY_ID = new HashMap<>();
    public static final Block f_50016_ = register("minecraft:air");
    public static final Block f_50454_ = register("minecraft:structure_void");
    public static final Block f_50281_ = register("minecraft:polished_diorite");
    public static final Block f_50222_ = register("minecraft:stone_bricks");
    public static final Block f_50723_ = register("minecraft:crying_obsidian");
    public static final Block f_50080_ = register("minecraft:obsidian");

    private static Block register(String id) { return BY_ID.computeIfAbsent(id, Block::new); }
}

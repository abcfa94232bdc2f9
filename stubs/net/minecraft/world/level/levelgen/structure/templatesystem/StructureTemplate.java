// Stand-in for Minecraft's StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;

import net.kyori.adventure.nbt.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<Palette> palettes = new ArrayList<>();

    /**
     * Keeps only block names and positions; Minecraft also reads block properties, block NBT,
     * entities, size and multiple palettes.
     */
    void load(CompoundBinaryTag tag) {
        List<BlockState> states = new ArrayList<>();
        for (BinaryTag entry : tag.getList("palette")) {
            states.add(Blocks.BY_ID.getOrDefault(((CompoundBinaryTag) entry).getString("Name"), Blocks.f_50016_).m_49966_());
        }
        List<StructureBlockInfo> blocks = new ArrayList<>();
        for (BinaryTag entry : tag.getList("blocks")) {
            ListBinaryTag pos = ((CompoundBinaryTag) entry).getList("pos");
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), states.get(((CompoundBinaryTag) entry).getInt("state"))));
        }
        palettes.add(new Palette(blocks));
    }

    public record Palette(List<StructureBlockInfo> m_74652_) { }

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_) { }
}

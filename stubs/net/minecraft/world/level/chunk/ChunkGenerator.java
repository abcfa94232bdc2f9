// Stand-in for Minecraft's ChunkGenerator: placed structure starts, and the search for them.
package net.minecraft.world.level.chunk;

import java.util.*;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    public final List<Pair<BlockPos, Holder<Structure>>> starts = new ArrayList<>();

    /**
     * Ignores skipKnownStructures and checks only the listed starts, where Minecraft's works out
     * where structures generate.
     */
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures, BlockPos pos, int radius, boolean skipKnownStructures) {
        Pair<BlockPos, Holder<Structure>> nearest = null;
        for (Pair<BlockPos, Holder<Structure>> start : starts) {
            BlockPos at = start.getFirst();
            int chunks = Math.max(Math.abs((at.m_123341_() >> 4) - (pos.m_123341_() >> 4)), Math.abs((at.m_123343_() >> 4) - (pos.m_123343_() >> 4)));
            if (structures.m_203333_(start.getSecond()) && chunks <= radius && (nearest == null || at.m_123331_(pos) < nearest.getFirst().m_123331_(pos))) {
                nearest = start;
            }
        }
        return nearest;
    }
}

// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public record ServerChunkCache(ChunkGenerator m_8481_) { }

// Stand-in for Minecraft's ServerLevel: no particles are shown.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator());
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) { super(dimension, registryAccess, false); }

    public ServerChunkCache m_7726_() { return chunkSource; }
    public StructureTemplateManager m_215082_() { return structureManager; }
    /**
     * Sends nothing and returns 0; Minecraft's returns how many players it sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}

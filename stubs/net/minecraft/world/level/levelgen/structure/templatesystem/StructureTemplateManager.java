// Stand-in for Minecraft's StructureTemplateManager: reads structure files from the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.*;
import java.util.Optional;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {

    /**
     * Re-reads the classpath on each call; Minecraft caches templates and also checks generated
     * ones.
     */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        String path = "data/" + id.namespace() + "/structures/" + id.path() + ".nbt";
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            StructureTemplate template = new StructureTemplate();
            template.load(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
            return Optional.of(template);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

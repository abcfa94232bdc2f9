// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

public class Registries {
    public static final ResourceKey<Registry<Level>> f_256858_ = new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("dimension"));
    public static final ResourceKey<Registry<Structure>> f_256944_ = new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("worldgen/structure"));
}

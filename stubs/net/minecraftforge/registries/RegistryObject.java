// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public record RegistryObject<T>(ResourceLocation name, IForgeRegistry<? super T> registry) implements Supplier<T> {

    /**
     * Returns null before registration, whereas Forge throws.
     */
    @SuppressWarnings("unchecked")
    public T get() { return (T) registry.getValue(name); }
}

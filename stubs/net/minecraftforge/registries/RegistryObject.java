// Stand-in for Forge's RegistryObject: the value registered under a name, once registration has run.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public record RegistryObject<T>(ResourceLocation name, IForgeRegistry<? super T> registry) implements Supplier<T> {

    @SuppressWarnings("unchecked")
    public T get() { return (T) Objects.requireNonNull(registry.getValue(name), () -> "Registry Object not present: " + name); }
}

// Stand-in for Minecraft's MappedRegistry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new HashMap<>();

    /**
     * Registers even after freezing, unlike Minecraft's, which then throws.
     */
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        holders.put(key, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key) { return Optional.ofNullable(holders.get(key)); }
}

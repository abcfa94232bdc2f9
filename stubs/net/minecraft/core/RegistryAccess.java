// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {

    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    record ImmutableRegistryAccess(Map<? extends ResourceKey<?>, ? extends Registry<?>> registries) implements RegistryAccess {
        /**
         * A missing registry gives null here; Minecraft's throws.
         */
        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) { return (Registry<E>) registries.get(key); }
    }
}

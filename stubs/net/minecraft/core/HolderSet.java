// Stand-in for Minecraft's HolderSet.
package net.minecraft.core;

import java.util.List;

public interface HolderSet<T> {

    boolean m_203333_(Holder<T> holder);

    @SafeVarargs
    static <T> Direct<T> m_205809_(Holder<T>... holders) { return new Direct<>(List.of(holders)); }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        public boolean m_203333_(Holder<T> holder) { return contents.contains(holder); }
    }
}

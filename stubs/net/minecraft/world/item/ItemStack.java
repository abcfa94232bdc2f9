// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(ItemLike item, int count) {
        this.item = (Item) item;
        this.count = count;
    }

    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    /**
     * Minecraft's is also empty for air items.
     */
    public boolean m_41619_() { return count <= 0; }
}

/*
 * Declares the mod's eleven items on one deferred register: each field holds a registry object
 * whose item is built only when that register handles RegisterEvent, so reading it earlier fails.
 * Every item uses default properties.
 */
package com.u888.spireofechoes.core.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items, registered under "spireofechoes:<name>".
 */
public class ItemInit {

    /**
     * Declared before the item fields because their initializers call item(), which uses ITEMS;
     * moved below them, it would still be null and class loading would fail.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "spireofechoes");

    public static final RegistryObject<Item> FROST_FRAGMENT = item("frost_fragment");
    public static final RegistryObject<Item> BRONZE_FRAGMENT = item("bronze_fragment");
    public static final RegistryObject<Item> PHOENIX_FRAGMENT = item("phoenix_fragment");
    public static final RegistryObject<Item> INFERNAL_FRAGMENT = item("infernal_fragment");
    public static final RegistryObject<Item> NORMAL_SPIRE_POUCH = item("normal_spire_pouch");
    public static final RegistryObject<Item> HARD_SPIRE_POUCH = item("hard_spire_pouch");
    public static final RegistryObject<Item> HELL_SPIRE_POUCH = item("hell_spire_pouch");
    public static final RegistryObject<Item> SILVER_COIN = item("silver_coin");
    public static final RegistryObject<Item> GOLD_COIN = item("gold_coin");
    public static final RegistryObject<Item> GRANDMASTERS_GAMBIT = item("grandmasters_gambit");
    public static final RegistryObject<Item> SPELLBLADE_SIGNET = item("spellblade_signet");

    /**
     * Queues only a supplier; the Item is constructed when the register fires.
     */
    private static RegistryObject<Item> item(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }
}

package com.u888.spireofechoes;

import com.u888.spireofechoes.core.init.ItemInit;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: Forge constructs it, and it registers the mod's items on the mod event bus.
 */
@Mod("spireofechoes")
public class SpireOfEchoes {

    /**
     * The items are created later, when the mod bus posts RegisterEvent, not here.
     */
    public SpireOfEchoes() {
        ItemInit.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

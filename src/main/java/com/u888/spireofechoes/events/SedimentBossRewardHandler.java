/*
 * Drops fixed item rewards when specific boss entities die on the server. onBossDeath turns the
 * dead entity's type into its registry id string and walks an if-else chain of ids from three
 * other mods. Each match spawns one or two stacks through dropItem, and an unlisted id drops
 * nothing. dropItem spawns each stack as a loose item just above the body.
 */
package com.u888.spireofechoes.events;

import com.u888.spireofechoes.core.init.ItemInit;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class SedimentBossRewardHandler {

    /**
     * Runs for every living death, so the string comparisons are checked for all mobs, not only
     * bosses; at most one branch matches.
     */
    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {
        Entity entity = event.getEntity();
        Level level = entity.m_9236_();

        // Skips the client-side copy of the level, so each reward is spawned once, on the server.
        if (level.f_46443_) return;


        // Matching uses the full namespace:path string, so every id below must be written exactly,
        // namespace included.
        String typeId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();

        // Sediment / Epic Mobs Bosses
        if (typeId.equals("epic_mobs:frost_knight")) {
            // Each of the four bosses in this first group gives one fragment of its own plus two
            // of the same pouch. The count argument of ItemStack sets the stack size.
            dropItem(level, entity, new ItemStack(ItemInit.FROST_FRAGMENT.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 2));
        }
        else if (typeId.equals("epic_mobs:bronzer")) {
            dropItem(level, entity, new ItemStack(ItemInit.BRONZE_FRAGMENT.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 2));
        }
        else if (typeId.equals("epic_mobs:phoenix_fight")) {
            dropItem(level, entity, new ItemStack(ItemInit.PHOENIX_FRAGMENT.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 2));
        }
        else if (typeId.equals("epic_mobs:infernal_fight")) {
            dropItem(level, entity, new ItemStack(ItemInit.INFERNAL_FRAGMENT.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 2));
        }

        // block_factorys_bosses Bosses
        else if (typeId.equals("block_factorys_bosses:infernal_dragon") || typeId.equals("block_factorys_bosses:dragon")) {
            // Both dragon ids share this branch and give the same two pouches.
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 2));
        }
        else if (typeId.equals("block_factorys_bosses:sandworm")) {
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 3));
        }
        else if (typeId.equals("block_factorys_bosses:underworld_knight")) {
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.SILVER_COIN.get(), 5));
        }
        else if (typeId.equals("block_factorys_bosses:kraken")) {
            dropItem(level, entity, new ItemStack(ItemInit.GOLD_COIN.get(), 10));
            dropItem(level, entity, new ItemStack(ItemInit.HARD_SPIRE_POUCH.get(), 1));
        }

        // fdbosses Bosses
        else if (typeId.equals("fdbosses:geburah")) {
            // Each of these two bosses gives one unique item plus one pouch.
            dropItem(level, entity, new ItemStack(ItemInit.GRANDMASTERS_GAMBIT.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 1));
        }
        else if (typeId.equals("fdbosses:malkuth")) {
            dropItem(level, entity, new ItemStack(ItemInit.SPELLBLADE_SIGNET.get(), 1));
            dropItem(level, entity, new ItemStack(ItemInit.HELL_SPIRE_POUCH.get(), 1));
        }

        // Yeti
        else if (typeId.equals("block_factorys_bosses:yeti")) {
            dropItem(level, entity, new ItemStack(ItemInit.NORMAL_SPIRE_POUCH.get(), 3));
        }
    }


    /**
     * Spawns the stack at the entity's x and z and one block above its y, so the item does not
     * start inside the ground.
     */
    private static void dropItem(Level level, Entity entity, ItemStack stack) {
        // Empty stacks are not spawned.
        if (!stack.m_41619_()) {
            // The velocity set next has horizontal parts of (r - 0.5) * 0.2, with r a random float
            // in [0, 1), so each lies between -0.1 and 0.1. For example, r = 0.75 gives 0.05. The
            // upward part is always 0.2.
            ItemEntity itemEntity = new ItemEntity(level, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), stack);
            // Hafif rastgele fırlatma efekti ekleyelim
            itemEntity.m_20334_((level.f_46441_.m_188501_() - 0.5) * 0.2, 0.2, (level.f_46441_.m_188501_() - 0.5) * 0.2);
            // Without adding it to the level, the item entity is built but never appears in the
            // world.
            level.m_7967_(itemEntity);
        }
    }
}

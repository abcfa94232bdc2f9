/*
 * Sets compass-style tracking targets for four boss-kill quests while a player is in the sediment
 * dimension. Three events lead to checkAndMarkMainBosses: entering that dimension, logging in
 * inside it, or the death of one of four listed boss entity types. For each of those quests the
 * player holds and has not finished, checkAndMarkMainBosses calls updateStructureTracking with the
 * matching structure id. updateStructureTracking looks the structure up in the level's registry,
 * searches outward from the player's position and hands the nearest hit to the quest. The only
 * state kept in this class is the dimension key.
 */
package com.u888.spireofechoes.events;

import com.mojang.datafixers.util.Pair;
import com.p1nero.tcrcore.capability.TCRQuestManager;
import com.u888.spireofechoes.core.init.ModQuests;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class DynamicQuestMarkerHandler {

    // Kalıntı Sığınağı Boyut Adresi
    private static final ResourceKey<Level> SEDIMENT_DIM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes", "sediment"));

    // Oyuncu boyuta girdiğinde
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only server players arriving in the sediment dimension are handled; leaving it or moving
        // between other dimensions does nothing.
        if (event.getEntity() instanceof ServerPlayer player && event.getTo().equals(SEDIMENT_DIM)) {
            checkAndMarkMainBosses(player, player.m_284548_());
        }
    }

    // Oyuncu oyuna bu boyutta girdiğinde
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Covers players who log out inside the dimension and come back, since no dimension change
        // fires for them on return.
        if (event.getEntity() instanceof ServerPlayer player && player.m_9236_().m_46472_().equals(SEDIMENT_DIM)) {
            checkAndMarkMainBosses(player, player.m_284548_());
        }
    }

    /**
     * The four checks are independent and run in this fixed order, so a player holding several
     * unfinished boss quests gets one structure search per quest. Finished quests are skipped, so
     * their marker is not refreshed.
     */
    private static void checkAndMarkMainBosses(ServerPlayer player, ServerLevel level) {
        // Frost Knight (Buz Bilgesi)
        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_FROST_KNIGHT) && !ModQuests.KILL_FROST_KNIGHT.isFinished(player)) {
            updateStructureTracking(player, level, ModQuests.KILL_FROST_KNIGHT, "epic_mobs:frost_base");
        }
        // Infernal (Alev Bilgesi)
        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_INFERNAL) && !ModQuests.KILL_INFERNAL.isFinished(player)) {
            updateStructureTracking(player, level, ModQuests.KILL_INFERNAL, "epic_mobs:infernal_arena");
        }
        // Phoenix (Zümrüt Bilgesi)
        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_PHOENIX) && !ModQuests.KILL_PHOENIX.isFinished(player)) {
            updateStructureTracking(player, level, ModQuests.KILL_PHOENIX, "epic_mobs:emerald_fortress");
        }
        // Bronzer (Bronz Bilgesi)
        if (TCRQuestManager.hasQuest(player, ModQuests.KILL_BRONZE_GUARD) && !ModQuests.KILL_BRONZE_GUARD.isFinished(player)) {
            updateStructureTracking(player, level, ModQuests.KILL_BRONZE_GUARD, "epic_mobs:bronzer_arena");
        }
    }

    // Bir boss öldüğünde listeyi anında güncelle
    @SubscribeEvent
    public static void onBossDeath(LivingDeathEvent event) {

        // Returns on the client-side copy of the level, so searches and messages run only on the
        // server.
        if (event.getEntity().m_9236_().f_46443_) return;

        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        // A type with no registry key can't match any boss id, so the handler stops here.
        if (key == null) return;

        String typeId = key.toString();

        // These four entity ids must stay in step with the quests checked in
        // checkAndMarkMainBosses. Any other death ends the handler without effect.
        if (typeId.equals("epic_mobs:frost_knight") || typeId.equals("epic_mobs:infernal_fight") || typeId.equals("epic_mobs:phoenix_fight") || typeId.equals("epic_mobs:bronzer")) {
            // Every player in the dead boss's level is considered, but only those currently in the
            // sediment dimension get the message and the refresh.
            for (Player player : event.getEntity().m_9236_().m_6907_()) {
                if (player instanceof ServerPlayer serverPlayer && serverPlayer.m_9236_().m_46472_().equals(SEDIMENT_DIM)) {
                    serverPlayer.m_213846_(Component.m_237113_("§eBir Ana Boss düştü. Kalan hedeflerin haritası güncelleniyor..."));
                    checkAndMarkMainBosses(serverPlayer, serverPlayer.m_284548_());
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // TCR ARAMA VE KONUM GÜNCELLEME MANTIĞI
    // -------------------------------------------------------------------------
    private static void updateStructureTracking(ServerPlayer player, ServerLevel level, TCRQuestManager.Quest quest, String structureId) {
        // structureId is a namespaced id such as epic_mobs:frost_base, split here into namespace
        // and path.
        ResourceLocation id = new ResourceLocation(structureId);

        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        var optionalStructureHolder = registry.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, id));

        // If no structure with this id is registered in the world, the method ends without any
        // message to the player.
        if (optionalStructureHolder.isPresent()) {
            // The search starts from the player's current block position, so the result is the
            // structure nearest to where the player stands at that moment.
            BlockPos pos = player.m_20183_();

            // Oyuncuya en yakın yapıyı ara
            Pair<BlockPos, Holder<Structure>> result =
                    level.m_7726_().m_8481_().m_223037_(
                            level, HolderSet.m_205809_(optionalStructureHolder.get()), pos, 250, false
                    );

            // A null result means no matching structure was found within the search radius of 250.
            // The player is told, and the quest keeps whatever tracking it already had.
            if (result != null) {
                BlockPos foundPos = result.getFirst();

                // Sediment boyuta bakan bir pusula çakıyoruz
                quest.withTrackingPos(foundPos, SEDIMENT_DIM);

                // Logs to standard output for each successful marker.
                System.out.println("[SpireOfEchoes] TCR Quest Hedefi Belirlendi -> " + quest.getTitle().getString() + " | Konum: " + foundPos);
            } else {
                player.m_213846_(Component.m_237113_("§8Yakınlarda " + quest.getTitle().getString() + " için bir iz bulunamadı."));
            }
        }
    }
}

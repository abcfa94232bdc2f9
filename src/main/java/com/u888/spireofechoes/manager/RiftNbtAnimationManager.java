/*
 * Animates a temporary structure. Blocks from an NBT template are placed gradually around a rift
 * core, kept for a while, then swapped back to what stood there before. startRiftFromNbt loads the
 * template, records each target position's current block into restoreQueue and the template block
 * into buildQueue, and arms a tick-driven state machine. onServerTick then steps through building
 * (phase 1), waiting (phase 2) and restoring (phase 3) before returning to idle. All state is
 * static, so only one animation runs at a time on the server, and onServerStopping writes
 * unrestored blocks back before shutdown.
 */
package com.u888.spireofechoes.manager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "spireofechoes")
public class RiftNbtAnimationManager {

    /**
     * 0 is idle, 1 building, 2 open and 3 closing. Any value other than 0 blocks new starts.
     */
    private static int phase = 0;
    /**
     * Ticks counted within the current phase, reset to 0 on each phase change.
     */
    private static int timer = 0;
    /**
     * Template blocks still to place, nearest to the core first; entries are taken from the front
     * as they are placed.
     */
    private static final List<BlockData> buildQueue = new ArrayList<>();
    /**
     * Blocks that stood in the world before building, one per buildQueue entry, but ordered
     * farthest from the core first.
     */
    private static final List<BlockData> restoreQueue = new ArrayList<>();
    private static ServerLevel activeLevel = null;

    /**
     * At 20 ticks per second, building takes three minutes, the open phase five and closing three.
     * The per-tick build and close rates are derived from these totals.
     */
    private static final int BUILD_TICKS = 3600;
    private static final int STAY_OPEN_TICKS = 6000;
    private static final int CLOSE_TICKS = 3600;

    /**
     * structureName is resolved in the spireofechoes namespace, and startPos is where the
     * template's origin lands. riftCore only sets the order in which blocks appear and vanish.
     * Every failure path prints a message and returns with phase still 0.
     */
    public static void startRiftFromNbt(ServerLevel level, BlockPos startPos, String structureName, BlockPos riftCore) {

        // TAKILMA KONTROLÜ: Animasyon sürerken yenisi başlatılmaz.
        if (phase != 0) {
            System.out.println("[Spire of Echoes] HATA: Animasyon zaten çalışıyor veya bugda kalmış! Phase = " + phase);
            return;
        }

        // activeLevel is set before the checks below, so a failed start leaves it pointing at this
        // level. The tick handler still ignores it, because phase stays 0.
        activeLevel = level;
        buildQueue.clear();
        restoreQueue.clear();

        ResourceLocation nbtLoc = new ResourceLocation("spireofechoes", structureName);
        // The lookup is empty when no template with that id can be loaded.
        Optional<StructureTemplate> template = level.m_215082_().m_230407_(nbtLoc);

        if (template.isEmpty()) {
            System.out.println("[Spire of Echoes] KRİTİK HATA: " + structureName + ".nbt dosyası bulunamadı!");
            return;
        }

        StructureTemplate tpl = template.get();

        // --- REFLECTION (AYNALA) MANTIĞI ---
        // Kodu okumaya gerek yok! Sınıfın içindeki tüm değişkenleri tara ve "Palette (Blok Paketi)" içeren listeyi bul.
        List<StructureTemplate.Palette> finalPalettes = null;
        // Walks the template's declared fields and takes the first non-empty List whose first
        // element's class name contains Palette. Any exception during this access is printed and
        // leaves finalPalettes null.
        try {
            for (Field f : StructureTemplate.class.getDeclaredFields()) {
                f.setAccessible(true); // Gizli (private) alanlara izin ver
                Object val = f.get(tpl);
                if (val instanceof List<?> list) {
                    // Eğer listenin içi doluysa ve içindeki ilk eleman bir "Palette" ise! İşte hedefimiz bu!
                    if (!list.isEmpty() && list.get(0) != null && list.get(0).getClass().getName().contains("Palette")) {
                        finalPalettes = (List<StructureTemplate.Palette>) val;
                        break; // Listeyi bulduğumuzda hemen döngüyü durduruyoruz.
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only palette 0 is used below, even when a template has several palettes.
        if (finalPalettes == null || finalPalettes.isEmpty()) {
            System.out.println("[Spire of Echoes] KRİTİK HATA: Yeni Reflection da listeyi bulamadı veya NBT dosyasının içi bomboş!");
            return;
        }
        // -----------------------------------------------------

        // Blokları Dizilimlere Ekle
        List<StructureTemplate.StructureBlockInfo> allBlocks = finalPalettes.get(0).m_74652_();
        for (StructureTemplate.StructureBlockInfo info : allBlocks) {
            // Template entries of this one block type are dropped: they are never placed and never
            // recorded.
            if (info.f_74676_().m_60713_(Blocks.f_50454_)) continue;

            // Template positions are relative, so adding startPos gives world coordinates. For
            // example, startPos (100, 64, 200) plus offset (2, 3, -1) gives (102, 67, 199).
            BlockPos targetPos = startPos.m_121955_(info.f_74675_());

            BlockState existingState = level.m_8055_(targetPos);
            // An entry is skipped entirely when its template state passes the first test and the
            // block already in the world is one of the two listed types. Neither queue touches
            // that position.
            if (info.f_74676_().m_60795_() && (existingState.m_60713_(Blocks.f_50281_) || existingState.m_60713_(Blocks.f_50222_))) {
                continue;
            }

            // The world state is captured before anything is built, so restoring writes back
            // exactly what stood there when the rift started.
            restoreQueue.add(new BlockData(targetPos, existingState));
            buildQueue.add(new BlockData(targetPos, info.f_74676_()));
        }

        // With nothing to build, phase stays 0 and the start is abandoned.
        if (buildQueue.isEmpty()) {
            System.out.println("[Spire of Echoes] HATA: NBT yüklendi ama listeye eklenecek blok bulunamadı (Filtreye takıldılar)!");
            return;
        }

        // Sorting by ascending squared distance to riftCore makes the build grow outward from the
        // core. The reversed comparator on the next line makes the close remove outer blocks
        // first, shrinking back inward.
        buildQueue.sort((b1, b2) -> Double.compare(b1.pos.m_123331_(riftCore), b2.pos.m_123331_(riftCore)));
        restoreQueue.sort((b1, b2) -> Double.compare(b2.pos.m_123331_(riftCore), b1.pos.m_123331_(riftCore)));

        System.out.println("[Spire of Echoes] BAŞARILI! Animasyon başladı. İnşa edilecek blok sayısı: " + buildQueue.size());

        // Phase is set last, so the tick handler starts only once both queues are filled and
        // sorted.
        phase = 1;
        timer = 0;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts once per server tick, in the END phase, and only while an animation is running.
        if (event.phase != TickEvent.Phase.END || phase == 0 || activeLevel == null) return;

        timer++;

        if (phase == 1) {
            if (!buildQueue.isEmpty()) {
                // Spreads the remaining blocks evenly over the remaining ticks. With 7200 blocks
                // at timer 1, ceil(7200 / 3599) gives 3 per tick. At timer 3599 the divisor is 1,
                // so any remainder is placed at once and the queue is empty before the divisor
                // could reach zero.
                int toBuild = (int) Math.ceil((double) buildQueue.size() / (BUILD_TICKS - timer));
                for (int i = 0; i < toBuild && !buildQueue.isEmpty(); i++) {
                    BlockData data = buildQueue.remove(0);
                    // Flag 3 updates neighbours and sends the change to clients.
                    activeLevel.m_7731_(data.pos, data.state, 3);
                    activeLevel.m_8767_(ParticleTypes.f_123755_, data.pos.m_123341_() + 0.5, data.pos.m_123342_() + 0.5, data.pos.m_123343_() + 0.5, 3, 0.2, 0.2, 0.2, 0.02);
                    // Only about one placed block in fifty plays a sound, which keeps the noise
                    // down when many blocks land in the same tick.
                    if (activeLevel.f_46441_.m_188501_() < 0.02f) {
                        activeLevel.m_5594_(null, data.pos, SoundEvents.f_12555_, SoundSource.BLOCKS, 0.3f, 0.6f);
                    }
                }
            } else {
                // The build phase ends on the tick after the queue empties, not at a fixed time,
                // and the wait timer restarts from 0.
                phase = 2;
                timer = 0;
            }
        }
        else if (phase == 2) {
            if (timer >= STAY_OPEN_TICKS) {
                phase = 3;
                timer = 0;
            }
        }
        else if (phase == 3) {
            if (!restoreQueue.isEmpty()) {
                // Uses the same even spreading as the build, over CLOSE_TICKS. For example, 7200
                // saved blocks close at 3 per tick from timer 1.
                int toRestore = (int) Math.ceil((double) restoreQueue.size() / (CLOSE_TICKS - timer));
                for (int i = 0; i < toRestore && !restoreQueue.isEmpty(); i++) {
                    BlockData data = restoreQueue.remove(0);
                    activeLevel.m_7731_(data.pos, data.state, 3);
                    activeLevel.m_8767_(ParticleTypes.f_123789_, data.pos.m_123341_() + 0.5, data.pos.m_123342_() + 0.5, data.pos.m_123343_() + 0.5, 2, 0.2, 0.2, 0.2, 0.05);
                }
            } else {

                // BLOK TEMİZLİĞİ: Rift çekirdeğinin sabit konumdaki bloklarını yeniden yerleştir.
                if (activeLevel != null) {
                    // Once all saved blocks are back, fixed block states are written at hard-coded
                    // coordinates: one at y 80 and five at y 79 in a plus shape centred on x -106,
                    // z -126. These positions do not depend on startPos or riftCore.
                    activeLevel.m_7731_(new BlockPos(-106, 80, -126), Blocks.f_50723_.m_49966_(), 3);
                    activeLevel.m_7731_(new BlockPos(-106, 79, -126), Blocks.f_50080_.m_49966_(), 3);
                    activeLevel.m_7731_(new BlockPos(-106, 79, -127), Blocks.f_50080_.m_49966_(), 3);
                    activeLevel.m_7731_(new BlockPos(-106, 79, -125), Blocks.f_50080_.m_49966_(), 3);
                    activeLevel.m_7731_(new BlockPos(-105, 79, -126), Blocks.f_50080_.m_49966_(), 3);
                    activeLevel.m_7731_(new BlockPos(-107, 79, -126), Blocks.f_50080_.m_49966_(), 3);
                }

                // Returning to idle and clearing activeLevel lets a new startRiftFromNbt call run.
                phase = 0;
                activeLevel = null;

            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Puts back the blocks not yet restored and leaves the manager idle before the world is saved.
        if (activeLevel != null) restoreQueue.forEach(data -> activeLevel.m_7731_(data.pos, data.state, 3));
        // Neither queue is cleared here; the next start clears both before using them.
        phase = 0;
        activeLevel = null;
    }

    // Bir konum ve oraya konulacak blok durumu
    private static class BlockData {
        /**
         * Position and state are fixed at construction, and each queue entry is its own BlockData.
         */
        final BlockPos pos;
        final BlockState state;

        BlockData(BlockPos pos, BlockState state) {
            this.pos = pos;
            this.state = state;
        }
    }
}

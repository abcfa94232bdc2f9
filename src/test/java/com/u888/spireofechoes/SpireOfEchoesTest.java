/*
 * Exercises the mod through the example's helpers: the mod loads once for the whole class, and
 * each test builds fresh levels and players, posts deaths, logins, dimension changes or server
 * ticks, and compares drops, chat lines, quest markers or block strings with exact values. The
 * quest handles are static, so every test works on the same four instances.
 */
package com.u888.spireofechoes;

import static com.u888.spireofechoes.core.init.ModQuests.*;
import static com.u888.spireofechoes.example.SpireOfEchoesExample.*;
import static com.u888.spireofechoes.manager.RiftNbtAnimationManager.startRiftFromNbt;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.*;
import net.minecraftforge.event.server.ServerStoppingEvent;

class SpireOfEchoesTest {

    @BeforeAll
    static void load() {
        loadMod();
    }

    @Test
    void loadingTheModRegistersEachItemUnderItsName() throws IllegalAccessException {
        var items = items();
        assertEquals(11, items.size());
        // Field names are upper case, so FROST_FRAGMENT must map to spireofechoes:frost_fragment.
        items.forEach((field, id) -> assertEquals("spireofechoes:" + field.toLowerCase(), id));
    }

    @Test
    void onlyAListedBossDyingOnTheServerDropsItsLootOneBlockAbove() {
        var level = level(OVERWORLD);
        Level client = new Level(OVERWORLD, null, true) { };
        post(new LivingDeathEvent(mob("epic_mobs:frost_knight", level, 10.5, 64, -3.5)));
        post(new LivingDeathEvent(mob("minecraft:zombie", level, 0, 64, 0)));
        post(new LivingDeathEvent(mob("fdbosses:malkuth", client, 0, 64, 0)));
        // Both stacks sit at the knight's x and z, one block above its y of 64, in the order they
        // were added; the zombie adds none.
        assertEquals(List.of("spireofechoes:frost_fragment x1 at 10.5 65.0 -3.5", "spireofechoes:hard_spire_pouch x2 at 10.5 65.0 -3.5"), drops(level));
        assertEquals(List.of(), drops(client));
    }

    @Test
    void enteringSedimentMarksTheNearestStart() {
        var sediment = level(SEDIMENT);
        placeStructure(sediment, "epic_mobs:frost_base", new BlockPos(900, 70, 0));
        placeStructure(sediment, "epic_mobs:frost_base", new BlockPos(-300, 70, 0));
        var player = new ServerPlayer(sediment);
        KILL_FROST_KNIGHT.start(player);
        post(new PlayerChangedDimensionEvent(player, SEDIMENT));
        // The player is at 0 0 0, so the start at x -300, 19 chunks off, beats the one at x 900,
        // 56 chunks off.
        assertEquals(new BlockPos(-300, 70, 0), KILL_FROST_KNIGHT.getTrackingPos());
    }

    @Test
    void aMainBossDeathTellsSedimentPlayersAndSearchesAgain() {
        var sediment = level(SEDIMENT);
        placeStructure(sediment, "epic_mobs:infernal_arena", new BlockPos(-400, 70, 0));
        var player = new ServerPlayer(sediment);
        KILL_INFERNAL.start(player);
        post(new LivingDeathEvent(mob("epic_mobs:bronzer", sediment, 0, 70, 0)));
        // §e is Minecraft's yellow formatting code and is compared as part of the text.
        assertEquals(List.of("§eBir Ana Boss düştü. Kalan hedeflerin haritası güncelleniyor..."), player.chat);
        assertEquals(new BlockPos(-400, 70, 0), KILL_INFERNAL.getTrackingPos());
    }

    @Test
    void loggingInInsideSedimentSearchesTooAndTellsWhatIsOutOfRange() {
        var sediment = level(SEDIMENT);
        placeStructure(sediment, "epic_mobs:bronzer_arena", new BlockPos(5000, 70, 0));
        var player = new ServerPlayer(sediment);
        KILL_BRONZE_GUARD.start(player);
        post(new PlayerLoggedInEvent(player));
        // The bronzer arena is 312 chunks away along x, and the line names the quest as
        // kill_bronze_guard, in dark grey (§8).
        assertEquals(List.of("§8Yakınlarda kill_bronze_guard için bir iz bulunamadı."), player.chat);
    }

    @Test
    void leavingForAnotherDimensionFinishedQuestsAndUnregisteredStructuresSearchNothing() {
        var sediment = level(SEDIMENT);
        var near = new BlockPos(7, 70, 7);
        placeStructure(sediment, "epic_mobs:frost_base", near);
        var leaver = new ServerPlayer(sediment);
        var finisher = new ServerPlayer(sediment);
        KILL_FROST_KNIGHT.start(leaver);
        KILL_FROST_KNIGHT.start(finisher);
        KILL_FROST_KNIGHT.finish(finisher);
        KILL_INFERNAL.start(finisher);
        post(new PlayerChangedDimensionEvent(leaver, OVERWORLD));
        post(new PlayerChangedDimensionEvent(finisher, SEDIMENT));
        // Only asserts the marker is not the start at 7, 70, 7, which either search could have
        // found.
        assertNotEquals(near, KILL_FROST_KNIGHT.getTrackingPos());
        // infernal_arena was never placed in this level, so its registry lacks the key, and the
        // finisher still gets no chat.
        assertEquals(List.of(), finisher.chat);
    }

    @Test
    void theRiftBuildsNearestFirstThenPutsTheOldBlocksBack() {
        var level = level(SEDIMENT);
        var start = new BlockPos(-107, 80, -127);
        level.m_7731_(start, Blocks.f_50080_.m_49966_(), 3);
        level.m_7731_(new BlockPos(-105, 81, -127), Blocks.f_50222_.m_49966_(), 3);
        // The blocks set beforehand sit at rift-area indexes 0, 5 and 7.
        level.m_7731_(new BlockPos(-106, 82, -127), Blocks.f_50281_.m_49966_(), 3);
        startRiftFromNbt(level, start, "echo_rift", new BlockPos(-106, 80, -126));
        tick(1);
        assertEquals(List.of("obsidian", "polished_diorite", "air"), riftArea(level, start).subList(0, 3));
        tick(20);
        // After 21 ticks in all, index 0, obsidian before, reads stone_bricks, while indexes 5 and
        // 7 still read the blocks set there.
        assertEquals(List.of("stone_bricks", "polished_diorite", "obsidian", "air", "crying_obsidian", "stone_bricks", "air", "polished_diorite", "air"), riftArea(level, start));
        tick(6010);
        // At 6031 ticks in all, index 0 is obsidian again and indexes 1 to 4 air, as before the
        // start, while the core keeps its new blocks.
        assertEquals(List.of("obsidian", "air", "air", "air", "air"), riftArea(level, start).subList(0, 5));
        assertEquals(List.of("crying_obsidian", "obsidian", "obsidian", "obsidian", "obsidian", "obsidian"), riftCore(level));
    }

    @Test
    void aMissingTemplateLeavesTheRiftIdleAndASecondStartIsRefused() {
        var level = level(SEDIMENT);
        var other = level(SEDIMENT);
        var start = new BlockPos(0, 100, 0);
        startRiftFromNbt(level, start, "missing_rift", start);
        startRiftFromNbt(level, start, "echo_rift", start);
        tick(5);
        assertEquals("stone_bricks", riftArea(level, start).get(0));
        // Started 5 ticks after the first rift; this level's core still reads air after 6020
        // ticks, so it never built.
        startRiftFromNbt(other, start, "echo_rift", start);
        tick(6020);
        assertEquals("air", riftCore(other).get(0));
        startRiftFromNbt(other, start, "echo_rift", start);
        tick(5);
        post(new ServerStoppingEvent());
        assertEquals("air", riftArea(other, start).get(0));
        startRiftFromNbt(other, start, "echo_rift", start);
        tick(6020);
        // After the stopping event a new start in the other level is accepted, and its core reads
        // crying_obsidian after 6020 ticks.
        assertEquals("crying_obsidian", riftCore(other).get(0));
    }
}

/*
 * Boots the mod and its event handlers, then drives them with hand-built levels, mobs, players and
 * structure starts and reads back what changed. loadMod has to come first: it constructs the mod,
 * whose constructor hooks the item register to the mod event bus, fires RegisterEvent on that bus,
 * and subscribes three handler classes to the Forge bus. After that, post and tick push events
 * through the Forge bus, and items, drops, riftArea and riftCore turn item fields, item entities
 * and block states into strings. main plays one scenario of boss deaths, quest markers and a timed
 * rift.
 */
package com.u888.spireofechoes.example;

import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.*;

import com.mojang.datafixers.util.Pair;
import com.u888.spireofechoes.SpireOfEchoes;
import com.u888.spireofechoes.core.init.*;
import com.u888.spireofechoes.events.*;
import com.u888.spireofechoes.manager.RiftNbtAnimationManager;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

/**
 * Does Forge's and the server's part for the mod on the stand-ins in stubs/. The tests use
 * it too.
 */
public final class SpireOfEchoesExample {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> SEDIMENT = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("spireofechoes:sediment"));

    public static void loadMod() {
        new SpireOfEchoes();
        // Must follow the constructor, which has just put the deferred item register on this bus;
        // fired earlier, the register would not hear it and no item would be registered.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        // Passing classes, not instances, makes the bus subscribe their static listener methods.
        for (Class<?> type : List.of(SedimentBossRewardHandler.class, DynamicQuestMarkerHandler.class, RiftNbtAnimationManager.class)) MinecraftForge.EVENT_BUS.register(type);
    }

    public static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }

    public static void tick(int ticks) {
        // Posts one END-phase server tick per count; a count of 0 posts none, which main uses to
        // print the rift area right after the rift starts.
        for (int i = 0; i < ticks; i++) post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public static ServerLevel level(ResourceKey<Level> dimension) {
        // Each call makes a new level with no blocks or entities and its own empty structure
        // registry, which placeStructure fills.
        return new ServerLevel(dimension, new RegistryAccess.ImmutableRegistryAccess(Map.of(Registries.f_256944_, new MappedRegistry<Structure>())));
    }

    public static LivingEntity mob(String typeId, Level level, double x, double y, double z) {
        EntityType<LivingEntity> type = new EntityType<>();
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(typeId), type);
        // LivingEntity is abstract, so an empty anonymous subclass gives an instance; the mob is
        // only positioned, never added to the level's entity list.
        LivingEntity mob = new LivingEntity(type, level) { };
        mob.m_6034_(x, y, z);
        return mob;
    }

    public static void placeStructure(ServerLevel level, String structureId, BlockPos pos) {
        MappedRegistry<Structure> registry = (MappedRegistry<Structure>) level.m_9598_().<Structure>m_175515_(Registries.f_256944_);
        ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(structureId));
        // An id already placed reuses its registered holder, so main's two frost_base starts carry
        // one and the same holder from the registry.
        level.m_7726_().m_8481_().starts.add(new Pair<>(pos, registry.m_203636_(key).orElseGet(() -> registry.register(key, new Structure() { }))));
    }

    public static Map<String, String> items() throws IllegalAccessException {
        Map<String, String> items = new LinkedHashMap<>();
        // ITEMS is a DeferredRegister, not a RegistryObject, so the pattern test leaves it out and
        // only the eleven item fields are listed, in the order reflection returns them.
        for (Field field : ItemInit.class.getFields()) {
            // item.get() only works after loadMod, since the RegisterEvent is what fills each
            // registry object.
            if (field.get(null) instanceof RegistryObject<?> item) items.put(field.getName(), "" + ForgeRegistries.ITEMS.getKey((Item) item.get()));
        }
        return items;
    }

    public static List<String> drops(Level level) {
        // Only item entities count, in the order they were added to the level, e.g.
        // spireofechoes:frost_fragment x1 at 10.5 65.0 -3.5; doubles keep their .0.
        return level.entities.stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).map(item -> ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_())
                + " x" + item.m_32055_().m_41613_() + " at " + item.m_20185_() + " " + item.m_20186_() + " " + item.m_20189_()).toList();
    }

    public static List<String> riftArea(Level level, BlockPos start) {
        // Index i is start plus (i % 3, i / 3, 0): a 3 by 3 patch in the x-y plane, bottom row
        // first, so from (-107, 80, -127) index 5 is (-105, 81, -127).
        return blocks(level, IntStream.range(0, 9).mapToObj(i -> start.m_121955_(new BlockPos(i % 3, i / 3, 0))));
    }

    public static List<String> riftCore(Level level) {
        // The first position is the one main and the tests pass last to startRiftFromNbt; the
        // other five are the block below it and that block's four horizontal neighbours.
        return blocks(level, Stream.of(new BlockPos(-106, 80, -126), new BlockPos(-106, 79, -126), new BlockPos(-106, 79, -127),
                new BlockPos(-106, 79, -125), new BlockPos(-105, 79, -126), new BlockPos(-107, 79, -126)));
    }

    private static List<String> blocks(Level level, Stream<BlockPos> positions) {
        return positions.map(pos -> level.m_8055_(pos).toString().replace("minecraft:", "")).toList();
    }

    public static void main(String[] args) throws IllegalAccessException {
        loadMod();
        System.out.println("Items by field: " + items());
        var overworld = level(OVERWORLD);
        post(new LivingDeathEvent(mob("epic_mobs:frost_knight", overworld, 12.5, 64, -3.5)));
        post(new LivingDeathEvent(mob("block_factorys_bosses:kraken", overworld, -40.5, 58, 20.5)));
        post(new LivingDeathEvent(mob("minecraft:zombie", overworld, 0.5, 64, 0.5)));
        System.out.println("Dropped in the overworld: " + drops(overworld));

        var sediment = level(SEDIMENT);
        placeStructure(sediment, "epic_mobs:frost_base", new BlockPos(900, 70, 300));
        placeStructure(sediment, "epic_mobs:frost_base", new BlockPos(-200, 70, 150));
        placeStructure(sediment, "epic_mobs:infernal_arena", new BlockPos(12000, 70, 0));
        // Creating the player also adds it to the sediment level, at 0 0 0 since it is never
        // moved.
        var player = new ServerPlayer(sediment);
        var quests = List.of(ModQuests.KILL_FROST_KNIGHT, ModQuests.KILL_INFERNAL, ModQuests.KILL_PHOENIX);
        quests.forEach(quest -> quest.start(player));
        // From 0 0 0 the frost bases lie 56 and 13 chunks away, taking the larger of the x and z
        // chunk gaps, and the arena 750.
        post(new PlayerEvent.PlayerChangedDimensionEvent(player, SEDIMENT));
        quests.forEach(quest -> System.out.println("Marker of " + quest.getTitle().getString() + ": " + quest.getTrackingPos()));
        System.out.println("Chat: " + player.chat);
        ModQuests.KILL_FROST_KNIGHT.finish(player);
        post(new LivingDeathEvent(mob("epic_mobs:frost_knight", sediment, -190, 70, 150)));
        System.out.println("Chat after a frost knight died: " + player.chat);

        var start = new BlockPos(-107, 80, -127);
        sediment.m_7731_(start, Blocks.f_50080_.m_49966_(), 3);
        sediment.m_7731_(new BlockPos(-105, 81, -127), Blocks.f_50222_.m_49966_(), 3);
        RiftNbtAnimationManager.startRiftFromNbt(sediment, start, "echo_rift", new BlockPos(-106, 80, -126));
        // The counts add up, so the area is printed after 0, 1, 5, 6000, 6008 and 6012 ticks in
        // all.
        for (int ticks : new int[] {0, 1, 4, 5995, 8, 4}) {
            tick(ticks);
            System.out.println("Rift area (bottom row first) " + ticks + " ticks on: " + riftArea(sediment, start));
        }
        System.out.println("Rift core: " + riftCore(sediment));
    }
}

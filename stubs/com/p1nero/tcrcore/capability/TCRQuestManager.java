// Stand-in for TCR Core's quest manager.
package com.p1nero.tcrcore.capability;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class TCRQuestManager {

    public static Quest createTask(String name) { return new Quest(name); }
    public static boolean hasQuest(ServerPlayer player, Quest quest) { return quest.holders.containsKey(player); }

    public static class Quest {
        private final String name;
        private final Map<ServerPlayer, Boolean> holders = new HashMap<>();
        private BlockPos trackingPos;

        private Quest(String name) { this.name = name; }

        public void start(ServerPlayer player) { holders.put(player, false); }
        public void finish(ServerPlayer player) { holders.put(player, true); }
        public boolean isFinished(ServerPlayer player) { return holders.getOrDefault(player, false); }
        public Component getTitle() { return Component.m_237113_(name); }
        public BlockPos getTrackingPos() { return trackingPos; }

        public Quest withTrackingPos(BlockPos pos, ResourceKey<Level> dimension) {
            trackingPos = pos;
            return this;
        }
    }
}

// Stand-in for Minecraft's ServerPlayer: keeps the chat sent to it.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<String> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
        // Minecraft's constructor does not add the player to the level.
        level.m_7967_(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public void m_213846_(Component message) { chat.add(message.getString()); }
}

// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): sends payloads; the client lives in the same process.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        NetworkRegistry.deliver(payload, player);
        for (CustomPacketPayload more : payloads) {
            NetworkRegistry.deliver(more, player);
        }
    }
}

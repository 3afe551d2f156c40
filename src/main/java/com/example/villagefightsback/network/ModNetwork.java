/*
 * Registers the mod's payload types on the mod event bus and sends payloads to single players.
 * register adds a listener, so it must be called before the payload registration event fires. The
 * one payload registered is the server-to-client brain node screen packet.
 */
package com.example.villagefightsback.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** The client-server channel: the mod's payloads and how they are sent. */
public final class ModNetwork {
    private ModNetwork() {}

    /** Protocol version; both sides must agree. */
    private static final String VERSION = "1";

    public static void register(IEventBus modBus) {
        modBus.addListener(ModNetwork::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload registered through this registrar carries VERSION, so a client and server
        // with different strings cannot agree on the channel.
        PayloadRegistrar registrar = event.registrar(VERSION);
        registrar.playToClient(OpenBrainNodeScreenPacket.TYPE, OpenBrainNodeScreenPacket.STREAM_CODEC,
                OpenBrainNodeScreenPacket::handle);
    }

    public static void sendTo(ServerPlayer player, CustomPacketPayload payload) {
        // Delivers the payload to this one player's connection only.
        PacketDistributor.sendToPlayer(player, payload);
    }
}

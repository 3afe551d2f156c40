// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the registered payloads; delivers one through its codec in-process.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // Runs the task at once on the caller's thread, where NeoForge queues it for the
            // game's main thread.
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }

    // client-bound payloads: each encodes, decodes and hands the copy to its handler
    private static final Map<ResourceLocation, BiConsumer<CustomPacketPayload, Player>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {}

    @SuppressWarnings("unchecked")
    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), (payload, player) -> {
            // Round-trips the payload through its codec in memory rather than over a connection.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
            codec.encode(buf, (T) payload);
            T received = codec.decode(buf);
            buf.release();
            handler.handle(received, new Context(player));
        });
    }

    public static void deliver(CustomPacketPayload payload, Player player) {
        PAYLOADS.get(payload.type().id()).accept(payload, player);
    }
}

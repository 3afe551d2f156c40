/*
 * Carries a brain node's numbers, three log lists and two strings from server to client as one
 * payload, and opens the node screen when it arrives. write and read form the codec and must
 * handle the fields in the same order: ten ints, then three counted string lists, then the two
 * strings. The handler passes the packet to the client's main thread, where the screen builds its
 * pages from it.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.client.BrainNodeScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server to client: open the brain node screen with the node's current values. */
public record OpenBrainNodeScreenPacket(int level, int maxLevel, int emeralds, int cost, int guards, int golems,
                                        int wallDefenders, int fertilized, int organic, int reputation,
                                        List<String> reflexLog, List<String> organicLog,
                                        List<String> reputationLog, String metalTribute,
                                        String progressOverride) implements CustomPacketPayload {

    /**
     * This id is what the network registration uses, so server and client match the payload by it.
     */
    public static final CustomPacketPayload.Type<OpenBrainNodeScreenPacket> TYPE =
            new CustomPacketPayload.Type<>(TheVillageFightsBack.id("open_brain_node_screen"));

    /**
     * ofMember pairs an instance writer with a static reader to form the codec.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenBrainNodeScreenPacket> STREAM_CODEC =
            StreamCodec.ofMember(OpenBrainNodeScreenPacket::write, OpenBrainNodeScreenPacket::read);

    @Override
    public CustomPacketPayload.Type<OpenBrainNodeScreenPacket> type() { return TYPE; }

    private void write(FriendlyByteBuf buf) {
        // Plain ints: cost is -1 at the final stage and reputation may be far below zero.
        buf.writeInt(level);
        buf.writeInt(maxLevel);
        buf.writeInt(emeralds);
        buf.writeInt(cost);
        buf.writeInt(guards);
        buf.writeInt(golems);
        buf.writeInt(wallDefenders);
        buf.writeInt(fertilized);
        buf.writeInt(organic);
        buf.writeInt(reputation);
        // Each list is written as a count followed by that many strings, the layout readLines
        // expects.
        writeLines(buf, reflexLog);
        writeLines(buf, organicLog);
        writeLines(buf, reputationLog);
        // Both strings are written every time, even when empty, so read can take them
        // unconditionally. The screen treats an empty value as absent.
        buf.writeUtf(metalTribute);
        buf.writeUtf(progressOverride);
    }

    private static OpenBrainNodeScreenPacket read(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the reads run in exactly the
        // order write produced the fields.
        return new OpenBrainNodeScreenPacket(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(),
                buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(),
                readLines(buf), readLines(buf), readLines(buf), buf.readUtf(), buf.readUtf());
    }

    private static void writeLines(FriendlyByteBuf buf, List<String> lines) {
        buf.writeInt(lines.size());
        for (String s : lines) buf.writeUtf(s);
    }

    private static List<String> readLines(FriendlyByteBuf buf) {
        int n = buf.readInt();
        List<String> lines = new ArrayList<>(n);
        // readUtf's default maximum length matches writeUtf's default, so any string written here
        // reads back.
        for (int i = 0; i < n; i++) lines.add(buf.readUtf());
        return lines;
    }

    /** Client side: open the screen on the main thread. */
    public static void handle(OpenBrainNodeScreenPacket packet, IPayloadContext context) {
        // Payload handlers may run off the client's main thread; enqueueWork defers screen
        // creation to it, since screens must be set there.
        context.enqueueWork(() -> BrainNodeScreen.show(packet));
    }
}

/*
 * Drives the mod's client screens against the stubbed game and checks the text they draw. The
 * brain node test boots a server, places the block and feeds it items by right-clicking, then
 * opens BrainNodeScreen with an empty hand. The other tests open screens directly, from
 * OpenBrainNodeScreenPacket values or show(...) calls. Every check goes through press, which
 * pushes buttons on the one shared Minecraft.getInstance().screen and renders it into a fresh
 * GuiGraphics, so each result is the text of the page shown after that press. Config values a test
 * changes are saved first and restored within that test.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.BrainNodeScreen;
import com.example.villagefightsback.client.LimboBookScreen;
import com.example.villagefightsback.client.ReputationBookScreen;
import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The brain node screen, opened over the network, and the two handbooks, as the client draws them. */
class ScreensTest {
    /**
     * Shared by the button test and by the codec round trip, where it is the case with filled
     * lists; its tenth value, 321, comes back in the reputation book as "You: 321".
     */
    private static final OpenBrainNodeScreenPacket SAMPLE = new OpenBrainNodeScreenPacket(2, 4, 30, 64, 3, 1, 5, 12,
            40, 321, List.of("reflex"), List.of("organic"), List.of("rep one", "rep two"), "§63 / 8 Copper", "");

    /** Presses the open screen's button with this label (none for null); returns what the open screen then draws. */
    private static String press(String label) {
        // Every child is cast to Button, so this works only on screens whose children are all
        // buttons. A null label matches none, since equals(null) is false, and every button
        // carrying the label is pressed, not just the first.
        for (GuiEventListener child : Minecraft.getInstance().screen.children()) {
            if (((Button) child).getMessage().getString().equals(label)) ((Button) child).onPress();
        }
        // The screen is read again after pressing, because a button may have replaced the screen
        // or closed it.
        Screen screen = Minecraft.getInstance().screen;
        // A closed screen yields the empty string, so callers can still test the result with
        // contains.
        if (screen == null) return "";
        // A new GuiGraphics per call keeps drawn() to this one frame; it takes the screen's own
        // size, with the mouse at 0,0 and no partial tick.
        GuiGraphics graphics = new GuiGraphics(screen.width, screen.height);
        screen.render(graphics, 0, 0, 0);
        return graphics.drawn();
    }

    @Test
    void rightClickWithEmptyHandOpensTheBrainNodeScreen() {
        MinecraftServer server = Main.boot();
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Viewer"));
        level.addNewPlayer(player);
        BlockPos pos = new BlockPos(4400, 64, 4400);
        // Flag 3 is the usual Block.UPDATE_ALL: notify neighbours and send the change to clients.
        level.setBlock(pos, ModBlocks.VILLAGE_BRAIN_NODE.get().defaultBlockState(), 3);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // Feeding 5 emeralds and then 3 copper ingots sets up what is checked below: "Emeralds: 5
        // / ", "Tribute: 3 / 8", reputation 5 and the log line "Viewer +5 fed 5 emerald (5)".
        player.gameMode.useItemOn(player, level, new ItemStack(Items.EMERALD, 5), InteractionHand.MAIN_HAND, hit);
        player.gameMode.useItemOn(player, level, new ItemStack(Items.COPPER_INGOT, 3), InteractionHand.MAIN_HAND, hit);
        var defender = ModEntities.WALL_DEFENDER.get().create(level);
        // Five blocks east of the node, this defender is the one counted as "Wall defenders: 1".
        defender.moveTo(4405, 64, 4400, 0, 0);
        level.addFreshEntity(defender);
        // This line turns up on the second page, after one press of ">".
        BrainReflexes.logExternal(level, pos, "saw a zombie");
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
        assertTrue(Minecraft.getInstance().screen instanceof BrainNodeScreen);
        // A null label presses nothing, so this only draws the first, status page.
        String status = press(null);
        // The fertilized count is taken from InfectionData when the check runs, so it follows
        // whatever count the level holds.
        for (String shown : new String[]{"Stage 1 of 4", "Emeralds: 5 / ", "Tribute: 3 / 8", "Guards: 0",
                "Iron golems: 0", "Wall defenders: 1", "Organic mass: 0", "Your reputation: 5",
                "Fertilized blocks: " + InfectionData.get(level).convertedCount()}) {
            // The message argument names the string that was missing when this fails.
            assertTrue(status.contains(shown), shown);
        }
        // Each ">" advances one page, so these three checks read pages two, three and four in
        // turn.
        assertTrue(press(">").contains("saw a zombie"));
        assertTrue(press(">").contains("Organic mass"));
        assertTrue(press(">").contains("Viewer +5 fed 5 emerald (5)"));
        // Emeralds enough, tribute missing: the screen shows what is still needed instead.
        player.gameMode.useItemOn(player, level, new ItemStack(Items.EMERALD, 64), InteractionHand.MAIN_HAND, hit);
        // Right-clicking again with an empty hand opens a new screen that carries the counts after
        // the 64 extra emeralds.
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, hit);
        String waiting = press(null);
        // The tribute needs 8 copper and 3 were fed, so 8 - 3 = 5 are still needed; this line
        // replaces the emerald line rather than appearing beside it.
        assertTrue(waiting.contains("Still needs 5 Copper Ingot to level 2") && !waiting.contains("Emeralds:"));
    }

    @Test
    void brainNodeButtonsOpenTheReputationBookAndTheLimboHandbook() {
        Main.boot();
        // The difficulty is saved here and restored right after the book is drawn, before the
        // asserts, so a failed check cannot leave difficulty 2 in the config for later tests.
        int difficulty = Config.difficulty();
        Config.DIFFICULTY.set(2);
        BrainNodeScreen.show(SAMPLE);
        String book = press("Reputation");
        Config.DIFFICULTY.set(difficulty);
        // Difficulty 2 is the one the book calls Hostile.
        assertTrue(book.contains("You: 321") && book.contains("You picked Hostile difficulty"));
        BrainNodeScreen.show(SAMPLE);
        // Opens the same packet again; its "The Limbo" button must replace the screen with the
        // handbook.
        press("The Limbo");
        assertTrue(Minecraft.getInstance().screen instanceof LimboBookScreen);
    }

    @Test
    void reputationBookFollowsTheDifficultyAndTheConfiguredTribute() {
        Main.boot();
        // The stage 2 -> 3 tribute is emptied only while show runs and is restored before any page
        // is drawn. The missing stage line checked below therefore shows that the book takes the
        // list when it is shown.
        List<? extends String> stage23 = Config.UPGRADE_ITEMS_2_3.get();
        Config.UPGRADE_ITEMS_2_3.set(List.of());
        ReputationBookScreen.show(1, 0);
        Config.UPGRADE_ITEMS_2_3.set(stage23);
        assertTrue(press(null).contains("On Neutral it starts at zero"));
        // Skips page two, so the next press lands on page three of six, the tribute page.
        press(">");
        String tribute = press(">");
        assertTrue(tribute.contains("3 / 6") && tribute.contains("Stage 1 -> 2:  8 Copper Ingot"));
        // GuiGraphics logs an item as [id] and starts each string on a new line, so this pins the
        // Limbo Ingot icon as drawn just before the stage 3 -> 4 line.
        assertTrue(tribute.contains("[thevillagefightsback:limbo_ingot]\nStage 3 -> 4:  1 Limbo Ingot"));
        assertFalse(tribute.contains("Stage 2 -> 3"));
        ReputationBookScreen.show(0, 200);
        // At difficulty 0 the book has 5 pages, against 6 at difficulty 1; press(null) twice
        // simply draws the same page twice.
        assertTrue(press(null).contains("1 / 5") && press(null).contains("On Peaceful you start at 200"));
        ReputationBookScreen.show(2, -300);
        assertTrue(press(null).contains("You picked Hostile difficulty"));
        // At Hostile with -300 the screen has a single child, so it has no page buttons.
        assertEquals(1, Minecraft.getInstance().screen.children().size());
        ReputationBookScreen.show(3, -1000000);
        // At difficulty 3 with a reputation of -1000000, the first page carries this line, again
        // with a single child.
        assertTrue(press(null).contains("SO COOKED"));
        assertEquals(1, Minecraft.getInstance().screen.children().size());
    }

    @Test
    void limboHandbookPagesWithTheModsItemsAndCloses() {
        Main.boot();
        LimboBookScreen.show();
        // The Limbo handbook has 12 pages and shows the limbo bed item on its first.
        assertTrue(press(null).contains("1 / 12") && press(null).contains("[thevillagefightsback:limbo_bed]"));
        String second = press(">");
        assertTrue(second.contains("2 / 12") && second.contains("[thevillagefightsback:gas_mask]"));
        // Close clears the open screen instead of going back to another one.
        press("Close");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void payloadCodecCarriesEveryFieldWithEmptyAndFilledLists() {
        // Covers extreme and negative numbers and three empty lists. Relative to SAMPLE, the last
        // two strings swap which one is empty and which is filled.
        OpenBrainNodeScreenPacket empty = new OpenBrainNodeScreenPacket(4, 4, 900, -1, 0, 0, 0, 0, 0, -1000000,
                List.of(), List.of(), List.of(), "", "§e8 Gold Ingot to level 3");
        for (OpenBrainNodeScreenPacket packet : List.of(SAMPLE, empty)) {
            // A fresh buffer for each packet, so decode reads back exactly what this encode wrote.
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            OpenBrainNodeScreenPacket.STREAM_CODEC.encode(buf, packet);
            // Record equality compares every component, lists included, so any field the codec
            // drops or reorders fails here.
            assertEquals(packet, OpenBrainNodeScreenPacket.STREAM_CODEC.decode(buf));
        }
    }

    @Test
    void pageButtonsStopAtTheFirstAndLastPage() {
        Main.boot();
        ReputationBookScreen.show(1, 0);
        // On the first page "<" does nothing, and the book stays at 1 / 6.
        assertTrue(press("<").contains("1 / 6"));
        // Six presses from page one are one more than needed to reach page 6, so the last press
        // checks that ">" stops there.
        for (int i = 0; i < 6; i++) press(">");
        assertTrue(press(null).contains("6 / 6"));
        LimboBookScreen.show();
        assertTrue(press("<").contains("1 / 12"));
        // Likewise, twelve presses overshoot the 12-page handbook by one.
        for (int i = 0; i < 12; i++) press(">");
        assertTrue(press(null).contains("12 / 12"));
    }
}

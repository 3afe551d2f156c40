/*
 * Opens a client screen that shows a fixed twelve-page handbook about the Limbo, one page at a
 * time, without pausing the game. The pages are built once per screen from static helpers that
 * pair a styled text component with an optional item icon. init sizes and centres the panel from
 * the current screen size and adds the page and close buttons. The page buttons go through turn,
 * which clamps the shared page index that render reads each frame. render walks the current page
 * from top to bottom, wrapping each line to the panel width and advancing a y cursor for each
 * wrapped row.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModArmor;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Paged handbook explaining the Limbo to a newcomer — how to reach it, what
 * stops the air poisoning you, and how to arm and armour yourself. Same design
 * as the Reputation book: hardcoded text, {@link ItemStack} icons, wrapped lines.
 */
public class LimboBookScreen extends Screen {

    /**
     * Panel width in GUI pixels; after the two margins the text gets 220 px, or 200 px on rows
     * that carry an icon.
     */
    private static final int PANEL_W = 244;
    /**
     * Upper bound on panel height; init takes the screen height minus 20 and clamps it into the
     * range from MIN_PANEL_H to this value.
     */
    private static final int MAX_PANEL_H = 240;
    /**
     * Lower bound on panel height, applied even when the screen is shorter: a 150 px screen gives
     * 130, which is raised to 160.
     */
    private static final int MIN_PANEL_H = 160;
    /**
     * Inset from the panel edge, shared by the title, the text column and the side buttons.
     */
    private static final int MARGIN = 12;
    /**
     * Horizontal space reserved for an item icon; text on an icon row starts this far to the right
     * and wraps this much narrower.
     */
    private static final int ICON_W = 20;
    /**
     * Minimum height an icon row takes, so a one-line row with an icon still advances 18 px rather
     * than 10.
     */
    private static final int ICON_H = 18;
    /**
     * Vertical step for each wrapped text row; blank spacer lines advance half of it, 5 px.
     */
    private static final int LINE = 10;

    /**
     * One line of the book: the styled text, and the item shown at its left, or null for a
     * text-only line.
     */
    private record Line(Component text, ItemStack icon) {}

    /** The book's pages, each a list of lines wrapped at render time. */
    private final List<List<Line>> pages = buildPages();

    /**
     * Panel position and height, recomputed whenever init runs and read by render and by the
     * button bounds.
     */
    private int leftPos, topPos, panelH;
    /**
     * Zero-based index of the page on display; init does not reset it, so it is kept when the same
     * screen is initialised again.
     */
    private int page;

    /**
     * Private, so the screen is only created through show.
     */
    private LimboBookScreen() {
        super(Component.literal("The Limbo"));
    }

    /**
     * Replaces the current screen with a new instance, so the book opens on its first page each
     * time.
     */
    public static void show() {
        Minecraft.getInstance().setScreen(new LimboBookScreen());
    }

    /**
     * Lays out the panel and the bottom button row; each button is 18 px tall and sits 26 px above
     * the panel bottom, leaving 8 px below it.
     */
    @Override
    protected void init() {
        // Example: a 200 px tall screen gives min(240, 180) = 180, inside the bounds; a 300 px
        // screen gives 280, which is capped to 240.
        panelH = Math.max(MIN_PANEL_H, Math.min(MAX_PANEL_H, this.height - 20));
        // Centres the panel; on a 480 px wide screen the left edge is (480 - 244) / 2 = 118, and
        // integer division drops any odd pixel.
        leftPos = (this.width - PANEL_W) / 2;
        topPos = (this.height - panelH) / 2;

        // The arrows are added whatever the page count; turning past either end is absorbed by the
        // clamp in turn.
        addRenderableWidget(Button.builder(Component.literal("<"), b -> turn(-1))
                .bounds(leftPos + MARGIN, topPos + panelH - 26, 24, 18).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> turn(+1))
                .bounds(leftPos + PANEL_W - MARGIN - 24, topPos + panelH - 26, 24, 18).build());
        // Close is 60 px wide and centred: its left edge is 122 - 30 = 92 px into the panel.
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                .bounds(leftPos + PANEL_W / 2 - 30, topPos + panelH - 26, 60, 18).build());
    }

    /**
     * Moves by the given offset and clamps to the valid page range: with twelve pages, > on index
     * 11 gives min(11, 12) = 11, and < on index 0 gives max(0, -1) = 0.
     */
    private void turn(int by) {
        this.page = Math.max(0, Math.min(pages.size() - 1, this.page + by));
    }

    /**
     * Draws back to front: background, border, panel, title, the current page's lines, the page
     * counter, then the widgets via super.render, so the buttons sit on top of the panel fill.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(g, mouseX, mouseY, partialTick);

        // Fills a rectangle one pixel larger on each side in black; the inner fill that follows
        // covers all of it except that one-pixel border.
        g.fill(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + panelH + 1, 0xFF000000);
        g.fill(leftPos, topPos, leftPos + PANEL_W, topPos + panelH, 0xFF16161C);

        Component title = Component.literal("The Limbo")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.BOLD);
        g.drawString(this.font, title, leftPos + MARGIN, topPos + 10, 0xFFFFFFFF, false);

        // Text starts 30 px below the panel top, clear of the title row at 10 px.
        int y = topPos + 30;
        for (Line line : pages.get(page)) {
            // Any line whose text is empty counts as a spacer here, whether or not it carries an
            // icon.
            if (line.text.getString().isEmpty()) { // blank spacer
                y += LINE / 2;
                continue;
            }
            boolean hasIcon = line.icon != null;
            int rowTop = y;
            // The icon is drawn 4 px above the text row so that it straddles the first line of the
            // wrapped text.
            if (hasIcon) g.renderItem(line.icon, leftPos + MARGIN, y - 4);
            int textX = leftPos + MARGIN + (hasIcon ? ICON_W : 0);
            // Example: an icon row wraps at 244 - 24 - 20 = 200 px, and a text-only row at 220 px.
            int wrapW = PANEL_W - 2 * MARGIN - (hasIcon ? ICON_W : 0);
            // Font.split breaks the component into rows that fit wrapW; each row is drawn at the
            // same x and advances y by LINE.
            for (FormattedCharSequence seq : this.font.split(line.text, wrapW)) {
                g.drawString(this.font, seq, textX, y, 0xFFFFFFFF, false);
                y += LINE;
            }
            // An icon row that wrapped to one line has advanced only 10 px, so it is pushed to
            // rowTop + 18; two or more rows already reach 20 px and are kept as they are.
            if (hasIcon) y = Math.max(y, rowTop + ICON_H);
        }

        // Page counter such as "3 / 12", one-based for display.
        String n = (page + 1) + " / " + pages.size();
        // Centred by measuring the string width, and placed 40 px above the panel bottom, just
        // above the button row that starts 26 px above it.
        g.drawString(this.font, Component.literal(n).withStyle(ChatFormatting.DARK_GRAY),
                leftPos + (PANEL_W - this.font.width(n)) / 2, topPos + panelH - 40, 0xFF555555, false);

        // Called last so the buttons added in init are drawn over the panel and the text.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps a singleplayer game running while the book is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    // --- helpers ---

    private static Line head(String s) {
        // Heading style: gray and bold, with no icon.
        return new Line(Component.literal(s).withStyle(ChatFormatting.GRAY, ChatFormatting.BOLD), null);
    }

    private static Line body(String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.WHITE), null);
    }

    /**
     * Warning style: red and bold, with no icon.
     */
    private static Line red(String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.RED, ChatFormatting.BOLD), null);
    }

    private static Line item(ItemLike what, String s) {
        // Wraps the item in a fresh ItemStack for the icon; the text gets the same white style as
        // body.
        return new Line(Component.literal(s).withStyle(ChatFormatting.WHITE), new ItemStack(what));
    }

    /**
     * One spacer instance shared by every page; render recognises it by its empty text, not by
     * identity.
     */
    private static final Line BLANK = new Line(Component.literal(""), null);

    /**
     * Runs once per screen, as the initialiser of the pages field. The order of the add calls is
     * the page order, and each page is copied into an ArrayList, so the page lists are mutable.
     */
    private static List<List<Line>> buildPages() {
        List<List<Line>> out = new ArrayList<>();

        // 1 — How you actually GET OUT (the first thing a new player needs)
        out.add(new ArrayList<>(List.of(
                head("Are you currently in the Limbo?"),
                BLANK,
                red("Right-click on the bedrock bed to"),
                red("GET OUT."),
                BLANK,
                item(ModBlocks.LIMBO_BED_ITEM.get(), "It is the black bed with the bedrock cover, in the room where you arrived."),
                BLANK,
                body("It sends you back to the exact place you were taken from."),
                BLANK,
                body("Any bed works here. Trying to sleep is how you go home.")
        )));

        // 2 — The air, and the mask
        out.add(new ArrayList<>(List.of(
                head("The air is not free"),
                BLANK,
                red("Ten seconds here and it starts."),
                BLANK,
                body("Slow Annihilation: Wither, and Levitation together. The Wither is what kills you. The Levitation is what stops you leaving, because you cannot walk to the bed while you are drifting off the floor."),
                BLANK,
                body("CROUCH. You come down exactly as fast as it takes you up. That is the way out."),
                BLANK,
                item(ModArmor.GAS_MASK.get(), "A Gas Mask stops it completely, for as long as you wear it. It cannot be crafted. Villages keep them in their chests, rarely.")
        )));

        // 3 — The place
        out.add(new ArrayList<>(List.of(
                head("What this place is"),
                BLANK,
                body("A dark world with very little in it. You arrive in a bedrock room at its centre, 22 blocks across."),
                BLANK,
                body("The walls only look like bedrock. You can walk straight through them."),
                BLANK,
                body("Outside, blocks of bedrock float in the dark. Green Forgotten Glowstone grows on them."),
                BLANK,
                item(ModItems.FORGOTTEN_POWDER.get(), "Break the glowstone and you get Forgotten Powder.")
        )));

        // 4 — The glitch
        out.add(new ArrayList<>(List.of(
                head("The glitching chunks"),
                BLANK,
                body("The Limbo is not completely empty. Parts of it are copies of the real world."),
                BLANK,
                body("About 2 chunks in 100 copy the same chunk in the Overworld. About 1 in 100 copies the Nether."),
                BLANK,
                body("The copy works BOTH ways. Break a block or empty a chest in one of these chunks and it changes in the real world too."),
                BLANK,
                body("Living creatures do not cross. Only the world is shared.")
        )));

        // 5 — How you get here
        out.add(new ArrayList<>(List.of(
                head("How you got here"),
                BLANK,
                item(ModItems.LIMBO_POTION.get(), "Drink a Limbo Potion and you are sent here."),
                item(ModItems.VOLATILE_LIMBO_POTION.get(), "Throw the volatile one to send everything near it."),
                BLANK,
                body("If you fall out of the world, you land here instead of dying. If you fall out of the Limbo, you land in the End, and that fall does kill you."),
                BLANK,
                body("You can also light a frame of fake obsidian. It opens a green portal. One block here is sixteen blocks at home.")
        )));

        // 6 — Arming
        out.add(new ArrayList<>(List.of(
                head("Arming yourself"),
                BLANK,
                item(ModItems.LIMBO_MEMBRANE.get(), "Limbo Membrane drops from a Limbo Phantom."),
                item(ModItems.LIMBO_INGOT.get(), "8 membranes and 1 Emerald Apple craft into 1 Limbo Ingot."),
                item(ModItems.LIMBO_SMITHING_TEMPLATE.get(), "The template is rare. Look in village chests."),
                BLANK,
                item(ModItems.LIMBO_PICKAXE.get(), "At a smithing table: the template, a netherite pickaxe, and one Limbo Ingot."),
                BLANK,
                body("Only that last step is smithing. The same three slots upgrade the other netherite tools and armour.")
        )));

        // 7 — The set bonus
        out.add(new ArrayList<>(List.of(
                head("The full armour set"),
                BLANK,
                body("Wear all four Limbo pieces and you get:"),
                BLANK,
                body("- no knockback"),
                body("- no fire or fall damage"),
                body("- harmful effects are cleared"),
                body("- phantoms leave you alone"),
                body("- you walk through bedrock"),
                BLANK,
                body("Press G to fire the banish beam. It recharges for 30 seconds.")
        )));

        // 8 — The scythe
        out.add(new ArrayList<>(List.of(
                head("The Limbo Scythe"),
                BLANK,
                item(ModItems.LIMBO_SCYTHE.get(), "Made from a Limbo Hoe, with amethyst, a totem of undying, soul sand and a second template."),
                BLANK,
                body("It collects souls. Kill a creature with 20 hearts or more and the scythe keeps its soul. It holds eight."),
                BLANK,
                body("Spend a soul on a grave and the villager buried there comes back. Only defenders who fought ever get a grave.")
        )));

        // 9 — The real swords
        out.add(new ArrayList<>(List.of(
                head("The Obliterator"),
                BLANK,
                item(ModItems.LIMBO_SWORD.get(), "The Limbo Sword does 9 damage."),
                item(ModItems.OBLITERATOR.get(), "The Obliterator does 14."),
                BLANK,
                body("That is all it does, until an Obliteration Furnace is burning somewhere in the world."),
                BLANK,
                body("After that, every hit marks the target. If a marked creature dies, that species stops spawning for as long as the furnace stays lit.")
        )));

        // 10 — The shield
        out.add(new ArrayList<>(List.of(
                head("The Paladin Shield"),
                BLANK,
                item(ModItems.PALADIN_SHIELD.get(), "A Limbo Shield in the Obliterator's frame, with an enchanted golden apple where the dragon egg goes."),
                BLANK,
                body("Both shields throw off whatever swings at them."),
                BLANK,
                body("The Paladin also returns half of every blow, arrows included, and feeds you for blocking at all."),
                BLANK,
                red("General Darius carries one.")
        )));

        // 11 — The creature
        out.add(new ArrayList<>(List.of(
                head("What lives here"),
                BLANK,
                body("Limbo Phantoms. They are three times the normal size and they fly through bedrock."),
                BLANK,
                body("One will pick you up and carry you off through a wall."),
                BLANK,
                body("They hatch from the black and white eggs in the nests on the largest cubes. Break an egg without Silk Touch and you have made a phantom."),
                BLANK,
                body("Stay too long and you get Very Bad Omen. Carry it back to a village and the Limbo follows you.")
        )));

        // 12 — The sage
        out.add(new ArrayList<>(List.of(
                head("The Limbo Sage"),
                BLANK,
                body("A villager in a black robe. He works at the Village Brain Node, and each village has only one."),
                BLANK,
                body("He sells Limbo goods at high prices, from simple blocks up to enchanted Limbo tools. He never sells armour."),
                BLANK,
                body("He can defend himself. He throws a Volatile Limbo Potion at anything above 10 hearts.")
        )));

        // Twelve pages; turn and the counter both take their bound from the size of this list.
        return out;
    }
}

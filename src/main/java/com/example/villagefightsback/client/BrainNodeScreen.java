/*
 * Builds four pages once from the server's packet: the node's status, then the reflex,
 * organic-mass and reputation logs. It renders the current page inside a fixed 244 by 220 panel
 * centred on screen. init places five buttons on two bottom rows: the two book buttons above, then
 * page back, close and page forward below. render draws the frame, title and page counter, then
 * wraps each line to the inner width and stops before the button rows; the widgets are drawn last.
 * The page index is the only state that changes after construction.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.ReputationData;
import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * What a brain node shows when it is used: its stage, its stores and defenders, your reputation,
 * and its recent logs. Same design as the books, which its two buttons open.
 */
public class BrainNodeScreen extends Screen {

    private static final int PANEL_W = 244;
    private static final int PANEL_H = 220;
    private static final int MARGIN = 12;
    private static final int LINE = 10;
    /** Text stops above the two button rows. */
    private static final int TEXT_BOTTOM = PANEL_H - 54;

    /**
     * Kept past construction because the Reputation button passes its reputation value on to the
     * book screen.
     */
    private final OpenBrainNodeScreenPacket data;
    /** The pages, each a list of lines wrapped at render time. */
    private final List<List<Component>> pages;
    /**
     * The panel corner is set in init, since the screen size is known only then. page indexes
     * pages from 0 and is kept in range by turn.
     */
    private int leftPos, topPos, page;

    private BrainNodeScreen(OpenBrainNodeScreenPacket data) {
        super(Component.literal("Village Brain Node"));
        this.data = data;
        // Pages are built once here, so the shown values never change while the screen is open;
        // each new packet opens a fresh screen.
        this.pages = buildPages(data);
    }

    /** Open the screen with the values the server sent. */
    public static void show(OpenBrainNodeScreenPacket data) {
        Minecraft.getInstance().setScreen(new BrainNodeScreen(data));
    }

    @Override
    protected void init() {
        // Centres the panel. init runs again when the window resizes, so the buttons are rebuilt
        // at the new position.
        this.leftPos = (this.width - PANEL_W) / 2;
        this.topPos = (this.height - PANEL_H) / 2;
        // Two equal halves of the inner width with a 4-pixel gap: (244 - 24 - 4) / 2 = 108 each.
        int half = (PANEL_W - 2 * MARGIN - 4) / 2;
        // The upper row sits 48 above the panel bottom. The reputation book gets the configured
        // difficulty and the value the server sent.
        addRenderableWidget(Button.builder(Component.literal("Reputation"),
                        b -> ReputationBookScreen.show(Config.difficulty(), data.reputation()))
                .bounds(leftPos + MARGIN, topPos + PANEL_H - 48, half, 18).build());
        addRenderableWidget(Button.builder(Component.literal("The Limbo"), b -> LimboBookScreen.show())
                .bounds(leftPos + PANEL_W - MARGIN - half, topPos + PANEL_H - 48, half, 18).build());
        // On the lower row, 26 above the bottom, two 24-wide arrows sit at the edges with a
        // 60-wide Close centred between them.
        addRenderableWidget(Button.builder(Component.literal("<"), b -> turn(-1))
                .bounds(leftPos + MARGIN, topPos + PANEL_H - 26, 24, 18).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> turn(+1))
                .bounds(leftPos + PANEL_W - MARGIN - 24, topPos + PANEL_H - 26, 24, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                .bounds(leftPos + PANEL_W / 2 - 30, topPos + PANEL_H - 26, 60, 18).build());
    }

    /**
     * Clamps to 0 through pages.size() - 1, so the arrows stop at the ends instead of wrapping;
     * pressing > on page 4 of 4 stays at index 3.
     */
    private void turn(int by) { this.page = Math.max(0, Math.min(pages.size() - 1, this.page + by)); }

    /** Skip the blurred background. */
    @Override protected void renderBlurredBackground(float partialTick) {}

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(g, mouseX, mouseY, partialTick);

        // A rectangle one pixel larger on each side forms the border, and the panel fill is drawn
        // over it.
        g.fill(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + PANEL_H + 1, 0xFF1A1A1F);
        g.fill(leftPos, topPos, leftPos + PANEL_W, topPos + PANEL_H, 0xFF1E2A22);

        Component title = Component.literal("Village Brain Node").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD);
        g.drawString(this.font, title, leftPos + MARGIN, topPos + 10, 0xFFFFFFFF, false);

        // Page number, right-aligned on the title row.
        String n = (page + 1) + " / " + pages.size();
        // x is the inner right edge minus the text's pixel width, so a longer counter such as "10
        // / 12" shifts left.
        g.drawString(this.font, Component.literal(n).withStyle(ChatFormatting.DARK_GRAY),
                leftPos + PANEL_W - MARGIN - this.font.width(n), topPos + 10, 0xFF555555, false);

        // Text starts 30 below the panel top, under the title row.
        int y = topPos + 30;
        for (Component line : pages.get(page)) {
            // A line with no text advances by half a line, 5 pixels, instead of a full row.
            if (line.getString().isEmpty()) { // blank spacer
                y += LINE / 2;
                continue;
            }
            for (FormattedCharSequence seq : this.font.split(line, PANEL_W - 2 * MARGIN)) {
                // Once a wrapped piece would cross TEXT_BOTTOM, 166 below the top, that line
                // stops. Later lines fail the same check and are skipped too, though spacers still
                // move y down.
                if (y + LINE > topPos + TEXT_BOTTOM) break;
                g.drawString(this.font, seq, leftPos + MARGIN, y, 0xFFFFFFFF, false);
                y += LINE;
            }
        }
        // Widgets are drawn after the panel so the buttons sit on top of it.
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    // --- pages ---

    private static Component head(String s) {
        return Component.literal(s).withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD);
    }

    private static Component body(String s) {
        return Component.literal(s).withStyle(ChatFormatting.WHITE);
    }

    private static Component dim(String s) {
        return Component.literal(s).withStyle(ChatFormatting.GRAY);
    }

    private static final Component BLANK = Component.literal("");

    /** Hero levels as the reputation book names them. */
    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V"};

    /**
     * The order is fixed, status first and then three log pages, so the counter always reads out
     * of 4.
     */
    private static List<List<Component>> buildPages(OpenBrainNodeScreenPacket d) {
        List<List<Component>> out = new ArrayList<>();

        // 1 — The node itself.
        List<Component> status = new ArrayList<>();
        status.add(head("Stage " + d.level() + " of " + d.maxLevel()));
        status.add(BLANK);
        // A non-empty override replaces the emerald line. Otherwise the top stage or a negative
        // cost shows only the total. For example, stage 2 of 5 with 30 emeralds and cost 64 shows
        // "Emeralds: 30 / 64 to stage 3".
        if (!d.progressOverride().isEmpty()) {
            status.add(body("Still needs " + d.progressOverride()));
        } else if (d.level() >= d.maxLevel() || d.cost() < 0) {
            status.add(body("Emeralds stored: " + d.emeralds() + " (final stage)"));
        } else {
            status.add(body("Emeralds: " + d.emeralds() + " / " + d.cost() + " to stage " + (d.level() + 1)));
        }
        // The tribute line appears only when the server sent a non-empty value.
        if (!d.metalTribute().isEmpty()) status.add(body("Tribute: " + d.metalTribute()));
        status.add(BLANK);
        status.add(body("Guards: " + d.guards()));
        status.add(body("Iron golems: " + d.golems()));
        status.add(body("Wall defenders: " + d.wallDefenders()));
        status.add(BLANK);
        status.add(body("Fertilized blocks: " + d.fertilized()));
        status.add(body("Organic mass: " + d.organic()));
        status.add(BLANK);
        // A hero level above zero indexes ROMAN, which has six entries, so it must not exceed 5.
        int hero = ReputationData.heroLevel(d.reputation());
        status.add(body("Your reputation: " + d.reputation() + (hero > 0 ? " (Hero " + ROMAN[hero] + ")" : "")));
        out.add(status);

        out.add(logPage("Reflexes", d.reflexLog()));
        out.add(logPage("Organic mass", d.organicLog()));
        out.add(logPage("Reputation", d.reputationLog()));
        return out;
    }

    /** A log page, newest lines last; only the newest that fit are kept. */
    private static List<Component> logPage(String title, List<String> lines) {
        List<Component> page = new ArrayList<>();
        page.add(head(title));
        page.add(BLANK);
        if (lines.isEmpty()) {
            page.add(dim("Nothing yet."));
            return page;
        }
        // Rows left below the top offset, the title and one spacer: (166 - 30 - 10 - 5) / 10 = 12.
        // A log line that wraps takes more than one row, and render clips whatever then overflows.
        int fit = (TEXT_BOTTOM - 30 - LINE - LINE / 2) / LINE;
        // Keeps only the last fit lines: with 20 lines the sublist runs from 8 to 20, the 12
        // newest.
        for (String s : lines.subList(Math.max(0, lines.size() - fit), lines.size())) page.add(body(s));
        return page;
    }
}

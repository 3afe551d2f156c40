/*
 * Opens a non-pausing client screen with a reputation handbook whose text depends on a difficulty
 * value, and shows the reputation passed in on the title row. The constructor stores both numbers
 * and builds the pages once. Difficulty 2 or 3 yields a single fixed page, difficulty 0 a
 * five-page Peaceful book, and any other value a six-page book that includes the loss and enemy
 * pages. One page is generated from UpgradeTribute.needsFor for stages 1 to 3. init centres a
 * fixed-size panel and adds page arrows only when there is more than one page, and render lays out
 * lines the same way LimboBookScreen does.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.UpgradeTribute;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * Paged handbook showing how reputation works and what it bought you.
 * Hardcoded text with toned-down colour, plus an optional item icon per line
 * via {@link ItemStack}. One class renders every difficulty; only the text differs.
 */
public class ReputationBookScreen extends Screen {

    /**
     * Fixed panel size; unlike LimboBookScreen, the height is not adapted to the screen.
     */
    private static final int PANEL_W = 244;
    private static final int PANEL_H = 194;
    /**
     * Inset shared by the title, the text column, the reputation readout and the side buttons.
     */
    private static final int MARGIN = 12;
    private static final int ICON_W = 20;   // px reserved for an icon at the left
    private static final int ICON_H = 18;   // px of vertical space an item row takes

    /** One line of the book: a text component and an optional item icon. Text
     *  wraps; the icon sits at the left and the text is indented past it. */
    private record Line(Component text, ItemStack icon) {}

    /** The book's pages, each a list of lines wrapped at render time. */
    private final List<List<Line>> pages;
    private final int difficulty;
    /**
     * Shown as "You: N" on the title row; it is fixed when the screen is created and does not
     * change while the book is open.
     */
    private final int reputation;
    /**
     * Panel origin set in init; page is the zero-based index that render reads and turn clamps.
     */
    private int leftPos, topPos, page;

    /**
     * Private, so the screen is only created through show; the pages are built here, before init,
     * so init can already count them.
     */
    private ReputationBookScreen(int difficulty, int reputation) {
        super(Component.literal("Reputation"));
        this.difficulty = difficulty;
        this.reputation = reputation;
        this.pages = buildPages(difficulty);
    }

    /** Open the book for the given difficulty, showing the given reputation. */
    public static void show(int difficulty, int reputation) {
        // A new instance on each call, so the book opens on its first page with the values passed
        // in.
        Minecraft.getInstance().setScreen(new ReputationBookScreen(difficulty, reputation));
    }

    /**
     * The button row sits 26 px above the panel bottom and is 18 px tall; Close is centred, with
     * its left edge 122 - 30 = 92 px into the panel.
     */
    @Override
    protected void init() {
        this.leftPos = (this.width - PANEL_W) / 2;
        this.topPos = (this.height - PANEL_H) / 2;
        // Single-page books, as built for difficulty 2 or 3, get only the Close button; render
        // likewise leaves out the page counter for them.
        if (pages.size() > 1) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> turn(-1))
                    .bounds(leftPos + MARGIN, topPos + PANEL_H - 26, 24, 18).build());
            addRenderableWidget(Button.builder(Component.literal(">"), b -> turn(+1))
                    .bounds(leftPos + PANEL_W - MARGIN - 24, topPos + PANEL_H - 26, 24, 18).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose())
                .bounds(leftPos + PANEL_W / 2 - 30, topPos + PANEL_H - 26, 60, 18).build());
    }

    /**
     * Clamps to the page range: on a six-page book, > at index 5 stays at 5, and < at index 0
     * stays at 0.
     */
    private void turn(int by) { this.page = Math.max(0, Math.min(pages.size() - 1, this.page + by)); }

    /** Skip the blurred background. */
    @Override protected void renderBlurredBackground(float partialTick) {}

    /**
     * Same back-to-front order as LimboBookScreen: background, border, panel, title and
     * reputation, page lines, counter, then the widgets from super.render on top.
     */
    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(g, mouseX, mouseY, partialTick);

        // The outer fill is one pixel larger on each side, so the inner fill leaves only that
        // border showing.
        g.fill(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + PANEL_H + 1, 0xFF1A1A1F);
        g.fill(leftPos, topPos, leftPos + PANEL_W, topPos + PANEL_H, 0xFF2A2A33);

        Component title = Component.literal("Reputation").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        g.drawString(this.font, title, leftPos + MARGIN, topPos + 10, 0xFFFFFFFF, false);

        // Current reputation, right-aligned on the title row.
        String standing = "You: " + reputation;
        // x = leftPos + 244 - 12 - width, so the text ends 12 px from the right edge whatever its
        // length, including a leading minus sign for negative values.
        g.drawString(this.font, Component.literal(standing).withStyle(ChatFormatting.GOLD),
                leftPos + PANEL_W - MARGIN - this.font.width(standing), topPos + 10, 0xFFFFFFFF, false);

        // Text starts 30 px down, below the title row at 10 px.
        int y = topPos + 30;
        for (Line line : pages.get(page)) {
            // Unlike LimboBookScreen, a line with empty text but an icon is not treated as a
            // spacer, and it still takes its icon row.
            if (line.text().getString().isEmpty() && line.icon() == null) { // blank spacer
                y += LINE / 2;
                continue;
            }
            boolean hasIcon = line.icon() != null;
            int rowTop = y;
            // Drawn 4 px above the text row so that the icon straddles the first wrapped line.
            if (hasIcon) g.renderItem(line.icon(), leftPos + MARGIN, y - 4);
            int textX = leftPos + MARGIN + (hasIcon ? ICON_W : 0);
            // Example: icon rows wrap at 244 - 24 - 20 = 200 px, text-only rows at 220 px; each
            // row from Font.split advances y by LINE.
            int wrapW = PANEL_W - 2 * MARGIN - (hasIcon ? ICON_W : 0);
            for (FormattedCharSequence seq : this.font.split(line.text(), wrapW)) {
                g.drawString(this.font, seq, textX, y, 0xFFFFFFFF, false);
                y += LINE;
            }
            // Example: a one-row item line advances 10 px and is raised to 18; a two-row line
            // reaches 20 and stays there.
            if (hasIcon) y = Math.max(y, rowTop + ICON_H); // icon rows are taller than one line
        }

        // Counter such as "2 / 6", centred and placed 40 px above the panel bottom, just above the
        // buttons.
        if (pages.size() > 1) {
            String n = (page + 1) + " / " + pages.size();
            g.drawString(this.font, Component.literal(n).withStyle(ChatFormatting.DARK_GRAY),
                    leftPos + (PANEL_W - this.font.width(n)) / 2, topPos + PANEL_H - 40, 0xFF555555, false);
        }
        // Drawn last, so the buttons appear over the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps a singleplayer game running behind the book.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    // --- helpers ---

    /** Body-text line height in the book. */
    private static final int LINE = 10;

    /**
     * Heading style: gold and bold, with no icon.
     */
    private static Line head(String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), null);
    }

    private static Line body(String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.WHITE), null);
    }

    /**
     * Gain lines, in green.
     */
    private static Line good(String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.GREEN), null);
    }

    /**
     * Loss lines, in red.
     */
    private static Line bad(String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.RED), null);
    }

    /** Bold/italic body line in any colour — for warnings and signoffs. */
    private static Line styled(String s, ChatFormatting... styles) {
        // Applies only the formats given, with no default colour, so the caller picks both colour
        // and emphasis.
        return new Line(Component.literal(s).withStyle(styles), null);
    }

    /** A line of body text with an item icon standing at its left. */
    private static Line item(ItemLike what, String s) {
        return new Line(Component.literal(s).withStyle(ChatFormatting.WHITE), new ItemStack(what));
    }

    /**
     * Shared spacer line, detected in render by its empty text and its missing icon.
     */
    private static final Line BLANK = new Line(Component.literal(""), null);

    /** Builds the pages for the given difficulty. */
    private static List<List<Line>> buildPages(int difficulty) {
        // Pages in display order; each add appends one page.
        List<List<Line>> out = new ArrayList<>();

        // Difficulties 2 and 3 replace the whole book — one fixed message, no paging.
        if (difficulty == 2) {
            // The whole book for difficulty 2: one immutable single-line page, returned before any
            // of the standard pages are built.
            out.add(List.of(bad("You picked Hostile difficulty. You will remain forever an enemy of the village. Sorry!")));
            return out;
        }
        if (difficulty == 3) {
            // The whole book for difficulty 3: one page of three styled lines with spacers between
            // them; the early return skips everything below.
            out.add(List.of(
                    styled("HAHAHAHAHAHAHAHAHAHA", ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                    BLANK,
                    styled("You're so cooked. SO COOKED.", ChatFormatting.DARK_RED),
                    BLANK,
                    styled("Run, you fool", ChatFormatting.DARK_RED, ChatFormatting.ITALIC)
            ));
            return out;
        }

        // Only difficulty 0 counts as Peaceful; every other value that reaches this point, 1 or
        // any other, gets the Neutral text and the loss and enemy pages.
        boolean peaceful = (difficulty == 0);

        // 1 — What reputation is.
        List<Line> p1 = new ArrayList<>(List.of(
                head("What the village thinks of you"),
                BLANK,
                body("The village keeps a number. It goes up when you are useful to it and down when you are not, and everything it decides about you it decides from that number."),
                BLANK,
                body("It is not a timer and it does not wash off: no milk, no totem, no death will change where you stand.")
        ));
        // The closing paragraph of page one depends on the mode; both branches add a spacer first.
        if (peaceful) {
            p1.add(BLANK);
            p1.add(good("On Peaceful you start at 200 -- already a Hero of the Village -- and it can never fall below zero. The village will never turn on you, whatever you do."));
        } else {
            p1.add(BLANK);
            p1.add(body("On Neutral it starts at zero, and there is no bound in either direction."));
        }
        out.add(p1);

        // 2 — What raises it.
        List<Line> p2 = new ArrayList<>(List.of(
                head("Earning it"),
                BLANK,
                good("+2   every trade with a villager"),
                good("+5   killing something the village would fight"),
                good("+1   every emerald fed to the brain node"),
                BLANK,
                body("At sunset the brain node will name the biggest threat near it and pay its full health in points to whoever brings it down. Ten minutes, and it must be your kill."),
                BLANK,
                body("Nothing under 75 health is worth naming, and the village will not hire you while General Darius is already out.")
        ));
        out.add(p2);

        // 2b — What a stage-up costs on top of the emeralds.
        List<Line> tribute = new ArrayList<>(List.of(
                head("The tribute"),
                BLANK,
                body("In the Survival experience, emeralds alone no longer raise a village. Each stage also asks for goods, fed to the brain node the same way:"),
                BLANK,
                item(Items.EMERALD, "Emeralds: every stage, as always.")
        ));
        // Covers the upgrades from stage 1 up to stage 4; lvl + 1 is the stage reached.
        for (int lvl = 1; lvl <= 3; lvl++) {
            List<UpgradeTribute.Need> needs = UpgradeTribute.needsFor(lvl);
            // Stages with an empty list are skipped, so no line is printed for them.
            if (needs.isEmpty()) continue;
            // Header such as "Stage 2 -> 3:  " for lvl 2, followed by the labels of the needs.
            StringBuilder line = new StringBuilder("Stage " + lvl + " -> " + (lvl + 1) + ":  ");
            // Puts ", " between labels: needs labelled A and B give "Stage 1 -> 2:  A, B".
            for (int i = 0; i < needs.size(); i++) {
                if (i > 0) line.append(", ");
                line.append(needs.get(i).label());
            }
            // The row's icon is the item of the first need; the list is non-empty here because of
            // the skip above.
            tribute.add(item(needs.get(0).item(), line.toString()));
        }
        // The tribute page is added on every difficulty that reaches this point, Peaceful
        // included.
        out.add(tribute);

        // 3 — What lowers it (hidden entirely on Peaceful).
        if (!peaceful) {
            // Non-Peaceful books get the list of penalties; Peaceful gets only the sunset decay
            // note, under a different heading.
            out.add(new ArrayList<>(List.of(
                    head("Losing it"),
                    BLANK,
                    bad("-20   striking any villager, guard or golem"),
                    bad("-60   killing a villager, on top of the blow"),
                    bad("-10   every stack taken from a village chest"),
                    bad("-50   mining the village's iron, gold, diamond"),
                    bad("        or emerald blocks"),
                    bad("-50   breaking a village chest open"),
                    bad("-500  swinging at the brain node"),
                    BLANK,
                    body("Every sunset the number moves one tenth back toward zero. The village forgets, slowly, in both directions.")
            )));
        } else {
            out.add(new ArrayList<>(List.of(
                    head("Forgetting"),
                    BLANK,
                    body("Every sunset the number moves one tenth back toward zero. Standing has to be kept up, not just reached.")
            )));
        }

        // 4 — Hero, the good end of the scale.
        List<Line> p4 = new ArrayList<>(List.of(
                head("Hero of the Village"),
                BLANK,
                good("100    Hero I"),
                good("200    Hero II"),
                good("300    Hero III"),
                good("400    Hero IV"),
                good("500    Hero V"),
                BLANK,
                body("Every level buys better prices from every villager. At Hero I the village trusts you with its chests; at Hero V, with its metal.")
        ));
        // The Hero page is added whatever the mode.
        out.add(p4);

        // 5 — Enemy, the bad end (hidden on Peaceful, which cannot reach it).
        if (!peaceful) {
            // Added only when not Peaceful, which makes this book six pages long instead of five.
            out.add(new ArrayList<>(List.of(
                    head("The other direction"),
                    BLANK,
                    bad("-100   Enemy of the Village"),
                    body("Every defender it has will attack you on sight. Nothing else will: hit a villager once and you have paid for it, not declared war."),
                    BLANK,
                    bad("-500   Enemy of the Village II"),
                    body("At every sunset the village raises a raid and sends it after you, wherever you are. It stops when you climb back above -500."),
                    BLANK,
                    body("Die with a negative number and it returns to zero. The village considers the matter settled.")
            )));
        }
        // One page for difficulty 2 or 3 has already returned above; here the list holds five
        // pages on Peaceful and six otherwise.
        return out;
    }
}

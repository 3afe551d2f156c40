/*
 * Persists the mod's brain-node state as one SavedData object kept in the overworld's data
 * storage: position sets and build flags, inner and outer wall plans, bell placers,
 * node-to-furnace links, and economies shared by nearby nodes. Nodes within 100 blocks of each
 * other in the same dimension share one Econ, found by a linear scan in econ() and created on
 * first ask. Econ is an inner class, so its level, emerald, organic-point and tribute changes mark
 * this outer object dirty and are written by save(). load() reads the same NBT keys save() writes,
 * plus a few older keys it converts into the current layout.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallPlan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Saved world state for brain nodes and levelling. SavedData survives world exit. */
public class BrainNodeData extends SavedData {

    /**
     * Storage name passed to computeIfAbsent in get(); changing it makes existing worlds start
     * from empty data.
     */
    private static final String NAME = "thevillagefightsback_brain_node";

    public static final int MAX_LEVEL = 4;           // highest level
    /**
     * Phase-down can leave emeralds negative at level 1 as a debt, but addEmeralds clamps that
     * debt here.
     */
    public static final int MIN_EMERALDS_LEVEL1 = -32;  // emerald floor at level 1
    public static final int ORGANIC_FLOOR = 0;       // organic points never drop below this
    // Emeralds needed to advance from each level, scaled by config (at least 1).
    private static final int[] COST_TO_ADVANCE = { 0, 32, 256, 512 };
    /**
     * Callers pass a level from 1 to MAX_LEVEL-1; index MAX_LEVEL is outside the table, which is
     * why costForNext checks isMaxLevel first. With a multiplier of 1.5, level 2 costs
     * round(256*1.5)=384; a multiplier of 0 gives round(0)=0, raised to 1.
     */
    private static int scaledCost(int level) {
        return Math.max(1, (int) Math.round(COST_TO_ADVANCE[level] * Config.levelUpThresholdMult()));
    }
    /**
     * Compared with distSqr, so both econ() and nearCluster test against CLUSTER*CLUSTER = 10000
     * to avoid a square root.
     */
    private static final double CLUSTER = 100.0;     // blocks — shared-pool radius

    // --- Economy is gated by CLUSTER, not by exact node position -------------
    // Each blob is keyed by its first-stored position; econ() reuses the first
    // blob found within CLUSTER.
    private final Map<GlobalPos, Econ> econs = new HashMap<>();

    // Persisted registries.
    private final Set<GlobalPos> blocks = new HashSet<>();
    private final Set<GlobalPos> nodes = new HashSet<>();
    private final Set<GlobalPos> servicedCenters = new HashSet<>();
    private final Set<GlobalPos> deadNodes = new HashSet<>();
    private final Set<GlobalPos> announced = new HashSet<>();
    /**
     * Keyed by plan.brainNode(), so putting a plan for the same node replaces the old one.
     */
    private final Map<GlobalPos, WallPlan> wallPlans = new HashMap<>();
    private final Map<GlobalPos, WallPlan> outerWallPlans = new HashMap<>();
    private final Set<GlobalPos> defendersBuilt = new HashSet<>();
    private final Set<GlobalPos> outerDefendersBuilt = new HashSet<>();
    private final Set<GlobalPos> domeBuilt = new HashSet<>();
    private final Set<GlobalPos> expanded = new HashSet<>();
    private final Set<GlobalPos> revived = new HashSet<>();

    // who placed each bell
    private final Map<GlobalPos, UUID> bellPlacers = new HashMap<>();

    // Keyed by the node's GlobalPos; value is the furnace position ("Node X <-> Furnace X").
    private final Map<GlobalPos, GlobalPos> nodeFurnaces = new HashMap<>();

    /**
     * Always uses the overworld's storage, so every dimension shares this single instance; the
     * first call either loads saved NBT through load() or builds empty data with the constructor.
     */
    public static BrainNodeData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(BrainNodeData::new, BrainNodeData::load),
                NAME);
    }

    /** An economy blob: level, emeralds staged toward the next level, organic
     *  points and the item tribute ledger. */
    public final class Econ {
        /**
         * New blobs start at level 1 with nothing staged; setLevel and load keep the level at 1 or
         * more.
         */
        private int level = 1;
        private int emeralds = 0;
        /**
         * Long.MIN_VALUE marks that no day has been recorded; load restores this value when the
         * "income" key is absent.
         */
        private long lastIncomeDay = Long.MIN_VALUE;
        private int organicPoints = 0;
        // item id → count tribute ledger
        private final Map<String, Integer> tribute = new HashMap<>();

        public int getLevel() { return level; }
        public int getEmeralds() { return emeralds; }

        /** Count of this item held in the tribute ledger. */
        public int held(Item item) {
            // The ledger is keyed by the item's registry id string, which lets save() write it
            // straight into a CompoundTag.
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            return id == null ? 0 : tribute.getOrDefault(id.toString(), 0);
        }

        /** How many of `offered` are still needed to bring `have` up to `need`. */
        public int wants(int offered, int have, int need) {
            // Example: offered 10, have 20, need 24 gives min(10, 4) = 4; when have is already at
            // or above need the result is clamped to 0.
            return Math.max(0, Math.min(offered, need - have));
        }
        /** Credit offered items to the ledger, then run a level-up pass. */
        public int addTribute(Map<Item, Integer> offered) {
            // Counts are summed into existing entries, so repeated offers of one item add up.
            for (var e : offered.entrySet()) {
                var id = BuiltInRegistries.ITEM.getKey(e.getKey());
                if (id != null) tribute.merge(id.toString(), e.getValue(), Integer::sum);
            }
            BrainNodeData.this.setDirty();
            // Passing 0 takes the n >= 0 branch of addEmeralds, so emeralds already staged at or
            // above the cost can now level up; the return value is the number of levels gained.
            return addEmeralds(0); // absorb any tributes that are already funded
        }

        /** Count of `item` required to advance from level `lvl` (0 if none). */
        public static int needFor(int lvl, Item item) {
            // Items are compared by identity and the first matching need wins; an item that is not
            // in the list for that level needs 0.
            for (UpgradeTribute.Need n : UpgradeTribute.needsFor(lvl))
                if (n.item() == item) return n.count();
            return 0;
        }

        /** True when the ledger holds every item needed to advance from `lvl` —
         *  the same test addEmeralds() spends on. Read-only. */
        public boolean hasMetalFor(int lvl) {
            // A level with an empty needs list always passes.
            for (UpgradeTribute.Need n : UpgradeTribute.needsFor(lvl))
                if (held(n.item()) < n.count()) return false;
            return true;
        }

        /** True when a server is running in survival mode; otherwise levels advance for free. */
        private static boolean survival() {
            // With no running server this returns false, so addEmeralds treats the level-up as
            // free.
            var sv = ServerLifecycleHooks.getCurrentServer();
            return sv != null && WorldModeData.isSurvival(sv);
        }

        public int getOrganicPoints() { return organicPoints; }
        /**
         * Negative n subtracts but stops at ORGANIC_FLOOR, for example 5 + (-8) leaves 0.
         */
        public void addOrganicPoints(int n) { organicPoints = Math.max(ORGANIC_FLOOR, organicPoints + n); BrainNodeData.this.setDirty(); }
        /**
         * Returns how many points were actually removed: holding 5 and spending 8 leaves 0 and
         * returns 5; a non-positive n returns 0 without marking dirty.
         */
        public int spendOrganicPoints(int n) {
            if (n <= 0) return 0;
            int before = organicPoints;
            organicPoints = Math.max(ORGANIC_FLOOR, organicPoints - n);
            BrainNodeData.this.setDirty();
            return before - organicPoints;
        }
        /** Set the level (clamped to 1..MAX_LEVEL) and reset staged emeralds. */
        public void setLevel(int lvl) { level = Math.max(1, Math.min(MAX_LEVEL, lvl)); emeralds = 0; BrainNodeData.this.setDirty(); }

        /**
         * costForNext returns -1 at the cap, since no cost applies there.
         */
        public boolean isMaxLevel() { return level >= MAX_LEVEL; }
        public int costForNext() { return isMaxLevel() ? -1 : scaledCost(level); }
        public long getLastIncomeDay() { return lastIncomeDay; }
        public void setLastIncomeDay(long day) { lastIncomeDay = day; BrainNodeData.this.setDirty(); }

        /** Add emeralds, auto-advancing levels while affordable. In survival each
         *  level also spends the required tribute items. Returns levels gained;
         *  negative n phases DOWN instead (negative result). */
        public int addEmeralds(int n) {
            // Emeralds are added before the branch, so the total may go negative and the
            // else-branch then repays it by lowering levels.
            emeralds += n;
            int delta = 0;
            // n == 0 also lands here, which addTribute relies on to absorb pending level-ups.
            if (n >= 0) {
                // Example with multiplier 1: level 1 holding 30, add 10 gives 40 against a cost of
                // 32; if paid, level becomes 2 with 8 left, and the cost of 256 then stops the
                // loop, returning 1.
                while (!isMaxLevel()) {
                    int cost = scaledCost(level);
                    if (emeralds < cost) break;
                    // Outside survival the level is free; in survival the tribute items are spent.
                    boolean paid = !survival();
                    // In survival, a level-up needs both the emeralds and the full tribute; the
                    // items for that level are deducted from the ledger, and entries can fall to
                    // 0, which save() drops.
                    if (!paid && hasMetalFor(level)) {
                        for (UpgradeTribute.Need need : UpgradeTribute.needsFor(level)) {
                            ResourceLocation id = BuiltInRegistries.ITEM.getKey(need.item());
                            if (id != null) tribute.merge(id.toString(), -need.count(), Integer::sum);
                        }
                        paid = true;
                    }
                    // Unpaid in survival, the emeralds stay staged above the cost and the next
                    // tribute or income call retries.
                    if (!paid) break;
                    emeralds -= cost;
                    level++;
                    delta++;
                }
            } else {
                // PHASE DOWN: borrow each lower level's cost until emeralds are
                // covered, then clamp at the level-1 floor.
                while (emeralds < 0 && level > 1) {
                    level--;
                    emeralds += scaledCost(level);
                    delta--;
                }
                if (level <= 1 && emeralds < MIN_EMERALDS_LEVEL1)
                    emeralds = MIN_EMERALDS_LEVEL1;
            }
            BrainNodeData.this.setDirty();
            // Announce demotions from here, where every level change passes.
            if (delta < 0) {
                var sv = ServerLifecycleHooks.getCurrentServer();
                if (sv != null) BrainNodeEvents.broadcastPhaseBanner(sv, level);
            }
            return delta;
        }

        /** Spend emeralds (may phase down). False for a non-positive amount. */
        public boolean spendEmeralds(int n) {
            // Positive amounts always succeed, even past the balance, because the shortfall
            // becomes a phase-down or a level-1 debt.
            if (n <= 0) return false;
            addEmeralds(-n);
            return true;
        }
    }

    /** Economy for the blob containing this brain node. Creates one on first ask. */
    public Econ econ(GlobalPos brainNode) {
        // Scans every blob in HashMap order, so when two stored keys both lie within range of the
        // query, which one is returned is not fixed; a new blob is keyed at the queried position
        // itself.
        for (var e : econs.entrySet()) {
            GlobalPos k = e.getKey();
            if (k.dimension().equals(brainNode.dimension())
                    && k.pos().distSqr(brainNode.pos()) <= CLUSTER * CLUSTER) return e.getValue();
        }
        Econ econ = new Econ();
        econs.put(brainNode, econ);
        setDirty();
        return econ;
    }

    /** Forget the economy, center flags, plans and build flags in this cluster. */
    public void eraseVillage(GlobalPos brainNode) {
        // Uses |= rather than ||, so every removeIf runs even after an earlier one changed
        // something. Blocks, nodes, dead nodes, revived flags, furnace links and bell placers are
        // left as they are.
        boolean changed = econs.keySet().removeIf(k -> nearCluster(k, brainNode));
        changed |= servicedCenters.removeIf(k -> nearCluster(k, brainNode));
        changed |= announced.removeIf(k -> nearCluster(k, brainNode));
        changed |= defendersBuilt.removeIf(k -> nearCluster(k, brainNode));
        changed |= domeBuilt.removeIf(k -> nearCluster(k, brainNode));
        changed |= expanded.removeIf(k -> nearCluster(k, brainNode));
        changed |= wallPlans.keySet().removeIf(k -> nearCluster(k, brainNode));
        changed |= outerWallPlans.keySet().removeIf(k -> nearCluster(k, brainNode));
        changed |= outerDefendersBuilt.removeIf(k -> nearCluster(k, brainNode));
        if (changed) setDirty();
    }
    /**
     * Same dimension and 100-block radius test that econ() uses to pick a blob.
     */
    private static boolean nearCluster(GlobalPos k, GlobalPos g) {
        return k.dimension().equals(g.dimension()) && k.pos().distSqr(g.pos()) <= CLUSTER * CLUSTER;
    }

    // ---------------- blocks ----------------
    public Set<GlobalPos> blocks() { return blocks; }
    /**
     * blocks() hands out the live set, so adding to it directly skips setDirty; these methods mark
     * dirty only when the set actually changes.
     */
    public void addBlock(GlobalPos pos) { if (blocks.add(pos)) setDirty(); }
    public void removeBlock(GlobalPos pos) { if (blocks.remove(pos)) setDirty(); }

    // ---------------- nodes ----------------
    public Set<GlobalPos> nodes() { return nodes; }
    /**
     * Same live-set caution as blocks(): nodes() returns the stored set.
     */
    public void addNode(GlobalPos pos) { if (nodes.add(pos)) setDirty(); }
    public void removeNode(GlobalPos pos) { if (nodes.remove(pos)) setDirty(); }

    // ---------------- dead nodes ----------
    public Set<GlobalPos> deadNodes() { return deadNodes; }
    /**
     * Dirty only on an actual insert or removal.
     */
    public void addDeadNode(GlobalPos pos) { if (deadNodes.add(pos)) setDirty(); }
    public void removeDeadNode(GlobalPos pos) { if (deadNodes.remove(pos)) setDirty(); }

    // ---------------- center flags ----------------
    public boolean isServiced(GlobalPos center) { return servicedCenters.contains(center); }
    /**
     * Entries leave this set only through eraseVillage.
     */
    public void addServiced(GlobalPos center) { if (servicedCenters.add(center)) setDirty(); }

    public boolean isAnnounced(GlobalPos brainNode) { return announced.contains(brainNode); }
    /** Mark this brain node announced. Persisted across restarts. */
    public void markAnnounced(GlobalPos brainNode) { if (announced.add(brainNode)) setDirty(); }

    // ---------------- plans & build flags ----------------
    public Collection<WallPlan> wallPlans() { return wallPlans.values(); }
    public WallPlan getWallPlan(GlobalPos brainNode) { return wallPlans.get(brainNode); }
    /**
     * Always marks dirty, even when an equal plan is already stored.
     */
    public void putWallPlan(WallPlan plan) { wallPlans.put(plan.brainNode(), plan); setDirty(); }
    /**
     * Also clears the inner defenders flag, so areDefendersBuilt reports false for this node until
     * it is marked again.
     */
    public void removeWallPlan(GlobalPos brainNode) {
        if (wallPlans.remove(brainNode) != null) setDirty();
        if (defendersBuilt.remove(brainNode)) setDirty();
    }

    // ---------------- outer walls ----------------
    public Collection<WallPlan> outerWallPlans() { return outerWallPlans.values(); }
    public WallPlan getOuterWallPlan(GlobalPos brainNode) { return outerWallPlans.get(brainNode); }
    /**
     * Outer plans are replaced per node here and removed only by eraseVillage.
     */
    public void putOuterWallPlan(WallPlan plan) { outerWallPlans.put(plan.brainNode(), plan); setDirty(); }
    public boolean areOuterDefendersBuilt(GlobalPos brainNode) { return outerDefendersBuilt.contains(brainNode); }
    public void markOuterDefendersBuilt(GlobalPos brainNode) {
        if (outerDefendersBuilt.add(brainNode)) setDirty();
    }

    public boolean areDefendersBuilt(GlobalPos brainNode) { return defendersBuilt.contains(brainNode); }
    public void markDefendersBuilt(GlobalPos brainNode) {
        if (defendersBuilt.add(brainNode)) setDirty();
    }

    public boolean isDomeBuilt(GlobalPos brainNode) { return domeBuilt.contains(brainNode); }
    public void markDomeBuilt(GlobalPos brainNode) {
        if (domeBuilt.add(brainNode)) setDirty();
    }

    public boolean isExpanded(GlobalPos brainNode) { return expanded.contains(brainNode); }
    public void markExpanded(GlobalPos brainNode) {
        if (expanded.add(brainNode)) setDirty();
    }

    public boolean isRevived(GlobalPos brainNode) { return revived.contains(brainNode); }
    public void markRevived(GlobalPos brainNode) {
        if (revived.add(brainNode)) setDirty();
    }

    // ---------------- per-node furnaces --------
    /** This node's own furnace, or null if it has none. */
    public GlobalPos getNodeFurnace(GlobalPos brainNode) { return nodeFurnaces.get(brainNode); }
    /** Link a specific node to one specific furnace ("Node X <-> Furnace X"). */
    public void setNodeFurnace(GlobalPos brainNode, GlobalPos furnace) {
        // Replaces any earlier link for this node; each node maps to at most one furnace.
        nodeFurnaces.put(brainNode, furnace); setDirty();
    }
    public void removeNodeFurnace(GlobalPos brainNode) {
        if (nodeFurnaces.remove(brainNode) != null) setDirty();
    }
    /** Snapshot copy of the node → furnace links. */
    public List<Map.Entry<GlobalPos, GlobalPos>> nodeFurnaces() {
        // A copy, so callers can iterate while calling setNodeFurnace or removeNodeFurnace without
        // a ConcurrentModificationException.
        return new ArrayList<>(nodeFurnaces.entrySet());
    }
    /** True when any node has its own furnace. */
    public boolean hasNodeFurnaces() { return !nodeFurnaces.isEmpty(); }

    // ---------------- bell placers ----------------
    public void recordBellPlacer(GlobalPos bell, UUID player) { bellPlacers.put(bell, player); setDirty(); }
    /**
     * Reading removes the record, so each bell's placer can be taken once; returns null when none
     * was recorded.
     */
    public UUID takeBellPlacer(GlobalPos bell) {
        UUID u = bellPlacers.remove(bell);
        if (u != null) setDirty();
        return u;
    }

    // ---------------- serialization ----------------
    public static BrainNodeData load(CompoundTag tag, HolderLookup.Provider reg) {
        // Builds a fresh object and fills its collections directly, so nothing is marked dirty
        // while loading.
        BrainNodeData d = new BrainNodeData();
        readPositions(tag, "blocks", d.blocks);
        readPositions(tag, "nodes", d.nodes);
        readPositions(tag, "serviced", d.servicedCenters);
        readPositions(tag, "deadNodes", d.deadNodes);
        readPositions(tag, "announced", d.announced);
        readPositions(tag, "defenders", d.defendersBuilt);
        readPositions(tag, "outerDefenders", d.outerDefendersBuilt);
        readPositions(tag, "dome", d.domeBuilt);
        readPositions(tag, "expanded", d.expanded);
        readPositions(tag, "revived", d.revived);

        // A missing or differently typed key yields an empty list.
        ListTag econList = tag.getList("econs", Tag.TAG_COMPOUND);
        for (int i = 0; i < econList.size(); i++) {
            CompoundTag c = econList.getCompound(i);
            // Each entry stores the dimension id as a string and the position as BlockPos.asLong,
            // the same layout writePositions uses.
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(c.getString("dim")));
            GlobalPos key = GlobalPos.of(dim, BlockPos.of(c.getLong("pos")));
            Econ e = d.new Econ();
            // A missing "level" reads as 0 and becomes 1; the value is not capped at MAX_LEVEL
            // here.
            e.level = Math.max(1, c.getInt("level"));
            e.emeralds = c.getInt("emeralds");
            // Older saves held three fixed tribute counters; these become ledger entries under
            // their item ids before the "tribute" compound is read.
            if (c.contains("copper")) e.tribute.put("minecraft:copper_ingot", c.getInt("copper"));
            if (c.contains("gold")) e.tribute.put("minecraft:gold_ingot", c.getInt("gold"));
            if (c.contains("limbo")) e.tribute.put("thevillagefightsback:limbo_ingot", c.getInt("limbo"));
            CompoundTag trib = c.getCompound("tribute");
            // Merged by summing, so a count present both as an older key and in "tribute" is added
            // together; a missing "tribute" compound yields no keys.
            for (String tk : trib.getAllKeys()) e.tribute.merge(tk, trib.getInt(tk), Integer::sum);
            // Applies the same floor as addOrganicPoints, so a negative stored value comes back as
            // 0.
            e.organicPoints = Math.max(ORGANIC_FLOOR, c.getInt("organic"));
            e.lastIncomeDay = c.contains("income") ? c.getLong("income") : Long.MIN_VALUE;
            d.econs.put(key, e);
        }
        // one-time migration of a pre-blob world: single flat economy → keyed at the first block
        if (econList.isEmpty() && tag.contains("level") && !d.blocks.isEmpty()) {
            Econ e = d.new Econ();
            e.level = Math.max(1, tag.getInt("level"));
            e.emeralds = tag.getInt("emeralds");
            e.lastIncomeDay = tag.contains("lastIncomeDay") ? tag.getLong("lastIncomeDay") : Long.MIN_VALUE;
            d.econs.put(d.blocks.iterator().next(), e);
        }

        ListTag walls = tag.getList("wallPlans", Tag.TAG_COMPOUND);
        for (int i = 0; i < walls.size(); i++) {
            // Each plan is keyed by its own brainNode(), matching putWallPlan.
            WallPlan plan = WallPlan.load(walls.getCompound(i));
            d.wallPlans.put(plan.brainNode(), plan);
        }

        ListTag outerWalls = tag.getList("outerWallPlans", Tag.TAG_COMPOUND);
        for (int i = 0; i < outerWalls.size(); i++) {
            WallPlan plan = WallPlan.load(outerWalls.getCompound(i));
            d.outerWallPlans.put(plan.brainNode(), plan);
        }

        ListTag bells = tag.getList("bellPlacers", Tag.TAG_COMPOUND);
        for (int i = 0; i < bells.size(); i++) {
            CompoundTag c = bells.getCompound(i);
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(c.getString("dim")));
            // Keys use the same dimension and packed-position layout as readPositions.
            d.bellPlacers.put(GlobalPos.of(dim, BlockPos.of(c.getLong("pos"))), c.getUUID("player"));
        }

        ListTag furnaces = tag.getList("nodeFurnaces", Tag.TAG_COMPOUND);
        for (int i = 0; i < furnaces.size(); i++) {
            CompoundTag c = furnaces.getCompound(i);
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(c.getString("dim")));
            ResourceKey<Level> fdim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(c.getString("fdim")));
            // The node and its furnace each carry their own dimension key, so they are read
            // separately.
            d.nodeFurnaces.put(GlobalPos.of(dim, BlockPos.of(c.getLong("node"))),
                    GlobalPos.of(fdim, BlockPos.of(c.getLong("furnace"))));
        }
        return d;
    }

    /**
     * Writes every collection under the keys load() reads; older keys load() still accepts, such
     * as "copper" or the top-level "level", are never written.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider reg) {
        writePositions(tag, "blocks", blocks);
        writePositions(tag, "nodes", nodes);
        writePositions(tag, "serviced", servicedCenters);
        writePositions(tag, "deadNodes", deadNodes);
        writePositions(tag, "announced", announced);
        writePositions(tag, "defenders", defendersBuilt);
        writePositions(tag, "outerDefenders", outerDefendersBuilt);
        writePositions(tag, "dome", domeBuilt);
        writePositions(tag, "expanded", expanded);
        writePositions(tag, "revived", revived);

        ListTag econList = new ListTag();
        for (var e : econs.entrySet()) {
            CompoundTag c = new CompoundTag();
            // Only the blob's key position is stored, so the cluster lookup after reload works
            // just as it did before.
            c.putString("dim", e.getKey().dimension().location().toString());
            c.putLong("pos", e.getKey().pos().asLong());
            c.putInt("level", e.getValue().level);
            c.putInt("emeralds", e.getValue().emeralds);
            c.putInt("organic", e.getValue().organicPoints);
            CompoundTag trib = new CompoundTag();
            for (var t : e.getValue().tribute.entrySet())
                if (t.getValue() > 0) trib.putInt(t.getKey(), t.getValue());
            c.put("tribute", trib);
            // Written even when it holds Long.MIN_VALUE, which reloads as the same value.
            c.putLong("income", e.getValue().lastIncomeDay);
            econList.add(c);
        }
        tag.put("econs", econList);

        ListTag walls = new ListTag();
        for (WallPlan plan : wallPlans.values()) walls.add(plan.save());
        tag.put("wallPlans", walls);

        ListTag outerWalls = new ListTag();
        for (WallPlan plan : outerWallPlans.values()) outerWalls.add(plan.save());
        tag.put("outerWallPlans", outerWalls);

        ListTag bells = new ListTag();
        for (var e : bellPlacers.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putString("dim", e.getKey().dimension().location().toString());
            c.putLong("pos", e.getKey().pos().asLong());
            // Stored with putUUID, read back by getUUID in load().
            c.putUUID("player", e.getValue());
            bells.add(c);
        }
        tag.put("bellPlacers", bells);

        ListTag furnaces = new ListTag();
        for (var e : nodeFurnaces.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putString("dim", e.getKey().dimension().location().toString());
            c.putLong("node", e.getKey().pos().asLong());
            // The furnace's dimension is stored apart from the node's, under "fdim".
            c.putString("fdim", e.getValue().dimension().location().toString());
            c.putLong("furnace", e.getValue().pos().asLong());
            furnaces.add(c);
        }
        tag.put("nodeFurnaces", furnaces);
        return tag;
    }

    /**
     * Stores each position as its dimension id string plus BlockPos.asLong; readPositions reverses
     * this exactly.
     */
    private static void writePositions(CompoundTag tag, String key, Set<GlobalPos> set) {
        ListTag list = new ListTag();
        for (GlobalPos gp : set) {
            CompoundTag c = new CompoundTag();
            c.putString("dim", gp.dimension().location().toString());
            c.putLong("pos", gp.pos().asLong());
            list.add(c);
        }
        tag.put(key, list);
    }

    private static void readPositions(CompoundTag tag, String key, Set<GlobalPos> out) {
        // A missing key or a list of another type gives an empty list, so a new field adds nothing
        // to older saves.
        ListTag list = tag.getList(key, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION,
                    ResourceLocation.parse(c.getString("dim")));
            // Duplicates in the saved list fold into one entry because the target is a Set.
            out.add(GlobalPos.of(dim, BlockPos.of(c.getLong("pos"))));
        }
    }
}

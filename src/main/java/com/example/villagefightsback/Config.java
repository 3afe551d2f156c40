package com.example.villagefightsback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's config spec, with a typed getter for every option and an index of
 * the user-facing options by key.
 */
public final class Config {
    /**
     * A static holder only. Every option is a static field and nothing is ever instantiated.
     */
    private Config() {}

    /**
     * Assigned once, near the end of the static block, after every option has been defined on the
     * builder.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Chance that a Limbo chunk mirrors its overworld twin, from 0 to 1. It is copied into
     * LimboDrift by apply().
     */
    public static final ModConfigSpec.DoubleValue DRIFT_OVERWORLD_CHANCE;
    /**
     * Chance that a Limbo chunk mirrors its nether twin, from 0 to 1. It is copied into LimboDrift
     * by apply().
     */
    public static final ModConfigSpec.DoubleValue DRIFT_NETHER_CHANCE;
    /**
     * Policy for the rockets a spawned unit fires. Air strikes have their own pair below.
     */
    public static final ModConfigSpec.BooleanValue CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS;
    /**
     * Fire policy for the same unit-fired rockets. The default is true, unlike the block-breaking
     * policy.
     */
    public static final ModConfigSpec.BooleanValue CREATURE_ROCKET_SET_BLOCKS_ON_FIRE;
    /** Air-strike rockets have their own policy, separate from the rockets a
     *  spawned unit fires. */
    public static final ModConfigSpec.BooleanValue AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS;
    /**
     * Fire policy for air-strike rockets. The default is true.
     */
    public static final ModConfigSpec.BooleanValue AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE;
    /** Master switch: whether a creature that dies carrying the emerald virus
     *  EXPLODES at all. Default false = nerfed -- no death explosion (no blast, no
     *  entity damage, no fire); the mite/emeraldger spawn and the emerald loot
     *  are unaffected. The two policies below only act when this is on. */
    public static final ModConfigSpec.BooleanValue ENABLE_EMERALD_VIRUS_EXPLOSION;
    /** Death-explosion policy (only relevant when {@link #ENABLE_EMERALD_VIRUS_EXPLOSION}
     *  is true): does it break blocks? Default false. The blast still DAMAGES units
     *  either way. */
    public static final ModConfigSpec.BooleanValue EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS;
    /** Death-explosion policy: can the blast set blocks on fire? Default false. */
    public static final ModConfigSpec.BooleanValue EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE;
    /** Master switch: does a Village Brain Node extinguish fire in its radius? */
    public static final ModConfigSpec.BooleanValue BRAIN_NODE_EXTINGUISHES_FIRE;
    /** Master switch: does DESTROYING a placed Brain Node summon the Vindictive
     *  Village Spirit boss (with its emerge animation + warning)? Default true.
     *  Off = the node can be destroyed without summoning the boss. */
    public static final ModConfigSpec.BooleanValue DEFEATED_BRAIN_NODE_SPAWN_SPIRIT;
    /** Master switch: does every player permanently carry the hostile status? */
    public static final ModConfigSpec.BooleanValue PLAYER_IS_HOSTILE;
    /** Emeraldgers spawn scaled by their victim's HP (true) or full default size (false). */
    public static final ModConfigSpec.BooleanValue EMERALDGERS_SIZE_VARIATION;
    /** Mega-expansion mode: the brain node spawns a settler that places a colored TNT
     *  block every minute (subject to the normal settler placement rules). */
    public static final ModConfigSpec.BooleanValue MEGA_EXPANSION_MODE;
    /** If true, General Darius never returns to the brain node once every 100+ HP enemy in range is cleared. */
    public static final ModConfigSpec.BooleanValue GENERAL_DARIUS_REMAINS;
    /** Whether General Darius may break terrain at all. False = he paths around
     *  terrain like any other mob, and his pathfinder is told so. */
    public static final ModConfigSpec.BooleanValue DARIUS_CAN_BREAK_BLOCKS;
    /** Whether the reversed gravity after a Special Sauce holder falls out of the
     *  world also turns every player's view upside down. Camera only. */
    public static final ModConfigSpec.BooleanValue REVERSED_GRAVITY_FLIPS_SCREEN;

    /** TESTING ONLY. See {@link #UNSTICK_TEST_MODE}. */
    public static final ModConfigSpec.BooleanValue UNSTICK_TEST_MODE;

    /** The decision to convert paths and fertile grass only where a brain node is
     *  running, and to stop altogether before it reaches stage 2. See
     *  {@link #INFESTED_NEEDS_BRAIN_NODE}. */
    public static final ModConfigSpec.BooleanValue INFESTED_NEEDS_BRAIN_NODE;

    /** Make the infection green from now on (see {@link #MONOCHROME_GREEN}). */
    public static final ModConfigSpec.BooleanValue MONOCHROME_GREEN;

    /** What a Dead Brain Node accepts to raise a Village Spirit. Item ids; feeding
     *  any one of them works, and the first entry is the one the in-game prompts
     *  name. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REVIVING_ITEMS;
    /** SURVIVAL only: the extra ingredients each level of the brain node costs on top
     *  of its emeralds, as "<item id> <count>". At most 3 entries. An empty list
     *  means that stage costs emeralds alone. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> UPGRADE_ITEMS_1_2;
    /**
     * Same entry format as UPGRADE_ITEMS_1_2, for the stage 2 -> 3 step.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> UPGRADE_ITEMS_2_3;
    /**
     * Same entry format as UPGRADE_ITEMS_1_2, for the stage 3 -> 4 step.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> UPGRADE_ITEMS_3_4;

    /** Mobs from other mods the village should treat as hostile -- for
     *  Hostile Civilization, whose settlers are in no hostile tag and therefore
     *  walked straight past every guard and golem. An entry is a full entity id
     *  ("somemod:raider") to single out a mob, or "somemod:*" to take a whole
     *  mod's population into the camp. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXTRA_HOSTILE_ENTITIES;

    /**
     * Permanent effects and stronger gear for village units, as described where it is defined. The
     * default is false.
     */
    public static final ModConfigSpec.BooleanValue MEGA_BRUTAL_MODE;
    /**
     * Moves a new world's spawn onto the nearest village. The default is false.
     */
    public static final ModConfigSpec.BooleanValue PLAYER_SPAWN_IN_VILLAGE;
    /**
     * Gives a Bell on a player's first spawn into a new world. The default is true.
     */
    public static final ModConfigSpec.BooleanValue PLAYER_IS_GIVEN_BELL_AT_SPAWN;

    // --- Block infection master switch ---
    /** True = paths proliferate and fertile blocks appear; false = no fertile blocks at all. */
    public static final ModConfigSpec.BooleanValue ENABLE_BLOCK_INFECTION;
    /** True = the 20 emerald-type mobs may exist (spawn via infection conversion and brain summon). False = no emerald unit can ever be present, not even by spawn egg. */
    public static final ModConfigSpec.BooleanValue ENABLE_MOB_INFECTION;
    /** True = emerald units alter the world: they lay the lime 'infested path' below them as they walk, and that path drives a SLOW fertile/rich spread -- the emerald FACTION's own block infestation, kept fully separate from the VILLAGE's {@link #ENABLE_BLOCK_INFECTION} (the brain node's infection). Emerald mobs still exist when false; they just stop replacing blocks. */
    public static final ModConfigSpec.BooleanValue ENABLE_EMERALD_INFESTATION;
    /** True = emerald units treat the player as a target; false = they never attack the player. */
    public static final ModConfigSpec.BooleanValue EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER;
    /** Multiplier on the brain node's auto-spawned emerald scouts (base 2 cats per settlement + 1 bat per sunset). */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN;
    /** Soft LOCAL cap on emerald units (mites included) within a player's active range of a spawn -- beyond it automatic spawns are skipped and the nearest non-mite emerald gains the max HP instead. 0 = unlimited. */
    public static final ModConfigSpec.IntValue EMERALD_MOBS_MAX_NUMBER;
    /** ORGANIC MASS system: when true, emerald units do NOT convert their kills; each kill instead lays an infested path and feeds the victim's max HP as "organic mass" into the nearest brain node, which spends its mass to spawn its own emerald army. When false the classic 1.1.1 convert-on-kill behavior is used. */
    public static final ModConfigSpec.BooleanValue ENABLE_ORGANIC_MASS_SYSTEM;
    /** Multiplier on the soft cap that bounds the brain's standing ORGANIC army (cap = emerald_mobs_max_number x this). Does NOT affect the emerald economy. */
    public static final ModConfigSpec.DoubleValue ORGANIC_ARMY_MULTIPLIER;
    /** Multiplier on how aggressively the brain spends its banked organic mass per decision. */
    public static final ModConfigSpec.DoubleValue ORGANIC_SPAWN_BUDGET_MULTIPLIER;
    /** True = a stage-3 guard slain by a hostile (incl. a boss minion) drops a "fire grenade" (TNT-strength, fire-spreading explosion). */
    public static final ModConfigSpec.BooleanValue GUARDS_DROP_FIRE_GRENADE_UPON_DEATH;
    /** Master switch: chunk-portal generation (and displaying portal frames) with a small chance in reach of a stage-3+ brain node. OFF by default while the feature is a work in progress. */
    public static final ModConfigSpec.BooleanValue ENABLE_CHUNK_PORTALS;
    /** MCA Reborn integration: when true AND Minecraft Comes Alive is installed, the mod spawns its own
     * villagers (settlers, reinforcements, staged spawn eggs) as MCA humans instead of vanilla villagers,
     * so the whole village is uniformly MCA. Has no effect when MCA isn't installed. */
    public static final ModConfigSpec.BooleanValue MCA_COMPAT;
    /** Game DIFFICULTY for the WORLD: where your reputation starts and how
     *  far it can move. 0 Peaceful: start at 200 (already a Hero) and never fall
     *  below 0. 1 Neutral: start at 0, no bound either way. 2 Hostile: start at
     *  -300 and never rise above -100 -- a standing Enemy of the Village.
     *  3 Nightmare: start at -1000000 and never rise above -500, so the sunset
     *  hunt NEVER lifts. Picked on the difficulty screen when a world is created.
     *  Separate from the GAME MODE (what spreads and spawns). Default 1 (Neutral). */
    public static final ModConfigSpec.IntValue DIFFICULTY;
    /** Whether General Darius's blows MARK their victims with Obliteration, and
     *  a stage-4 brain node builds an Obliteration Furnace beside itself and pays
     *  1 emerald per minute to keep it lit, so a creature Darius kills near the
     *  village stays off the spawn tables for as long as the fuel is paid. Off and
     *  Darius is simply a hard hitter: no mark, and the node neither builds nor
     *  fuels the furnace. Players are never marked, whatever this is set to.
     *  Default true. */
    public static final ModConfigSpec.BooleanValue DARIUS_INFLICTS_OBLITERATION;


    // --- Shared multipliers ------------------------------------------------
    // Everything below is a multiplier on one of the mod's EXISTING rules. None
    // of them forbids anything -- each scales a rate, a chance, a count or a
    // radius that the mod already defines. 1.0 reproduces the default
    // behaviour, so they default to neutral. A value can be pushed in either
    // direction: 2.0 doubles whatever the rule already does, 0.5 halves it.
    public static final ModConfigSpec.DoubleValue MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD;
    /**
     * Like every multiplier field in this block, it is created by mult(), with the 0.1 to 1000
     * range and the default 1.0.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_UNIT_SPAWN_FREQUENCY;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_NUMBER_OF_SETTLERS;
    /**
     * A larger value here means a longer cooldown, so 2.0 halves how often initiatives happen.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN;
    /**
     * Independent of the initiatives cooldown above. 2.0 halves how often air strikes happen.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_AIR_STRIKES_COOLDOWN;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BLOCK_INFECTION_SPEED;
    /**
     * Read once by apply() and copied into every radius-based feature.
     */
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BRAIN_INFLUENCE_RADIUS;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_BLOCK_INFECTION_REACH;
    public static final ModConfigSpec.DoubleValue MULTIPLIER_LIMBO_RAIDERS;

    // --- Integer values (not multipliers) -- own section ([values]) --------
    /** The brain stage (1-4) at which air strikes become available. */
    public static final ModConfigSpec.IntValue AIR_STRIKES_APPEAR_AT_STAGE;
    /** A creature whose base max-health reaches this is "unstable" in Limbo (its
     *  placed gravel self-destructs after the countdown). */
    public static final ModConfigSpec.IntValue UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD;
    /** If greater than 0, this many guards spawn alongside General Darius and are
     *  immediately enrolled by him. */
    public static final ModConfigSpec.IntValue GUARDS_SPAWNING_WITH_GENERAL_DARIUS;


    /** The range and default shared by every multiplier option. */
    public static final double MULT_MIN = 0.1;
    /**
     * Upper bound for every multiplier. With the 100-block base radius in apply(), this allows
     * radii up to 100000 blocks.
     */
    public static final double MULT_MAX = 1000.0;
    /**
     * 1.0 leaves each scaled rule exactly as defined.
     */
    public static final double MULT_DEFAULT = 1.0;

    /** Every user-facing option by its config key, in definition order. Values
     *  are read and written through each option's own
     *  {@link ModConfigSpec.ConfigValue}. */
    public static final Map<String, ModConfigSpec.ConfigValue<?>> INDEX = new LinkedHashMap<>();

    static {
        // Every option is defined on this one builder, section by section, and the config file
        // follows that order.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Each push opens a section of the config file, and the matching pop must close it before
        // the next push. The keys below then live inside that section.
        b.push("limbo");
        // Both drift chances are fractions between 0 and 1. For example, 0.02 means about 2 in
        // every 100 Limbo chunks.
        DRIFT_OVERWORLD_CHANCE = b
                .comment("Fraction of Limbo chunks that mirror their overworld twin (dimensional drift).")
                .defineInRange("driftOverworldChance", 0.02, 0.0, 1.0);
        DRIFT_NETHER_CHANCE = b
                .comment("Fraction of Limbo chunks that mirror their nether twin (dimensional drift).")
                .defineInRange("driftNetherChance", 0.01, 0.0, 1.0);
        b.pop();

        // Rocket and death-explosion policies live under their own section.
        b.push("explosions");
        CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS = b
                .comment("If true, a creature/unit rocket's explosion breaks blocks. The blast still HURTS units either way.",
                        "Default: false (protects the build).")
                .define("creature_rocket_explosion_destroy_blocks", false);
        CREATURE_ROCKET_SET_BLOCKS_ON_FIRE = b
                .comment("If true, a creature/unit rocket's explosion can set blocks on fire. The blast still IGNITES units either way.")
                .define("creature_rocket_set_blocks_on_fire", true);
        AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS = b
                .comment("If true, an air-strike rocket's explosion breaks blocks. Air strikes usually land outside the village",
                        "perimeter, so the risk to the village itself is low. The blast still hurts units either way.")
                .define("air_strike_rocket_explosion_destroy_blocks", true);
        AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE = b
                .comment("If true, an air-strike rocket's explosion can set blocks on fire.")
                .define("air_strike_rocket_set_blocks_on_fire", true);
        // The two policies below only matter while this is true. Turning either on has no effect
        // while this switch is false.
        ENABLE_EMERALD_VIRUS_EXPLOSION = b
                .comment("Master switch for the emerald-virus death explosion. If false, a creature that dies carrying the",
                        "emerald virus does NOT explode at all (no blast, no entity damage, no fire) -- the two options below",
                        "then have no effect. The mite/emeraldger spawn and emerald loot still happen. Default: false (nerf).")
                .define("enable_emerald_virus_explosion", false);
        EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS = b
                .comment("If true, the explosion of a creature that dies carrying the emerald virus breaks blocks.",
                        "The blast still hurts units either way. Default: false.")
                .define("emerald_virus_explosion_destroy_blocks", false);
        EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE = b
                .comment("If true, the emerald-virus death explosion can set blocks on fire. Default: false.")
                .define("emerald_virus_explosion_set_blocks_on_fire", false);
        b.pop();

        // On/off feature switches and list options share this section.
        b.push("features");
        BRAIN_NODE_EXTINGUISHES_FIRE = b
                .comment("If true, a brain node will (free, on a 1-minute cooldown, at any stage) clear ALL vanilla",
                        "fire (normal + soul fire) within its influence radius. This mod adds no fire of its own; other",
                        "mods' custom fire is left untouched.")
                .define("brain_node_extinguishes_fire", true);
        DEFEATED_BRAIN_NODE_SPAWN_SPIRIT = b
                .comment("If true, destroying a Village Brain Node (any non-silk-touch break) unleashes the Vindictive",
                        "Village Spirit boss, with its emerge animation and warning. If false, the node can be destroyed",
                        "without summoning the boss. Default: true.")
                .define("defeated_brain_node_spawn_spirit", true);
        PLAYER_IS_HOSTILE = b
                .comment("If true, every player permanently has the 'Enemy of the Village' status and can NEVER become a",
                        "Hero of the Village, no matter what. Default: false.")
                .define("player_is_hostile", false);
        EMERALDGERS_SIZE_VARIATION = b
                .comment("If true, emeraldgers spawn with a size proportional to the HP of the victim they came from (current",
                        "behaviour). If false, they all spawn at the default villager size.")
                .define("emeraldgers_size_variation", true);
        MEGA_EXPANSION_MODE = b
                .comment("If true, every minute the brain node spawns a settler that places a random colored TNT block. The",
                        "usual settler placement rules (far enough from existing buildings, etc.) still apply. Default: false.")
                .define("mega_expansion_mode", false);
        GENERAL_DARIUS_REMAINS = b
                .comment("If true, General Darius never returns to the brain node, even after every 100+ HP enemy is cleared.")
                .define("general_darius_remains", true);
        // The element check only requires a string, so any text is accepted as an entry. Order
        // matters: the first entry is the one the prompts name.
        REVIVING_ITEMS = b.comment("What a Dead Brain Node accepts to raise a Village Spirit. Item ids; feeding any one of",
                "them works, and the first is the one the in-game prompts name.",
                "Default: [\"minecraft:golden_apple\", \"minecraft:enchanted_golden_apple\"].")
                .defineList("reviving_items",
                        List.of("minecraft:golden_apple", "minecraft:enchanted_golden_apple"),
                        v -> v instanceof String);
        // The element check only requires a string. The "<item id> <count>" format and the
        // three-entry limit are not enforced by the spec itself.
        UPGRADE_ITEMS_1_2 = b.comment("What the brain node's stage 1 -> 2 costs in items, on top of its emeralds (SURVIVAL",
                "experience only). Each entry is \"<item id> <count>\", at most 3 entries. An empty list",
                "means emeralds alone. Default: [\"minecraft:copper_ingot 8\"].")
                .defineList("upgrade_items_stage_1_2",
                        List.of("minecraft:copper_ingot 8"),
                        v -> v instanceof String);
        // Same entry format and limits as the stage 1 -> 2 list.
        UPGRADE_ITEMS_2_3 = b.comment("Stage 2 -> 3. Default: [\"minecraft:copper_ingot 8\", \"minecraft:gold_ingot 8\"].")
                .defineList("upgrade_items_stage_2_3",
                        List.of("minecraft:copper_ingot 8", "minecraft:gold_ingot 8"),
                        v -> v instanceof String);
        // Same entry format and limits as the stage 1 -> 2 list.
        UPGRADE_ITEMS_3_4 = b.comment("Stage 3 -> 4. Default: [\"thevillagefightsback:limbo_ingot 1\"].")
                .defineList("upgrade_items_stage_3_4",
                        List.of("thevillagefightsback:limbo_ingot 1"),
                        v -> v instanceof String);
        // An entry ending in ":*" covers a whole namespace, and any other entry names one entity.
        // Only the string type is checked here.
        EXTRA_HOSTILE_ENTITIES = b.comment(
                "Entities the village treats as threats even though nothing about them says so -- mobs",
                "from other mods that are hostile in play but are not tagged as monsters. An entry is",
                "either a full id (\"somemod:raider\") or a whole namespace (\"somemod:*\").",
                "Seeded with Hostile Civilization, whose settlers the village otherwise ignored.")
                .defineList("extra_hostile_entities",
                        List.of("hostilecivilization:*"),
                        v -> v instanceof String);
        DARIUS_CAN_BREAK_BLOCKS = b.comment("If true, General Darius chews through terrain: he breaks soft blocks on contact, digs down to",
                "a target below him and tunnels up to one above him. Turn it off and he leaves the world alone",
                "and paths around it like anything else -- his pathfinder is told about the change too, so he",
                "does not simply walk into the rock he can no longer break. Default: true.")
                .define("darius_can_break_blocks", true);
        REVERSED_GRAVITY_FLIPS_SCREEN = b.comment("If true, the five seconds of reversed gravity that follow a Special Sauce holder falling out of",
                "the world also turn every player's view upside down. The physics are unaffected either way -- this",
                "only controls the camera. Set false if a 180 degree world roll makes anyone on the server queasy.",
                "Default: true.")
                .define("reversed_gravity_flips_screen", true);
        UNSTICK_TEST_MODE = b.comment("TESTING ONLY. A villager or guard that has not left a 1x1 spot is normally rescued by the",
                "brain node after 30 seconds if it is stuck in a pit, or after 60 seconds whatever the reason.",
                "Set this true and both clocks drop to a few seconds, so the rescue can be watched without",
                "standing around waiting for it. Leave it false in a real world: it makes the mod quick to",
                "decide that a villager doing something slow is stuck. Default: false.")
                .define("unstick_test_mode", false);
        // The 100-block reach named here is the base that the radius multiplier scales in apply().
        INFESTED_NEEDS_BRAIN_NODE = b.comment("If true, infested paths and fertile grass only spread blocks while they are within the",
                "100-block reach of a brain node that has reached stage 2. This keeps a converted zone",
                "roughly inside the village's own radius instead of creeping across the map, and stops any",
                "conversion at all while the node is still stage 1. Set false and both spread on their own",
                "wherever they happen to be, which is the pre-1.5.2 behaviour. Default: true.")
                .define("infested_paths_need_brain_node", true);
        MONOCHROME_GREEN = b.comment("If true, everything the infection converts from now on is GREEN, as it was before the",
                "colour sets were added. The four other colours stay registered and stay in the VFB:",
                "blocks creative tab -- this only stops the infection CHOOSING them: a new infested path",
                "is laid green, and a conversion inherits green rather than its source's colour.",
                "Blocks already placed keep the colour they were placed with; nothing rewrites the world.",
                "Default: false.")
                .define("monochrome_green_fertile_blocks", false);
        MEGA_BRUTAL_MODE = b.comment("If true: all village units permanently gain Strength III, Regeneration III, Resistance III and Speed III",
                "(no potion particles); guards wield Alien Smashers in place of the regular Mace; and golems can teleport",
                "to enemies the way the Vindictive Village Spirit does. Default: false.")
                .define("mega_brutal_mode", false);
        PLAYER_SPAWN_IN_VILLAGE = b.comment("If true, a newly created world moves the spawn point onto the nearest village so the player spawns",
                "in a village. Default: false (players start at the vanilla spawn).")
                .define("player_spawn_in_village", false);
        PLAYER_IS_GIVEN_BELL_AT_SPAWN = b
                .comment("If true, the player is given a Bell when they first spawn into a new world (to found their own village).")
                .define("player_is_given_bell_at_spawn", true);
        ENABLE_BLOCK_INFECTION = b.comment("Master switch for block infection. If false, neither paths proliferate nor fertile blocks appear at all",
                "(the multiplier_block_infection_* settings are then irrelevant). Default: true.")
                .define("enable_block_infection", true);
        ENABLE_MOB_INFECTION = b.comment("Master switch for MOB infection (the 20 emerald units). If false, NO emerald unit can ever spawn:",
                "no infection-conversion of a slain mob, no brain summon, not even a spawn egg. Default: true.")
                .define("enable_mob_infection", true);
        ENABLE_EMERALD_INFESTATION = b.comment("Switch for the EMERALD faction's block infestation: the lime 'infested path' laid below a converted",
                "unit and its slow fertile/rich spread. This is the emerald-faction counterpart of enable_block_infection",
                "(which is the VILLAGE brain node's own fertile spread) and is fully independent of it: turn this off to",
                "keep emerald mobs but stop them altering the world. Default: true.")
                .define("enable_emerald_infestation", true);
        EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER = b.comment("If true, emerald units treat the player as a target (a non-creative/spectator player who is an Enemy",
                "of the Village). If false, emerald units never attack the player at all. Default: false.")
                .define("emerald_mobs_are_hostile_to_player", false);
        // Built through mult(), so it shares the 0.1 to 1000 range. For example, 0.5 gives 1 cat
        // per settlement.
        MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN = mult(b, "multiplier_emerald_mobs_spawned_by_brain",
                "Scales the emerald scouts the brain summons: base 2 cats per settlement + 1 bat per sunset, times this.",
                "e.g. 2 -> 4 cats and 2 bats. Default: 1.");
        // The lower bound is 0 rather than 1 because 0 means unlimited. The upper bound is 100000.
        EMERALD_MOBS_MAX_NUMBER = b.comment("Soft LOCAL cap on emerald units (mites included) within a player's active range of a spawn, to limit",
                        "lag. Emeralds far from any player don't count. When an automatic spawn would exceed it the unit does",
                        "NOT appear; instead the nearest non-mite emerald gains its max HP (a conversion's victim just dies, and",
                        "its infested path still appears). A spawn egg / summon at the cap tells the player. 0 = unlimited. Default: 50.")
                .defineInRange("emerald_mobs_max_number", 50, 0, 100_000);
        ENABLE_ORGANIC_MASS_SYSTEM = b.comment("ORGANIC MASS system (alternative to convert-on-kill). If true: an emerald unit's kills do NOT convert",
                        "the victim into an emerald unit. Instead an infested path is laid below the victim and the victim's max",
                        "HP is added as 'organic mass' to the nearest brain node, which banks it and spends it to spawn its own",
                        "emerald army at infested blocks (a decision tree picks when/what). Organic mass is shown next to the brain's",
                        "emerald count and NEVER affects the brain's level/emerald economy. If false: keep the classic 1.1.1",
                        "convert-on-kill behavior. Default: true.")
                .define("enable_organic_mass_system", true);
        // With the default emerald_mobs_max_number of 50, a multiplier of 0.5 allows 25 units and
        // 2 allows 100.
        ORGANIC_ARMY_MULTIPLIER = mult(b, "organic_army_multiplier",
                "Scales the standing organic army a brain may field: cap = emerald_mobs_max_number x this (default 50).",
                "e.g. 2 -> up to 100 emerald units. Default: 1.");
        ORGANIC_SPAWN_BUDGET_MULTIPLIER = mult(b, "organic_spawn_budget_multiplier",
                "Scales how much of its banked organic mass a brain spends per decision (more = more aggressive bursts).",
                "Default: 1.");
        GUARDS_DROP_FIRE_GRENADE_UPON_DEATH = b.comment("If true, a stage-3 guard slain by a hostile/boss-minion goes out in a TNT-strength, fire-spreading",
                        "blast (a 'fire grenade'). If false, guards die quietly. Default: true.")
                .define("guards_drop_fire_grenade_upon_death", true);
        ENABLE_CHUNK_PORTALS = b.comment("Master switch for CHUNK PORTALS (work in progress, v1.2.1). When ON: once a village brain reaches",
                        "stage 3, ~1% of nearby overworld chunks turn into 4-wall portals that show, and lead into, the Limbo.",
                        "Default: false (off for now). Turning this on applies portals immediately to any stage-3-or-higher",
                        "brain node currently in reach (loaded); turning it off only stops NEW portals -- existing ones persist.")
                .define("enable_chunk_portals", false);
        MCA_COMPAT = b.comment("Minecraft Comes Alive (MCA Reborn) integration. Has NO effect unless MCA is installed. When ON and",
                        "MCA is present, every villager this mod spawns (settlers, brain-node reinforcements, staged spawn eggs)",
                        "is spawned as an MCA human instead of a vanilla villager, so the village is uniformly MCA rather than a",
                        "mix. MCA villagers extend the vanilla villager, so they take the same roles, weapons, walls and virus.",
                        "Turn OFF to spawn plain vanilla villagers alongside MCA's. Default: true.")
                .define("mca_compat", true);
        // The range 0 to 3 matches the four named difficulties. Any other number does not pass the
        // range check.
        DIFFICULTY = b.comment(
                "Where your REPUTATION with the village starts and how far it can move, picked on the difficulty",
                "screen when a world is created.",
                "0 = Peaceful  -- start at 200 (already a Hero) and never fall below 0.",
                "1 = Neutral   -- start at 0, no bound either way. The recommended setting.",
                "2 = Hostile   -- start at -300 and never rise above -100: an Enemy of the Village for good.",
                "3 = Nightmare -- start at -1000000 and never rise above -500: the sunset hunt never lifts.",
                "Separate from the GAME MODE (what spreads and spawns); the two are asked on two screens. Default: 1.")
                .defineInRange("difficulty", 1, 0, 3);
        DARIUS_INFLICTS_OBLITERATION = b.comment(
                "If true, every one of General Darius's blows marks its victim with Obliteration, and a stage-4 brain",
                "node raises an Obliteration Furnace beside itself and pays 1 emerald per minute to keep it lit (never",
                "so much that the village drops back to stage 3). Together those mean a creature Darius kills near the",
                "village is struck off the spawn tables for as long as the village can afford the fuel. Players are",
                "never marked and can never be obliterated, whatever this is set to. Set false and Darius is simply a",
                "hard fighter: no mark, and the node neither builds nor fuels a furnace. Default: true.")
                .define("darius_inflicts_obliteration", true);
        b.pop();

        // Every option in this section is built by mult() with the same range and default.
        b.push("multipliers");
        MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD = mult(b, "multiplier_level_up_emerald_threshold",
                "Scales the emerald cost for the brain node to reach each stage. 2.0 = every stage costs twice as much.");
        MULTIPLIER_UNIT_SPAWN_FREQUENCY = mult(b, "multiplier_unit_spawn_frequency",
                "Scales how OFTEN nodes spawn their unit. 2.0 = each unit that would spawn once a day at sunset instead spawns",
                "twice a day, at even intervals. Applies to the brain node and every node (iron golem factory, barracks, lure",
                "tower). Rounded to a whole number of spawns per day.");
        MULTIPLIER_NUMBER_OF_SETTLERS = mult(b, "multiplier_number_of_settlers",
                "Scales how many settlers spawn each time settlers would spawn. 2.0 = twice as many (still spaced apart, not",
                "stacked on the same spot).");
        MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN = mult(b, "multiplier_brain_initiatives_cooldown",
                "Scales the cooldown between brain initiatives. 2.0 = brain initiatives happen half as often. (Air strikes",
                "have their own separate multiplier.)");
        MULTIPLIER_AIR_STRIKES_COOLDOWN = mult(b, "multiplier_air_strikes_cooldown",
                "Scales the cooldown between air strikes, separately from the brain initiatives cooldown. 2.0 = half as often.");
        MULTIPLIER_BLOCK_INFECTION_SPEED = mult(b, "multiplier_block_infection_speed",
                "Scales how fast blocks get infected/converted by the fertile zone. 2.0 = spreads twice as fast.");
        MULTIPLIER_BRAIN_INFLUENCE_RADIUS = mult(b, "multiplier_brain_influence_radius",
                "Scales the brain's influence radius -- every rule that acts 'within the brain's radius'. Also sets the base",
                "reach of the block infection.");
        MULTIPLIER_BLOCK_INFECTION_REACH = mult(b, "multiplier_block_infection_reach",
                "Scales how far the fertile zone reaches relative to the brain's radius. 2.0 = the fertile zone can reach",
                "twice the brain's radius (per-stage multipliers still apply on top).");
        MULTIPLIER_LIMBO_RAIDERS = mult(b, "multiplier_limbo_raiders",
                "Scales how many limbo raiders appear during every raid phase. 2.0 = twice as many.");
        b.pop();

        // Whole-number options with their own ranges live here rather than among the multipliers.
        b.push("values");
        // The range 1 to 4 matches the four brain stages. A value of 1 makes air strikes available
        // from the start.
        AIR_STRIKES_APPEAR_AT_STAGE = b.comment(
                "The brain stage (1-4) at which air strikes become available. Default: 4.")
                .defineInRange("air_strikes_appear_at_stage", 4, 1, 4);

        // With the default 50, a creature of base max health 50 or more counts as unstable. The
        // floor of 1 means a threshold can never be zero.
        UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD = b.comment(
                "A creature whose base max-health reaches this is 'unstable' in Limbo (its placed gravel self-destructs",
                "after the countdown). Default: 50.")
                .defineInRange("unstable_limbo_gravel_HP_threshold", 50, 1, 100_000);

        // 0 means no guards come with him. At most 64 can be requested.
        GUARDS_SPAWNING_WITH_GENERAL_DARIUS = b.comment(
                "If greater than 0, this many guards spawn alongside General Darius and are immediately enrolled by him.",
                "Default: 0.")
                .defineInRange("guards_spawning_with_general_darius", 0, 0, 64);
        b.pop();

        // Every define call must come before build. INDEX is filled afterwards from the same value
        // objects the spec was given.
        SPEC = b.build();

        // Each key repeats the string given to its define call and must match it exactly,
        // including the uppercase HP in the gravel threshold. Otherwise the index and the config
        // file name the option differently. Iteration follows the order of these put calls. The
        // two drift chances under the limbo section are not indexed.
        INDEX.put("creature_rocket_explosion_destroy_blocks", CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("creature_rocket_set_blocks_on_fire", CREATURE_ROCKET_SET_BLOCKS_ON_FIRE);
        INDEX.put("air_strike_rocket_explosion_destroy_blocks", AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("air_strike_rocket_set_blocks_on_fire", AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE);
        INDEX.put("enable_emerald_virus_explosion", ENABLE_EMERALD_VIRUS_EXPLOSION);
        INDEX.put("emerald_virus_explosion_destroy_blocks", EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS);
        INDEX.put("emerald_virus_explosion_set_blocks_on_fire", EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE);
        INDEX.put("brain_node_extinguishes_fire", BRAIN_NODE_EXTINGUISHES_FIRE);
        INDEX.put("defeated_brain_node_spawn_spirit", DEFEATED_BRAIN_NODE_SPAWN_SPIRIT);
        INDEX.put("player_is_hostile", PLAYER_IS_HOSTILE);
        INDEX.put("emeraldgers_size_variation", EMERALDGERS_SIZE_VARIATION);
        INDEX.put("mega_expansion_mode", MEGA_EXPANSION_MODE);
        INDEX.put("general_darius_remains", GENERAL_DARIUS_REMAINS);
        INDEX.put("darius_can_break_blocks", DARIUS_CAN_BREAK_BLOCKS);
        INDEX.put("reversed_gravity_flips_screen", REVERSED_GRAVITY_FLIPS_SCREEN);
        INDEX.put("reviving_items", REVIVING_ITEMS);
        INDEX.put("upgrade_items_stage_1_2", UPGRADE_ITEMS_1_2);
        INDEX.put("upgrade_items_stage_2_3", UPGRADE_ITEMS_2_3);
        INDEX.put("upgrade_items_stage_3_4", UPGRADE_ITEMS_3_4);
        INDEX.put("extra_hostile_entities", EXTRA_HOSTILE_ENTITIES);
        INDEX.put("mega_brutal_mode", MEGA_BRUTAL_MODE);
        INDEX.put("player_spawn_in_village", PLAYER_SPAWN_IN_VILLAGE);
        INDEX.put("player_is_given_bell_at_spawn", PLAYER_IS_GIVEN_BELL_AT_SPAWN);
        INDEX.put("unstick_test_mode", UNSTICK_TEST_MODE);
        INDEX.put("infested_paths_need_brain_node", INFESTED_NEEDS_BRAIN_NODE);
        INDEX.put("monochrome_green_fertile_blocks", MONOCHROME_GREEN);
        INDEX.put("enable_block_infection", ENABLE_BLOCK_INFECTION);
        INDEX.put("enable_mob_infection", ENABLE_MOB_INFECTION);
        INDEX.put("enable_emerald_infestation", ENABLE_EMERALD_INFESTATION);
        INDEX.put("emerald_mobs_are_hostile_to_player", EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER);
        INDEX.put("multiplier_emerald_mobs_spawned_by_brain", MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN);
        INDEX.put("emerald_mobs_max_number", EMERALD_MOBS_MAX_NUMBER);
        INDEX.put("enable_organic_mass_system", ENABLE_ORGANIC_MASS_SYSTEM);
        INDEX.put("organic_army_multiplier", ORGANIC_ARMY_MULTIPLIER);
        INDEX.put("organic_spawn_budget_multiplier", ORGANIC_SPAWN_BUDGET_MULTIPLIER);
        INDEX.put("guards_drop_fire_grenade_upon_death", GUARDS_DROP_FIRE_GRENADE_UPON_DEATH);
        INDEX.put("enable_chunk_portals", ENABLE_CHUNK_PORTALS);
        INDEX.put("mca_compat", MCA_COMPAT);
        INDEX.put("difficulty", DIFFICULTY);
        INDEX.put("darius_inflicts_obliteration", DARIUS_INFLICTS_OBLITERATION);
        INDEX.put("multiplier_level_up_emerald_threshold", MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD);
        INDEX.put("multiplier_unit_spawn_frequency", MULTIPLIER_UNIT_SPAWN_FREQUENCY);
        INDEX.put("multiplier_number_of_settlers", MULTIPLIER_NUMBER_OF_SETTLERS);
        INDEX.put("multiplier_brain_initiatives_cooldown", MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN);
        INDEX.put("multiplier_air_strikes_cooldown", MULTIPLIER_AIR_STRIKES_COOLDOWN);
        INDEX.put("multiplier_block_infection_speed", MULTIPLIER_BLOCK_INFECTION_SPEED);
        INDEX.put("multiplier_brain_influence_radius", MULTIPLIER_BRAIN_INFLUENCE_RADIUS);
        INDEX.put("multiplier_block_infection_reach", MULTIPLIER_BLOCK_INFECTION_REACH);
        INDEX.put("multiplier_limbo_raiders", MULTIPLIER_LIMBO_RAIDERS);
        INDEX.put("air_strikes_appear_at_stage", AIR_STRIKES_APPEAR_AT_STAGE);
        INDEX.put("unstable_limbo_gravel_HP_threshold", UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD);
        INDEX.put("guards_spawning_with_general_darius", GUARDS_SPAWNING_WITH_GENERAL_DARIUS);
    }

    /**
     * Every multiplier shares the default 1.0 and the range 0.1 to 1000. None can be zero or
     * negative, and a value outside the range does not pass the spec's range check.
     */
    private static ModConfigSpec.DoubleValue mult(ModConfigSpec.Builder b, String key, String... comment) {
        // The same comment lines go into the config file above the key, one line per string.
        return b.comment(comment).defineInRange(key, MULT_DEFAULT, MULT_MIN, MULT_MAX);
    }

    /** The infection toggles as they were when the snapshot was taken, so
     *  {@link #restoreInfectionFlags()} can put back EXACTLY what the user had.
     *  Null when no snapshot is held. */
    private static boolean[] infectionSnapshot;
    /** The difficulty as it was when the snapshot was taken. Null when no
     *  snapshot is held. */
    private static Integer difficultySnapshot;

    /**
     * Records the three infection switches and the difficulty so restoreInfectionFlags can put
     * them back. Call it before applyInfectionFlags or before changing the difficulty, or the
     * snapshot captures the altered values.
     */
    public static void snapshotInfectionFlags() {
        // Only the first call records. While a snapshot is held, later calls keep the earlier
        // values, so flags written in between by applyInfectionFlags are never taken for the
        // user's own.
        if (infectionSnapshot == null) {
            // The array order is block infection, mob infection, emerald infestation.
            // restoreInfectionFlags and noteInfectionFlag use the same indexes, so all three
            // places must change together.
            infectionSnapshot = new boolean[]{
                    ENABLE_BLOCK_INFECTION.get(),
                    ENABLE_MOB_INFECTION.get(),
                    ENABLE_EMERALD_INFESTATION.get()};
        }
        // This is checked on its own, so the difficulty is captured even when the infection flags
        // were already held.
        if (difficultySnapshot == null) {
            difficultySnapshot = DIFFICULTY.get();
        }
    }

    /**
     * Puts back the held snapshot and then drops it, so each snapshot is restored at most once.
     */
    public static void restoreInfectionFlags() {
        // With no infection snapshot held, it returns before anything is written. The difficulty
        // snapshot is left as it is.
        if (infectionSnapshot == null) {
            return;
        }
        ENABLE_BLOCK_INFECTION.set(infectionSnapshot[0]);
        ENABLE_MOB_INFECTION.set(infectionSnapshot[1]);
        ENABLE_EMERALD_INFESTATION.set(infectionSnapshot[2]);
        // Cleared so that the next snapshotInfectionFlags call records fresh values instead of
        // keeping these.
        infectionSnapshot = null;
        // The difficulty is put back only here, after the three switches, and only if it was
        // captured.
        if (difficultySnapshot != null) {
            DIFFICULTY.set(difficultySnapshot);
            // Cleared together with the infection snapshot, so both start afresh on the next
            // snapshot.
            difficultySnapshot = null;
        }
    }

    /**
     * Writes the three switches without touching the snapshot, so a later restoreInfectionFlags
     * undoes exactly this call. The arguments follow the snapshot's order: block, mob,
     * infestation.
     */
    public static void applyInfectionFlags(boolean block, boolean mob, boolean infestation) {
        ENABLE_BLOCK_INFECTION.set(block);
        ENABLE_MOB_INFECTION.set(mob);
        ENABLE_EMERALD_INFESTATION.set(infestation);
    }

    /** Keeps {@link #snapshotInfectionFlags() the snapshot} current when one of
     *  these keys changes, so restoring puts back the new value. No-op when no
     *  snapshot is held. */
    public static void noteInfectionFlag(String key, boolean value) {
        // With no snapshot held there is nothing to keep in step, and the change simply stands.
        if (infectionSnapshot == null) {
            return;
        }
        // The cases are the config keys of the three switches. Any other key, the difficulty
        // included, falls through to the empty default and leaves the snapshot unchanged.
        switch (key) {
            case "enable_block_infection" -> infectionSnapshot[0] = value;
            case "enable_mob_infection" -> infectionSnapshot[1] = value;
            case "enable_emerald_infestation" -> infectionSnapshot[2] = value;
            default -> {
            }
        }
    }

    /** Pushes the drift chances and the radius multiplier into the features that
     *  use them, so every feature based on the brain's radius agrees on how far
     *  it reaches. */
    public static void apply() {
        // These fields hold copies taken when apply() runs. A later change to the drift chances or
        // the radius multiplier reaches the features only after apply() is called again.
        LimboDrift.overworldChance = DRIFT_OVERWORLD_CHANCE.get();
        LimboDrift.netherChance = DRIFT_NETHER_CHANCE.get();
        // One read of the multiplier feeds every radius below, so within one call they all agree.
        // At the default 1.0 the brain-based radii are 100 blocks. At the 0.1 floor they are 10,
        // and at the 1000 ceiling they are 100000.
        double r = brainRadiusMult();
        // The income radius is the only one stored as an int, so it is rounded. A multiplier of
        // 1.234 gives 123 here but 123.4 in the double fields below, and 0.1 gives 10.
        BrainNodeEvents.INCOME_RADIUS = (int) Math.round(100.0 * r);
        BrainReflexes.RADIUS = 100.0 * r;
        GeneralDariusEntity.BRAIN_RADIUS = 100.0 * r;
        UpgradeEvents.RADIUS = 100.0 * r;
        NodeSpawns.GOLEM_ZONE_RADIUS = 100.0 * r;
        VillageEvents.GUARD_KILL_EMERALD_RANGE = 100.0 * r;
        // The founding check scales from its own base of 64 rather than 100, with the same
        // multiplier. For example, 2.0 gives 128 and 0.5 gives 32.
        FoundingManager.CHECK_RADIUS = 64.0 * r;
    }

    /**
     * These getters read the live config value on every call, unlike the radii that apply()
     * copies.
     */
    public static boolean creatureRocketDestroysBlocks() { return CREATURE_ROCKET_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean creatureRocketSetsFire() { return CREATURE_ROCKET_SET_BLOCKS_ON_FIRE.get(); }
    /** Block-destruction policy for air-strike rockets (separate from the creature
     *  rockets a spawned unit fires -- see {@link #AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS}). */
    public static boolean airStrikeDestroysBlocks() { return AIR_STRIKE_ROCKET_EXPLOSION_DESTROY_BLOCKS.get(); }
    public static boolean airStrikeSetsFire() { return AIR_STRIKE_ROCKET_SET_BLOCKS_ON_FIRE.get(); }
    /** Master switch: does a creature that dies carrying the emerald virus explode at all? */
    public static boolean emeraldVirusExplosion() { return ENABLE_EMERALD_VIRUS_EXPLOSION.get(); }
    /** Block-destruction policy for the emerald-virus death explosion (used only when the master switch is on). */
    public static boolean emeraldVirusDestroysBlocks() { return EMERALD_VIRUS_EXPLOSION_DESTROY_BLOCKS.get(); }
    /** Fire-setting policy for the emerald-virus death explosion (used only when the master switch is on). */
    public static boolean emeraldVirusSetsFire() { return EMERALD_VIRUS_EXPLOSION_SET_BLOCKS_ON_FIRE.get(); }
    public static boolean brainExtinguishesFire() { return BRAIN_NODE_EXTINGUISHES_FIRE.get(); }
    public static boolean spawnSpiritOnDefeat() { return DEFEATED_BRAIN_NODE_SPAWN_SPIRIT.get(); }
    public static boolean playerIsHostile() { return PLAYER_IS_HOSTILE.get(); }
    public static boolean emeraldgerSizeVariation() { return EMERALDGERS_SIZE_VARIATION.get(); }
    public static boolean megaExpansionMode() { return MEGA_EXPANSION_MODE.get(); }
    public static boolean generalDariusRemains() { return GENERAL_DARIUS_REMAINS.get(); }
    public static boolean dariusCanBreakBlocks() { return DARIUS_CAN_BREAK_BLOCKS.get(); }
    public static boolean megaBrutalMode() { return MEGA_BRUTAL_MODE.get(); }
    public static boolean playerSpawnInVillage() { return PLAYER_SPAWN_IN_VILLAGE.get(); }
    public static boolean playerGivenBellAtSpawn() { return PLAYER_IS_GIVEN_BELL_AT_SPAWN.get(); }
    /** TESTING. Collapse the unstuck clocks to seconds so the rescue is observable. */
    public static boolean unstickTestMode() { return UNSTICK_TEST_MODE.get(); }
    public static boolean infestedNeedsBrainNode() { return INFESTED_NEEDS_BRAIN_NODE.get(); }
    public static boolean monochromeGreen() { return MONOCHROME_GREEN.get(); }
    /** Master switch: does the village spread infested paths / fertile blocks at all? */
    public static boolean blockInfectionEnabled() { return ENABLE_BLOCK_INFECTION.get(); }
    /** Master switch: may emerald units exist at all? When false NONE can spawn (no infection, no brain summon, no egg). */
    public static boolean mobInfectionEnabled() { return ENABLE_MOB_INFECTION.get(); }
    /** Master switch: do emerald units alter the world (paths below them, slow emerald infestation)? When false they exist but leave the world untouched. */
    public static boolean emeraldInfestationEnabled() { return ENABLE_EMERALD_INFESTATION.get(); }
    /** True when ANY emerald unit may be present (mob spawns enabled; the emerald infestation only stops them altering blocks). Gates entry points that add one. */
    public static boolean emeraldMobsEnabled() { return ENABLE_MOB_INFECTION.get(); }
    public static boolean emeraldMobsHostileToPlayer() { return EMERALD_MOBS_ARE_HOSTILE_TO_PLAYER.get(); }
    /** Multiplier on the brain node's auto-spawned emerald scouts. */
    public static double emeraldBrainSpawnMult() { return MULTIPLIER_EMERALD_MOBS_SPAWNED_BY_BRAIN.get(); }
    /** Soft local cap on emerald units (mites included) within a player's active range of a spawn; 0 = unlimited. */
    public static int emeraldMobsMaxNumber() { return EMERALD_MOBS_MAX_NUMBER.get(); }
    /** Integer config values read directly. */
    public static int airStrikesAppearAtStage() { return AIR_STRIKES_APPEAR_AT_STAGE.get(); }
    public static int unstableLimboGravelHpThreshold() { return UNSTABLE_LIMBO_GRAVEL_HP_THRESHOLD.get(); }
    public static int guardsWithGeneralDarius() { return GUARDS_SPAWNING_WITH_GENERAL_DARIUS.get(); }


    // Other options read directly. Getter names refer to the feature rather than the
    // option so the code reads as what it does.
    public static boolean organicMassEnabled() { return ENABLE_ORGANIC_MASS_SYSTEM.get(); }
    /** The game difficulty for this world: 0 Peaceful, 1 Neutral, 2 Hostile, 3 Nightmare. */
    public static int difficulty() { return DIFFICULTY.get(); }
    public static boolean dariusInflictsObliteration() { return DARIUS_INFLICTS_OBLITERATION.get(); }
    public static double organicArmyMultiplier() { return ORGANIC_ARMY_MULTIPLIER.get(); }
    public static double organicSpawnBudgetMultiplier() { return ORGANIC_SPAWN_BUDGET_MULTIPLIER.get(); }
    public static boolean guardsDropFireGrenadeUponDeath() { return GUARDS_DROP_FIRE_GRENADE_UPON_DEATH.get(); }
    public static boolean chunkPortalsEnabled() { return ENABLE_CHUNK_PORTALS.get(); }
    public static double levelUpThresholdMult() { return MULTIPLIER_LEVEL_UP_EMERALD_THRESHOLD.get(); }
    /**
     * Used directly for scaling and, rounded, by spawnsPerDay().
     */
    public static double unitSpawnFrequencyMult() { return MULTIPLIER_UNIT_SPAWN_FREQUENCY.get(); }
    public static double settlerCountMult() { return MULTIPLIER_NUMBER_OF_SETTLERS.get(); }
    public static double brainInitiativeCooldownMult() { return MULTIPLIER_BRAIN_INITIATIVES_COOLDOWN.get(); }
    public static double airStrikeCooldownMult() { return MULTIPLIER_AIR_STRIKES_COOLDOWN.get(); }
    public static double infectionSpeedMult() { return MULTIPLIER_BLOCK_INFECTION_SPEED.get(); }
    /**
     * Changing this alone does not move the radii copied by apply() until apply() runs again.
     */
    public static double brainRadiusMult() { return MULTIPLIER_BRAIN_INFLUENCE_RADIUS.get(); }
    public static double infectionReachMult() { return MULTIPLIER_BLOCK_INFECTION_REACH.get(); }
    public static double limboRaidersMult() { return MULTIPLIER_LIMBO_RAIDERS.get(); }

    /** How many spawn cycles a node fits in one day: the frequency multiplier
     *  rounded, never below 1, so the setting can never switch a unit off. */
    public static int spawnsPerDay() {
        // Math.round is applied before the floor of 1. So 0.1 rounds to 0 and is lifted to 1, 1.4
        // gives 1, 1.5 gives 2, 2.6 gives 3, and the 1000 ceiling gives 1000 cycles a day. Any
        // multiplier under 1.5 therefore behaves like the default, and this value can never fall
        // below one cycle a day.
        return Math.max(1, (int) Math.round(unitSpawnFrequencyMult()));
    }
}

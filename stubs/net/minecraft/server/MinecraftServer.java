// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the server that owns the levels and ticks them.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import com.mojang.serialization.Lifecycle;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RegistryAccess.Frozen registryAccess = worldRegistries();
    private final PotionBrewing potionBrewing = PotionBrewing.bootstrap(registryAccess);
    private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Thread serverThread = Thread.currentThread();
    private int tickCount;
    private GameType defaultGameType = GameType.SURVIVAL;

    private static RegistryAccess.Frozen worldRegistries() {
        RegistryAccess.Frozen builtIn = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        // The structure registry starts empty here, while the game's server fills it with the
        // structures from its loaded data packs.
        Registry<Structure> structures = new MappedRegistry<>(Registries.STRUCTURE, Lifecycle.stable());
        return new RegistryAccess.Frozen() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                return key.equals(Registries.STRUCTURE) ? Optional.of((Registry<E>) structures) : builtIn.registry(key);
            }

            @Override
            public Stream<RegistryEntry<?>> registries() {
                return Stream.concat(builtIn.registries(), Stream.of(new RegistryEntry<>(Registries.STRUCTURE, structures)));
            }
        };
    }

    void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    public PotionBrewing potionBrewing() {
        return potionBrewing;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public GameType getDefaultGameType() {
        return defaultGameType;
    }

    public void setDefaultGameType(GameType gameMode) {
        this.defaultGameType = gameMode;
    }

    public StructureTemplateManager getStructureManager() {
        return structureTemplateManager;
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else tasks.add(task);
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }

    /**
     * Only the NeoForge stopping and stopped hooks run here; the game's stopServer also saves and
     * closes every level and disconnects the players.
     */
    public void stopServer() {
        ServerLifecycleHooks.handleServerStopping(this);
        ServerLifecycleHooks.handleServerStopped(this);
    }
}

// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): one registered config of a mod and its file name.
package net.neoforged.fml.config;

public class ModConfig {
    private final IConfigSpec spec;
    private final String fileName;

    public ModConfig(IConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public enum Type {
        COMMON
    }
}

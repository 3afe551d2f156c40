// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): JsonOps, codecs over gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}
}

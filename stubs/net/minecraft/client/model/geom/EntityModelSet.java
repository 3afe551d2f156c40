// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): bakes model layers into parts.
package net.minecraft.client.model.geom;

public class EntityModelSet {

    public ModelPart bakeLayer(ModelLayerLocation layer) {
        return new ModelPart();
    }
}

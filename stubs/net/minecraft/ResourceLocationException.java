// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the error for a malformed resource location.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}

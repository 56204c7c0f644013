// Stands in for the game's ResourceManager.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}

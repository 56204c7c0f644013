// Stands in for the game's Minecraft client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final Font font = new Font();
	private final TextureManager textureManager = new TextureManager(new ResourceManager() {});

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public TextureManager getTextureManager() {
		return this.textureManager;
	}
}

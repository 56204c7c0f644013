// Stands in for the game's RenderPassLayouts: which attachments a render pass draws into.
package net.minecraft.client.renderer;

public enum RenderPassLayouts {
	COLOR_DEPTH, COLOR_ONLY, DEPTH_ONLY
}

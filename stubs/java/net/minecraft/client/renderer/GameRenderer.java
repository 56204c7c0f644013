// Stands in for the game's GameRenderer: the main render target and the improved transparency option.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class GameRenderer {
	public boolean improvedTransparency;
	public RenderTarget mainRenderTarget = new RenderTarget("main", 854, 480, true);

	public boolean useImprovedTransparency() {
		return this.improvedTransparency;
	}

	public RenderTarget mainRenderTarget() {
		return this.mainRenderTarget;
	}
}

/*
 * Hands drawing to the GUI for code that has only the GUI graphics at hand.
 */
package xaero.lib.client.render.util;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class GuiRenderUtil {

	public static void submitBlit(GuiGraphicsExtractor guiGraphics, RenderPipeline pipeline, GpuTextureView view, GpuSampler sampler, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color) {
		guiGraphics.submitBlit(pipeline, view, sampler, x0, y0, x1, y1, u0, u1, v0, v1, color);
	}

}

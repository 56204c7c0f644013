// Stands in for the game's GuiGraphicsExtractor: the elements it is given are recorded with their corners through the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	public final List<String> elements = new ArrayList<>();
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public Matrix3x2fStack pose() {
		return this.pose;
	}

	public void text(Font font, Component text, int x, int y, int color) {
		this.elements.add("text \"" + text.getString() + "\" " + this.corners(x, y, x + font.width(text), y + font.lineHeight) + " color " + Integer.toHexString(color));
	}

	public void submitBlit(RenderPipeline pipeline, GpuTextureView view, GpuSampler sampler, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1, int color) {
		this.elements.add("blit " + pipeline + " " + view + " " + sampler.filterMode() + " " + this.corners(x0, y0, x1, y1) + " uv " + u0 + "," + v0 + " " + u1 + "," + v1 + " color " + Integer.toHexString(color));
	}

	private String corners(int x0, int y0, int x1, int y1) {
		Vector2f from = this.pose.transformPosition(new Vector2f(x0, y0));
		Vector2f to = this.pose.transformPosition(new Vector2f(x1, y1));
		return from.x + "," + from.y + " " + to.x + "," + to.y;
	}
}

// Stands in for the game's CommandEncoder: render passes and clears, written to the device's log.
package com.mojang.renderpearl.api.commands;

import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.client.renderer.RenderPassLayouts;

import org.joml.Vector4fc;

public class CommandEncoder {
	public RenderPass createRenderPass(Supplier<String> label, RenderPassLayouts layout, GpuTextureView target, GpuTextureView[] otherTargets) {
		GpuDevice.LOG.add("pass " + label.get() + " " + layout + " " + target + (otherTargets.length > 0 ? " " + Arrays.toString(otherTargets) : ""));
		return new RenderPass();
	}

	public void clearColorAndDepthTextures(GpuTexture colorTexture, Vector4fc color, GpuTexture depthTexture, float depth) {
		this.clearColorTexture(colorTexture, color);
		this.clearDepthTexture(depthTexture, depth);
	}

	public void clearColorTexture(GpuTexture texture, Vector4fc color) {
		GpuDevice.LOG.add("clear " + texture + " to " + color.x() + "," + color.y() + "," + color.z() + "," + color.w());
	}

	public void clearDepthTexture(GpuTexture texture, float depth) {
		GpuDevice.LOG.add("clear " + texture + " to " + depth);
	}
}

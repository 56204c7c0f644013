// Stands in for the game's RenderTarget: a color texture and, if asked for, a depth texture.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

public class RenderTarget {
	private GpuTexture colorTexture;
	private GpuTextureView colorTextureView;
	private GpuTexture depthTexture;
	private GpuTextureView depthTextureView;

	public RenderTarget(String label, int width, int height, boolean useDepth) {
		GpuDevice device = RenderSystem.getDevice();
		this.colorTexture = device.createTexture(label + " color", 15, "RGBA8", width, height, 1, 1);
		this.colorTextureView = device.createTextureView(this.colorTexture, 0, 1);
		if (useDepth) {
			this.depthTexture = device.createTexture(label + " depth", 15, "DEPTH32", width, height, 1, 1);
			this.depthTextureView = device.createTextureView(this.depthTexture, 0, 1);
		}
	}

	/**
	 * Only drops the references; the game's destroyBuffers also closes the textures.
	 */
	public void destroyBuffers() {
		this.colorTexture = this.depthTexture = null;
		this.colorTextureView = this.depthTextureView = null;
	}

	public GpuTexture getColorTexture() {
		return this.colorTexture;
	}

	public GpuTextureView getColorTextureView() {
		return this.colorTextureView;
	}

	public GpuTexture getDepthTexture() {
		return this.depthTexture;
	}

	public GpuTextureView getDepthTextureView() {
		return this.depthTextureView;
	}

	public boolean hasDepth() {
		return this.depthTexture != null;
	}
}

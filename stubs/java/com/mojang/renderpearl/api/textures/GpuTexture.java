// Stands in for the game's GpuTexture: no pixels, only what it was made with.
package com.mojang.renderpearl.api.textures;

import com.mojang.renderpearl.api.device.GpuDevice;

public record GpuTexture(String label, int usage, String format, int width, int height, int depthOrLayers, int mipLevels) implements AutoCloseable {
	public static final int USAGE_RENDER_ATTACHMENT = 8;

	public String getFormat() {
		return this.format;
	}

	public int getWidth(int mipLevel) {
		return Math.max(1, this.width >> mipLevel);
	}

	public int getHeight(int mipLevel) {
		return Math.max(1, this.height >> mipLevel);
	}

	public int getDepthOrLayers() {
		return this.depthOrLayers;
	}

	public int getMipLevels() {
		return this.mipLevels;
	}

	/**
	 * Only logs here; the game's texture frees its GPU storage on close.
	 */
	public void close() {
		GpuDevice.LOG.add("close texture " + this);
	}

	public String toString() {
		return this.label;
	}
}

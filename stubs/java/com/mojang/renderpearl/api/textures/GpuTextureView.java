// Stands in for the game's GpuTextureView: some mip levels of a texture.
package com.mojang.renderpearl.api.textures;

import com.mojang.renderpearl.api.device.GpuDevice;

public record GpuTextureView(GpuTexture texture, int baseMipLevel, int mipLevels) implements AutoCloseable {
	public void close() {
		GpuDevice.LOG.add("close view " + this);
	}

	public String toString() {
		return this.texture + "[" + this.baseMipLevel + (this.mipLevels > 1 ? ".." + (this.baseMipLevel + this.mipLevels - 1) : "") + "]";
	}
}

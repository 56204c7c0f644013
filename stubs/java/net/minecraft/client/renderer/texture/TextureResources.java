// Stands in for the game's TextureResources.
package net.minecraft.client.renderer.texture;

import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

public record TextureResources(GpuTexture texture, GpuTextureView textureView, GpuSampler sampler) implements TextureHandle, AutoCloseable {
	public void dumpContents(Identifier id, Path path) {
		GpuDevice.LOG.add("dump " + id + " " + this.texture + " to " + path);
	}

	public void close() {
		this.textureView.close();
		this.texture.close();
	}
}

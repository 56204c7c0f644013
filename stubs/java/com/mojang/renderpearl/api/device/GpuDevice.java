// Stands in for the game's GpuDevice. There is no GPU: LOG is the list of what the device was asked.
package com.mojang.renderpearl.api.device;

import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.List;

public class GpuDevice {
	public static final List<String> LOG = new ArrayList<>();

	public CommandEncoder createCommandEncoder() {
		return new CommandEncoder();
	}

	public GpuTexture createTexture(String label, int usage, String format, int width, int height, int depthOrLayers, int mipLevels) {
		LOG.add("create texture " + label + " " + format + " " + width + "x" + height + " usage " + usage + " levels " + mipLevels);
		return new GpuTexture(label, usage, format, width, height, depthOrLayers, mipLevels);
	}

	public GpuTextureView createTextureView(GpuTexture texture, int baseMipLevel, int mipLevels) {
		GpuTextureView view = new GpuTextureView(texture, baseMipLevel, mipLevels);
		LOG.add("create view " + view);
		return view;
	}

	public GpuSampler createSampler(FilterMode filterMode) {
		LOG.add("create sampler " + filterMode);
		return new GpuSampler(filterMode);
	}
}

// Stands in for the game's RenderPass: what is set and drawn goes to the device's log.
package com.mojang.renderpearl.api.commands;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.text.DecimalFormat;

import org.joml.Matrix4f;

public class RenderPass implements AutoCloseable {
	public void setPipeline(RenderPipeline pipeline) {
		GpuDevice.LOG.add("pipeline " + pipeline);
	}

	public void bindTexture(String name, GpuTextureView view, GpuSampler sampler) {
		GpuDevice.LOG.add("bind " + name + " " + view + " " + sampler.filterMode());
	}

	public void setUniform(String name, Object value) {
		GpuDevice.LOG.add("uniform " + name + " " + (value instanceof Matrix4f matrix ? matrix.toString(new DecimalFormat("0.##")).trim().replace("\n", ", ") : value));
	}

	public void draw(int vertexCount) {
		GpuDevice.LOG.add("draw " + vertexCount + " vertices");
	}

	public void close() {
		GpuDevice.LOG.add("end pass");
	}
}

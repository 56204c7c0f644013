// Stands in for the game's ProjectionMatrixBuffer.
package net.minecraft.client.renderer;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;

import org.joml.Matrix4f;

public class ProjectionMatrixBuffer {
	private final String label;

	public ProjectionMatrixBuffer(String label) {
		this.label = label;
	}

	public GpuBufferSlice getBuffer(Projection projection) {
		return new GpuBufferSlice(this.label, new Matrix4f(projection.matrix));
	}
}

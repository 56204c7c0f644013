// Stands in for the game's GpuBufferSlice: a named buffer holding one matrix.
package com.mojang.renderpearl.api.buffers;

import org.joml.Matrix4fc;

public record GpuBufferSlice(String label, Matrix4fc matrix) {
	public String toString() {
		return this.label;
	}
}

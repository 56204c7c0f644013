// Stands in for the game's BufferBuilder: keeps each vertex's position and uv.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder {
	public final List<float[]> vertices = new ArrayList<>();
	private final VertexFormat format;
	private final PrimitiveTopology topology;

	public BufferBuilder(VertexFormat format, PrimitiveTopology topology) {
		this.format = format;
		this.topology = topology;
	}

	public BufferBuilder addVertex(float x, float y, float z) {
		this.vertices.add(new float[] {x, y, z, 0, 0});
		return this;
	}

	public BufferBuilder setUv(float u, float v) {
		float[] vertex = this.vertices.get(this.vertices.size() - 1);
		vertex[3] = u;
		vertex[4] = v;
		return this;
	}

	/**
	 * Gives a mesh even with no vertices; the game's build returns null then.
	 */
	public MeshData build() {
		return new MeshData(this.format, this.topology, this.vertices.size());
	}
}

// Stands in for the game's MeshData: the vertices that one BufferBuilder built.
package com.mojang.blaze3d.vertex;

import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

public record MeshData(VertexFormat format, PrimitiveTopology topology, int vertexCount) implements AutoCloseable {
	public void close() {
	}
}

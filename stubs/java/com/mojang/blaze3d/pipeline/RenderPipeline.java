// Stands in for the game's RenderPipeline: a shader with its vertex input, samplers, blending and depth test.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.List;

public record RenderPipeline(String location, String shader, VertexFormat vertexFormat, PrimitiveTopology topology, List<String> samplers, boolean blend, boolean depthTest) {
	public String toString() {
		return this.location;
	}
}

// Stands in for the game's RenderType, with the private fields that the mod's mixin reads.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

public class RenderType {
	private RenderSetup state;
	private RenderPipeline nonOitPipeline;
	String name;

	public RenderType(String name, RenderSetup state) {
		this.name = name;
		this.state = state;
		this.nonOitPipeline = state.pipeline();
	}

	public boolean canConsolidateConsecutiveGeometry() {
		return !this.primitiveTopology().connectedPrimitives;
	}

	public boolean sortOnUpload() {
		return this.state.sortOnUpload();
	}

	public VertexFormat format() {
		return this.nonOitPipeline.vertexFormat();
	}

	public PrimitiveTopology primitiveTopology() {
		return this.nonOitPipeline.topology();
	}

	public PreparedRenderType prepare() {
		return new PreparedRenderType(this.nonOitPipeline);
	}
}

// Stands in for the game's PreparedRenderType.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import net.minecraft.client.renderer.StagedVertexBuffer;

public record PreparedRenderType(RenderPipeline pipeline) {
	public void drawFromBuffer(StagedVertexBuffer.ExecuteInfo executeInfo, RenderPass renderPass) {
		renderPass.setPipeline(this.pipeline);
		renderPass.draw(executeInfo.vertexCount());
	}

	public record Texture(String name, GpuTextureView textureView, GpuSampler sampler) {
	}
}

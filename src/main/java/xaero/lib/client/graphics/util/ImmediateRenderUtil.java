/*
 * Draws one mesh at a time, straight into a render pass of its own, outside of any buffer provider.
 * The output overrides, when set, replace the main render target in XaeroBufferProvider's passes.
 */
package xaero.lib.client.graphics.util;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.renderpearl.api.commands.CommandEncoder;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.List;

import net.minecraft.client.renderer.RenderPassLayouts;
import net.minecraft.client.renderer.rendertype.PreparedRenderType;
import net.minecraft.client.renderer.rendertype.TextureTransform;

import org.joml.Matrix4f;

public class ImmediateRenderUtil {
	public static GpuTextureView outputColorTextureOverride;
	public static GpuTextureView outputDepthTextureOverride;

	public static BufferBuilder begin(PrimitiveTopology topology, VertexFormat format) {
		return new BufferBuilder(format, topology);
	}

	/**
	 * Draws into the color view, and into the depth view too unless it is null, with the current
	 * projection and model view. Closes the mesh afterwards.
	 */
	public static void drawImmediateMeshData(MeshData meshData, RenderPipeline pipeline, GpuTextureView colorTarget, GpuTextureView depthTarget, List<PreparedRenderType.Texture> textures, TextureTransform textureTransform) {
		CommandEncoder encoder = RenderSystem.getDevice().createCommandEncoder();
		updateCustomUniforms(pipeline);
		try (RenderPass renderPass = depthTarget == null ? encoder.createRenderPass(() -> "xaero immediate", RenderPassLayouts.COLOR_ONLY, colorTarget, new GpuTextureView[0])
				: encoder.createRenderPass(() -> "xaero immediate", RenderPassLayouts.COLOR_DEPTH, colorTarget, new GpuTextureView[]{depthTarget})) {
			renderPass.setPipeline(pipeline);
			renderPass.setUniform("Projection", RenderSystem.getProjectionMatrixBuffer());
			renderPass.setUniform("ModelViewMat", new Matrix4f(RenderSystem.getModelViewStack()));
			renderPass.setUniform("TextureMat", textureTransform.getMatrix());
			for (PreparedRenderType.Texture texture : textures)
				renderPass.bindTexture(texture.name(), texture.textureView(), texture.sampler());
			renderPass.draw(meshData.vertexCount());
		}
		meshData.close();
	}

	public static void updateCustomUniforms(RenderPipeline pipeline) {
		// None of this library's pipelines declares a custom uniform, so there is nothing to update.
	}

}

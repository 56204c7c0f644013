/*
 * The library's own pipelines, and samplers shared by everything that draws with them.
 */
package xaero.lib.client.graphics;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class XaeroRenderType {

	/**
	 * Copies a texture onto a quad as it is: no blending and no depth, drawn with the game's own
	 * position-tex shader.
	 */
	public static final RenderPipeline RP_MIPMAP = new RenderPipeline("xaero_lib/mipmap", "core/position_tex", DefaultVertexFormat.POSITION_TEX, PrimitiveTopology.QUADS, List.of("Sampler0"), false, false);

	private static final Map<FilterMode, GpuSampler> SIMPLE_SAMPLERS = new EnumMap<>(FilterMode.class);

	public static GpuSampler getSimpleSampler(FilterMode filterMode) {
		return SIMPLE_SAMPLERS.computeIfAbsent(filterMode, RenderSystem.getDevice()::createSampler);
	}

}

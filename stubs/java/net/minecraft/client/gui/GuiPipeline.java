// Stands in for the game's GUI pipelines.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;

import java.util.List;

public class GuiPipeline {
	/**
	 * Vertex format is POSITION_TEX here, where the game's textured GUI pipeline takes
	 * POSITION_TEX_COLOR.
	 */
	public static final RenderPipeline TEXTURED = new RenderPipeline("pipeline/gui_textured", "core/position_tex_color", DefaultVertexFormat.POSITION_TEX, PrimitiveTopology.QUADS, List.of("Sampler0"), true, false);
}

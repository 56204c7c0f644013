/*
 * Accessor interface a RenderType is cast to, exposing its setup, name and non-OIT pipeline.
 */
package xaero.lib.client.graphics;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.rendertype.RenderSetup;

public interface IRenderType {
	RenderSetup xaero_lib_getSetup();

	String xaero_lib_getName();

	RenderPipeline xaero_lib_getNonOitPipeline();

}

/*
 * Mixes the IRenderType interface into RenderType, so callers can read its private render setup,
 * name and non-OIT pipeline through the interface methods.
 */
package xaero.lib.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import xaero.lib.client.graphics.IRenderType;

@Mixin(value = RenderType.class)
public class MixinRenderType implements IRenderType {

	/**
	 * Shadow fields bind to RenderType's own fields of the same name.
	 */
	@Shadow
	private RenderSetup state;
	
	@Shadow
	private RenderPipeline nonOitPipeline;
	
	@Shadow
	String name;
	
	@Override
	public RenderSetup xaero_lib_getSetup() {
		return state;
	}
	
	@Override
	public String xaero_lib_getName() {
		return this.name;
	}
	
	@Override
	public RenderPipeline xaero_lib_getNonOitPipeline() {
		return nonOitPipeline;
	}
	
}

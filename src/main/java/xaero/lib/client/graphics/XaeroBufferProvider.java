/*
 * Batches vertices per render type into staged vertex buffers and draws them into the main render
 * target, or into override textures set in ImmediateRenderUtil. getBuffer hands out a builder for
 * a type's open draw. endBatch uploads and draws either one type or every open type, in a single
 * render pass. endFrame passes the end of the frame to every buffer of every provider built.
 * Instances come only from Builder, which registers each one in INSTANCES so that endFrame can
 * reach it.
 */
package xaero.lib.client.graphics;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPassLayouts;
import net.minecraft.client.renderer.StagedVertexBuffer;
import net.minecraft.client.renderer.rendertype.PreparedRenderType;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.jspecify.annotations.NonNull;

import xaero.lib.client.graphics.util.ImmediateRenderUtil;

public class XaeroBufferProvider {

	/**
	 * build adds each provider here, and endFrame walks this list.
	 */
	public static final List<XaeroBufferProvider> INSTANCES = new ArrayList<>();
	/**
	 * One staged buffer per render type, created on the first getBuffer for that type and reused
	 * by later batches.
	 */
	private final Map<RenderType, StagedVertexBuffer> stagedVertexBuffers;
	/**
	 * Open draw per render type; a type is present only between the getBuffer that opens the draw
	 * and the endBatch that draws it.
	 */
	private final Map<RenderType, StagedVertexBuffer.Draw> usedDraws;
	/**
	 * Filled only during endBatch(), between its upload loop and its render loops, then cleared.
	 */
	private final Map<RenderType, PreparedRenderType> preparedRenderTypes;
	/**
	 * Types drawn last by endBatch(), in insertion order, after all other open types.
	 */
	private final LinkedHashSet<RenderType> fixedOrder;

	private XaeroBufferProvider(@NonNull Map<RenderType, StagedVertexBuffer> stagedVertexBuffers, @NonNull Map<RenderType, StagedVertexBuffer.Draw> usedDraws, @NonNull Map<RenderType, PreparedRenderType> preparedRenderTypes, @NonNull LinkedHashSet<RenderType> fixedOrder) {
		this.stagedVertexBuffers = stagedVertexBuffers;
		this.usedDraws = usedDraws;
		this.preparedRenderTypes = preparedRenderTypes;
		this.fixedOrder = fixedOrder;
	}

	/**
	 * Only types that merge consecutive geometry are accepted: getBuffer never ends their draw
	 * early, so each keeps one draw until endBatch() places it in order. Adding the same type
	 * twice fails.
	 */
	public void addToFixedOrder(RenderType renderType) {
		if(!renderType.canConsolidateConsecutiveGeometry())
			throw new IllegalArgumentException("Can only do this with render types that can consolidate consecutive geometry!");
		if(this.fixedOrder.contains(renderType))
			throw new IllegalArgumentException("The provided render type is already in the fixed order!");
		this.fixedOrder.add(renderType);
	}

	public @NonNull BufferBuilder getBuffer(@NonNull RenderType renderType) {
		StagedVertexBuffer stagedVertexBuffer = this.stagedVertexBuffers.get(renderType);
		if (stagedVertexBuffer == null) {
			// The staged buffer is given an initial size of 16384, and a name taken through the
			// IRenderType cast.
			this.stagedVertexBuffers.put(renderType, stagedVertexBuffer = new StagedVertexBuffer(() -> "Xaero Staged Buffer For " + ((IRenderType) renderType).xaero_lib_getName(), 16384));
		}
		StagedVertexBuffer.Draw existingDraw = this.usedDraws.get(renderType);
		// A type that cannot merge consecutive geometry has its previous draw flushed right away,
		// so each getBuffer call for it starts a fresh draw; mergeable types keep appending to the
		// same draw.
		if (existingDraw != null) {
			if (renderType.canConsolidateConsecutiveGeometry()) {
				return stagedVertexBuffer.getVertexBuilder(existingDraw);
			}
			this.endBatch(renderType);
		}

		boolean useImprovedTransparency = Minecraft.getInstance().gameRenderer.useImprovedTransparency();
		// Vertices are sorted by the projection's vertex order only when the type asks for sorting
		// and improved transparency is off; null means no sorting.
		VertexSorting quadSorting = renderType.sortOnUpload() && !useImprovedTransparency ? RenderSystem.getProjectionType().vertexSorting() : null;
		StagedVertexBuffer.Draw createdDraw = stagedVertexBuffer.appendDraw(renderType.format(), renderType.primitiveTopology(), quadSorting);
		this.usedDraws.put(renderType, createdDraw);
		return stagedVertexBuffer.getVertexBuilder(createdDraw);
	}

	private RenderPass createRenderPass() {
		// An override texture wins; otherwise the main target's color view is used, plus its depth
		// view when it has depth. Example: a color override with no depth override, on a target
		// without depth, gives a color-only pass. If both are null, the method throws.
		RenderTarget target = Minecraft.getInstance().gameRenderer.mainRenderTarget();
		GpuTextureView colorTarget = ImmediateRenderUtil.outputColorTextureOverride == null ? target.getColorTextureView() : ImmediateRenderUtil.outputColorTextureOverride;
		GpuTextureView depthTarget = ImmediateRenderUtil.outputDepthTextureOverride == null && target.hasDepth() ? target.getDepthTextureView() : ImmediateRenderUtil.outputDepthTextureOverride;
		if (colorTarget == null && depthTarget == null)
			throw new IllegalStateException();
		else if (colorTarget != null && depthTarget != null)
			return RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "xaero buffer provider", RenderPassLayouts.COLOR_DEPTH, colorTarget, new GpuTextureView[]{depthTarget});
		else if (depthTarget == null)
			return RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "xaero buffer provider", RenderPassLayouts.COLOR_ONLY, colorTarget, new GpuTextureView[0]);
		else
			return RenderSystem.getDevice().createCommandEncoder().createRenderPass(() -> "xaero buffer provider", RenderPassLayouts.DEPTH_ONLY, depthTarget, new GpuTextureView[0]);

	}

	private void updateCustomUniforms(@NonNull RenderType renderType) {
		// Custom uniforms are set from the type's non-OIT pipeline before the type is prepared.
		RenderPipeline pipeline = ((IRenderType) renderType).xaero_lib_getNonOitPipeline();
		ImmediateRenderUtil.updateCustomUniforms(pipeline);
	}

	public void endBatch(@NonNull RenderType renderType) {
		// Draws a single type in its own render pass; a type with no open draw is a no-op.
		// Removing the draw first means a later endBatch() will not draw it again.
		StagedVertexBuffer.Draw draw = this.usedDraws.remove(renderType);
		if (draw == null) {
			return;
		}
		StagedVertexBuffer stagedVertexBuffer = this.stagedVertexBuffers.get(renderType);
		stagedVertexBuffer.upload();
		this.updateCustomUniforms(renderType);
		PreparedRenderType preparedRenderType = renderType.prepare();
		try (RenderPass renderPass = this.createRenderPass()) {
			this.render(renderPass, stagedVertexBuffer, preparedRenderType, draw);
		}
	}

	public void endBatch() {
		// Every open type is uploaded and prepared before one shared render pass is opened for all
		// of their draws.
		Set<Map.Entry<RenderType, StagedVertexBuffer.Draw>> entrySet = this.usedDraws.entrySet();
		for (Map.Entry<RenderType, StagedVertexBuffer.Draw> entry : entrySet) {
			RenderType renderType = entry.getKey();
			StagedVertexBuffer stagedVertexBuffer = this.stagedVertexBuffers.get(renderType);
			stagedVertexBuffer.upload();
			this.updateCustomUniforms(renderType);
			this.preparedRenderTypes.put(renderType, renderType.prepare());
		}
		try (RenderPass renderPass = this.createRenderPass()) {
			// unsorted types first, then sorted ones, then the fixed order
			for (Map.Entry<RenderType, StagedVertexBuffer.Draw> entry : entrySet) {
				RenderType renderType = entry.getKey();
				// Fixed-order types are skipped here and in the next loop; they are drawn only in
				// the last loop.
				if (this.fixedOrder.contains(renderType) || renderType.sortOnUpload()) {
					continue;
				}
				StagedVertexBuffer.Draw draw = entry.getValue();
				StagedVertexBuffer stagedVertexBuffer = this.stagedVertexBuffers.get(renderType);
				PreparedRenderType preparedRenderType = this.preparedRenderTypes.get(renderType);
				this.render(renderPass, stagedVertexBuffer, preparedRenderType, draw);
			}
			for (Map.Entry<RenderType, StagedVertexBuffer.Draw> entry : entrySet) {
				RenderType renderType = entry.getKey();
				if (this.fixedOrder.contains(renderType) || !renderType.sortOnUpload()) {
					continue;
				}
				StagedVertexBuffer.Draw draw = entry.getValue();
				StagedVertexBuffer stagedVertexBuffer = this.stagedVertexBuffers.get(renderType);
				PreparedRenderType preparedRenderType = this.preparedRenderTypes.get(renderType);
				this.render(renderPass, stagedVertexBuffer, preparedRenderType, draw);
			}
			// Walking fixedOrder rather than the map keeps its insertion order; types without an
			// open draw in this batch are skipped.
			for(RenderType renderType : this.fixedOrder) {
				StagedVertexBuffer.Draw draw = this.usedDraws.get(renderType);
				if(draw == null)
					continue;
				StagedVertexBuffer stagedVertexBuffer = this.stagedVertexBuffers.get(renderType);
				PreparedRenderType preparedRenderType = this.preparedRenderTypes.get(renderType);
				this.render(renderPass, stagedVertexBuffer, preparedRenderType, draw);
			}
		}
		// Clearing ends the batch; the staged buffers themselves stay for reuse.
		this.usedDraws.clear();
		this.preparedRenderTypes.clear();
	}

	private void render(@Nonnull RenderPass renderPass, StagedVertexBuffer stagedVertexBuffer, @NonNull PreparedRenderType preparedRenderType, StagedVertexBuffer.Draw draw) {
		// A null execute info draws nothing, but endDraw still runs, so the draw is ended either
		// way.
		StagedVertexBuffer.ExecuteInfo executeInfo = stagedVertexBuffer.getExecuteInfo(draw);
		if (executeInfo != null) {
			preparedRenderType.drawFromBuffer(executeInfo, renderPass);
		}
		stagedVertexBuffer.endDraw();
	}

	public static void endFrame() {
		// Reaches every provider registered by build, and each buffer it has created so far.
		for (XaeroBufferProvider instance : INSTANCES) {
			for (StagedVertexBuffer stagedVertexBuffer : instance.stagedVertexBuffers.values()) {
				stagedVertexBuffer.endFrame();
			}
		}
	}

	/**
	 * Holds no options; begin().build() creates a provider with empty maps and an empty fixed
	 * order.
	 */
	public static final class Builder {

		private Builder() {

		}

		public Builder setDefault() {
			return this;
		}

		public XaeroBufferProvider build() {
			XaeroBufferProvider result = new XaeroBufferProvider(new HashMap<>(), new HashMap<>(), new HashMap<>(), new LinkedHashSet<>());
			// Registering here is what makes endFrame include this provider.
			INSTANCES.add(result);
			return result;
		}

		public static Builder begin() {
			return new Builder().setDefault();
		}

	}

}

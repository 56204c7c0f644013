/*
 * Tests XaeroBufferProvider by reading the device LOG that the stub render passes write: which
 * render type is drawn when, in what order, into which targets and with what vertex sorting. Each
 * test fills quads through getBuffer, ends a batch or the frame, and compares LOG entries. The
 * overrides, main target, improved transparency and projection are all static, so reset puts each
 * back before every test; otherwise one test's setting would change the next one's log.
 */
package xaero.lib.client.graphics;

import static com.mojang.renderpearl.api.device.GpuDevice.LOG;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.lib.client.graphics.util.ImmediateRenderUtil;

class XaeroBufferProviderTest {
	/**
	 * QUADS and SORTED share QUADS topology and differ in sortOnUpload; STRIP is the only
	 * triangle-strip type.
	 */
	static final RenderType QUADS = type("quads", false), STRIP = type("strip", false), SORTED = type("sorted", true);
	static final GameRenderer GAME = Minecraft.getInstance().gameRenderer;
	static final RenderTarget MAIN = GAME.mainRenderTarget;
	/**
	 * JUnit makes a fresh instance per test, so each test starts with an empty provider.
	 */
	final XaeroBufferProvider provider = XaeroBufferProvider.Builder.begin().build();

	static RenderType type(String name, boolean sortOnUpload) {
		PrimitiveTopology topology = name.equals("strip") ? PrimitiveTopology.TRIANGLE_STRIP : PrimitiveTopology.QUADS;
		return new RenderType(name, new RenderSetup(new RenderPipeline("test/" + name, "core/position_tex", DefaultVertexFormat.POSITION_TEX, topology, List.of(), false, true), sortOnUpload));
	}

	void quad(RenderType renderType) {
		BufferBuilder buffer = this.provider.getBuffer(renderType);
		for (int i = 0; i < 4; i++)
			buffer.addVertex(i / 2, i % 2, 0).setUv(i / 2, i % 2);
	}

	/**
	 * The five entries one buffered type gives when drawn into the main target, e.g.
	 * batch("quads", 8) for two merged quads.
	 */
	static List<String> batch(String type, int vertices) {
		return List.of("upload Xaero Staged Buffer For " + type + ": " + vertices + " vertices", "pass xaero buffer provider COLOR_DEPTH main color[0] [main depth[0]]",
				"pipeline test/" + type, "draw " + vertices + " vertices", "end pass");
	}

	@BeforeEach
	void reset() {
		LOG.clear();
		ImmediateRenderUtil.outputColorTextureOverride = ImmediateRenderUtil.outputDepthTextureOverride = null;
		GAME.mainRenderTarget = MAIN;
		GAME.improvedTransparency = false;
		RenderSystem.setProjectionMatrix(null, ProjectionType.PERSPECTIVE);
	}

	@Test
	void mixinExposesTheRenderTypesFields() {
		IRenderType renderType = (IRenderType) SORTED;
		assertEquals(List.of("sorted", "test/sorted", true), List.of(renderType.xaero_lib_getName(), renderType.xaero_lib_getNonOitPipeline().location(), renderType.xaero_lib_getSetup().sortOnUpload()));
	}

	@Test
	void getBufferGathersConsolidatingTypesAndDrawsOthersAtOnce() {
		this.quad(QUADS);
		this.quad(QUADS);
		this.quad(STRIP);
		assertEquals(List.of(), LOG);
		// Asking for STRIP again draws its pending 4 vertices at once, while the two quads keep
		// waiting.
		this.provider.getBuffer(STRIP);
		assertEquals(batch("strip", 4), LOG);
		LOG.clear();
		this.provider.endBatch(QUADS);
		// The second call finds the buffer empty and logs nothing, so only one 8-vertex batch
		// appears.
		this.provider.endBatch(QUADS);
		assertEquals(batch("quads", 8), LOG);
	}

	@Test
	void endBatchDrawsUnsortedThenSortedThenTheFixedOrderInOnePass() {
		RenderType first = type("first", true), second = type("second", false);
		this.provider.addToFixedOrder(first);
		this.provider.addToFixedOrder(second);
		// A type may be in the fixed order once; STRIP is refused as well.
		assertThrows(IllegalArgumentException.class, () -> this.provider.addToFixedOrder(first));
		assertThrows(IllegalArgumentException.class, () -> this.provider.addToFixedOrder(STRIP));
		for (RenderType renderType : List.of(second, SORTED, first, QUADS))
			this.quad(renderType);
		this.provider.endBatch();
		// Filled as second, sorted, first, quads; drawn as quads, sorted, then first and second as
		// added, in one pass, first going with the fixed order though it sorts on upload.
		assertEquals(List.of("pass", "pipeline test/quads", "pipeline test/sorted", "pipeline test/first", "pipeline test/second", "end pass"),
				LOG.stream().filter(entry -> !entry.startsWith("upload") && !entry.startsWith("draw")).map(entry -> entry.startsWith("pass") ? "pass" : entry).toList());
	}

	@Test
	void sortOnUploadFollowsTheProjectionUnlessImprovedTransparencyIsOn() {
		this.quad(SORTED);
		RenderSystem.setProjectionMatrix(null, ProjectionType.ORTHOGRAPHIC);
		this.quad(type("later", true));
		GAME.improvedTransparency = true;
		this.quad(type("transparent", true));
		// endBatch runs with orthographic projection and improved transparency on, yet each buffer
		// keeps the sorting that held when it was filled.
		this.provider.endBatch();
		assertTrue(LOG.containsAll(List.of("upload Xaero Staged Buffer For sorted: 4 vertices sorted DISTANCE_TO_ORIGIN",
				"upload Xaero Staged Buffer For later: 4 vertices sorted ORTHOGRAPHIC_Z", "upload Xaero Staged Buffer For transparent: 4 vertices")));
	}

	String passInto(GpuTextureView color, GpuTextureView depth) {
		LOG.clear();
		ImmediateRenderUtil.outputColorTextureOverride = color;
		ImmediateRenderUtil.outputDepthTextureOverride = depth;
		this.quad(QUADS);
		this.provider.endBatch(QUADS);
		// Entry 0 is the upload; the 27 characters cut off are "pass xaero buffer provider ".
		return LOG.get(1).substring(27);
	}

	@Test
	void outputOverridesReplaceTheMainRenderTarget() {
		RenderTarget other = new RenderTarget("other", 4, 4, true);
		GpuTextureView color = other.getColorTextureView(), depth = other.getDepthTextureView();
		assertEquals("COLOR_DEPTH other color[0] [other depth[0]]", this.passInto(color, depth));
		// A missing override falls back to the main target's texture of that kind.
		assertEquals("COLOR_DEPTH other color[0] [main depth[0]]", this.passInto(color, null));
		assertEquals("COLOR_DEPTH main color[0] [other depth[0]]", this.passInto(null, depth));
		GAME.mainRenderTarget = new RenderTarget("flat", 4, 4, false);
		// Without depth on the main target the pass becomes COLOR_ONLY.
		assertEquals("COLOR_ONLY flat color[0]", this.passInto(null, null));
		GAME.mainRenderTarget.destroyBuffers();
		assertEquals("DEPTH_ONLY other depth[0]", this.passInto(null, depth));
		// With neither an override nor any main texture there is no target at all.
		assertThrows(IllegalStateException.class, () -> this.passInto(null, null));
	}

	@Test
	void endFrameReachesEveryBufferOfEveryProvider() {
		// Kept by nothing here, yet endFrame still reaches it and logs 0 of 1 draws ended.
		XaeroBufferProvider.Builder.begin().build().getBuffer(type("other", false));
		this.quad(type("first", false));
		this.quad(type("second", false));
		this.provider.endBatch();
		LOG.clear();
		XaeroBufferProvider.endFrame();
		assertTrue(LOG.containsAll(List.of("end frame Xaero Staged Buffer For other: 0 of 1 draws ended",
				"end frame Xaero Staged Buffer For first: 1 of 1 draws ended", "end frame Xaero Staged Buffer For second: 1 of 1 draws ended")));
	}
}

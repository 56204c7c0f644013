/*
 * Tests TextureUtils through the stub device's LOG: looking a texture up by id through the texture
 * manager, clearing a target's color and depth, allocating direct NIO buffers, and generating
 * mipmaps by drawing each level from the one before. The view helper creates a 16×16 RGBA8 texture
 * with a view over all its levels and then clears LOG, so each assertion sees only the call under
 * test.
 */
package xaero.lib.client.graphics.util;

import static com.mojang.renderpearl.api.device.GpuDevice.LOG;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

import xaero.lib.client.graphics.SimpleTextureProvider;
import xaero.lib.client.graphics.XaeroRenderType;

class TextureUtilsTest {

	static GpuTextureView view(String label, int usage, int mipLevels) {
		GpuTextureView view = RenderSystem.getDevice().createTextureView(RenderSystem.getDevice().createTexture(label, usage, "RGBA8", 16, 16, 1, mipLevels), 0, mipLevels);
		LOG.clear();
		return view;
	}

	@Test
	void textureManagerServesTheProvidersViewAndSampler() {
		GpuTextureView view = view("icon", 4, 1);
		GpuSampler sampler = XaeroRenderType.getSimpleSampler(FilterMode.LINEAR);
		Identifier id = new Identifier("test", "icon");
		TextureManager manager = Minecraft.getInstance().getTextureManager();
		manager.register(id, new SimpleTextureProvider(view, sampler));
		// The manager hands back the very view and sampler the provider holds; an unregistered id
		// gives null for both.
		assertEquals(List.of(view, sampler), List.of(TextureUtils.getView(id), TextureUtils.getSampler(id)));
		assertNull(TextureUtils.getView(new Identifier("test", "unknown")));
		assertNull(TextureUtils.getSampler(new Identifier("test", "unknown")));
		LOG.clear();
		manager.dumpAllSheets(Path.of("dumps"));
		manager.release(id);
		// Releasing closes the view before its texture.
		assertEquals(List.of("dump test:icon icon to dumps", "close view icon[0]", "close texture icon"), LOG);
	}

	@Test
	void clearsTouchOnlyWhatTheyName() {
		RenderTarget target = new RenderTarget("target", 4, 4, true);
		LOG.clear();
		TextureUtils.clearRenderTarget(target, new Vector4f(1, 0, 0, 1), 1);
		TextureUtils.clearRenderTarget(target, new Vector4f(0, 0, 1, 1));
		TextureUtils.clearRenderTargetDepth(target, 0.5f);
		// The two-argument clear touches color only; with a depth value the depth follows the
		// color.
		assertEquals(List.of("clear target color to 1.0,0.0,0.0,1.0", "clear target depth to 1.0", "clear target color to 0.0,0.0,1.0,1.0", "clear target depth to 0.5"), LOG);
	}

	@Test
	void buffersAreDirectOfTheSizeAndOrderAsked() {
		IntBuffer ints = TextureUtils.allocateIntBuffer(256, ByteOrder.LITTLE_ENDIAN);
		ByteBuffer bytes = TextureUtils.allocateByteBuffer(100, ByteOrder.BIG_ENDIAN);
		// Capacity counts elements, so the 256-int buffer spans 1024 bytes.
		assertEquals(List.of(true, 256, ByteOrder.LITTLE_ENDIAN, true, 100, ByteOrder.BIG_ENDIAN), List.of(ints.isDirect(), ints.capacity(), ints.order(), bytes.isDirect(), bytes.capacity(), bytes.order()));
	}

	@Test
	void generateMipmapsDrawsEachLevelFromTheOneBeforeAndRestoresTheState() {
		GpuBufferSlice projection = RenderSystem.getProjectionMatrixBuffer();
		// A non-identity model view, to check that it is restored and not used for the mip passes.
		RenderSystem.getModelViewStack().translation(5, 0, 0);
		TextureUtils.generateMipmaps(view("map", 12, 4));
		List<String> expected = new ArrayList<>();
		// Two passes per level: draw the level before into the temporary texture's level, then
		// copy that back into the map's level.
		for (int level = 1; level < 4; level++)
			expected.addAll(List.of("pass xaero immediate COLOR_ONLY mipmap render[" + level + "]", "bind Sampler0 map[" + (level - 1) + "] LINEAR",
					"pass xaero immediate COLOR_ONLY map[" + level + "]", "bind Sampler0 mipmap render[" + level + "] LINEAR"));
		assertEquals(expected, LOG.stream().filter(entry -> entry.startsWith("pass") || entry.startsWith("bind")).toList());
		// 12 = 3 levels × 2 passes × the mipmap pipeline and an identity model view each.
		assertEquals(12, LOG.stream().filter(entry -> entry.equals("pipeline xaero_lib/mipmap") || entry.equals("uniform ModelViewMat 1 0 0 0, 0 1 0 0, 0 0 1 0, 0 0 0 1")).count());
		// Every view created is closed again.
		assertEquals(LOG.stream().filter(entry -> entry.startsWith("create view")).count(), LOG.stream().filter(entry -> entry.startsWith("close view")).count());
		assertTrue(LOG.contains("close texture mipmap render"));
		assertSame(projection, RenderSystem.getProjectionMatrixBuffer());
		assertEquals(new Matrix4f().translation(5, 0, 0), RenderSystem.getModelViewStack());
	}

	@Test
	void generateMipmapsLeavesOneLevelAloneAndRefusesTexturesItCantDrawInto() {
		// One level leaves nothing to generate, so nothing is logged, whatever the usage.
		TextureUtils.generateMipmaps(view("single", 0, 1));
		assertEquals(List.of(), LOG);
		// Two levels with usage 4 throw, where usage 12 above is accepted.
		assertThrows(IllegalArgumentException.class, () -> TextureUtils.generateMipmaps(view("sampled", 4, 2)));
	}
}

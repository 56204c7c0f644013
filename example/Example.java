/*
 * One frame of a client mod on the stand-in game, through the library. Prints what the device was
 * asked, then what the GUI was given.
 */
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import xaero.lib.client.graphics.SimpleTextureProvider;
import xaero.lib.client.graphics.XaeroBufferProvider;
import xaero.lib.client.graphics.XaeroRenderType;
import xaero.lib.client.graphics.util.TextureUtils;
import xaero.lib.client.gui.widget.online.ImageWidget;
import xaero.lib.client.gui.widget.online.TextWidget;
import xaero.lib.client.gui.widget.online.render.ImageWidgetRenderer;
import xaero.lib.client.gui.widget.online.render.TextWidgetRenderer;
import xaero.lib.common.util.ComponentUtils;

public class Example {
	/**
	 * Fills and draws world quads, builds and registers a mipmapped icon, puts two widgets on the
	 * GUI, ends the frame, then prints both logs.
	 */
	public static void main(String[] args) {
		RenderPipeline pipeline = new RenderPipeline("example/blocks", "core/position_tex", DefaultVertexFormat.POSITION_TEX, PrimitiveTopology.QUADS, List.of(), true, true);
		XaeroBufferProvider provider = XaeroBufferProvider.Builder.begin().build();
		// Glass has sortOnUpload set, so under the default perspective projection its quad uploads
		// sorted by distance to origin, unless improved transparency is on.
		quad(provider.getBuffer(new RenderType("example_glass", new RenderSetup(pipeline, true))));
		quad(provider.getBuffer(new RenderType("example_solid", new RenderSetup(pipeline, false))));
		// Both quads waited in the provider until here; solid is drawn before glass, unsorted
		// before sorted, in one pass.
		provider.endBatch();

		// The view spans all three mip levels, so generateMipmaps can draw levels 1 and 2.
		GpuTextureView icon = RenderSystem.getDevice().createTextureView(RenderSystem.getDevice().createTexture("example icon", 13, "RGBA8", 64, 64, 1, 3), 0, 3);
		TextureUtils.generateMipmaps(icon);
		Identifier iconId = new Identifier("example", "icon");
		// One LINEAR sampler is shared by everything asking for that mode.
		Minecraft.getInstance().getTextureManager().register(iconId, new SimpleTextureProvider(icon, XaeroRenderType.getSimpleSampler(FilterMode.LINEAR)));

		GuiGraphicsExtractor gui = new GuiGraphicsExtractor();
		// Anchor 1.0 and offset -36 on 427 give x 391, y 4; scale 0.5 draws the 64×64 icon 32×32,
		// to 423,36.
		new ImageWidgetRenderer().render(gui, 427, 240, 2.0, new ImageWidget(1.0f, 0.0f, -36, 4, false, 0.5, 0, 0, TextureUtils.getView(iconId), TextureUtils.getSampler(iconId), 64, 64));
		MutableComponent title = Component.literal("Welcome ");
		title.getSiblings().add(Component.literal("back, player").withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
		// Cut to 80 wide, with the red style kept on what stays of the sibling.
		new TextWidgetRenderer().render(gui, 427, 240, 2.0, new TextWidget(0.0f, 0.0f, 4, 4, true, 2.0, 0, 0, ComponentUtils.shortenComponent(Minecraft.getInstance().font, title, 80)));
		// Static: ends the frame for every provider's buffers.
		XaeroBufferProvider.endFrame();

		System.out.println("Device:\n  " + String.join("\n  ", GpuDevice.LOG) + "\nGUI:\n  " + String.join("\n  ", gui.elements));
	}

	private static void quad(BufferBuilder buffer) {
		// Corners (0,0), (0,1), (1,0), (1,1) in that order; uv equals position.
		for (int i = 0; i < 4; i++)
			buffer.addVertex(i / 2, i % 2, 0).setUv(i / 2, i % 2);
	}
}

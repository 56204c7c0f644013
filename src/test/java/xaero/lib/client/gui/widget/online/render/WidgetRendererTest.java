/*
 * Tests the widget renderers and ComponentUtils by what reaches the GUI: each render call adds one
 * entry to gui.elements, compared with the expected blit or text line, coordinates included. The
 * component tests check translatable conversion and where shortenComponent cuts styled text.
 */
package xaero.lib.client.gui.widget.online.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.junit.jupiter.api.Test;

import xaero.lib.client.graphics.XaeroRenderType;
import xaero.lib.client.gui.widget.online.ImageWidget;
import xaero.lib.client.gui.widget.online.TextWidget;
import xaero.lib.common.util.ComponentUtils;

class WidgetRendererTest {
	final GuiGraphicsExtractor gui = new GuiGraphicsExtractor();

	@Test
	void imageWidgetIsAQuadOfItsSizeAtItsPlaceAndScale() {
		GpuTextureView view = RenderSystem.getDevice().createTextureView(RenderSystem.getDevice().createTexture("image", 4, "RGBA8", 8, 8, 1, 1), 0, 1);
		for (boolean noGuiScale : new boolean[] {false, true})
			new ImageWidgetRenderer().render(this.gui, 400, 200, 4.0, new ImageWidget(0.5f, 0.25f, 10, 0, noGuiScale, 2.0, 3, 1, view, XaeroRenderType.getSimpleSampler(FilterMode.LINEAR), 20, 10));
		String blit = "blit pipeline/gui_textured image[0] LINEAR ";
		assertEquals(List.of(blit + "216.0,52.0 256.0,72.0 uv 0.0,0.0 1.0,1.0 color ffffffff", blit + "211.5,50.5 221.5,55.5 uv 0.0,0.0 1.0,1.0 color ffffffff"), this.gui.elements);
	}

	@Test
	void textWidgetIsWhiteTextAtItsPlace() {
		new TextWidgetRenderer().render(this.gui, 400, 200, 1.0, new TextWidget(0.5f, 0.5f, 0, -4, false, 1.0, 0, 0, Component.literal("hi")));
		// x = 400 × 0.5 = 200, y = 100 − 4 = 96; "hi" spans 12 by 9.
		assertEquals(List.of("text \"hi\" 200.0,96.0 212.0,105.0 color ffffffff"), this.gui.elements);
	}

	@Test
	void convertFromStringsGivesTranslatableComponents() {
		assertEquals("[translatable gui.a, translatable gui.b]", Arrays.toString(ComponentUtils.convertFromStrings(new String[] {"gui.a", "gui.b"})));
	}

	static String pieces(Component component) {
		StringBuilder pieces = new StringBuilder();
		component.visitUnbounded((style, text) -> {
			pieces.append(" " + style.color() + ":" + text);
			// Empty keeps the visit going through every piece.
			return Optional.empty();
		}, Style.EMPTY);
		return pieces.toString().trim();
	}

	@Test
	void shortenComponentCutsStyledTextToTheWidth() {
		MutableComponent text = Component.literal("ab");
		text.getSiblings().add(Component.literal("cdef").withStyle(Style.EMPTY.withColor(ChatFormatting.RED)));
		text.getSiblings().add(Component.literal("gh"));
		// Already fits at 48, so the same object comes back.
		assertSame(text, ComponentUtils.shortenComponent(Minecraft.getInstance().font, text, 48));
		// At 29 the cut falls inside the red piece and gh is dropped; the root's empty piece shows
		// as null, and ab comes back marked WHITE.
		assertEquals("null: WHITE:ab RED:cd", pieces(ComponentUtils.shortenComponent(Minecraft.getInstance().font, text, 29)));
		assertEquals("null: WHITE:ab RED:cdef", pieces(ComponentUtils.shortenComponent(Minecraft.getInstance().font, text, 36)));
	}
}

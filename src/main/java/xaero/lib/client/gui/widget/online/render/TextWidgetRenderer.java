/*
 * Draws a text widget's text in opaque white with the default font, at the origin the parent class
 * has placed and scaled.
 */
package xaero.lib.client.gui.widget.online.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import xaero.lib.client.gui.widget.online.TextWidget;

public class TextWidgetRenderer extends ScalableWidgetRenderer<TextWidget> {

	@Override
	protected void renderScaled(GuiGraphicsExtractor guiGraphics, int screenW, int screenH, double guiScale, TextWidget w) {
		// The colour 0xFFFFFFFF is ARGB with full alpha.
		guiGraphics.text(Minecraft.getInstance().font, w.getText(), 0, 0, 0xFFFFFFFF);
	}

}

/*
 * Draws an image widget's texture as a quad spanning the widget's width and height, after the
 * parent class has placed and scaled the drawing origin.
 */
package xaero.lib.client.gui.widget.online.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiPipeline;

import xaero.lib.client.gui.widget.online.ImageWidget;
import xaero.lib.client.render.util.GuiRenderUtil;

public class ImageWidgetRenderer extends ScalableWidgetRenderer<ImageWidget> {

	@Override
	protected void renderScaled(GuiGraphicsExtractor guiGraphics, int screenW, int screenH, double guiScale, ImageWidget w) {
		// The quad starts at 0,0 because the widget's position and scale are already in the pose
		// matrix.
		GuiRenderUtil.submitBlit(guiGraphics, GuiPipeline.TEXTURED, w.getGlTexture().view, w.getSampler(),
				0, 0, w.getW(), w.getH(),
				0, 1, 0, 1,-1);
	}

}

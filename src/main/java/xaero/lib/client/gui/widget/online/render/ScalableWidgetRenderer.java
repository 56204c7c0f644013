/*
 * Base renderer for widgets that need positioning and scaling before they draw. It applies this
 * transform on the pose stack, calls the subclass's renderScaled, and then restores the stack.
 */
package xaero.lib.client.gui.widget.online.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.joml.Matrix3x2fStack;

import xaero.lib.client.gui.widget.online.ScalableWidget;

public abstract class ScalableWidgetRenderer<T extends ScalableWidget> implements WidgetRenderer<T> {

	@Override
	public void render(GuiGraphicsExtractor guiGraphics, int screenW, int screenH, double guiScale, T w) {
		Matrix3x2fStack matrixStack = guiGraphics.pose();
		// The push here must pair with the pop below, so that one widget's transform never leaks
		// into later drawing.
		matrixStack.pushMatrix();
		{
			matrixStack.translate(w.getX(screenW), w.getY(screenH));
			// Scaling by 1/guiScale cancels the GUI scale, so one unit becomes one screen pixel;
			// at guiScale 2 the factor is 0.5.
			if(w.isNoGuiScale())
				matrixStack.scale((float)(1.0D / guiScale), (float)(1.0D / guiScale));
			matrixStack.scale((float)w.getScale(), (float)w.getScale());
			// This offset comes after the scale calls, so it is measured in scaled units.
			matrixStack.translate(w.getScaledOffsetX(), w.getScaledOffsetY());
			
			renderScaled(guiGraphics, screenW, screenH, guiScale, w);
		}
		matrixStack.popMatrix();
	}

	protected abstract void renderScaled(GuiGraphicsExtractor guiGraphics, int screenW, int screenH, double guiScale, T w);

}

/*
 * Contract for drawing one widget of type T, given the screen size and GUI scale.
 */
package xaero.lib.client.gui.widget.online.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import xaero.lib.client.gui.widget.online.Widget;

public interface WidgetRenderer<T extends Widget> {

	public void render(GuiGraphicsExtractor guiGraphics, int screenW, int screenH, double guiScale, T w);
}

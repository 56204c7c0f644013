/*
 * A widget that shows a line of text.
 */
package xaero.lib.client.gui.widget.online;

import net.minecraft.network.chat.Component;

/**
 * The renderer draws the text white from getX and getY, so "hi" anchored at 0.5 on a 400-wide
 * screen starts at x 200.
 */
public class TextWidget extends ScalableWidget {

	private final Component text;

	public TextWidget(float anchorX, float anchorY, int offsetX, int offsetY, boolean noGuiScale, double scale, int scaledOffsetX, int scaledOffsetY, Component text) {
		super(anchorX, anchorY, offsetX, offsetY, noGuiScale, scale, scaledOffsetX, scaledOffsetY);
		this.text = text;
	}

	public Component getText() {
		return this.text;
	}

}

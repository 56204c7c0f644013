/*
 * Something shown on a screen, placed at a fraction of the screen's size plus an offset in pixels.
 */
package xaero.lib.client.gui.widget.online;

public abstract class Widget {

	private final float anchorX;
	private final float anchorY;
	private final int offsetX;
	private final int offsetY;

	protected Widget(float anchorX, float anchorY, int offsetX, int offsetY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public int getX(int screenW) {
		return (int) (screenW * this.anchorX) + this.offsetX;
	}

	public int getY(int screenH) {
		return (int) (screenH * this.anchorY) + this.offsetY;
	}

}

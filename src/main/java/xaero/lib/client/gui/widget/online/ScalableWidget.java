/*
 * A widget drawn at a scale of its own, moved by an offset in scaled units, optionally without the
 * GUI scale.
 */
package xaero.lib.client.gui.widget.online;

public abstract class ScalableWidget extends Widget {

	private final boolean noGuiScale;
	private final double scale;
	private final int scaledOffsetX;
	private final int scaledOffsetY;

	protected ScalableWidget(float anchorX, float anchorY, int offsetX, int offsetY, boolean noGuiScale, double scale, int scaledOffsetX, int scaledOffsetY) {
		super(anchorX, anchorY, offsetX, offsetY);
		this.noGuiScale = noGuiScale;
		this.scale = scale;
		this.scaledOffsetX = scaledOffsetX;
		this.scaledOffsetY = scaledOffsetY;
	}

	public boolean isNoGuiScale() {
		return this.noGuiScale;
	}

	public double getScale() {
		return this.scale;
	}

	public int getScaledOffsetX() {
		return this.scaledOffsetX;
	}

	public int getScaledOffsetY() {
		return this.scaledOffsetY;
	}

}

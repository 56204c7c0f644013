/*
 * A widget that shows a texture at a width and height of its own.
 */
package xaero.lib.client.gui.widget.online;

import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

/**
 * Size is in unscaled units; the renderer multiplies w and h by the widget's scale, so 20×10 at
 * scale 2 is drawn 40×20, as the renderer test shows.
 */
public class ImageWidget extends ScalableWidget {

	private final GlTexture glTexture;
	private final GpuSampler sampler;
	private final int w;
	private final int h;

	public ImageWidget(float anchorX, float anchorY, int offsetX, int offsetY, boolean noGuiScale, double scale, int scaledOffsetX, int scaledOffsetY, GpuTextureView view, GpuSampler sampler, int w, int h) {
		super(anchorX, anchorY, offsetX, offsetY, noGuiScale, scale, scaledOffsetX, scaledOffsetY);
		// Each widget wraps the view it is given in a GlTexture of its own.
		this.glTexture = new GlTexture(view);
		this.sampler = sampler;
		this.w = w;
		this.h = h;
	}

	public GlTexture getGlTexture() {
		return this.glTexture;
	}

	public GpuSampler getSampler() {
		return this.sampler;
	}

	public int getW() {
		return this.w;
	}

	public int getH() {
		return this.h;
	}

	/**
	 * Holds the view only; it makes and closes nothing.
	 */
	public static class GlTexture {
		public final GpuTextureView view;

		public GlTexture(GpuTextureView view) {
			this.view = view;
		}
	}

}

// Stands in for the game's Projection.
package net.minecraft.client.renderer;

import org.joml.Matrix4f;

public class Projection {
	final Matrix4f matrix = new Matrix4f();

	public void setupOrtho(float near, float far, float width, float height, boolean invertY) {
		this.matrix.setOrtho(0.0F, width, invertY ? 0.0F : height, invertY ? height : 0.0F, near, far);
	}
}

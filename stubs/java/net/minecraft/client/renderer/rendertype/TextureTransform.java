// Stands in for the game's TextureTransform.
package net.minecraft.client.renderer.rendertype;

import org.joml.Matrix4f;

public class TextureTransform {
	public static final TextureTransform DEFAULT_TEXTURING = new TextureTransform();

	public Matrix4f getMatrix() {
		return new Matrix4f();
	}
}

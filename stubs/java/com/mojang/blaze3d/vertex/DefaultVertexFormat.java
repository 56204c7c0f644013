// Stands in for the game's DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION_TEX = new VertexFormat("POSITION_TEX");
}

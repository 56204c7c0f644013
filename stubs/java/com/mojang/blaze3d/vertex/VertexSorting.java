// Stands in for the game's VertexSorting: which order a sorted draw's primitives are uploaded in.
package com.mojang.blaze3d.vertex;

public enum VertexSorting {
	DISTANCE_TO_ORIGIN, ORTHOGRAPHIC_Z
}

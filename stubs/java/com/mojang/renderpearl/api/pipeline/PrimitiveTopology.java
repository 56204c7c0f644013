// Stands in for the game's PrimitiveTopology; connected primitives can't be merged across draws.
package com.mojang.renderpearl.api.pipeline;

public enum PrimitiveTopology {
	QUADS(false), TRIANGLE_STRIP(true);

	public final boolean connectedPrimitives;

	PrimitiveTopology(boolean connectedPrimitives) {
		this.connectedPrimitives = connectedPrimitives;
	}
}

// Stands in for the game's Identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}

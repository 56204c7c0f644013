// Stands in for the game's VertexFormat.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
}

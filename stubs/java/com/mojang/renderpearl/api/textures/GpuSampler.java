// Stands in for the game's GpuSampler.
package com.mojang.renderpearl.api.textures;

public record GpuSampler(FilterMode filterMode) {
}

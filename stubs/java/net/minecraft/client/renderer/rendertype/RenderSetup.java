// Stands in for the game's RenderSetup.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public record RenderSetup(RenderPipeline pipeline, boolean sortOnUpload) {
}

/*
 * Wraps texture-manager lookups, clears of render target attachments through fresh command
 * encoders, direct NIO buffer allocation, and mipmap generation by drawing. generateMipmaps fills
 * each mip level by drawing the level above it as a full quad into a same-shaped helper texture,
 * then drawing that result back into the real texture. It swaps the global projection and
 * model-view state for the duration of the work and restores both at the end. The projection
 * buffer and projection are static state created on the first call that has levels to fill, then
 * reused.
 */
package xaero.lib.client.graphics.util;

import com.mojang.blaze3d.ProjectionType;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.device.GpuDevice;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.textures.FilterMode;
import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Projection;
import net.minecraft.client.renderer.ProjectionMatrixBuffer;
import net.minecraft.client.renderer.rendertype.PreparedRenderType;
import net.minecraft.client.renderer.rendertype.TextureTransform;
import net.minecraft.client.renderer.texture.TextureHandle;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4fStack;
import org.joml.Vector4fc;

import xaero.lib.client.graphics.XaeroRenderType;

public class TextureUtils {
    /**
     * Created together with mipmapGenerationProjection on first use and refilled by every later
     * generateMipmaps call.
     */
    private static ProjectionMatrixBuffer mipmapGenerationProjectionBuffer;
    private static Projection mipmapGenerationProjection;

    /**
     * Yields null instead of throwing when the texture manager has no entry, so callers must check
     * the result.
     */
    public static GpuTextureView getView(Identifier identifier) {
        TextureHandle textureHandle = Minecraft.getInstance().getTextureManager().getTexture(identifier);
        return textureHandle == null ? null : textureHandle.textureView();
    }

    public static GpuSampler getSampler(Identifier identifier) {
        TextureHandle textureHandle = Minecraft.getInstance().getTextureManager().getTexture(identifier);
        return textureHandle == null ? null : textureHandle.sampler();
    }

    /**
     * Clears both attachments in one encoder call; the color-only and depth-only overloads below
     * each leave the other attachment untouched.
     */
    public static void clearRenderTarget(RenderTarget renderTarget, Vector4fc color, float depth)
    {
        RenderSystem.getDevice().createCommandEncoder().clearColorAndDepthTextures(renderTarget.getColorTexture(),
                color, renderTarget.getDepthTexture(), depth);
    }

    public static void clearRenderTarget(RenderTarget renderTarget, Vector4fc color)
    {
        RenderSystem.getDevice().createCommandEncoder().clearColorTexture(renderTarget.getColorTexture(),
                color);
    }

    public static void clearRenderTargetDepth(RenderTarget renderTarget, float depth)
    {
        RenderSystem.getDevice().createCommandEncoder().clearDepthTexture(renderTarget.getDepthTexture(), depth);
    }

    public static IntBuffer allocateIntBuffer(int count, ByteOrder byteOrder)
    {
        // count is a number of ints, so the byte size is count times 4; for example 256 ints
        // allocate 1024 bytes. The int view keeps the requested byte order.
        return ByteBuffer.allocateDirect(count * Integer.BYTES).order(byteOrder).asIntBuffer();
    }
    
    public static ByteBuffer allocateByteBuffer(int count, ByteOrder byteOrder)
    {
        // Unlike allocateIntBuffer, count here is already in bytes.
        return ByteBuffer.allocateDirect(count).order(byteOrder);
    }

    /**
     * Fills every level of the view after its base level, each from the one before. For example,
     * base level 0 with 4 levels fills levels 1, 2 and 3. The base level must already hold the
     * image.
     */
    public static void generateMipmaps(GpuTextureView textureView) {
        // A single-level view has nothing to derive, and no GPU state is touched.
        if (textureView.mipLevels() < 2) {
            return;
        }
        if ((textureView.texture().usage() & GpuTexture.USAGE_RENDER_ATTACHMENT) == 0) {
            throw new IllegalArgumentException("The texture must be usable as USAGE_RENDER_ATTACHMENT to generate mipmaps!");
        }

        // Both static fields are always created together, so checking one is enough.
        if (mipmapGenerationProjectionBuffer == null) {
            mipmapGenerationProjectionBuffer = new ProjectionMatrixBuffer("xaero mipmap generation");
            mipmapGenerationProjection = new Projection();
        }

        GpuDevice device = RenderSystem.getDevice();
        List<PreparedRenderType.Texture> textures = new ArrayList<>();
        GpuSampler sampler = XaeroRenderType.getSimpleSampler(FilterMode.LINEAR);
        // Saved so the caller's projection can be put back after the passes.
        final GpuBufferSlice projectionMatrixBackup = RenderSystem.getProjectionMatrixBuffer();
        final ProjectionType projectionTypeBackup = RenderSystem.getProjectionType();
        // The quad drawn below spans 0 to 1 in x and y; this projection, together with the
        // identity model view, decides where it lands.
        mipmapGenerationProjection.setupOrtho(1.0f, 3.0f, 1.0f, 1.0f, false);
        GpuBufferSlice projectionBuffer = mipmapGenerationProjectionBuffer.getBuffer(mipmapGenerationProjection);
        RenderSystem.setProjectionMatrix(projectionBuffer, ProjectionType.ORTHOGRAPHIC);
        Matrix4fStack modelViewStack = RenderSystem.getModelViewStack();
        // Pushed and reset so any caller transform doesn't move the quad; popped after the loop.
        modelViewStack.pushMatrix();
        modelViewStack.identity();

        // Source for the first pass: a one-level view of the base level. Later it holds the
        // previous iteration's output.
        GpuTextureView prevView = device.createTextureView(textureView.texture(), textureView.baseMipLevel(), 1);
        GpuTexture baseTexture = textureView.texture();
        // Same format, size, layer count and level count as the base, so helper level n has the
        // size of base level n. It copies the base usage, which includes the flag checked above.
        GpuTexture renderHelperTexture = device.createTexture("mipmap render", baseTexture.usage(), baseTexture.getFormat(),
                baseTexture.getWidth(0), baseTexture.getHeight(0),
                baseTexture.getDepthOrLayers(), baseTexture.getMipLevels());

        // each level is first drawn into the helper texture from the previous level, then copied back into the base texture
        for (int targetMipmap = textureView.baseMipLevel() + 1; targetMipmap < textureView.baseMipLevel() + textureView.mipLevels(); targetMipmap++) {
            GpuTextureView renderHelperView = device.createTextureView(renderHelperTexture, targetMipmap, 1);
            textures.clear();
            // The linear sampler blends texels when the larger level is read into the smaller
            // target.
            textures.add(new PreparedRenderType.Texture("Sampler0", prevView, sampler));

            BufferBuilder vertexBuffer = ImmediateRenderUtil.begin(PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_TEX);
            // UVs match the positions, so the source maps onto the target without flipping.
            vertexBuffer.addVertex(0f, 1f, -2f).setUv(0f, 1f);
            vertexBuffer.addVertex(1f, 1f, -2f).setUv(1f, 1f);
            vertexBuffer.addVertex(1f, 0f, -2f).setUv(1f, 0f);
            vertexBuffer.addVertex(0f, 0f, -2f).setUv(0f, 0f);

            // First pass: previous level into the helper's matching level, with no depth target.
            ImmediateRenderUtil.drawImmediateMeshData(vertexBuffer.build(), XaeroRenderType.RP_MIPMAP, renderHelperView, null,
                    textures, TextureTransform.DEFAULT_TEXTURING);

            // The source view is closed once its draw has been issued.
            prevView.close();

            // Second pass target: the same level in the real texture, read back from the helper
            // level just drawn.
            GpuTextureView currentView = device.createTextureView(baseTexture, targetMipmap, 1);
            textures.clear();
            textures.add(new PreparedRenderType.Texture("Sampler0", renderHelperView, sampler));

            vertexBuffer = ImmediateRenderUtil.begin(PrimitiveTopology.QUADS, DefaultVertexFormat.POSITION_TEX);
            vertexBuffer.addVertex(0f, 1f, -2f).setUv(0f, 1f);
            vertexBuffer.addVertex(1f, 1f, -2f).setUv(1f, 1f);
            vertexBuffer.addVertex(1f, 0f, -2f).setUv(1f, 0f);
            vertexBuffer.addVertex(0f, 0f, -2f).setUv(0f, 0f);

            ImmediateRenderUtil.drawImmediateMeshData(vertexBuffer.build(), XaeroRenderType.RP_MIPMAP, currentView, null,
                    textures, TextureTransform.DEFAULT_TEXTURING);

            // Helper views are closed per level; the helper texture itself is closed after the
            // loop.
            renderHelperView.close();
            // The level just written becomes the source for the next, smaller level.
            prevView = currentView;
        }
        
        renderHelperTexture.close();
        // Closes the view of the last level written.
        prevView.close();
        modelViewStack.popMatrix();
        // Restores both the projection buffer and its type saved before the passes.
        RenderSystem.setProjectionMatrix(projectionMatrixBackup, projectionTypeBackup);
    }
}

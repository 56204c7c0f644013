/*
 * Supplies the texture manager with a GPU texture view and sampler created beforehand, instead of
 * loading image data. Preparation and the missing state both return an empty intermediary object
 * that carries nothing. createTexture ignores the resource manager and id, and wraps the stored
 * view, the view's texture and the default sampler. Dumping and release are passed straight on to
 * the resulting TextureResources.
 */
package xaero.lib.client.graphics;

import com.mojang.renderpearl.api.textures.GpuSampler;
import com.mojang.renderpearl.api.textures.GpuTextureView;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.renderer.texture.TextureProvider;
import net.minecraft.client.renderer.texture.TextureResources;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jspecify.annotations.NonNull;

public class SimpleTextureProvider implements TextureProvider<SimpleTextureProvider.IntermediaryResources, TextureResources> {

	private final GpuTextureView textureView;
	private final GpuSampler defaultSampler;

	public SimpleTextureProvider(GpuTextureView textureView, GpuSampler defaultSampler) {
		this.textureView = textureView;
		this.defaultSampler = defaultSampler;
	}

	@Override
	public @NonNull IntermediaryResources prepareState(@NonNull ResourceManager manager, @NonNull Identifier id) throws IOException {
		return new IntermediaryResources();
	}

	@Override
	public @NonNull IntermediaryResources missingState() {
		return new IntermediaryResources();
	}

	@Override
	public @NonNull TextureResources createTexture(@NonNull IntermediaryResources resources, @NonNull Identifier id) {
		// Every call wraps the same view, so each id served by one provider gets the same texture.
		return new TextureResources(this.textureView.texture(), this.textureView, this.defaultSampler);
	}

	@Override
	public void dumpContents(@NonNull Identifier textureId, @NonNull Path path, @NonNull TextureResources texture) {
		texture.dumpContents(textureId, path);
	}

	@Override
	public void releaseTexture(@NonNull TextureResources texture) {
		texture.close();
	}

	public static final class IntermediaryResources implements TextureProvider.IntermediaryResources {
		/**
		 * Nothing to free, since no data is ever read from resources.
		 */
		public void close() {}
	}
}

// Stands in for the game's TextureManager: textures by id, each from the provider it was registered with.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
	private final ResourceManager resourceManager;
	private final Map<Identifier, Entry<?>> textures = new HashMap<>();

	public TextureManager(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}

	public <I extends TextureProvider.IntermediaryResources, T extends TextureHandle> void register(Identifier id, TextureProvider<I, T> provider) {
		I state;
		try {
			state = provider.prepareState(this.resourceManager, id);
		} catch (IOException e) {
			state = provider.missingState();
		}
		try (I resources = state) {
			this.textures.put(id, new Entry<>(provider, provider.createTexture(resources, id)));
		}
	}

	public TextureHandle getTexture(Identifier id) {
		Entry<?> entry = this.textures.get(id);
		return entry == null ? null : entry.texture;
	}

	public void dumpAllSheets(Path path) {
		this.textures.forEach((id, entry) -> entry.dump(id, path));
	}

	public void release(Identifier id) {
		Entry<?> entry = this.textures.remove(id);
		if (entry != null)
			entry.release();
	}

	private record Entry<T extends TextureHandle>(TextureProvider<?, T> provider, T texture) {
		void dump(Identifier id, Path path) {
			this.provider.dumpContents(id, path, this.texture);
		}

		void release() {
			this.provider.releaseTexture(this.texture);
		}
	}
}

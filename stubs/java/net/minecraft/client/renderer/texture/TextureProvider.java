// Stands in for the game's TextureProvider.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public interface TextureProvider<I extends TextureProvider.IntermediaryResources, T extends TextureHandle> {
	I prepareState(ResourceManager manager, Identifier id) throws IOException;

	I missingState();

	T createTexture(I resources, Identifier id);

	void dumpContents(Identifier textureId, Path path, T texture);

	void releaseTexture(T texture);

	interface IntermediaryResources extends AutoCloseable {
		void close();
	}
}

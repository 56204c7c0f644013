// Stands in for the game's Component.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

public interface Component {
	static MutableComponent translatable(String key) {
		return new MutableComponent(key, true);
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, false);
	}

	List<Component> getSiblings();

	<T> Optional<T> visitUnbounded(StyledContentConsumer<T> consumer, Style style);

	default String getString() {
		StringBuilder builder = new StringBuilder();
		this.visitUnbounded((style, text) -> {
			builder.append(text);
			return Optional.empty();
		}, Style.EMPTY);
		return builder.toString();
	}

	interface StyledContentConsumer<T> {
		Optional<T> accept(Style style, String text);
	}
}

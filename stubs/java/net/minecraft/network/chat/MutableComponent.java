// Stands in for the game's MutableComponent: literal text, or a translation key shown as it is.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class MutableComponent implements Component {
	private final String text;
	private final boolean translatable;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public MutableComponent withStyle(Style style) {
		this.style = style.applyTo(this.style);
		return this;
	}

	public List<Component> getSiblings() {
		return this.siblings;
	}

	public <T> Optional<T> visitUnbounded(StyledContentConsumer<T> consumer, Style parentStyle) {
		Style style = this.style.applyTo(parentStyle);
		Optional<T> result = consumer.accept(style, this.text);
		for (int i = 0; result.isEmpty() && i < this.siblings.size(); i++)
			result = this.siblings.get(i).visitUnbounded(consumer, style);
		return result;
	}

	public String toString() {
		return (this.translatable ? "translatable " : "literal ") + this.text;
	}
}

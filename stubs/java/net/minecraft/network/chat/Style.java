// Stands in for the game's Style: a colour, or none to take the parent's.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
	public static final Style EMPTY = new Style(null);

	public Style withColor(ChatFormatting color) {
		return new Style(color);
	}

	public Style applyTo(Style parent) {
		return this.color == null ? parent : this;
	}
}

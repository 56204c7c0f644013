/*
 * Component helpers that turn translation keys into components and cut styled text down to a pixel
 * width.
 */
package xaero.lib.common.util;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class ComponentUtils {

	public static Component[] convertFromStrings(String[] strings) {
		Component[] result = new Component[strings.length];
		for(int i = 0; i < strings.length; i++)
			result[i] = Component.translatable(strings[i]);
		return result;
	}
	
	/**
	 * Returns component unchanged when it fits. Otherwise it builds a new one from styled literal
	 * pieces, trimming characters off the end until the total width fits.
	 */
	public static Component shortenComponent(final Font font, Component component, final int width) {
		if(font.width(component) <= width)
			return component;
		
		final ShorteningProgress progress = new ShorteningProgress();
		// Each styled segment is rebuilt as a literal. Segments that start after the limit is
		// reached are dropped.
		component.visitUnbounded((style, siblingString) -> {
			if(progress.widthReached)
				return Optional.empty();
			Component siblingComponent;
			int siblingWidth;
			while(true) {
				siblingComponent = Component.literal(siblingString).withStyle(style);
				siblingWidth = font.width(siblingComponent);
				if(siblingString.isEmpty())
					break;
				int newWidth = progress.widthSoFar + siblingWidth;
				// Say width is 10 and 6 is used: a 6-wide piece makes 12, so the limit is marked
				// and the piece is trimmed. An exact fit also marks the limit.
				if(newWidth >= width)
					progress.widthReached = true;
				if(newWidth <= width)
					break;
				siblingString = siblingString.substring(0, siblingString.length() - 1);
			}
			progress.shortenedComponent.getSiblings().add(siblingComponent);
			progress.widthSoFar += siblingWidth;
			return Optional.empty();
        }, Style.EMPTY.withColor(ChatFormatting.WHITE));
		
		return progress.shortenedComponent;
	}
	
	/**
	 * Mutable state shared across visitor calls, since a lambda cannot reassign captured locals.
	 */
	private static class ShorteningProgress {
		private MutableComponent shortenedComponent = Component.literal("");
		private int widthSoFar = 0;
		private boolean widthReached;
	}
	
}

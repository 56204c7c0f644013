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
	 * Returns s unchanged when it fits. Otherwise it builds a new component from styled literal
	 * pieces, trimming characters off the end until the total width fits.
	 */
	public static Component shortenComponent(final Font font, Component s, final int width) {
		if(font.width(s) <= width)
			return s;
		
		final ShorteningProgress s2 = new ShorteningProgress();
		// Each styled segment is rebuilt as a literal. Segments that start after the limit is
		// reached are dropped.
		s.visitUnbounded((style, siblingString) -> {
			if(s2.widthReached)
				return Optional.empty();
			Component _s;
			int siblingWidth;
			while(true) {
				_s = Component.literal(siblingString).withStyle(style);
				siblingWidth = font.width(_s);
				if(siblingString.isEmpty())
					break;
				int newWidth = s2.widthSoFar + siblingWidth;
				// Say width is 10 and 6 is used: a 6-wide piece makes 12, so the limit is marked
				// and the piece is trimmed. An exact fit also marks the limit.
				if(newWidth >= width)
					s2.widthReached = true;
				if(newWidth <= width)
					break;
				siblingString = siblingString.substring(0, siblingString.length() - 1);
			}
			s2.shortenedComponent.getSiblings().add(_s);
			s2.widthSoFar += siblingWidth;
			return Optional.empty();
        }, Style.EMPTY.withColor(ChatFormatting.WHITE));
		
		return s2.shortenedComponent;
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

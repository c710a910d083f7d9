/*
 * Builds styled text with the markup taken out: each regex match is replaced by its group 1 in the
 * given color, and the text between matches is copied unchanged.
 */
package com.jalnotra.adfill.a;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorText {
	/**
	 * the text with each match of regex replaced by its group 1 shown in color
	 */
	public static CharSequence highlight(String text, String regex, int color) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		Matcher matcher = Pattern.compile(regex).matcher(text);
		int last = 0;
		// For example, regex "\\[(.*?)\\]" on "a [b] c" gives "a b c" with "b" colored; a regex
		// without a group 1 makes group(1) throw.
		while (matcher.find()) {
			sb.append(text, last, matcher.start());
			int start = sb.length();
			sb.append(matcher.group(1));
			sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			last = matcher.end();
		}
		sb.append(text, last, text.length());
		return sb;
	}
}

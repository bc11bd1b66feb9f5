package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

/** A piece of text in a color resource, optionally with a pixel size and bold. */
public class ColoredSpan {

    private final CharSequence text;
    private final int color;
    private final int sizePx;
    private boolean bold;

    public ColoredSpan(Context context, CharSequence text, int colorRes) {
        this(context, text, colorRes, 0);
    }

    /** @param sizePx text size in pixels; 0 keeps the view's size */
    public ColoredSpan(Context context, CharSequence text, int colorRes, int sizePx) {
        this.text = text == null ? "" : text;
        this.color = ContextCompat.getColor(context, colorRes);
        this.sizePx = sizePx;
    }

    public ColoredSpan setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /** Joins pieces into one styled text. */
    public static class SpanBuilder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        public SpanBuilder append(ColoredSpan span) {
            int start = builder.length();
            builder.append(span.text);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(span.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (span.sizePx > 0) {
                builder.setSpan(new AbsoluteSizeSpan(span.sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder build() {
            return builder;
        }
    }

    public static class Builder extends SpanBuilder {
    }
}

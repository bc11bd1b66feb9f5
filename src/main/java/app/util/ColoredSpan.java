/*
 * Builds styled text from pieces. Each ColoredSpan holds its text, a resolved color, an optional
 * pixel size and flags for bold, underline and a tap listener. SpanBuilder appends the pieces in
 * order to one SpannableStringBuilder and lays each piece's spans over exactly that piece's range.
 * Builder is the same builder under another name.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/** A piece of text in a color resource, optionally with a pixel size and bold. */
public class ColoredSpan {

    private final CharSequence text;
    private final int color;
    private final int sizePx;
    private boolean bold;
    private boolean underline;
    private View.OnClickListener clickListener;

    public ColoredSpan(Context context, CharSequence text, int colorRes) {
        this(context, text, colorRes, 0);
    }

    /** @param sizePx text size in pixels; 0 keeps the view's size */
    public ColoredSpan(Context context, CharSequence text, int colorRes, int sizePx) {
        // Null text is treated as empty.
        this.text = text == null ? "" : text;
        // The color resource is resolved once here, so the context is used only during
        // construction and is not kept.
        this.color = ContextCompat.getColor(context, colorRes);
        this.sizePx = sizePx;
    }

    public ColoredSpan setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /** Underlines the piece so it reads as a link; the tap itself is handled by the view. */
    public ColoredSpan clickable(boolean clickable) {
        this.underline = clickable;
        return this;
    }

    /** Makes the piece tappable; the text view needs a LinkMovementMethod for taps to arrive. */
    public ColoredSpan setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /** Joins pieces into one styled text. */
    public static class SpanBuilder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        public SpanBuilder append(ColoredSpan span) {
            // start and end bracket only the text just appended. For example, after "Total: " (7
            // chars), a piece "12" spans 7 to 9.
            int start = builder.length();
            builder.append(span.text);
            int end = builder.length();
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking this
            // piece's styles.
            builder.setSpan(new ForegroundColorSpan(span.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A size of 0 or below adds no size span, so the view's own text size applies.
            if (span.sizePx > 0) {
                builder.setSpan(new AbsoluteSizeSpan(span.sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (span.clickListener != null) {
                final ColoredSpan piece = span;
                // This span is laid over the color span, and its updateDrawState only sets the
                // piece's color, not the default link color and underline. So a tappable piece is
                // underlined only when clickable(true) was also set.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        piece.clickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(piece.color);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpanBuilder add(ColoredSpan span) {
            return append(span);
        }

        public SpannableStringBuilder build() {
            return builder;
        }
    }

    public static class Builder extends SpanBuilder {
    }
}

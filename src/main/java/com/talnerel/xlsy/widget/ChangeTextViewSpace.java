/*
 * A TextView that keeps the unspaced text in originalText and re-renders it through applySpacing
 * whenever the spacing or the text changes. On API 21 and later it sets the platform letter
 * spacing to spacing / 10. On older versions it inserts a no-break space between each pair of
 * characters and stretches each space horizontally by spacing / 10 with a ScaleXSpan.
 */
package com.talnerel.xlsy.widget;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with extra space between its letters. The spacing is in tenths of the text size
 * (letter spacing on API 21 and later, widened no-break spaces before).
 */
public class ChangeTextViewSpace extends TextView {

    private float spacing;
    private CharSequence originalText;

    public ChangeTextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captures text set from XML, so a later setSpacing applies the spacing to it.
        originalText = getText();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    /**
     * This String overload stores the new text before the spacing is applied; calls to the
     * inherited setText with other argument types do not pass through it.
     */
    public void setText(String text) {
        originalText = text == null ? "" : text;
        applySpacing();
    }

    private void applySpacing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(spacing / 10f);
            // Always re-sets the plain text, so spans added earlier by the pre-21 branch never
            // carry over.
            super.setText(originalText, BufferType.NORMAL);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            // No space follows the last character, and spacing of 0 or less inserts none, so the
            // text shows unchanged.
            if (i + 1 < originalText.length() && spacing > 0) {
                builder.append('\u00A0');
                // Scales only the inserted space, e.g. spacing 5 makes each space half its normal
                // width.
                builder.setSpan(new ScaleXSpan(spacing / 10f), builder.length() - 1, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}

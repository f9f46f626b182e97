package com.talnerel.xlsy.utils;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number and date formatting.
 */
public class NumUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Two decimals, rounded half up, plain digits (e.g. 12.5 -> "12.50"). */
    public static String getDoubleTwoNumPoint(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The nearest whole number. */
    public static int getInt(double value) {
        return (int) Math.round(value);
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" date; 0 when it cannot be read. */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The year of a time in milliseconds, e.g. "2019". */
    public static String stampToYear(long stamp) {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date(stamp));
    }

    /** The month (1-12) of a time in milliseconds, e.g. "3". */
    public static String stampToMonth(long stamp) {
        return new SimpleDateFormat("M", Locale.US).format(new Date(stamp));
    }

    /**
     * Whether the text of the view needs more than the given number of lines at the view's width
     * (the screen width before the view is laid out).
     */
    public static boolean judgeFull(TextView textView, double lines) {
        int width = textView.getWidth() > 0 ? textView.getWidth()
                : textView.getResources().getDisplayMetrics().widthPixels;
        width -= textView.getPaddingLeft() + textView.getPaddingRight();
        CharSequence text = textView.getText();
        return textView.getPaint().measureText(text, 0, text.length()) > width * lines;
    }
}

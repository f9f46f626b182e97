/*
 * Builds a bottom-anchored dialog holding three WheelViews, set up from a Builder, and links the
 * wheels together. setPicker loads column one, then fills columns two and three from nested lists
 * indexed by the current selections. When a drag ends on a new item in column one, columns two and
 * three are refilled and reset to their first entry; a change in column two refills only column
 * three. Confirm dismisses the dialog and reports the three wheel indices to the listener, and
 * cancel only dismisses. setPicker must run before show(), since the wheels start with no items.
 */
package com.talnerel.xlsy.utils.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with up to three linked columns (e.g. province, city, county). The second column
 * lists the entries of the first column's selection, the third those of the first two. "Confirm"
 * hands the three positions to the listener.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Collects the look and the initial selections. The defaults equal WheelView's own defaults,
     * and every setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;
        private float lineSpacingMultiplier = 1.6f;
        /**
         * Initial indices for the three columns, applied in setPicker; WheelView clamps any
         * out-of-range value.
         */
        private int option1;
        private int option2;
        private int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        /** Text size in dp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        /** Row height as a multiple of the text size. */
        public Builder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            // In the two-column form, the third column starts at index 0.
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private final int option1;
    private final int option2;
    private final int option3;
    /**
     * Nested data kept so the wheel listeners can refill later columns: options2Items[i] is the
     * list for first-column item i, and options3Items[i][j] is the list for items i and j.
     */
    private List<? extends List<String>> options2Items;
    private List<? extends List<? extends List<String>>> options3Items;

    private OptionsPickerView(final Builder builder) {
        option1 = builder.option1;
        option2 = builder.option2;
        option3 = builder.option3;
        View view = LayoutInflater.from(builder.context).inflate(R.layout.widget_options_picker, null);
        ((TextView) view.findViewById(R.id.optionsTitle)).setText(builder.title);
        wheel1 = view.findViewById(R.id.optionsWheel1);
        wheel2 = view.findViewById(R.id.optionsWheel2);
        wheel3 = view.findViewById(R.id.optionsWheel3);
        // All three wheels get the same colours, text size and row spacing.
        for (WheelView wheel : new WheelView[]{wheel1, wheel2, wheel3}) {
            wheel.setDividerColor(builder.dividerColor);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
        }
        // Runs only when a drag ends on a different item. Both dependent columns go back to index
        // 0 because the old positions may not exist in the new lists.
        wheel1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The second column is filled first, because fillThird reads wheel2's new
                // selection.
                fillSecond(0);
                fillThird(0);
            }
        });
        wheel2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillThird(0);
            }
        });

        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background, bottom gravity and full width pin the content to the
            // screen's bottom edge, like a sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        view.findViewById(R.id.optionsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.optionsSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    // Reports wheel indices, not texts. A column with no items reports 0, because
                    // setSelected clamps it there.
                    builder.listener.onOptionsSelect(wheel1.getSelected(), wheel2.getSelected(),
                            wheel3.getSelected(), v);
                }
            }
        });
    }

    /**
     * Items in options1Items can be any objects, and pickerText gives their text. Passing null for
     * options2Items or options3Items hides that column.
     */
    public void setPicker(List<?> options1Items, List<? extends List<String>> options2Items,
                          List<? extends List<? extends List<String>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        List<String> texts = new ArrayList<String>();
        if (options1Items != null) {
            for (Object item : options1Items) {
                texts.add(pickerText(item));
            }
        }
        wheel1.setItems(texts);
        // Order matters here: wheel1's selection must be set before fillSecond, and fillSecond
        // must run before fillThird, since each one reads the earlier wheels.
        wheel1.setSelected(option1);
        fillSecond(option2);
        fillThird(option3);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    private void fillSecond(int selection) {
        int firstIndex = wheel1.getSelected();
        List<String> items = null;
        // A missing or shorter list leaves the column empty instead of throwing, e.g. first index
        // 5 with only 3 sublists gives no items; a null sublist is also shown as empty.
        if (options2Items != null && firstIndex < options2Items.size()) {
            items = options2Items.get(firstIndex);
        }
        wheel2.setItems(items);
        wheel2.setSelected(selection);
    }

    private void fillThird(int selection) {
        int firstIndex = wheel1.getSelected();
        int secondIndex = wheel2.getSelected();
        List<String> items = null;
        if (options3Items != null && firstIndex < options3Items.size()) {
            List<? extends List<String>> second = options3Items.get(firstIndex);
            // The second level is bounds-checked too, so any gap in the nested data yields an
            // empty third column.
            if (second != null && secondIndex < second.size()) {
                items = second.get(secondIndex);
            }
        }
        wheel3.setItems(items);
        wheel3.setSelected(selection);
    }

    /** A province shows its name; anything else its text. */
    private static String pickerText(Object item) {
        if (item instanceof CityEntity.DataBean) {
            return ((CityEntity.DataBean) item).getProvincename();
        }
        return String.valueOf(item);
    }
}

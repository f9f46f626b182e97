/*
 * Draws a centred column of texts, with the selected text between two divider lines and up to
 * three neighbours drawn above and below it. Touch moves a pixel offset. Whenever the offset
 * passes half a row, selected steps by one and the offset is corrected, so selected names the row
 * nearest the centre. On release the offset snaps to 0, and the listener fires only if the
 * selection differs from the one at touch-down. setSelected and setItems change the selection
 * without notifying the listener.
 */
package com.talnerel.xlsy.utils.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of OptionsPickerView: a list of texts with the selected one in the middle between two
 * lines. Dragging moves the list; on release it settles on the nearest item.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows the measured height makes room for; onDraw also draws one extra row past each edge, so
     * a row sliding in is visible.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private List<String> items = new ArrayList<String>();
    private int selected;
    /**
     * Drag distance in px not yet turned into a step of selected; it is 0 when idle and within
     * half a row except at the list's ends.
     */
    private float offset;
    private float lastY;
    /**
     * The selection at touch-down, used on release to tell whether it changed.
     */
    private int downSelected;
    private float lineSpacingMultiplier = 1.6f;
    private OnItemSelectedListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextSize(18 * density);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextSize(18 * density);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(density);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        // Keeps the old selection if the new list is long enough, otherwise it moves to the last
        // item. An empty list gives 0, because max is applied after min returns -1.
        selected = Math.max(0, Math.min(selected, this.items.size() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setSelected(int index) {
        // The same clamping as setItems, so an index of 0 on an empty list stays valid.
        selected = Math.max(0, Math.min(index, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Text size in dp. */
    public void setTextSize(float dp) {
        float px = dp * getResources().getDisplayMetrics().density;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    private float itemHeight() {
        // Row height in px, e.g. 18 dp at density 2 is 36 px, times 1.6 gives 57.6 px.
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, e.g. 57.6 × 5 = 288 px, unless the parent's height spec limits it.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        // half is 3, one more than the two rows visible on each side, so a row partly scrolled
        // into view is still drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Only a row within half a row of the centre gets the centre paint. At the list's ends
            // the offset is not corrected, so the selected row can drift out of the lines and be
            // drawn in the outer colour.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting by half of ascent + descent centres each text on its row.
            canvas.drawText(items.get(index), x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downSelected = selected;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a positive offset, which moves texts down and brings earlier
                // items toward the centre.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each pass trades one row of offset for one step of selection, e.g. with a 57.6
                // px row an offset of 70 becomes selected - 1 and offset 12.4. At index 0 the loop
                // stops, so the offset keeps growing.
                while (offset > itemHeight / 2 && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && selected < items.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at once to the selected row, with no settling animation.
                offset = 0;
                invalidate();
                if (listener != null && selected != downSelected) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

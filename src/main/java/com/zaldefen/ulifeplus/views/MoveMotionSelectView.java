/*
 * Keeps a 16-entry selection array for the zones of a 4 x 4 grid, lets callers set, clear or read
 * it, and redraws after each change. Drawing fills the selected cells first and then lays the grid
 * lines on top. A lifted finger maps to one cell, flips that cell and passes its index to the
 * listener.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 4 x 4 grid laid over the camera preview; each cell is a motion detection zone that a tap selects
 * or clears. Zones are numbered row by row, 0 top left to 15 bottom right.
 */
public class MoveMotionSelectView extends View {
    private static final int COLUMNS = 4;
    private static final int ROWS = 4;
    /**
     * One flag per zone, indexed row * COLUMNS + column; its length bounds every loop in the
     * class.
     */
    private final boolean[] selected = new boolean[COLUMNS * ROWS];
    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint();
    private OnViewItemSelectedChangedListener listener;

    public interface OnViewItemSelectedChangedListener {
        void onItemSelected(View view, int position);
    }

    public MoveMotionSelectView(Context context) {
        this(context, null);
    }

    public MoveMotionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent fill (alpha 96 of 255) so the preview stays visible under selected zones.
        fillPaint.setColor(Color.argb(96, 30, 136, 229));
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2);
    }

    public void setOnViewItemSelectedChangedListener(OnViewItemSelectedChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectAll(boolean all) {
        for (int k = 0; k < selected.length; k++) {
            selected[k] = all;
        }
        invalidate();
    }

    public boolean isAllSelected() {
        for (boolean item : selected) {
            if (!item) {
                return false;
            }
        }
        return true;
    }

    /** A shorter or null array leaves the remaining zones cleared. */
    public void setSelectedItems(boolean[] items) {
        for (int k = 0; k < selected.length; k++) {
            // Missing entries count as cleared, and entries beyond the 16th are ignored.
            selected[k] = items != null && k < items.length && items[k];
        }
        invalidate();
    }

    public boolean[] getViewItemSelectedStatus() {
        // Returns a copy, so changing the result does not change the view.
        return selected.clone();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        for (int k = 0; k < selected.length; k++) {
            if (selected[k]) {
                float left = (k % COLUMNS) * cellWidth;
                float top = (k / COLUMNS) * cellHeight;
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, fillPaint);
            }
        }
        // Only the inner lines are drawn, 3 vertical and 3 horizontal; the outer border is left to
        // the view's edges.
        for (int k = 1; k < COLUMNS; k++) {
            canvas.drawLine(k * cellWidth, 0, k * cellWidth, getHeight(), linePaint);
        }
        for (int k = 1; k < ROWS; k++) {
            canvas.drawLine(0, k * cellHeight, getWidth(), k * cellHeight, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift toggles, so a press-and-drag flips at most one zone; a zero size is
        // skipped so the division below never divides by zero.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Clamping keeps edge touches in range, since x equal to the width would give column
            // 4. Example: width 400 and x 250 give 250 * 4 / 400 = 2.5, truncated to column 2;
            // with height 300 and y 90 the row is 1, so the position is 6.
            int column = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getX() * COLUMNS / getWidth())));
            int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() * ROWS / getHeight())));
            int position = row * COLUMNS + column;
            selected[position] = !selected[position];
            invalidate();
            performClick();
            if (listener != null) {
                // The listener gets only the index; the zone's new state is read through
                // getViewItemSelectedStatus.
                listener.onItemSelected(this, position);
            }
        }
        // Consuming every event, the press included, is what keeps the lift events coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

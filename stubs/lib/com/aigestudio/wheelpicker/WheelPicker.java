// Stand-in for AigeStudio's WheelPicker, which no registry serves: the app gives it a list
// of options and reads the chosen one's position. This one draws the options in a column
// around the current one, which is highlighted, and moves the current one by a vertical
// drag or by a tap on another option.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<Object>();
    private int current;
    private float downY;
    private float dragOffset;
    private boolean dragging;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<Object>() : data;
        current = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return current;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - current) * itemHeight() - dragOffset;
            if (y < -itemHeight() || y > getHeight() + itemHeight()) {
                continue;
            }
            paint.setColor(i == current ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = downY - event.getY();
                dragging = dragging || Math.abs(dragOffset) > itemHeight() / 4;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A release here moves the wheel only by the dragged distance rounded to whole
                // rows, or by the tapped row, and never flings; AigeStudio's WheelPicker tracks
                // the release speed and keeps scrolling before it settles.
                float steps = dragging ? dragOffset : event.getY() - getHeight() / 2f;
                moveTo(current + Math.round(steps / itemHeight()));
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int position) {
        current = data.isEmpty() ? 0 : Math.max(0, Math.min(data.size() - 1, position));
        dragOffset = 0;
        invalidate();
    }
}

/*
 * Draws one white dot whose x position follows the pager. move stores the page position and scroll
 * fraction and asks for a redraw.
 */
package com.example.administrator.juyizhe.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图指示器：圆点移到当前显示的轮播图的位置
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float offset;
    private int position;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void move(float offset, int position) {
        this.offset = offset;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        // The radius is half the view height and positions are 3 radii apart. With height 20,
        // radius is 10; position 1 with offset 0.5 puts the centre at 10 + 1.5 × 30 = 55.
        canvas.drawCircle(radius + (position + offset) * radius * 3, radius, radius, paint);
    }
}

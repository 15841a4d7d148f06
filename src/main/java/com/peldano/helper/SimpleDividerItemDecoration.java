/*
 * Draws a line in the divider color beneath each laid-out row of a RecyclerView. getItemOffsets
 * reserves DIVIDER_HEIGHT pixels under every row, and onDraw paints a rect into exactly that gap,
 * from the parent's left padding to its width minus its right padding. Because the line sits in
 * reserved space, no row content is drawn over it.
 */
package com.peldano.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldano.speechtotextstt.voicenotes.R;

/**
 * A thin line under each row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Height in pixels, used both for the reserved gap and for the drawn rect, so changing it
     * keeps the two in step.
     */
    private static final int DIVIDER_HEIGHT = 1;
    private final Paint mPaint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        mPaint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is inset, so the first row gets no line above it.
        outRect.set(0, 0, 0, DIVIDER_HEIGHT);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the parent are walked, so rows scrolled out of view
        // get no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + DIVIDER_HEIGHT, mPaint);
        }
    }
}

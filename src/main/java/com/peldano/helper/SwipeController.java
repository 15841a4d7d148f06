package com.peldano.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row to the left slides it aside by a third of its width and reveals a delete button
 * on its right. A tap inside the button hands the row's position to onRightClicked; a tap
 * anywhere else puts the row back.
 */
public class SwipeController extends ItemTouchHelper.Callback {
    private final SwipeControllerActions buttonsActions;
    private ButtonsState buttonShowedState = ButtonsState.GONE;
    private RectF buttonInstance = null;
    private RecyclerView.ViewHolder currentItemViewHolder = null;
    private RecyclerView recyclerView = null;

    public SwipeController(SwipeControllerActions buttonsActions) {
        this.buttonsActions = buttonsActions;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // The row never slides further than the button is wide, so it stays beside the button.
        float buttonWidth = viewHolder.itemView.getWidth() / 3f;
        super.onChildDraw(c, recyclerView, viewHolder, Math.max(dX, -buttonWidth), dY, actionState, isCurrentlyActive);
    }

    /**
     * ItemTouchHelper leaves a swiped row where it was drawn until the adapter changes it, so the
     * row stays slid aside while the button shows.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        View itemView = viewHolder.itemView;
        currentItemViewHolder = viewHolder;
        buttonInstance = new RectF(itemView.getRight() - itemView.getWidth() / 3f, itemView.getTop(),
                itemView.getRight(), itemView.getBottom());
        buttonShowedState = ButtonsState.RIGHT_VISIBLE;
        if (recyclerView == null) {
            recyclerView = (RecyclerView) itemView.getParent();
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (buttonShowedState == ButtonsState.GONE || e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    buttonShowedState = ButtonsState.GONE;
                    int position = currentItemViewHolder.getAdapterPosition();
                    if (buttonInstance.contains(e.getX(), e.getY())) {
                        buttonsActions.onRightClicked(position);
                    } else {
                        rv.getAdapter().notifyItemChanged(position);
                    }
                    rv.invalidate();
                    return true;
                }
            });
        }
    }

    public void onDraw(Canvas c) {
        if (buttonShowedState != ButtonsState.RIGHT_VISIBLE) {
            return;
        }
        Paint p = new Paint();
        p.setColor(Color.RED);
        c.drawRect(buttonInstance, p);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        p.setTextSize(buttonInstance.height() / 3);
        p.setTextAlign(Paint.Align.CENTER);
        c.drawText("DELETE", buttonInstance.centerX(), buttonInstance.centerY() - (p.descent() + p.ascent()) / 2, p);
    }
}

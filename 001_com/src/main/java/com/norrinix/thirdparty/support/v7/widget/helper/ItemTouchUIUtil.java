package com.norrinix.thirdparty.support.v7.widget.helper;

import android.graphics.Canvas;
import android.view.View;

import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

/**
 * How a dragged or swiped list item is drawn.
 */
public interface ItemTouchUIUtil {
    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
                boolean isCurrentlyActive);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
                    boolean isCurrentlyActive);

    void clearView(View view);

    void onSelected(View view);
}

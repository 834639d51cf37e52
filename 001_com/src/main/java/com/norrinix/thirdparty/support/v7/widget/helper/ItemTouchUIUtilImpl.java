/*
 * Moves a RecyclerView item view as it is dragged or swiped by translating it to the given
 * offsets. Api21Impl also lifts the active item above its siblings by raising its elevation. The
 * first active onDraw saves the view's original elevation in a view tag, and clearView restores it
 * from that tag and removes it before BaseImpl resets the translation. That tag is state shared
 * between onDraw and clearView, so clearView has to run after a gesture before the next one can
 * save and lift again.
 */
package com.norrinix.thirdparty.support.v7.widget.helper;

import android.graphics.Canvas;
import android.view.View;

import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v4.view.ViewCompat;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

public class ItemTouchUIUtilImpl {

    public static class Api21Impl extends BaseImpl {
        /**
         * Scans every child except the dragged view and returns the highest elevation, or 0 when
         * there are no other children or none is above 0; onDraw adds 1, so siblings at 2 and 4
         * give the dragged view 5.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.reaper_item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            // Clearing the tag, even when it held no Float, lets the next active onDraw capture a
            // fresh original elevation.
            view.setTag(R.id.reaper_item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
               float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.reaper_item_touch_helper_previous_elevation);
                // Only the first active frame saves and lifts, so later frames never overwrite the
                // saved original with the lifted value.
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.reaper_item_touch_helper_previous_elevation, originalElevation);
                }
            }
            // The translation is applied on every frame, whether the gesture is active or
            // settling.
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }
    }

    public static class BaseImpl implements ItemTouchUIUtil {

        @Override
        public void clearView(View view) {
            // Zeroing both translations puts the view back at its laid-out position.
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelected(View view) {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }
    }
}

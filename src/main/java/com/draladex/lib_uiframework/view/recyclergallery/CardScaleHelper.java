/*
 * Pairs a PagerSnapHelper with a scroll listener: on each scroll event it records the adapter
 * position of the view the snap helper would settle on, then rescales every visible child by its
 * distance from the RecyclerView's horizontal centre. currentItemPos is the only state; set it
 * before attachToRecyclerView to open the gallery on that card.
 */
package com.draladex.lib_uiframework.view.recyclergallery;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Turns a horizontal RecyclerView into a card gallery: it stops on one card at a time, shrinks
 * the cards beside the centre one, and keeps the position of the centre card.
 */
public class CardScaleHelper {

    /**
     * Scale of a card whose centre is one card width or more from the middle.
     */
    private static final float SIDE_SCALE = 0.9f;

    private int currentItemPos;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View centre = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (centre != null) {
                    // Only updated while a snap view exists, so an empty list keeps the last
                    // position.
                    currentItemPos = recyclerView.getChildAdapterPosition(centre);
                }
                scaleCards(recyclerView);
            }
        });
        recyclerView.scrollToPosition(currentItemPos);
    }

    private void scaleCards(RecyclerView recyclerView) {
        float centre = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            // Distance of the card's centre from the view's centre, in card widths, capped at 1;
            // Math.max(1, ...) avoids dividing by zero for an unmeasured card. Example: width 300
            // and centres 150 apart give 0.5, so scale = 1 - 0.1 * 0.5 = 0.95.
            float offset = Math.min(1f, Math.abs((card.getLeft() + card.getRight()) / 2f - centre) / Math.max(1, card.getWidth()));
            float scale = 1 - (1 - SIDE_SCALE) * offset;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }

    public int getCurrentItemPos() {
        return currentItemPos;
    }

    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }
}

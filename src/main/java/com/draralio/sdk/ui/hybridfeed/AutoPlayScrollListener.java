/*
 * Selects whichever feed item sits under the fragment's focus point while the list scrolls, and
 * hands that item's adapter position to the presenter so the selection follows the scroll.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
    final HybridFeedFragment fragment;
    AutoPlayScrollListener(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // focusX and focusY are set by ListMeasureRunnable to half the list width and a third of
        // its height; a point that falls in a gap between cells yields null.
        View childView = recyclerView.findChildViewUnder(fragment.focusX, fragment.focusY);
        if(childView != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            if(viewHolder != null) {
                // getAdapterPosition returns -1 while the adapter has pending updates, and the
                // check below skips that case.
                int currentPosition = viewHolder.getAdapterPosition();
                if(currentPosition >= 0) {
                    // Selecting only on change keeps each scroll step from posting another
                    // selection task for the same item.
                    if (currentPosition != ((HybridFeedPresenter) fragment.presenter).getSelectedPosition())
                        ((HybridFeedPresenter) fragment.presenter).selectItem(currentPosition);
                }
            }
        }
    }
}

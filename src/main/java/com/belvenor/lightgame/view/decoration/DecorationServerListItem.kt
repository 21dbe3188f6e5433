/*
 * Gives each cell of a three-column RecyclerView grid its spacing, choosing left and right insets
 * by column (adapter position modulo 3) and a top inset for every row but the first, using pixel
 * sizes converted once from dimension resources when the decoration is created.
 */
package com.belvenor.lightgame.view.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

class DecorationServerListItem : RecyclerView.ItemDecoration() {
    private val m2Gap = JsonUtils.dimenToPx(R.dimen.dimen_2dp).toInt()
    private val m4Gap = JsonUtils.dimenToPx(R.dimen.dimen_4dp).toInt()
    private val m6Gap = JsonUtils.dimenToPx(R.dimen.dimen_6dp).toInt()

    // Spacing for a three-column grid; every row after the first gets a top gap.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Column insets add up to even gaps: column 0 gets 4dp on the right and column 1 gets 2dp
        // on the left, making 6dp; column 1's 2dp on the right plus column 2's 4dp on the left
        // also make 6dp, matching the 6dp row gap.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.right = m4Gap
        }
        if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = m2Gap
            outRect.right = m2Gap
        }
        if (parent.getChildAdapterPosition(view) % 3 == 2) {
            outRect.left = m4Gap
        }
        // Position 3 is column 0 of the second row, so it gets both the 4dp right inset and the
        // 6dp top inset. A view with no adapter position (-1) matches no branch, because -1 % 3 is
        // -1 in Kotlin, so it keeps zero offsets.
        if (parent.getChildAdapterPosition(view) >= 3) {
            outRect.top = m6Gap
        }
    }
}

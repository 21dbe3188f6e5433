/*
 * A callback that receives the clicked view and its position.
 */
package app.ui.listener;

import android.view.View;

public interface OnItemClickListener2 {
	void onItemClick(View v, int position);
}

/*
 * Renders an ordered list of steps in a RecyclerView, one row per entry in the steps list.
 * onCreateViewHolder inflates a row and StepViewHolder caches its four views, onBindViewHolder
 * hands the row to bindStep, and bindStep fills the step number, description and image, hiding any
 * part that has no data. The list is kept by reference, so a caller that changes it must notify
 * the adapter before rows redraw.
 */
package com.belvenor.boxlib.game.home.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownDetail;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class GameStepAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, not copied; getItemCount reads its size on every layout pass.
     */
    public List<ResultDownDetail.DataBean.StepBean> steps;

    public GameStepAdapter(List<ResultDownDetail.DataBean.StepBean> steps) {
        this.steps = steps;
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the context from AppUtils rather than the parent's; passing
        // parent with attachToRoot false gives the row the parent's layout params while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_game_step_item,
                parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StepViewHolder.
        bindStep((StepViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public void bindStep(StepViewHolder holder, int position) {
        // Step numbers are 1-based: position 0 shows "1", position 4 shows "5".
        StepViewHolder.getNumText(holder).setText(String.valueOf(position + 1));
        // The connecting line is hidden after the last step
        if (position == steps.size() - 1) {
            StepViewHolder.getLineView(holder).setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because holders are recycled: a holder last bound
            // to the final row would otherwise keep its line hidden when reused for a middle row.
            StepViewHolder.getLineView(holder).setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty is true for both null and "", so either hides the description.
        if (TextUtils.isEmpty(steps.get(position).getDesc())) {
            StepViewHolder.getTipsText(holder).setVisibility(View.GONE);
        } else {
            StepViewHolder.getTipsText(holder).setVisibility(View.VISIBLE);
            StepViewHolder.getTipsText(holder).setText(steps.get(position).getDesc());
        }
        if (TextUtils.isEmpty(steps.get(position).getImg())) {
            StepViewHolder.getImageView(holder).setVisibility(View.GONE);
        } else {
            StepViewHolder.getImageView(holder).setVisibility(View.VISIBLE);
            // The image view is made visible before loading, and the two drawables are handed over
            // for the loading and error states.
            ImageLoader2.loadImage(holder.itemView.getContext(), steps.get(position).getImg(),
                    R.drawable.ic_placeholder_loading_big, R.drawable.ic_placeholder_error_big,
                    StepViewHolder.getImageView(holder));
        }
    }

    /**
     * Looks each row view up once when the holder is made, so binding does not search the layout
     * again.
     */
    public static class StepViewHolder extends RecyclerView.ViewHolder {

        public TextView numText;
        public View lineView;
        public TextView tipsText;
        public ImageView imageView;

        public StepViewHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.jqBox_tv_game_step_num);
            lineView = itemView.findViewById(R.id.jqBox_v_game_step_line);
            tipsText = itemView.findViewById(R.id.jqBox_tv_game_step_tips);
            imageView = itemView.findViewById(R.id.jqBox_iv_game_step_img);
        }

        /**
         * Static accessors that take the holder and return its cached field as is.
         */
        public static TextView getNumText(StepViewHolder holder) {
            return holder.numText;
        }

        public static TextView getTipsText(StepViewHolder holder) {
            return holder.tipsText;
        }

        public static View getLineView(StepViewHolder holder) {
            return holder.lineView;
        }

        public static ImageView getImageView(StepViewHolder holder) {
            return holder.imageView;
        }
    }

}

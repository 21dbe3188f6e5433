/*
 * Shows download steps in a RecyclerView, one row per step bean. Each bind writes the step's
 * ordinal number and shows or hides the text and the image, depending on whether the bean's desc
 * and img are empty. A non-empty img is loaded through ImageLoader2. A tap on the image goes to
 * the listener given to setOnClickListener, which receives the row's adapter position.
 */
package com.belvenor.boxlib.game.home.app;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownDetail;
import com.belvenor.boxlib.view.NiceImageView;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

/**
 * 游戏下载步骤适配器
 */
public class AppStepAdapter extends RecyclerView.Adapter {

    public List<ResultDownDetail.DataBean.StepBean> steps;
    /**
     * May stay null, and clicks are then ignored; because it is read at click time, it can be set
     * after rows are bound.
     */
    public OnItemClickListener2 onItemClickListener;//图片点击回调

    public AppStepAdapter(List<ResultDownDetail.DataBean.StepBean> steps) {
        this.steps = steps;
    }


    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_app_step_item, parent, false);
        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StepViewHolder) holder, position);
    }

    /**
     * Rows are numbered from one: position 0 gives "1", which toChineseNumeral converts before it
     * fills the step_format string.
     */
    public void bindItem(final StepViewHolder holder, int position) {
        //步骤序号
        holder.stepNumView.setText(String.format(AppUtils.getStringById(R.string.step_format),
                AppUtils.toChineseNumeral(String.valueOf(position + 1))));

        //步骤信息文本
        if (TextUtils.isEmpty(steps.get(position).getDesc())) {
            // Each else branch sets the view back to VISIBLE because a recycled holder may have
            // been hidden by an earlier row.
            holder.tipsView.setVisibility(View.GONE);
        } else {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(steps.get(position).getDesc());
        }

        //步骤图片
        if (TextUtils.isEmpty(steps.get(position).getImg())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // Uses the big loading and error drawables for step pictures.
            ImageLoader2.loadImage(holder.itemView.getContext(), steps.get(position).getImg(),
                    R.drawable.ic_placeholder_loading_big, R.drawable.ic_placeholder_error_big, holder.imageView);

        }
        //步骤图片点击
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at tap time rather than the bound position, so the index
                    // reflects any later change to the list.
                    onItemClickListener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }


    public class StepViewHolder extends RecyclerView.ViewHolder {

        public TextView stepNumView;
        public TextView tipsView;
        public NiceImageView imageView;

        public StepViewHolder(View itemView) {
            super(itemView);
            stepNumView = (TextView) itemView.findViewById(R.id.jqBox_tv_app_step_num);
            tipsView = (TextView) itemView.findViewById(R.id.jqBox_tv_app_step_tips);
            imageView = (NiceImageView) itemView.findViewById(R.id.jqBox_iv_app_step_img);
        }
    }

    public void setOnClickListener(OnItemClickListener2 listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void OnItemClick(int position);
    }

}

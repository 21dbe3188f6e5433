/*
 * Binds timed welfare tasks into RecyclerView rows that show an icon, a description, a condition
 * text and a claim button styled by task status. Callers fill the public tasks and listener
 * fields, and a null task list yields zero rows. As in the day-task list, this adapter is the
 * single click handler for every claim button. It identifies the tapped row from the position
 * stored in the button's tag during binding. The image call in the holder uses its own ratio for
 * this layout's icon.
 */
package app.reward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.WelfareBean;
import com.bumptech.glide.Glide;
import com.valmeren.boxsdk.views.roundedimageview.RoundedImageView;

import java.util.List;

import app.ui.listener.OnItemClickListener2;

public class WelfareTimerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Inflates rows and scopes the Glide requests made while binding.
     */
    public Context context;

    /**
     * Optional; claim taps are dropped when no listener is set.
     */
    public OnItemClickListener2 listener;

    /**
     * Read at bind time; the caller assigns it and notifies the adapter when its contents change.
     */
    public List<WelfareBean.WelfareTask> tasks;

    public WelfareTimerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_welfare_timer_task_item, parent, false);
        TimerTaskHolder holder = new TimerTaskHolder(view);
        // Attached once per holder instead of per bind, so the row identity must come from the tag
        // rather than a captured position.
        holder.receive.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimerTaskHolder taskHolder = (TimerTaskHolder) holder;
        WelfareBean.WelfareTask task = tasks.get(position);
        // The same default pack drawable serves as placeholder and error image, so a slow or
        // broken URL still shows an icon.
        if (!TextUtils.isEmpty(task.getActivityIcon())) {
            Glide.with(context).load(task.getActivityIcon()).placeholder(R.drawable.ddd_icon_welfare_pack_def).error(R.drawable.ddd_icon_welfare_pack_def).into(taskHolder.image);
        } else {
            // Starting a Glide request on a null model replaces any earlier request for this
            // recycled view, and Glide then shows the error drawable, the default icon here.
            Glide.with(context).load((String) null).placeholder(R.drawable.ddd_icon_welfare_pack_def).error(R.drawable.ddd_icon_welfare_pack_def).into(taskHolder.image);
        }
        taskHolder.desc.setText(task.getActivityDesc());
        // Unlike the day-task rows, these rows show no progress; the task's condition text takes
        // that place.
        taskHolder.condition.setText(task.getActivityCondition());
        // status: 1 claimable, 2 claimed, 4 expired, 5 not started
        switch (task.getStatus()) {
            case 2:
                taskHolder.receive.setText("已领取");
                taskHolder.receive.setEnabled(false);
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_border);
                taskHolder.receive.setTextColor(Color.parseColor("#FF8239"));
                break;
            case 1:
                // The spaces pad the label inside the button so the claimable state reads wider
                // than the others.
                taskHolder.receive.setText("  领 取  ");
                taskHolder.receive.setEnabled(true);
                taskHolder.receive.setTextColor(Color.parseColor("#FFEB77"));
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                break;
            // Expired and not-started tasks both get a disabled button with white text on the
            // orange selector background and differ only in their label.
            case 4:
                taskHolder.receive.setText("已过期");
                taskHolder.receive.setEnabled(false);
                taskHolder.receive.setTextColor(Color.parseColor("#FFFFFF"));
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                break;
            case 5:
                taskHolder.receive.setText("未开启");
                taskHolder.receive.setEnabled(false);
                taskHolder.receive.setTextColor(Color.parseColor("#FFFFFF"));
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                break;
        }
        // Updated each bind so a recycled holder reports its current position in onClick.
        taskHolder.receive.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast assumes the Integer tag written in onBindViewHolder.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class TimerTaskHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public TextView desc;
        public TextView condition;
        public TextView receive;

        public TimerTaskHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.ad_iv);
            image.a(RoundedImageView.b.WIDTH, 0.731f);
            desc = (TextView) itemView.findViewById(R.id.desc_tv);
            condition = (TextView) itemView.findViewById(R.id.condition_tv);
            receive = (TextView) itemView.findViewById(R.id.receive_tv);
        }
    }
}

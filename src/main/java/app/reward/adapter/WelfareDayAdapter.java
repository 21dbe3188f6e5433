/*
 * Binds a list of daily welfare tasks into RecyclerView rows. Each row shows an icon, a
 * description, a progress button filled from the task's speed value, and a claim button whose
 * text, style and enabled state follow the task status. Callers assign tasks and listener straight
 * to the public fields. getItemCount returns 0 while tasks is null, so the list stays empty until
 * it is set. The adapter itself handles clicks on every claim button, and each bind stores the row
 * position in the button's tag so onClick can report which task was tapped.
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
import com.valmeren.boxsdk.views.ProgressButton;
import com.valmeren.boxsdk.views.roundedimageview.RoundedImageView;

import java.util.List;

import app.ui.listener.OnItemClickListener2;

public class WelfareDayAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Used both to inflate rows and as the scope for Glide image requests.
     */
    public Context context;

    /**
     * Optional; while it is null, taps on claim buttons are ignored.
     */
    public OnItemClickListener2 listener;

    /**
     * Read only at bind time, so after replacing or changing the list the caller must notify the
     * adapter before rows show the new data.
     */
    public List<WelfareBean.WelfareTask> tasks;

    public WelfareDayAdapter(Context context){
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_welfare_day_task_item, parent, false);
        DayTaskHolder holder=new DayTaskHolder(view);
        // One listener, this adapter, is shared by every holder and attached once at creation
        // rather than on each bind; rows are told apart only by the tag set in onBindViewHolder.
        holder.receive.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayTaskHolder taskHolder = (DayTaskHolder) holder;
        WelfareBean.WelfareTask task = tasks.get(position);
        // A non-empty icon URL is loaded with the default drawable shown while loading and if the
        // load fails.
        if(!TextUtils.isEmpty(task.getActivityIcon())){
            Glide.with(context).load(task.getActivityIcon()).placeholder(R.drawable.ddd_icon_welfare_days_def).error(R.drawable.ddd_icon_welfare_days_def).into(taskHolder.image);
        }else{
            // Clearing first cancels any Glide load still pending for the task this recycled
            // holder last showed, which could otherwise finish later and replace the default icon.
            Glide.with(context).clear(taskHolder.image);
            taskHolder.image.setImageResource(R.drawable.ddd_icon_welfare_days_def);
        }
        taskHolder.desc.setText(task.getActivityDesc());
        // percent stays 0 when speed is null, empty or not a whole number. For example, "45" fills
        // the bar to 45, while "12.5" leaves the bar at 0 even though the label below still reads
        // 12.5%.
        int percent=0;
        try {
            percent=Integer.parseInt(task.getSpeed());
        }catch (Exception ex){
        }
        taskHolder.progress.setProgress(percent);
        taskHolder.progress.setText(task.getSpeed()+"%");
        // status: 1 claimable, 2 claimed, 3 not completed
        switch (task.getStatus()){
            case 2:
                taskHolder.receive.setText("已领取");
                taskHolder.receive.setEnabled(false);
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_border);
                taskHolder.receive.setTextColor(Color.parseColor("#FF8239"));
                break;
            case 1:
                taskHolder.receive.setText("领取");
                taskHolder.receive.setTextColor(Color.parseColor("#FFFFFF"));
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                taskHolder.receive.setEnabled(true);
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                break;
            case 3:
                taskHolder.receive.setText("未完成");
                taskHolder.receive.setTextColor(Color.parseColor("#FFFFFF"));
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                taskHolder.receive.setEnabled(false);
                taskHolder.receive.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_selector);
                break;
        }
        // Refreshed on every bind because holders are recycled; onClick reads it back to learn
        // which row's button was pressed.
        taskHolder.receive.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tasks==null?0:tasks.size();
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            // Relies on the Integer tag set during binding, so the position reported is the one
            // from the row's latest bind.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class DayTaskHolder extends RecyclerView.ViewHolder{
        public RoundedImageView image;
        public TextView desc;
        public ProgressButton progress;
        public TextView receive;

        public DayTaskHolder(View itemView) {
            super(itemView);
            image=(RoundedImageView) itemView.findViewById(R.id.ad_iv);
            image.a(RoundedImageView.b.WIDTH,0.8366f);
            desc=(TextView) itemView.findViewById(R.id.desc_tv);
            progress=(ProgressButton)itemView.findViewById(R.id.percent_btn);
            receive=(TextView)itemView.findViewById(R.id.receive_tv);
        }
    }
}

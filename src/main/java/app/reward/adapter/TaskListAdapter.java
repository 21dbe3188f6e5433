/*
 * Shows a game's task list, each row with a title, description and a progress button comparing one
 * shared progress value against that task's numeric condition. The caller sets the public tasks
 * list and progress field and then notifies, since every row is measured against the same
 * progress. While tasks is null no rows are shown.
 */
package app.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.GameTaskContent;
import com.valmeren.boxsdk.views.ProgressButton;

import java.util.List;

/**
 * 游戏任务列表适配器
 */
public class TaskListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<GameTaskContent> tasks;

    /**
     * Shared by all rows and compared against each task's condition in the same units; changing it
     * needs a notify for rows to update.
     */
    public float progress; //进度，用于计算进度值

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_game_detail_task_item, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        GameTaskContent bean = tasks.get(position);

        viewHolder.title.setText(bean.getTitle());
        viewHolder.condition.setText(bean.getDesc());

        //设置进度
        viewHolder.progressButton.resetState();
        float condition = 0;
        // A condition that fails to parse leaves it at 0, which the next check treats as already
        // complete.
        try {
            condition = Float.parseFloat(bean.getCondition());
        } catch (Exception e) {
        }
        // A zero condition is handled here before the division below; reaching or passing the
        // condition caps the display at 100%.
        if (progress >= condition || condition == 0) {
            viewHolder.progressButton.setProgress(100);
            viewHolder.progressButton.setText("100%");
        } else {
            // With progress 3 and condition 10 the ratio is 30 and shows "30%"; with progress 0 it
            // is 0 and the button shows "not completed".
            int ratio = (int) (progress * 100 / condition);
            viewHolder.progressButton.setProgress(ratio);
            viewHolder.progressButton.setText(ratio <= 0 ? "未完成" : ratio + "%");
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView title, condition;
        public ProgressButton progressButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            condition = itemView.findViewById(R.id.condition_tv);
            progressButton = itemView.findViewById(R.id.progress_btn);
        }
    }
}

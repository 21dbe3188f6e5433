/*
 * Displays withdrawal records in RecyclerView rows, each with a title, a coin amount, a withdrawal
 * time and a status label. The label text and color depend on the record's status code. Rows are
 * display only, and no click handling is attached. The caller assigns records and notifies the
 * adapter, and a null list gives zero rows.
 */
package app.reward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.WithdrawRecordBean;

import java.util.List;

public class WithdrawRecordAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the inflater when rows are created.
     */
    public Context context;

    /**
     * Read at bind time; changes show only after the caller notifies the adapter.
     */
    public List<WithdrawRecordBean> records;


    public WithdrawRecordAdapter(Context context){
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params while
        // leaving it to the RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_withdraw_record_item, parent, false);
        RecordHolder holder=new RecordHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder recordHolder=(RecordHolder)holder;
        // position comes from the RecyclerView and is always below getItemCount, which is the size
        // of this same list.
        WithdrawRecordBean record=records.get(position);
        recordHolder.titleText.setText(record.getTitle());
        recordHolder.moneyText.setText(record.getCoinAmount());
        recordHolder.timeText.setText(record.getWithdrawTime());
        // status: 1 pending review, 2 pending payout, 3 rejected, 4 paid, 5 payout failed, 6 paying out
        switch (record.getStatus()){
            case 1:
                recordHolder.statusText.setText("待审核");
                recordHolder.statusText.setTextColor(Color.parseColor("#3DA7E8"));
                break;
            case 3:
                recordHolder.statusText.setText("审核拒绝");
                recordHolder.statusText.setTextColor(Color.parseColor("#F34F4A"));
                break;
            case 4:
                recordHolder.statusText.setText("已发放");
                recordHolder.statusText.setTextColor(Color.parseColor("#FF8239"));
                break;
            case 5:
                recordHolder.statusText.setText("发放失败");
                recordHolder.statusText.setTextColor(Color.parseColor("#F35A55"));
                break;
            case 2:
                recordHolder.statusText.setText("待发放");
                recordHolder.statusText.setTextColor(Color.parseColor("#25B27E"));
                break;
            case 6:
                recordHolder.statusText.setText("发放中");
                recordHolder.statusText.setTextColor(Color.parseColor("#25B27E"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return records==null?0:records.size();
    }

    public class RecordHolder extends RecyclerView.ViewHolder{
        public TextView titleText;
        public TextView statusText;
        public TextView moneyText;
        public TextView timeText;

        /**
         * All four views are looked up once per holder and reused on every bind.
         */
        public RecordHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.title_tv);
            statusText=(TextView)itemView.findViewById(R.id.status_tv);
            moneyText=(TextView)itemView.findViewById(R.id.money_tv);
            timeText=(TextView)itemView.findViewById(R.id.time_tv);
        }
    }

}

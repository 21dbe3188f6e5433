/*
 * Supplies withdrawal amount choices to an AdapterView from the amounts strings. The row at
 * selectedIndex is drawn with white text on an orange background, and the others with dark gray
 * text on a gray background. Tapping an unselected row calls the listener with its position, then
 * moves selectedIndex there and redraws every row. Tapping the row that is already selected does
 * nothing. Because selectedIndex starts at 0, the first amount appears selected before any tap.
 */
package app.reward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeren.boxsdk.R;

import java.util.List;

import app.ui.listener.OnItemClickListener2;

public class WithdrawAmountAdapter extends BaseAdapter{

    public OnItemClickListener2 listener;

    /**
     * Shared by getView and every row's click handler; it decides which row is highlighted.
     */
    public int selectedIndex=0;

    public List<String> amounts;

    /**
     * The context argument is not stored; getView inflates from the parent's context instead.
     */
    public WithdrawAmountAdapter(Context context){

    }

    @Override
    public int getCount() {
        return amounts==null?0:amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AmountHolder holder=null;
        // A recycled convertView already carries its AmountHolder in its tag, so the views are
        // looked up only when a row is first inflated.
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.ddd_withdraw_money_item,null);
            holder=new AmountHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(AmountHolder)convertView.getTag();
        }
        // A currency character is appended to the stored string, so an amount of "50" is shown as
        // 50 followed by that character.
        holder.moneyText.setText(amounts.get(position)+"元");
        if(selectedIndex==position){
            holder.moneyText.setTextColor(Color.parseColor("#ffffff"));
            holder.itemLayout.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp5_bg);
        }else {
            holder.moneyText.setTextColor(Color.parseColor("#4A4A4A"));
            holder.itemLayout.setBackgroundResource(R.drawable.ddd_shape_gray_corner_dp5_bg);
        }

        // A fresh listener is set on every bind so that it captures this call's final position
        // rather than the position a recycled view held before.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-tapping the current choice skips both the callback and the redraw.
                if(selectedIndex==position){
                    return;
                }
                // The listener runs before selectedIndex changes, so code inside the callback
                // still sees the previous selection.
                if(listener!=null){
                    listener.onItemClick(v,position);
                }
                selectedIndex=position;
                // A full redraw is needed because two rows change style, the old selection and the
                // new one.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class AmountHolder{
        public LinearLayout itemLayout;
        public TextView moneyText;

        public AmountHolder(View itemView) {
            itemLayout=(LinearLayout)itemView.findViewById(R.id.item_layout);
            moneyText=(TextView)itemView.findViewById(R.id.money_tv);
        }
    }
}

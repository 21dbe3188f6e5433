// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): a dialog
// with up to three linked wheels (each column lists the children of the item chosen to its left)
// and a confirm button that reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private Dialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        fill(0, options1);
        dialog.show();
    }

    private Dialog build() {
        Dialog d = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(0xFF000000);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The bar holds only a confirm button, while the library's picker also shows a cancel
        // button beside the title.
        Button confirm = new Button(builder.context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(this::confirm);
        bar.addView(confirm);
        root.addView(bar);
        View divider = new View(builder.context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout columns = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            wheels[i] = new NumberPicker(builder.context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The text colour and size are applied only from API 29, where NumberPicker gained
            // these setters; on older devices the wheels keep the platform look, unlike the
            // library, whose own wheels take these settings on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheels[i].setTextColor(builder.textColorCenter);
                wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
            }
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onColumnChanged(column));
            columns.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);
        d.setContentView(root);
        return d;
    }

    /** Fills a column and, in turn, the columns to its right. */
    private void fill(int column, List<T> items) {
        NumberPicker wheel = wheels[column];
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] labels = new String[items == null || items.isEmpty() ? 1 : items.size()];
        labels[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
        if (column < 2) {
            onColumnChanged(column);
        }
    }

    private void onColumnChanged(int column) {
        int o1 = wheels[0].getValue();
        if (column == 0) {
            fill(1, options2 == null || o1 >= options2.size() ? null : options2.get(o1));
        } else if (column == 1) {
            int o2 = wheels[1].getValue();
            fill(2, options3 == null || o1 >= options3.size() || o2 >= options3.get(o1).size()
                    ? null : options3.get(o1).get(o2));
        }
    }

    private void confirm(View v) {
        dialog.dismiss();
        builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
    }
}

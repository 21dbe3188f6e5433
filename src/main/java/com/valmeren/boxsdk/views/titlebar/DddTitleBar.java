/*
 * Inflates a title bar layout and fills its title and right text from XML attributes. Clicks on
 * its three tappable views all go through one onClick to a single TitleViewResultListener as an
 * action code, and only the right text also passes its current text. The getters expose the
 * right-hand views so a page can change their text, image or visibility after construction.
 */
package com.valmeren.boxsdk.views.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeren.boxsdk.R;

/**
 * The box's title bar: back (action 2), title, a right text (action 3, text from dddRightText) and
 * a right image button (action 4, hidden until a page shows it).
 */
public class DddTitleBar extends LinearLayout implements View.OnClickListener {

    public interface TitleViewResultListener {
        void onTitleViewResultListener(View view, int action, String extra);
    }

    public TitleViewResultListener listener;
    public final View backView;
    public final TextView titleView;
    public final TextView rightTextView;
    public final ImageButton rightImageButton;

    public DddTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ddd_title_bar, this, true);
        backView = findViewById(R.id.title_back_iv);
        titleView = findViewById(R.id.title_tv);
        rightTextView = findViewById(R.id.title_right_tv);
        rightImageButton = findViewById(R.id.title_right_ib);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DddTitleBar);
        titleView.setText(a.getString(R.styleable.DddTitleBar_dddTitle));
        String right = a.getString(R.styleable.DddTitleBar_dddRightText);
        // The TypedArray is recycled only after both strings have been read out of it, since it
        // must not be used after recycle.
        a.recycle();
        rightTextView.setText(right);
        // With no dddRightText attribute the right text starts hidden, and stays hidden until a
        // page shows it through getRightTextView.
        rightTextView.setVisibility(right == null ? GONE : VISIBLE);
        backView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
    }

    public void setListener(TitleViewResultListener listener) {
        this.listener = listener;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    @Override
    public void onClick(View v) {
        // Taps made before setListener is called are dropped.
        if (listener == null) {
            return;
        }
        // Views are matched by identity against the three stored fields, and a click from any
        // other view is ignored.
        if (v == backView) {
            listener.onTitleViewResultListener(v, 2, null);
        } else if (v == rightTextView) {
            listener.onTitleViewResultListener(v, 3, rightTextView.getText().toString());
        } else if (v == rightImageButton) {
            listener.onTitleViewResultListener(v, 4, null);
        }
    }
}

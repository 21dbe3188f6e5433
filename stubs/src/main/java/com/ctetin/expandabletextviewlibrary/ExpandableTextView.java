// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary.ExpandableTextView): a
// TextView whose content may hold self-defined links written [shown text](key); each shows as
// tappable text and a tap reports LinkType.SELF with the shown text and the key.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    private static final Pattern SELF_LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");
    private OnLinkClickListener linkClickListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    /**
     * The whole text is shown at once. The library's view also folds long text behind an expand
     * control and detects links and mentions, which this stub does not do.
     */
    public void setContent(String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher m = SELF_LINK.matcher(content == null ? "" : content);
        int last = 0;
        while (m.find()) {
            text.append(content, last, m.start());
            final String shown = m.group(1);
            final String key = m.group(2);
            int start = text.length();
            text.append(shown);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClickListener(LinkType.SELF, shown, key);
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        if (content != null) {
            text.append(content, last, content.length());
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}

/*
 * Shows a reader-settings popup and turns taps on its controls into callbacks on the optional
 * listener. onCreateContentView inflates the layout, binds the controls and makes the popup their
 * click handler. setTextSize and setTextPadding seed the counters and labels from the caller's
 * values. Each size or padding tap steps its counter by one and reports the new value, and each of
 * the five swatches reports a fixed pair of background and text colors. The size and padding
 * labels change only through the two setters, not from taps.
 */
package com.belvenor.lightgame.view.popup

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bifan.txtreaderlib.main.n
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils
import razerdp.basepopup.BasePopupWindow

/**
 * Popup for adjusting the reader's text size, text padding and color scheme.
 */
class BookContentSettingPopup(private val activity: Activity,
                              private val listener: OnPopupClickListener?) :
        BasePopupWindow(activity), View.OnClickListener {
    /**
     * These lateinit views are bound in onCreateContentView, so touching any of them before that
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var tvSmall: TextView
    private lateinit var tvSize: TextView
    private lateinit var tvBig: TextView
    private lateinit var tvPaddingSmall: LinearLayout
    private lateinit var tvPadding: TextView
    private lateinit var tvPaddingBig: LinearLayout
    /**
     * The tap handlers step from these counters, which stay at 0 until setTextSize or
     * setTextPadding supplies real values.
     */
    private var currentSize: Int = 0
    private var currentPadding: Int = 0
    /**
     * Five color swatches, each tied to one fixed color pair in onClick.
     */
    private lateinit var view1: View
    private lateinit var view2: View
    private lateinit var view3: View
    private lateinit var view4: View
    private lateinit var view5: View

    override fun onCreateContentView(): View {
        createPopupById(R.layout.popup_book_content_setting).let {
            tvSmall = it.findViewById(R.id.tv_book_content_text_size_small)
            tvSize = it.findViewById(R.id.tv_book_content_text_size_size)
            tvBig = it.findViewById(R.id.tv_book_content_text_size_big)
            tvPaddingSmall = it.findViewById(R.id.ll_book_content_padding_small)
            tvPadding = it.findViewById(R.id.tv_book_content_padding_size)
            tvPaddingBig = it.findViewById(R.id.ll_book_content_padding_big)
            view1 = it.findViewById(R.id.v_book_content_setting_1)
            view2 = it.findViewById(R.id.v_book_content_setting_2)
            view3 = it.findViewById(R.id.v_book_content_setting_3)
            view4 = it.findViewById(R.id.v_book_content_setting_4)
            view5 = it.findViewById(R.id.v_book_content_setting_5)
            // The size and padding labels get no listener, so only the step buttons on each side
            // and the swatches react to taps.
            tvSmall.setOnClickListener(this)
            tvBig.setOnClickListener(this)
            tvPaddingSmall.setOnClickListener(this)
            tvPaddingBig.setOnClickListener(this)
            view1.setOnClickListener(this)
            view2.setOnClickListener(this)
            view3.setOnClickListener(this)
            view4.setOnClickListener(this)
            view5.setOnClickListener(this)
            return it
        }
    }

    /**
     * This writes to tvSize, so it needs onCreateContentView to have run first; later taps step
     * from this value.
     */
    fun setTextSize(size: Int) {
        currentSize = size
        tvSize.text = size.toString()
    }

    fun setTextPadding(padding: Int) {
        currentPadding = padding
        tvPadding.text = padding.toString()
    }

    override fun onClick(view: View?) {
        // The non-null assertion makes a null view throw instead of being ignored. Ids with no
        // matching branch have no effect.
        when (view!!.id) {
            R.id.tv_book_content_text_size_big -> {
                // The prefix increment makes the listener get the stepped value: with currentSize
                // 18, a tap stores and reports 19.
                listener?.textSizeChange(++currentSize)
            }
            R.id.tv_book_content_text_size_small -> {
                // The size only steps down while currentSize is above n.E, so it never drops below
                // that value. At n.E + 1, one tap reports n.E and further taps report nothing.
                if (currentSize > n.E) {
                    listener?.textSizeChange(--currentSize)
                }
            }
            R.id.ll_book_content_padding_big -> {
                listener?.textPaddingChange(++currentPadding)
            }
            R.id.ll_book_content_padding_small -> {
                // Padding follows the same floor rule, bounded by n.z.
                if (currentPadding > n.z) {
                    listener?.textPaddingChange(--currentPadding)
                }
            }
            // Each swatch passes the background color first and the text color second, matching
            // colorChange's parameter order.
            R.id.v_book_content_setting_1 -> {
                listener?.colorChange(JsonUtils.getColor(R.color.common_color_White),
                        JsonUtils.getColor(R.color.common_color_4A453A))
            }
            R.id.v_book_content_setting_2 -> {
                listener?.colorChange(JsonUtils.getColor(R.color.common_color_CCEBCC),
                        JsonUtils.getColor(R.color.common_color_505550))
            }
            R.id.v_book_content_setting_3 -> {
                listener?.colorChange(JsonUtils.getColor(R.color.common_color_EFE9DC),
                        JsonUtils.getColor(R.color.common_color_614E29))
            }
            R.id.v_book_content_setting_4 -> {
                listener?.colorChange(JsonUtils.getColor(R.color.common_color_393330),
                        JsonUtils.getColor(R.color.common_color_8F8E88))
            }
            R.id.v_book_content_setting_5 -> {
                listener?.colorChange(JsonUtils.getColor(R.color.common_color_00141F),
                        JsonUtils.getColor(R.color.common_color_27576C))
            }
        }
    }

    /**
     * Every method receives the value after it has been updated, so implementations can apply it
     * as is.
     */
    interface OnPopupClickListener {
        fun textSizeChange(textSize: Int)

        fun colorChange(bgColor: Int, textColor: Int)

        fun textPaddingChange(padding: Int)
    }
}

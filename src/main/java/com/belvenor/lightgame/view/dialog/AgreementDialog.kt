/*
 * Shows an agreement prompt that the user cannot cancel. Its two buttons and one link in the text
 * each report to the OnDialogClickListener passed to the constructor. onCreate inflates the
 * layout, wires the buttons, sets the tips text and makes this dialog the text's link handler. The
 * link callback then forwards only self-defined links whose content is "check".
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.LinkType
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

class AgreementDialog(
    context: Context,
    private val listener: OnDialogClickListener
) : Dialog(context, R.style.my_dialog),
    ExpandableTextView.OnLinkClickListener {

    interface OnDialogClickListener {
        fun onNotAgree()
        fun onAgree()
        fun onCheck()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        setCancelable(false)
        // The cancel button reports onCheck, not onNotAgree, and then closes the dialog;
        // onNotAgree is reached only through the in-text link.
        findViewById<Button>(R.id.bt_agreement_cancel).setOnClickListener {
            listener.onCheck()
            dismiss()
        }
        findViewById<Button>(R.id.bt_agreement_agree).setOnClickListener {
            listener.onAgree()
            dismiss()
        }
        findViewById<ExpandableTextView>(R.id.tv_agreement_tips).setContent(
            JsonUtils.getString(R.string.agreement_tips)
        )
        // Registering this dialog is what routes taps on links in the tips text to
        // onLinkClickListener below.
        findViewById<ExpandableTextView>(R.id.tv_agreement_tips).setLinkClickListener(this)

    }

    // Handles the self-defined "check" link inside the agreement text
    override fun onLinkClickListener(type: LinkType?, content: String?, selfContent: String?) {
        when (type) {
            LinkType.SELF -> {
                when (selfContent) {
                    "check" -> listener.onNotAgree()
                }
            }
            else -> {}
        }
    }
}

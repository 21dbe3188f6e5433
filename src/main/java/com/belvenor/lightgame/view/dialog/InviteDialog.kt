package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import com.belvenor.lightgame.R

/**
 * The invitation reward rules, with a button that closes it.
 */
class InviteDialog(activity: Activity) : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite)
        findViewById<Button>(R.id.bt_invite_dialog_close).setOnClickListener { dismiss() }
    }
}

package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import com.belvenor.lightgame.R

/**
 * The fight team rules, with a button that closes it.
 */
class TeamRuleDialog(activity: Activity) : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_team_rule)
        findViewById<Button>(R.id.bt_team_rule_dialog_close).setOnClickListener { dismiss() }
    }
}

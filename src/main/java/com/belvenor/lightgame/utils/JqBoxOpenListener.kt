/*
 * Singleton open-box listener given to JqBox.openGameList; its activityShow callback takes no
 * action.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import com.belvenor.boxlib.common.JqBox

object JqBoxOpenListener : JqBox.OnOpenBoxListener {
    override fun activityShow(activity: Activity?) {
    }

}

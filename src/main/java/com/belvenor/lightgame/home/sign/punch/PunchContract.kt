/*
 * Pairs a presenter that loads a feed ad with an empty view type.
 */
package com.belvenor.lightgame.home.sign.punch

import androidx.appcompat.app.AppCompatActivity

interface PunchContract {

    interface Presenter {

        fun loadFeedAd(activity: AppCompatActivity)

    }

    interface View2 {

    }
}

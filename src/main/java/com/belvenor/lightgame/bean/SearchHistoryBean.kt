package com.belvenor.lightgame.bean

import org.litepal.crud.LitePalSupport

/** Search history (LitePal table): a keyword and when it was last searched. */
class SearchHistoryBean : LitePalSupport() {
    var keyword: String = ""
    var update_time: Long = 0
}

package com.belvenor.lightgame.bean

import org.litepal.crud.LitePalSupport

/** Reading history (LitePal table): the last chapter read of a book. */
class BookHistoryBean : LitePalSupport() {
    var book_id: Int = 0
    var chapter_id: Int = 0
}

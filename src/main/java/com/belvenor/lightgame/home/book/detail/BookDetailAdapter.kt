package com.belvenor.lightgame.home.book.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultBookInfo

/** 章节目录 (book detail and the reader's drawer): a paid chapter not bought yet shows a lock. */
class BookDetailAdapter(data: List<ResultBookInfo.Data.Chapter>) :
    BaseQuickAdapter<ResultBookInfo.Data.Chapter, BaseViewHolder>(R.layout.book_chapter_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultBookInfo.Data.Chapter) {
        helper.setText(R.id.tv_book_chapter_title, item.title)
            .setGone(R.id.iv_book_chapter_lock, item.chapter_type == 2 && !item.purchased)
    }
}

/*
 * Binds book entries to list rows. Each cover is loaded through GlideUtils into
 * iv_book_list_cover, with medium loading and error placeholders. The title, author and introduce
 * text fill the three text views.
 */
package com.belvenor.lightgame.home.book

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultBookList
import com.belvenor.lightgame.utils.GlideUtils

/** 书籍列表: cover, title, author and introduction. */
class BookListAdapter(data: List<ResultBookList.Data>) :
    BaseQuickAdapter<ResultBookList.Data, BaseViewHolder>(R.layout.book_list_item, data) {

    /**
     * The base adapter calls this for each row it shows, so a reused row has all four views set
     * again.
     */
    override fun convert(helper: BaseViewHolder, item: ResultBookList.Data) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.cover_image_url, R.drawable.ic_placeholder_loading_mid,
            R.drawable.ic_placeholder_error_mid, helper.getView<ImageView>(R.id.iv_book_list_cover))
        helper.setText(R.id.tv_book_list_title, item.title)
            .setText(R.id.tv_book_list_author, item.author)
            .setText(R.id.tv_book_list_introduction, item.introduce)
    }
}

/*
 * Reads every stored search keyword through SearchHistoryDao, newest first as the query orders
 * them, and hands the list to KeywordsCallback synchronously on the calling thread.
 */
package search.keyword;

import android.database.Cursor;

import app.network.RequestFacade;
import search.keyword.db.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryPresenter extends RequestFacade {

    public KeywordsCallback view;

    public SearchHistoryPresenter(KeywordsCallback view) {
        this.view = view;
    }

    public void loadHistory() {
        List<String> datas = new ArrayList<>();
        Cursor cursor = SearchHistoryDao.queryAll();
        while (cursor.moveToNext()) {
            // The column index is looked up by name on every row; the cursor holds only the
            // keywords column.
            String keywords = cursor.getString(cursor.getColumnIndex(SearchHistoryDao.COLUMN_KEYWORDS));
            datas.add(keywords);
        }
        // queryAll returns the cursor open and leaves closing it to the caller, so it is closed
        // here after the last row.
        cursor.close();
        view.onKeywordsLoaded(datas);
    }

}

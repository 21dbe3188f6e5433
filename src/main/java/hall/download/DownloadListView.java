/*
 * Receives one page of download or leisure entries, or a message.
 */
package hall.download;

import com.belvenor.boxlib.bean.result.ResultDownList;

import java.util.List;

public interface DownloadListView {

    void showDownloadList(List<ResultDownList.DataBean> downloadList);

    void showToast(String msg);
}

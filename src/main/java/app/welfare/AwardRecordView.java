/*
 * Lets the award-record presenter show a page, signal failure and obtain a Context.
 */
package app.welfare;

import android.content.Context;

import com.valmeren.boxsdk.bean.AwardRecordBean;
import com.valmeren.boxsdk.bean.PageBean;

//记录页签界面
public interface AwardRecordView {
    //显示对应的记录
    void showRecords(PageBean<AwardRecordBean> page);

    void showError();

    Context getContext();

}

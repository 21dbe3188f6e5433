/*
 * Screen contract for showing retry, hiding loading and supplying a Context.
 */
package app.welfare;

import android.content.Context;

//活动界面接口
public interface RecommendView {

    //显示重试UI
    void showRetry();

    //隐藏重试
    void hideLoading();

    Context getViewContext();

}

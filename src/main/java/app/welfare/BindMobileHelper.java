/*
 * Holds the BindMobileView that the bind and send-code callbacks cast and update.
 */
package app.welfare;

//绑定手机数据处理类
public class BindMobileHelper implements BindMobilePresenter {
    //回调接口
    public BindMobileView view;

    public BindMobileHelper(BindMobileView view) {
        this.view = view;
    }
}

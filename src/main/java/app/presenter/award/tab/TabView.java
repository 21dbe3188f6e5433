/*
 * What ReceivePresenter reports: toast text, or a successful claim.
 */
package app.presenter.award.tab;

public interface TabView {
    void showToast(String tips);

    void onRefreshSuccess();
}

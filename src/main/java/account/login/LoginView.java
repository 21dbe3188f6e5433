/*
 * Callbacks through which LoginPresenter reports toasts and the success of each step.
 */
package account.login;

public interface LoginView {

    void showToast(String msg);
    void onSendCodeSuccess();
    void onBindSuccess();
}

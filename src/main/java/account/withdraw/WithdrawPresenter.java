/*
 * Withdrawal presenter built on RequestFacade; its constructor takes a WithdrawView.
 */
package account.withdraw;

import app.network.RequestFacade;

public class WithdrawPresenter extends RequestFacade {

    public WithdrawPresenter(WithdrawView view) {
    }
}

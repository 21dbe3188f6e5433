/*
 * Holds the WithdrawView that WithdrawCallback casts to WithdrawActivity and updates.
 */
package app.welfare;

public class WithdrawPresenter {

    public final String tag = WithdrawPresenter.class.getSimpleName();
    public WithdrawView view;

     public WithdrawPresenter(WithdrawView view) {
        this.view = view;
    }


}

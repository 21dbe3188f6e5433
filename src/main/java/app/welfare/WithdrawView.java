/*
 * Declares no methods; WithdrawCallback casts it, through the presenter, to WithdrawActivity.
 */
package app.welfare;

public interface WithdrawView {
}

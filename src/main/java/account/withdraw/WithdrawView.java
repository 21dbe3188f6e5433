/*
 * Contract for the withdrawal screen; it declares no methods.
 */
package account.withdraw;

public interface WithdrawView {

}

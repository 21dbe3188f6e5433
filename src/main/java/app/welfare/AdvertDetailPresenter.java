/*
 * Declares no methods; AdvertDetailPresenterImpl implements it as its presenter type.
 */
package app.welfare;

public interface AdvertDetailPresenter {
}

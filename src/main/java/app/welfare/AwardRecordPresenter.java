/*
 * Declares no methods; AwardRecordPresenterImpl implements it as its presenter type.
 */
package app.welfare;

public interface AwardRecordPresenter {
}

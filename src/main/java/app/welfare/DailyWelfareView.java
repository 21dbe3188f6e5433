/*
 * Declares no methods; DailyWelfarePresenter casts it to DailyWelfareActivity.
 */
package app.welfare;

public interface DailyWelfareView {
}

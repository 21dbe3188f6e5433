/*
 * Declares no methods; TaskListPresenterImpl implements it as its presenter type.
 */
package app.welfare;

public interface TaskListPresenter {
}

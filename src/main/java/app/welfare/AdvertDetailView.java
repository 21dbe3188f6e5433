/*
 * Declares no methods; the presenter casts it to GameDetailFragment2.
 */
package app.welfare;

public interface AdvertDetailView {
}

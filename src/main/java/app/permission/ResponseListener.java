/*
 * Callback receiving a path, a success flag and a RequestResult.
 */
package app.permission;

public interface ResponseListener {
    void onResult(String path, boolean success, RequestResult result);
}

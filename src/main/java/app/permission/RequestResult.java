package app.permission;

/**
 * The result handed to a ResponseListener: the answer's code and text.
 */
public class RequestResult {
    public int code;
    public String message;
}

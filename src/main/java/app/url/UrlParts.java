package app.url;

/**
 * A URL split into its base and its query (without "?"; null when there is none).
 */
public class UrlParts {
    public final String base;
    public final String query;

    public UrlParts(String base, String query) {
        this.base = base;
        this.query = query;
    }

    public String getBase() {
        return base;
    }

    public String getQuery() {
        return query;
    }
}

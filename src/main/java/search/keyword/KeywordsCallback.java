/*
 * Receives the list of stored search keywords once they have been read.
 */
package search.keyword;

import java.util.List;

public interface KeywordsCallback {

    void onKeywordsLoaded(List<String> keywords);
}

/*
 * Kinds of source for a little-video pager. LittlePresenter calls createLoader to get a new loader
 * for the kind stored in LittlePageConfig.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.ui.little.loader.AlbumLoader;
import com.draralio.sdk.ui.little.loader.CpLoader;
import com.draralio.sdk.ui.little.loader.FeedLoader;
import com.draralio.sdk.ui.little.loader.SearchLoader;
import com.draralio.sdk.ui.little.relate.EmptyLoader;
import com.draralio.sdk.ui.little.topic.TopicLittlePage;

/** Where a little-video pager's videos come from; each kind has its loader. */
public enum YLLittleType {
    KS, CP, RELATE, SEARCH, ALBUM, TOPIC;

    LittleLoader createLoader() {
        switch (this) {
            case CP: return new CpLoader();
            case RELATE: return new EmptyLoader();
            case SEARCH: return new SearchLoader();
            case ALBUM: return new AlbumLoader();
            case TOPIC: return new TopicLittlePage();
            // KS falls through to the default FeedLoader.
            default: return new FeedLoader();
        }
    }
}

/*
 * Hands out the three stream builders (feed, little and card) behind the Stream interface. Each
 * one is created lazily on first request, and the same instance is returned after that, so options
 * and loaded views set on a stream stay in place across calls on one manager. Each create() call
 * returns a fresh manager with its own set of streams.
 */
package com.draralio.sdk.ui.stream;

import com.draralio.sdk.ui.stream.feed.FeedStream;
import com.draralio.sdk.ui.stream.feed.FeedStreamImpl;
import com.draralio.sdk.ui.stream.little.LittleStream;
import com.draralio.sdk.ui.stream.little.CardStreamImpl;
import com.draralio.sdk.ui.stream.little.LittleStreamImpl;

/**
 * 定制流的管理器，由此获取详流、短流、卡片流的具体生成的实现类。
 */
public class StreamManager implements Stream{

    private FeedStream feedStream;

    private LittleStream littleStream;

    /**
     * Typed as LittleStream like the little stream, but backed by CardStreamImpl, which shows a
     * horizontal row of cards.
     */
    private LittleStream cardStream;

    /**
     * 创建流的管理类
     */
    public static StreamManager create(){
        return new StreamManager();
    }

    @Override
    public FeedStream getFeedStream() {
        if(null == feedStream){
            feedStream = new FeedStreamImpl();
        }
        return feedStream;
    }

    @Override
    public LittleStream getLittleStream() {
        if(null == littleStream){
            littleStream = new LittleStreamImpl();
        }
        return littleStream;
    }

    @Override
    public LittleStream getCardStream() {
        if(null == cardStream){
            cardStream = new CardStreamImpl();
        }
        return cardStream;
    }

}

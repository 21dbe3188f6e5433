/*
 * Wraps the Umeng MobclickAgent calls the app makes: one setup step, session resume and pause,
 * manual page start and end, and many one-line click or show events. Each event method passes its
 * fixed id as both the event id and the label, so every event appears in reports with a single
 * label equal to its own name.
 */
package com.belvenor.lightgame.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsTracker {

    public static void initAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Turning off automatic activity duration tracking means page durations come only from
        // startPage and endPage calls, so each screen needs both.
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void resumeSession(Context context) {
        // Pairs with pauseSession on the same context; the agent measures session time between the
        // two calls.
        MobclickAgent.onResume(context);
    }

    public static void pauseSession(Context context) {
        // Mirrors an earlier resumeSession for the same context so the agent can close that
        // session.
        MobclickAgent.onPause(context);
    }

    public static void startPage(String page) {
        // Page names are free strings, and endPage must get the same name so the page's duration
        // can be counted.
        MobclickAgent.onPageStart(page);
    }

    public static void endPage(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void clickHome(Context context) {
        // The ids are plain literals. Renaming a method leaves reports alone, but editing a
        // literal starts a new event with no past history.
        String eventId = "click_home";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickEarn(Context context) {
        String eventId = "click_earn";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickWechatRedEnvelope(Context context) {
        String eventId = "click_wechat_red_envelope";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickVideoEarn(Context context) {
        String eventId = "click_video_earn";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Numbered ids, click_customize1 and click_customize2, tell the two slots apart; no other data
     * is sent with them.
     */
    public static void clickCustomize1(Context context) {
        String eventId = "click_customize1";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickCustomize2(Context context) {
        String eventId = "click_customize2";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickRedEnvelope(Context context) {
        String eventId = "click_red_envelope";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickPunch(Context context) {
        String eventId = "click_punch";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickGame(Context context) {
        String eventId = "click_game";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickShare(Context context) {
        String eventId = "click_share";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMine(Context context) {
        String eventId = "click_mine";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * No banner id is sent, so every banner on the home page counts as one event.
     */
    public static void clickHomeBanner(Context context) {
        String eventId = "click_home_banner";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Make-money taps are split between the home page and the mine page, and clickEarn sends a
     * third, separate id.
     */
    public static void clickHomeMakeMoney(Context context) {
        String eventId = "click_home_makemoney";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickWelfare(Context context) {
        String eventId = "click_welfare";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Sign-in taps are split by entry point: this method, clickMineSign and clickHomeSign each
     * send their own id.
     */
    public static void clickWelfareSign(Context context) {
        String eventId = "click_welfare_sign";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickWelfareLuckWheel(Context context) {
        String eventId = "click_welfare_luck_wheel";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * The luck wheel event with no page prefix is separate from click_welfare_luck_wheel and
     * click_home_luck_wheel, so a total across all entry points needs all three.
     */
    public static void clickLuckWheel(Context context) {
        String eventId = "click_luck_wheel";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMineMakeMoney(Context context) {
        String eventId = "click_mine_makemoney";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMineShare(Context context) {
        String eventId = "click_mine_share";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMineShareCode(Context context) {
        String eventId = "click_mine_share_code";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMineSign(Context context) {
        String eventId = "click_mine_sign";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Scratch taps come in three ids, welfare, home and diamond, and each is counted on its own.
     */
    public static void clickWelfareScratch(Context context) {
        String eventId = "click_welfare_scratch";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickWelfareLottery(Context context) {
        String eventId = "click_welfare_lottery";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickWelfareWool(Context context) {
        String eventId = "click_welfare_wool";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Separate from clickWelfareSign; this method sends click_welfare_sing, a different event.
     */
    public static void clickWelfareSing(Context context) {
        String eventId = "click_welfare_sing";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickWelfareConstellation(Context context) {
        String eventId = "click_welfare_constellation";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickDiamondScratch(Context context) {
        String eventId = "click_diamond_scratch";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickFruitPlatter(Context context) {
        String eventId = "click_fruit_platter";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickLuckyNumber(Context context) {
        String eventId = "click_lucky_number";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickPenaltyShootout(Context context) {
        String eventId = "click_penalty_shootout";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Two numbered game slots on the mine page, each with its own id; which game was opened is not
     * sent.
     */
    public static void clickMineGame1(Context context) {
        String eventId = "click_mine_game1";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMineGame2(Context context) {
        String eventId = "click_mine_game2";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMineBanner(Context context) {
        String eventId = "click_mine_banner";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void showSingleRecommend(Context context) {
        String eventId = "show_single_recommend";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Show events count impressions and click events count taps on the same card, so a
     * click-through rate is click_single_recommend divided by show_single_recommend.
     */
    public static void clickSingleRecommend(Context context) {
        String eventId = "click_single_recommend";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void showMultipleRecommend(Context context) {
        String eventId = "show_multiple_recommend";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickMultipleRecommend(Context context) {
        String eventId = "click_multiple_recommend";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * One id covers every recent-game tap; which game was tapped is not sent.
     */
    public static void clickRecentGame(Context context) {
        String eventId = "click_recent_game";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickHomeSign(Context context) {
        String eventId = "click_home_sign";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickHomeLuckWheel(Context context) {
        String eventId = "click_home_luck_wheel";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickHomeBook(Context context) {
        String eventId = "click_home_book";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickHomeTask(Context context) {
        String eventId = "click_home_task";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickHomeScratch(Context context) {
        String eventId = "click_home_scratch";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /**
     * Counts taps on the home search entry only; the search text is not sent.
     */
    public static void clickHomeSearch(Context context) {
        String eventId = "click_home_search";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    public static void clickTeam(Context context) {
        String eventId = "click_team";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

    /*创建战队*/
    public static void clickCreateTeam(Context context) {
        // Kept separate from click_team, so taps on the team entry and on team creation are
        // counted apart.
        String eventId = "click_create_team";
        MobclickAgent.onEvent(context, eventId, eventId);
    }

}

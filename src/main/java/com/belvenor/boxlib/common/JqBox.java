package com.belvenor.boxlib.common;

import android.app.Activity;
import android.content.Context;

import com.belvenor.boxlib.bean.RecentGameBean;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultXwList;
import com.belvenor.boxlib.game.GameActivity;

import app.config.AppConfig;
import app.config.AppInitializer;
import app.db.RecentGameDatabase;
import app.util.BoxDataManager;
import app.util.TaskSdkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外工具类
 */
public class JqBox {

    //条目点击回调
    public static OnLetoItemClickListener onLetoItemClickListener;

    /**
     * The listener is held in the static field above: one listener for the whole process, replaced
     * by each setOnLetoItemClick call and kept until then.
     */
    public interface OnLetoItemClickListener {
        void OnItemClick(int adId);
    }

    /**
     * 打开盒子
     *
     * @param context
     * @param keyJump     跳转的keyJump
     * @param channel     渠道标识
     * @param time        回调 activityShow 前的延时（毫秒）
     * @param openBoxListener
     */
    public static void openGameList(Activity context, String channel, int keyJump, int time, OnOpenBoxListener openBoxListener) {
        // Every entry point sets the channel before opening a screen or sending a request, so the
        // last channel given applies to everything that follows.
        AppInitializer.setChannel(channel);
        // time becomes the delay before OnOpenBoxListener.activityShow is called. The listener is
        // stored statically by GameActivity and replaces any earlier one.
        GameActivity.startGameList(context, keyJump, time, openBoxListener);
    }

    /**
     * 打开任务页面
     *
     * @param context
     * @param taskType 任务类型
     * @param channel  渠道号
     */
    public static void openDyDetail(Activity context, int taskType, String channel) {
        AppInitializer.setChannel(channel);
        TaskSdkHelper.showTaskCenter(context, taskType);
    }


    /**
     * 休闲APP:详情页
     *
     * @param context
     * @param activityId 活动id
     * @param channel    渠道
     */
    public static void openLeisureDetail(Activity context, int activityId, String channel) {
        AppInitializer.setChannel(channel);
        // The last argument is the list type: 1 here for the leisure detail, 0 in openAppDetail.
        // Otherwise the two calls open the same screen.
        GameActivity.startAppDetail(context, activityId, 1);
    }

    /**
     * APP:详情页
     *
     * @param context
     * @param activityId 活动id
     * @param channel    渠道
     */
    public static void openAppDetail(Activity context, int activityId, String channel) {
        AppInitializer.setChannel(channel);
        GameActivity.startAppDetail(context, activityId, 0);
    }

    /**
     * 游戏详情页
     *
     * @param context
     * @param gameId  游戏ID
     * @param channel 渠道
     */
    public static void openGameDetail(Activity context, int gameId, String channel) {
        AppInitializer.setChannel(channel);
        GameActivity.startAwardDetail(context, gameId);
    }

    /**
     * Xw APP:详情页
     *
     * @param context
     * @param xwId    Xw id
     * @param channel 渠道
     */
    public static void openXwDetail(Activity context, int xwId, String channel) {
        AppInitializer.setChannel(channel);
        // The detail screen takes the id as a string, e.g. 42 becomes "42".
        GameActivity.startXwDetail(context, String.valueOf(xwId));
    }

    /**
     * 打开页面后回调
     */
    public interface OnOpenBoxListener {
        void activityShow(Activity activity);
    }


    /**
     * 自行请求大厅数据
     *
     * @param channel
     * @param listener
     */
    public static void getHallData(String channel, OnGetHallDataListener listener) {
        AppInitializer.setChannel(channel);
        BoxDataManager.getInstance().getHallData(listener);
    }

    /**
     * 自行请求 Xw 列表数据
     *
     * @param channel
     * @param sd
     * @param appVersion
     * @param listener
     */
    public static void getXwListData(String channel, String sd, String appVersion, OnGetXwDataListener listener) {
        AppInitializer.setChannel(channel);
        BoxDataManager.getInstance().getXwListData(sd, appVersion, listener);
    }

    /**
     * 设置屏蔽关键字
     *
     * @param blockWord 要屏蔽的关键字
     */
    public static void setBlockWord(String blockWord) {
        // Stored globally, so it applies to screens and data loaded after this call.
        AppConfig.filterKeyword = blockWord;
    }

    /**
     * 设置显示的金币类型
     *
     * @param types
     */
    public static void setShowCoinType(ArrayList<Integer> types) {
        // Replaces the previous types instead of appending to them. A null list throws on addAll
        // after the old contents have already been cleared.
        AppConfig.showCoinTypes.clear();
        AppConfig.showCoinTypes.addAll(types);
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     */
    public static void setTitleBarColor(int color) {
        TaskSdkHelper.setTitleColor(color);
    }

    /**
     * 打开搜索
     *
     * @param context
     * @param channel
     */
    public static void openSearch(Activity context, String channel) {
        AppInitializer.setChannel(channel);
        GameActivity.startSearch(context);
    }

    /**
     * 初始化sdk
     */
    public static void init(Context context, String gameId, String appKey, String gameSecret) {
        AppInitializer.init(context, gameId, appKey, gameSecret);
    }

    /**
     * 设置条目点击回调
     */
    public static void setOnLetoItemClick(OnLetoItemClickListener listener) {
        onLetoItemClickListener = listener;
    }

    /**
     * 查询最近游玩游戏
     *
     * @param context
     */
    public static ArrayList<RecentGameBean> queryAllPlayGame(Activity context){
        // Uses the same file name and version that MyProvider opens. Keep both in step, since they
        // read one database.
        RecentGameDatabase dbHelper = new RecentGameDatabase(context,"yzb.db",null,4);
        ArrayList<RecentGameBean> recentGameBeans = dbHelper.getRecentGames();
        dbHelper.close();
        return recentGameBeans;
    }

    public interface OnGetHallDataListener {
        void getHallDataSuccess(ResultHall.DataBean resultHall, List<ResultDownList.DataBean> rankList,List<ResultDownList.DataBean> adList);

        void showToast(String msg);
    }

    public interface OnGetXwDataListener {
        void getXwListSuccess(List<ResultXwList.ItemsBean> itemsBeans);

        void showToast(String msg);
    }
}

package com.dalteren.yunbao.plugin;

/**
 * What happens in a plug-in page, for the app: rewards (after a video, from the page, or taken
 * back) and entering and leaving the page. pluginType is the page's h5Type.
 */
public interface OnPluginListener {
    void onGetAdReward(Reward reward, int pluginType);

    void onGetReward(Reward reward, int pluginType);

    void onCancelReward(Reward reward, int pluginType);

    void onEnterGame(int pluginType);

    void onExitGame(int pluginType);
}

package com.dalteren.yunbao.plugin;

/**
 * The app's answers on tickets a plug-in page spends: how many of an item the user can afford
 * (sent back to the page), and checking an order the page reports.
 */
public interface OnTicketCheckListener {
    void checkReceipt(int pluginType, String order, String id, int num);

    int canAfford(String id, int num);
}

package app.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The game box's settings and the values it learns while running (channel and user, device ids,
 * unit and exchange rate from the hall data, the host's block word and coin types).
 */
public class AppConfig {
    /** The host's id for the user, given with every open* call of JqBox. */
    public static String channel = "";
    /** The box's user id, returned by the participate and wallet answers. */
    public static String uid = "";
    /** IMEI, read once READ_PHONE_STATE is granted ("" when none). */
    public static String deviceId = "";
    public static String oaid = "";
    public static String appSign = "";
    public static String model = "";
    public static String osInfo = "";
    public static String sdkVersion = "";
    public static String packageName = "";
    /** Coin unit named by the server, appended to amounts. */
    public static String unit = "";
    /** "YZBL" shows amounts divided by ratio, in yuan. */
    public static String moneyMode = "";
    public static double ratio = 1;
    public static List<Integer> whitelist = new ArrayList<>();
    /** Coins per unit of the offer wall's and dy list's money. */
    public static double exRate = 1;
    /** Entries whose name contains this word are left out of the hall lists. */
    public static String filterKeyword = "";
    public static List<Integer> showCoinTypes = new ArrayList<>();
}

package app.config;

/**
 * Keys given to JqBox.init and by the hall data, and where downloads go.
 */
public class AppConfig2 {
    /** Directory for downloaded APKs, ending with a separator. */
    public static String apkDirectory = "";
    /** Offer-wall app id and secret, from the hall data. */
    public static String appId = "";
    public static String appSecret = "";
    /** Mini-game channel id and token, from JqBox.init. */
    public static String gameId = "";
    public static String signKey = "";
    /** FileProvider authority used to install downloaded APKs. */
    public static String installAuthority = "";
}

package app.download.core;

/**
 * Settings a BaseDownloader is given after it is made (DeviceUtils.createDownloader).
 */
public class DownloadConfig {
}

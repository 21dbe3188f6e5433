/*
 * Holds the API server's base address as a mutable static.
 */
package app.download;

public class DownloadConfig {

	public static String baseUrl = "https://api.appserver.example/";
}

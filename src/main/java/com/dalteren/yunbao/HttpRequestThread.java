/*
 * Performs one HTTP request on its own thread and reports the outcome to a ConfigCallback. For
 * POST it writes the JSON body as UTF-8, then reads the whole reply and parses it into the
 * JSONObject passed to onSuccess. For any other method it reads no body: status 200 gives an empty
 * JSONObject and any other status an IOException. Every exception raised in run goes to onFailure
 * and is logged, and the connection is always disconnected in finally.
 */
package com.dalteren.yunbao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

public final class HttpRequestThread extends Thread {
	public final String method;
	public final String url;
	public final JSONObject body;
	public final ConfigCallback callback;

	/**
	 * 构造方法
	 * @param url
	 * @param method
	 * @param body
	 * @param callback
	 */
	public HttpRequestThread(String url, String method, JSONObject body, ConfigCallback callback) {
		this.url = url;
		this.method = method;
		this.body = body;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpURLConnection con = null;
		try {
			URL url = new URL(this.url);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			
			//使用POST请求需要配置这些属性
			if ("POST".equals(method)) {
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Connection", "Keep-Alive");
				con.setDoOutput(true);
				// Each literal plus sign in the JSON text is replaced by %2B before UTF-8
				// encoding, so {"n":"1+1"} is sent as {"n":"1%2B1"}. body must be non-null for
				// POST, otherwise the NullPointerException goes to the catch below.
				byte[] data = body.toString().replaceAll("\\+", "%2B").getBytes("utf-8");
				OutputStream outputStream = con.getOutputStream();
				outputStream.write(data);
				outputStream.flush();
				outputStream.close();
			}

			if ("POST".equals(method)) {
			    String result = "";
			    InputStream inputStream = con.getInputStream();
			    ByteArrayOutputStream out = new ByteArrayOutputStream();
			    int len = -1;
			    byte[] buf = new byte[1024];
			    // Copies the reply in 1024-byte chunks until read returns -1, and decodes only
			    // once the whole body is in memory, so a multi-byte UTF-8 character split across
			    // chunks still decodes correctly.
			    while ((len = inputStream.read(buf)) != -1) {
			        out.write(buf, 0, len);
			    }
			    byte[] b = out.toByteArray();
			    out.close();
			    inputStream.close();
			    result = new String(b, "utf-8");

			    if (callback != null) {
			        // onSuccess runs inside the try, so an exception thrown by the callback itself
			        // is also routed to onFailure.
			        callback.onSuccess(new JSONObject(result));
                }
            } else if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				if (callback != null) {
					callback.onSuccess(new JSONObject());
				}
			} else if (callback != null) {
				callback.onFailure(new IOException("HTTP " + con.getResponseCode()));
			}
		} catch (Exception e) {
			boolean bTimeout = e instanceof SocketTimeoutException;
			// Every failure, including a reply that is not valid JSON, goes to onFailure.
			if (callback != null) {
				callback.onFailure(e);
			}

			Logger.logError(true, "HttpRequest", StringBuilderUtil.startBuilder("Exception:").append(e.getMessage()).toString());
		} finally {
			// con is still null if building the URL or opening the connection failed, and this
			// check prevents a NullPointerException in finally.
			if (con != null) {
				con.disconnect();
			}
		}
	}
}

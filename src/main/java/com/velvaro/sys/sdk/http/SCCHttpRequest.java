/*
 * A thin fluent wrapper over one HttpURLConnection. The call order matters: post opens the
 * connection, then readTimeout and connectTimeout, then form, which writes the body and so
 * connects. ok() reads the status, and body() reads the reply. Each call blocks, so a worker
 * thread is needed.
 */
package com.velvaro.sys.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的 HTTP 请求（HttpURLConnection）。在工作线程调用，出错时抛出异常。
 */
public class SCCHttpRequest {

	private final HttpURLConnection connection;

	/**
	 * openConnection does not contact the server yet; the request is sent once form writes its
	 * body.
	 */
	private SCCHttpRequest(String url, String method) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
	}

	public static SCCHttpRequest post(String url) throws IOException {
		return new SCCHttpRequest(url, "POST");
	}

	/**
	 * Timeouts are in milliseconds and must be set before form, because writing the body connects.
	 */
	public SCCHttpRequest readTimeout(int timeout) {
		connection.setReadTimeout(timeout);
		return this;
	}

	public SCCHttpRequest connectTimeout(int timeout) {
		connection.setConnectTimeout(timeout);
		return this;
	}

	/**
	 * 以 application/x-www-form-urlencoded (UTF-8) 发送参数，null 值作为空串发送
	 */
	public SCCHttpRequest form(Map<String, String> values) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				// Pairs follow the map's iteration order. For example, {"a":"x y","b":null}
				// becomes "a=x+y&b=".
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		// These are set even for a null map, so an empty body is still posted.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
		return this;
	}

	/**
	 * 响应码是否为 200
	 */
	public boolean ok() throws IOException {
		// Reading the code waits for the response if it has not arrived yet.
		return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	/**
	 * 响应内容（UTF-8）
	 */
	public String body() throws IOException {
		// HttpURLConnection throws IOException here for error statuses such as 404, so check ok()
		// first.
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// Decoding after the whole reply is buffered keeps a multibyte character intact even when
		// it is split across two 8192-byte reads.
		return out.toString("UTF-8");
	}
}

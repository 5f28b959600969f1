package com.my.staticadd.introduction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPostRequest {

	/** Posts to the address and returns the response body, or "" when the request fails. */
	public String post(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The body posted is empty: the stream is opened and closed with nothing written.
			connection.getOutputStream().close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				body.write(buffer, 0, len);
			}
			in.close();
			connection.disconnect();
			// The body is decoded as UTF-8, whatever charset the response names.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any failure, including an error status that makes getInputStream throw, gives "".
			return "";
		}
	}
}

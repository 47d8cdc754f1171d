// Stand-in for ThinkAndroid's RequestParams: text fields and file parts of a request, turned into a
// query string, a form body or a multipart body built by hand.
package com.ta.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

public class RequestParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, InputStream> fileParams = new LinkedHashMap<String, InputStream>();
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();

	/** Null keys or values are ignored. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** A file part; the stream is read (and closed) when the request is sent. */
	public void put(String key, InputStream stream, String fileName) {
		if (key != null && stream != null) {
			fileParams.put(key, stream);
			fileNames.put(key, fileName);
		}
	}

	/** key=value pairs joined by &, URL-encoded in UTF-8. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public boolean isEmpty() {
		return urlParams.isEmpty() && fileParams.isEmpty();
	}

	/** A form body, or a multipart/form-data body when a file part is present. */
	public HttpEntity getEntity() throws IOException {
		if (fileParams.isEmpty()) {
			return new StringEntity(getParamString(),
					ContentType.create("application/x-www-form-urlencoded", "UTF-8"));
		}
		String boundary = "----TaBoundary" + UUID.randomUUID().toString().replace("-", "");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n");
		}
		for (Map.Entry<String, InputStream> e : fileParams.entrySet()) {
			String name = fileNames.get(e.getKey());
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + (name == null ? "nofilename" : name)
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			InputStream in = e.getValue();
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			write(out, "\r\n");
		}
		write(out, "--" + boundary + "--\r\n");
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getParamString());
		for (Map.Entry<String, String> e : fileNames.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append("=FILE(").append(e.getValue()).append(')');
		}
		return sb.toString();
	}
}

// Stand-in for ThinkAndroid's AsyncHttpClient: real GET/POST requests through Apache HttpClient 4.5,
// each run on a background thread, the reply handed to an AsyncHttpResponseHandler.
package com.ta.util.http;

import android.content.Context;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

public class AsyncHttpClient {

	private static final int DEFAULT_TIMEOUT = 10 * 1000;

	private final ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncHttpClient");
			t.setDaemon(true);
			return t;
		}
	});
	private final CloseableHttpClient httpClient;
	private volatile int timeout = DEFAULT_TIMEOUT;

	public AsyncHttpClient() {
		RegistryBuilder<ConnectionSocketFactory> registry = RegistryBuilder
				.<ConnectionSocketFactory> create()
				.register("http", new SocketFactory(false))
				.register("https", new SocketFactory(true));
		PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(
				registry.build());
		cm.setMaxTotal(20);
		cm.setDefaultMaxPerRoute(10);
		httpClient = HttpClients.custom().setConnectionManager(cm).build();
	}

	/** Connect and read timeout in milliseconds, for requests sent after this call. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * The context is unused here and in both post methods; the library keeps it so that context's
	 * requests can be cancelled later.
	 */
	public void get(Context context, final String url, final Header[] headers,
			final RequestParams params, AsyncHttpResponseHandler responseHandler) {
		send(new Request() {
			public HttpRequestBase build() {
				String full = url;
				if (params != null && !params.isEmpty()) {
					full += (url.indexOf('?') < 0 ? "?" : "&") + params.getParamString();
				}
				return new HttpGet(full);
			}
		}, headers, null, responseHandler);
	}

	public void post(Context context, final String url, Header[] headers,
			final RequestParams params, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		send(new Request() {
			public HttpRequestBase build() throws Exception {
				HttpPost post = new HttpPost(url);
				if (params != null) {
					post.setEntity(params.getEntity());
				}
				return post;
			}
		}, headers, contentType, responseHandler);
	}

	public void post(Context context, final String url, Header[] headers,
			final HttpEntity entity, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		send(new Request() {
			public HttpRequestBase build() {
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
				return post;
			}
		}, headers, contentType, responseHandler);
	}

	/**
	 * Plain or TLS sockets (JDK TLS with its host name check). HttpClient's own SSL factory is not
	 * used, and a connect timeout is thrown as InterruptedIOException: the older org.apache.http
	 * classes inside android.jar break SSLConnectionSocketFactory and ConnectTimeoutException.
	 */
	private static final class SocketFactory implements LayeredConnectionSocketFactory {
		private final boolean tls;

		SocketFactory(boolean tls) {
			this.tls = tls;
		}

		public Socket createSocket(HttpContext context) {
			return new Socket();
		}

		public Socket connectSocket(int connectTimeout, Socket sock, HttpHost host,
				InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpContext context)
				throws IOException {
			Socket s = sock != null ? sock : createSocket(context);
			if (localAddress != null) {
				s.bind(localAddress);
			}
			try {
				s.connect(remoteAddress, connectTimeout);
				if (!tls) {
					return s;
				}
				// The handshake may take as long as the connect timeout (the read timeout comes later).
				int soTimeout = s.getSoTimeout();
				if (connectTimeout > 0 && soTimeout == 0) {
					s.setSoTimeout(connectTimeout);
				}
				Socket ssl = createLayeredSocket(s, host.getHostName(), remoteAddress.getPort(), context);
				ssl.setSoTimeout(soTimeout);
				return ssl;
			} catch (SocketTimeoutException e) {
				s.close();
				InterruptedIOException ex = new InterruptedIOException("Connect to " + host + " timed out");
				ex.initCause(e);
				throw ex;
			}
		}

		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
				throws IOException {
			SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
					.createSocket(socket, target, port, true);
			SSLParameters params = ssl.getSSLParameters();
			params.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(params);
			ssl.startHandshake();
			return ssl;
		}
	}

	private interface Request {
		HttpRequestBase build() throws Exception;
	}

	/** Builds and runs the request on the pool; any error reaches the handler as a failure. */
	private void send(final Request request, final Header[] headers, final String contentType,
			final AsyncHttpResponseHandler handler) {
		final int t = timeout;
		threadPool.execute(new Runnable() {
			public void run() {
				if (handler != null) {
					handler.sendStartMessage();
				}
				try {
					HttpRequestBase req = request.build();
					req.setConfig(RequestConfig.custom().setConnectTimeout(t)
							.setConnectionRequestTimeout(t).setSocketTimeout(t).build());
					if (headers != null) {
						req.setHeaders(headers);
					}
					if (contentType != null) {
						req.setHeader("Content-Type", contentType);
					}
					CloseableHttpResponse response = httpClient.execute(req);
					try {
						if (handler != null) {
							handler.sendResponseMessage(response);
						}
					} finally {
						response.close();
					}
				} catch (Throwable e) {
					if (handler != null) {
						handler.sendFailureMessage(e, null);
					}
				} finally {
					if (handler != null) {
						handler.sendFinishMessage();
					}
				}
			}
		});
	}
}

package com.caucho.hessian.client;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A HessianProxyFactory whose proxies keep the server's session: the cookie a reply sets is sent
 * with every later call. It lives in Hessian's package to build the connections the way
 * HessianURLConnectionFactory does.
 */
public class CookieHessianProxyFactory extends HessianProxyFactory {

	private volatile String cookie;

	/**
	 * Answers are read with the app's own class loader, whatever thread makes the proxy.
	 */
	public CookieHessianProxyFactory() {
		super(CookieHessianProxyFactory.class.getClassLoader());
	}

	@Override
	protected HessianConnectionFactory createHessianConnectionFactory() {
		return new HessianConnectionFactory() {
			@Override
			public void setHessianProxyFactory(HessianProxyFactory factory) {
			}

			@Override
			public HessianConnection open(URL url) throws IOException {
				URLConnection conn = url.openConnection();
				if (getConnectTimeout() >= 0) {
					conn.setConnectTimeout((int) getConnectTimeout());
				}
				conn.setDoOutput(true);
				if (getReadTimeout() > 0) {
					conn.setReadTimeout((int) getReadTimeout());
				}
				HessianConnection connection = new HessianURLConnection(url, conn) {
					@Override
					protected void parseResponseHeaders(HttpURLConnection conn) throws IOException {
						String setCookie = conn.getHeaderField("Set-Cookie");
						if (setCookie != null) {
							cookie = setCookie.split(";")[0];
						}
						super.parseResponseHeaders(conn);
					}
				};
				if (cookie != null) {
					connection.addHeader("Cookie", cookie);
				}
				return connection;
			}
		};
	}
}

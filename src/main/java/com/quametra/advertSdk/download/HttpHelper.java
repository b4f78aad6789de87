/*
 * Sends HTTP GET and form-encoded POST requests through one shared HttpClient and returns the
 * response body as bytes, or null on failure. doGet and doPost set per-request timeouts, falling
 * back to defaults when the client params have none. They then call executeRequest, which on a
 * cmwap network rewrites the URL to the gateway and moves the original host into an X-Online-Host
 * header. executeRequest turns any status other than 200 or 206 into a null response. getClient
 * builds the client once, and finalize shuts down its connection manager.
 */
package com.quametra.advertSdk.download;

import com.ThousandFeet.net.engine.LogUtil;
import com.quametra.advertSdk.modle.MonitorEngine;

import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public final class HttpHelper {

	/**
	 * Built on first use by getClient and shared by every request; finalize sets it back to null.
	 */
	private static HttpClient client = null;	
	
	private HttpHelper() {		
	}
	
	/**
	 * Runs only the request picked by isHttpGet, and the other argument is expected to be null.
	 * Returns the response for 200 or 206, and null for any other status or when execute throws.
	 */
	private static HttpResponse executeRequest(HttpClient client, HttpGet httpGet, HttpPost httpPost, boolean isHttpGet){		
		HttpResponse response = null;
		try {			
			LogUtil.debug("[net]", "submit to server. isHttpGet?" + isHttpGet);
			if(MonitorEngine.getInstance().isCmwapNetwork()) {
				String url = null;
				if(isHttpGet) {
					url = httpGet.getURI().toURL().toString();
				} else {
					url = httpPost.getURI().toURL().toString();
				}				
				LogUtil.debug("[net]", "using cmwap to connect to internet,prepare to modify the url:" + url);
				// route through the cmwap gateway and pass the original host in X-Online-Host
				String newUrl = null;	
				if(url != null && !url.equals("")) {
					newUrl = url.replaceFirst("http://", "");					
					newUrl = "http://10.0.0.172" + newUrl.substring(newUrl.indexOf("/"),newUrl.length());					
				}
				String host = null;				
				if(url != null && !url.equals("")) {
					host = url.replaceFirst("http://", "");					
					// In the same example the host is "a.b", the text before the first slash, so
					// any port stays with the host.
					host = host.substring(0,host.indexOf("/"));															
				}
				if(isHttpGet) {
					httpGet.setURI(URI.create(newUrl));
					httpGet.setHeader("X-Online-Host",host);
				} else {
					httpPost.setURI(URI.create(newUrl));
					httpPost.setHeader("X-Online-Host",host);
				}				
				LogUtil.debug("[net]", "current url is:" + newUrl + " , host is:" + host);
			}
			if(isHttpGet){
				response = client.execute(httpGet);
			}else {
				response = client.execute(httpPost);			
			}			
			StatusLine status = response.getStatusLine();
			LogUtil.debug("[net]", "get response from server.read the status:" + status.getStatusCode());			
			// 206 counts as success here, but doGet and doPost only read a body when the status is
			// 200.
			if (status.getStatusCode() == HttpStatus.SC_OK || status.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT) {
				LogUtil.debug("[net]","successful to get response from server");
			}else {
				String content = null;
				try {
					// Reads the whole error body so it can be logged; new String uses the platform
					// default charset.
					byte[] b = EntityUtils.toByteArray(response.getEntity());
					content = new String(b);
				} catch (Exception e) {
					LogUtil.debug("[net]", "Failed to fetch error content.e:" + e.toString());
					e.printStackTrace();
					content = "Failed to fetch error content";
				}				
				LogUtil.error("[net]", "Failed to submit! status code："+ status.getStatusCode() + ",content:" + content);  
				// Callers treat a null response as a failed request.
				response = null;			
			}			
		} catch (Exception e) {			
			LogUtil.error("[net]", "Failed to get Response after submit," + e.toString());
			e.printStackTrace();			
		}
		return response;
	}

	/**
	 * Synchronized so concurrent first requests build only one client.
	 */
	private static synchronized HttpClient getClient() {
		if (client == null) {
			HttpParams params = new BasicHttpParams();
			// 1st, http protocal params
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");// org.apache.http.protocol.HTTP.UTF_8是UTF-8
			HttpProtocolParams.setUseExpectContinue(params, true);
			//redirect
			HttpClientParams.setRedirecting(params, true);
			// 2nd, timeout
			ConnManagerParams.setTimeout(params,
					2500L);		
			
			// 3rd, client conn
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Only plain http on port 80 is registered, so requests must use http URLs.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// The thread-safe manager lets the single client serve calls from several threads at
			// once.
			ClientConnectionManager cm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			client = new DefaultHttpClient(cm, params);
		}
		return client;
	}

	public static byte[] doGet(HttpGet httpGet) {
		byte[] b = null;
		try {			
			HttpClient client = HttpHelper.getClient();
			// getClient sets neither value, so these defaults apply: 5000 ms to connect and 6000
			// ms to read.
			int connTimeout = client.getParams().getIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			int readTimeout = client.getParams().getIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 6000);			
			HttpConnectionParams.setConnectionTimeout(httpGet.getParams(), connTimeout);
			HttpConnectionParams.setSoTimeout(httpGet.getParams(), readTimeout);
			HttpResponse response = executeRequest(client,httpGet,null,true);			
			// A 206 accepted by executeRequest still yields null here, because only 200 is read.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 获取相应的实体对象
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					b = EntityUtils.toByteArray(entity);
					// Consuming the entity releases the connection back to the pool.
					entity.consumeContent();
					LogUtil.debug("[net]","successful to read " + b.length + " from Server.");
				} else {
					LogUtil.debug("[net]","Have not get any data from the response,url:"+ httpGet.getURI());
				}
			} else {
				LogUtil.debug("[net]","Have not get any response from the server,url:"+ httpGet.getURI());
			}
		} catch (Exception e) {
			LogUtil.error("[net]","Exception when communicate to server," + httpGet.getURI()+" e:"+e.toString());
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Encodes pairs as a UTF-8 form body, with longer fallback timeouts of 11000 and 12000 ms.
	 * Unlike doGet, a 200 response with no entity returns an empty array, not null.
	 */
	public static byte[] doPost(HttpPost httpPost, List<NameValuePair> pairs) {
		byte[] b = null;
		try {
			HttpClient client = HttpHelper.getClient();
			int connTimeout = client.getParams().getIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 11000);
			int readTimeout = client.getParams().getIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, 12000);									
			HttpConnectionParams.setConnectionTimeout(httpPost.getParams(), connTimeout);
			HttpConnectionParams.setSoTimeout(httpPost.getParams(), readTimeout);
			HttpEntity entity1 = new UrlEncodedFormEntity(pairs, "UTF-8");//只对输入参数进行编码				
			httpPost.setEntity(entity1);			
			HttpResponse response = executeRequest(client,null,httpPost,false);			
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 获取相应的实体对象
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					b = EntityUtils.toByteArray(entity);
					entity.consumeContent();
					LogUtil.debug("[net]","successful to read " + b.length+ " from Server.");
				} else {
					LogUtil.debug("[net]","Have not get any data from the response,url:"+ httpPost.getURI());
					b = new byte[0];
				}
			} else {
				LogUtil.debug("[net]","Have not get any response from the server,url:"+ httpPost.getURI());
			}
		} catch (Exception e) {
			LogUtil.error("[net]","Exception when communicate to server," + httpPost.getURI());
			e.printStackTrace();
		}
		return b;
	}
	
	@Override
	public final void finalize() {
		// Shuts down the shared connection manager and clears client, so the next getClient builds
		// a fresh one.
		if (client != null) {
			if (client.getConnectionManager() != null) {
				client.getConnectionManager().shutdown();
				client = null;
			}
		}
	}
	
}

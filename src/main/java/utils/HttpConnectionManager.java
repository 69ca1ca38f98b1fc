/*
 * Runs a blocking HTTP GET on a fixed service base with urlParameter appended, logs the request
 * and reply, and returns the response body as a String.
 */
package utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpConnectionManager {

	public static String callHttpGet(String urlParameter) {
		HttpClient httpclient = new DefaultHttpClient();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String result = null;

		try {
			// urlParameter is appended unencoded, so it must arrive already escaped, query string
			// included.
			String url = "https://api.example/WDCWServices/api/"+ urlParameter;

			HttpEntity httpEntity = null;
			HttpResponse httpResponse = null;
			String paramString = URLEncodedUtils.format(nameValuePairs,"utf-8");

			HttpGet httpGet = new HttpGet(url);

			// execute blocks until the reply arrives, so callers run this off Android's main
			// thread.
			httpResponse = httpclient.execute(httpGet);
			httpEntity = httpResponse.getEntity();
			
			result = EntityUtils.toString(httpEntity);
			
			

			Log.v("TAG", "Request=== "+url);
			Log.v("TAG", "Response== "+result);
			
		} catch (Exception e) {
		} finally {
			// Runs after success or failure, and result stays null when any step throws.
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}

}

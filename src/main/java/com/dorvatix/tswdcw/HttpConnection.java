/*
 * Performs blocking HTTP GET and form-encoded POST requests and returns the response body as UTF-8
 * text. Both public calls use open for the connection and its timeouts and readBody for the status
 * check and the read. Any exception, including a timeout or a bad URL, is logged and becomes null,
 * and a status outside 200 to 299 also gives null. readBody disconnects the connection on every
 * path through its finally block.
 */
package com.dorvatix.tswdcw;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP calls to the WDCW services; run them off the main thread. Each answers the
 * response body, or null when the request fails or the server answers with an error status.
 */
public class HttpConnection {

    /**
     * Applied separately to connecting and to each blocking read, so a slowly trickling answer can
     * take longer than 30 seconds in all.
     */
    private static final int TIMEOUT_MS = 30000;

    public static String callGetService(String url) {
        try {
            HttpURLConnection connection = open(url);
            return readBody(connection);
        } catch (Exception e) {
            Log.v("TAG", "GET " + url + " failed: " + e);
            return null;
        }
    }

    /** POSTs the parameters as an application/x-www-form-urlencoded (UTF-8) form. */
    public static String excutePost(String url, HashMap<String, String> parameters) {
        try {
            StringBuilder form = new StringBuilder();
            // HashMap iteration order is not fixed, so with several pairs the fields may appear in
            // any order; for example {loginnumber=9000000001} gives the body
            // loginnumber=9000000001.
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty field, key=, instead of the text null.
                String value = entry.getValue() == null ? "" : entry.getValue();
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Sets Content-Length from the encoded byte count rather than the character count and
            // lets the body stream without being buffered first.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return readBody(connection);
        } catch (Exception e) {
            Log.v("TAG", "POST " + url + " failed: " + e);
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static String readBody(HttpURLConnection connection) throws Exception {
        try {
            // Integer division groups the codes: 200 to 299 give 2, while 404 gives 4 and returns
            // null without reading the error body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs after the body is read or after the early null return, so the connection is
            // always released.
            connection.disconnect();
        }
    }
}

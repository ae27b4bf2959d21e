/*
 * Stand-in for the maker's utility library (com.zenratra.utils), which can't be had here:
 * only the members the SDK calls, doing the real work.
 */
package com.zenratra.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /** POSTs the body with the headers, on a background thread when async, and reports to the callback. */
    public static void post(final String url, final int timeoutMs, final Map<String, String> params, boolean async,
                            final Map<String, String> headers, final byte[] body, final XCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                execute(url, timeoutMs, params, headers, body, callback);
            }
        };
        if (async) {
            new Thread(task, "zenratra-http").start();
        } else {
            task.run();
        }
    }

    private static void execute(String url, int timeoutMs, Map<String, String> params,
                                Map<String, String> headers, byte[] body, XCallback callback) {
        Response response = new Response();
        HttpURLConnection conn = null;
        try {
            StringBuilder target = new StringBuilder(url);
            if (params != null) {
                char sep = url.indexOf('?') < 0 ? '?' : '&';
                for (Map.Entry<String, String> p : params.entrySet()) {
                    target.append(sep).append(URLEncoder.encode(p.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            conn = (HttpURLConnection) new URL(target.toString()).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            response.responseContent = readAll(ok ? conn.getInputStream() : conn.getErrorStream());
            if (ok) {
                callback.onResponse(response);
            } else {
                String message = conn.getResponseMessage();
                response.errorMsg = message != null ? message : "HTTP " + code;
                callback.onFailure(response, code, response.errorMsg);
            }
        } catch (IOException e) {
            response.errorMsg = String.valueOf(e.getMessage());
            callback.onFailure(response, -1, response.errorMsg);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream stream = in) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}

/*
 * Replacement for the OkGo HTTP client library (not served here): only the calls the push SDK
 * makes. It does the real HTTP call with HttpURLConnection on the calling thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OkGo {

    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }

    public static final class Request<T> {
        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private HttpParams params = new HttpParams();
        private String json;

        Request(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Request<T> params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Request<T> headers(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Request<T> upJson(String json) {
            this.json = json;
            return this;
        }

        /** Nothing is cached: every request goes to the server. */
        public Request<T> cacheMode(CacheMode cacheMode) {
            return this;
        }

        /** The tag only names requests for cancelling, which the SDK never does. */
        public Request<T> tag(Object tag) {
            return this;
        }

        /** onSuccess with the body for a 2xx status; onError for any other status or no connection. */
        public void execute(StringCallback callback) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : params.entries()) {
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
                if (json != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                boolean ok = status >= 200 && status < 300;
                Response<String> response = new Response<>(read(ok ? connection.getInputStream() : connection.getErrorStream()));
                if (ok) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            } catch (IOException e) {
                callback.onError(new Response<>(null));
            }
        }

        private static String read(InputStream in) throws IOException {
            if (in == null) {
                return null;
            }
            try (InputStream stream = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                stream.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        }
    }
}

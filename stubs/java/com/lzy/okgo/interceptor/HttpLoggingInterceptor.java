// Stand-in for OkGo's logging interceptor (not served by a registry): logs each request and the
// answer's status at the chosen level.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the request line, request headers from HEADERS up, and the response code with milliseconds;
 * unlike OkGo's interceptor, no level logs bodies or response headers.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        logger.info("--> " + request.method() + " " + request.url()
                + (printLevel.ordinal() >= Level.HEADERS.ordinal() ? "\n" + request.headers() : ""));
        Response response = chain.proceed(request);
        logger.info("<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}

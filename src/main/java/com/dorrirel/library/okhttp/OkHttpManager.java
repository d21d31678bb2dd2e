/*
 * Lazily creates one shared manager whose OkHttpClient has a 15 s connect timeout, a 30 s read
 * timeout and an in-memory cookie jar. Cookies live in a map owned by the manager, keyed by host
 * and then by cookie name. A client built by resetOkHttpClient therefore keeps sending the cookies
 * the previous client received. getClient and resetOkHttpClient both lock the manager, so a caller
 * never gets a half-built client.
 */
package com.dorrirel.library.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the app. Its cookies, and so the server session, outlive a
 * client reset.
 */
public class OkHttpManager {

    private static OkHttpManager instance;
    /**
     * Shared by every jar the manager builds, and guarded by its own lock because OkHttp calls the
     * jar from several threads.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private OkHttpClient client;

    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    private OkHttpManager() {
        resetOkHttpClient();
    }

    public synchronized void resetOkHttpClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        synchronized (cookies) {
                            Map<String, Cookie> hostCookies = cookies.get(url.host());
                            if (hostCookies == null) {
                                hostCookies = new HashMap<>();
                                cookies.put(url.host(), hostCookies);
                            }
                            for (Cookie cookie : list) {
                                // A cookie with a name already stored for the host replaces the
                                // old one, so a new session cookie overwrites the previous one.
                                hostCookies.put(cookie.name(), cookie);
                            }
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        synchronized (cookies) {
                            Map<String, Cookie> hostCookies = cookies.get(url.host());
                            // Returns a copy so OkHttp iterates outside the lock; every stored
                            // cookie of the host goes with each request to it.
                            return hostCookies == null ? new ArrayList<Cookie>() : new ArrayList<>(hostCookies.values());
                        }
                    }
                })
                .build();
    }

    synchronized OkHttpClient getClient() {
        return client;
    }
}

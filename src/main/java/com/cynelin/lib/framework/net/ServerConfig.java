/*
 * Resolves the server base URL anew on each call. A non-empty system property wins; otherwise
 * server.properties is loaded from the classpath.
 */
package com.cynelin.lib.framework.net;

import java.io.InputStream;
import java.util.Properties;

/**
 * The address of the app's server: {@code server.url} in the {@code server.properties} that ships
 * with the app, unless the system property of the same name points it elsewhere.
 */
public final class ServerConfig {

    public static final String KEY = "server.url";

    private ServerConfig() {
    }

    /** The server's address, ending in "/". */
    public static String getBaseUrl() {
        String url = System.getProperty(KEY);
        if (url == null || url.isEmpty()) {
            Properties properties = new Properties();
            // A missing resource makes load fail, and that failure is rethrown as
            // IllegalStateException.
            try (InputStream in = ServerConfig.class.getClassLoader().getResourceAsStream("server.properties")) {
                properties.load(in);
            } catch (Exception e) {
                throw new IllegalStateException("server.properties is missing", e);
            }
            url = properties.getProperty(KEY);
        }
        // Adds the trailing slash when it is absent, e.g. "api" becomes "api/".
        return url.endsWith("/") ? url : url + "/";
    }
}

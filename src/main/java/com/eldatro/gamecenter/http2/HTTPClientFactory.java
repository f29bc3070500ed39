package com.eldatro.gamecenter.http2;

import com.eldatro.gamecenter.AppContent;

/**
 * Holds the one HTTPClient of the app. Its default headers start with the stored uid and hwid.
 */
public class HTTPClientFactory {

    private static HTTPClient client;

    public static synchronized HTTPClient get() {
        if (client == null) {
            client = new HTTPClient();
            AppContent app = AppContent.getInstance();
            client.getConfig().getDefaultHeaders().put("uid", app.getUid());
            if (app.getUniqueID() != 0) {
                client.getConfig().getDefaultHeaders().put("hwid", String.valueOf(app.getUniqueID()));
            }
        }
        return client;
    }
}

/*
 * Stand-in for the app backend's own calls on the start path (app version check, stat and push
 * pings). Part of the backend stand-in server (StandInServer); not the real service.
 */
package com.obvizo.standin;

final class AppApi {

    private AppApi() {
    }

    static void register(StandInServer server) {
    }
}

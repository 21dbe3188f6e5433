/*
 * Runs AppScreenDump under JUnit against a freshly started StubServer. The server's base URL, a
 * Robolectric jar setting and the program's arguments are set as system properties first. Each
 * failure is then printed with its trace, followed by a one-line summary, and the process exits 0
 * on success or 1 otherwise.
 */
package com.belvenor.lightgame.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/** Starts the stand-in server, then the app under Robolectric (AppScreenDump); args are its steps. */
public final class RunApp {
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("lightgame.server", server.baseUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The arguments become one newline-joined value, so three arguments give three lines.
        System.setProperty("app.steps", String.join("\n", args));
        Result r = JUnitCore.runClasses(AppScreenDump.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("RunApp: " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

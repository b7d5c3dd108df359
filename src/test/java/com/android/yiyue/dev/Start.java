package com.android.yiyue.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import yiyue.backend.Backend;

/**
 * The start command (README, "Start"): starts the backend replacement on 127.0.0.1, points the app at it,
 * and runs {@link StartScenario}, which launches the app under Robolectric as Android does.
 *   mvn -B -ntp -q test-compile exec:exec@start [-Dstart.port=8080]
 */
public final class Start {
    public static void main(String[] args) {
        // Without -Dstart.port, 0 is passed to the backend.
        Backend backend = Backend.start(Integer.getInteger("start.port", 0));
        // The app reads this address, so it must be set before the scenario starts.
        System.setProperty("yiyue.host", backend.baseUrl());
        System.out.println("Backend replacement on " + backend.baseUrl());
        Result result = new JUnitCore().run(StartScenario.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        backend.stop();
        // The exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

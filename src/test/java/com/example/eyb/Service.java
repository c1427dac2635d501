/*
 * Test helper with two jobs. start() launches the WebService on the port named by the eyb.service
 * system property, at most once per JVM. await() repeatedly idles Robolectric's main looper and
 * checks a condition. Tests call start in setUp before building activities, then await after any
 * action whose answer comes back from a worker thread.
 */
package com.example.eyb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.net.URI;
import java.util.concurrent.Callable;

import webservice.WebService;

/** Starts the SOAP service stand-in once where the build points the app, and waits for its replies. */
public class Service {
    /**
     * Static, so it holds across test classes in one JVM.
     */
    private static boolean started;

    /**
     * synchronized together with the flag, so concurrent callers start the server only once.
     */
    public static synchronized void start() throws Exception {
        if (!started) {
            try {
                // Only the port of the property's URI is used; the server is started on that port.
                WebService.start(URI.create(System.getProperty("eyb.service")).getPort());
            } catch (BindException e) {
                // The README's command has started the stand-in there already.
            }
            // Set even after a BindException, so later calls don't try to bind again.
            started = true;
        }
    }

    /** Runs the main looper until the condition holds, as replies come in from other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 10 s. Idling comes first, so replies posted to the main
        // looper are handled before the condition is checked.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        // Throws AssertionError, so the calling test fails.
        fail("no reply in time");
    }
}

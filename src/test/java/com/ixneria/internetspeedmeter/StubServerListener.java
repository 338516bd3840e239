/*
 * Passes the path from the javax.net.ssl.trustStore system property to the servers' static start
 * method.
 */
package com.ixneria.internetspeedmeter;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Brings up the stand-in servers of stubs/server before any test runs, so that their certificate
 * is in the trust store before the first TLS client reads it.
 */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        // Reflection is needed because StubServer is in the default package, which a named package
        // cannot import; the null target works because start is static.
        Class.forName("StubServer").getMethod("start", String.class).invoke(null, System.getProperty("javax.net.ssl.trustStore"));
    }
}

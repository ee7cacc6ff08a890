package com.synolor.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import com.synolor.reader.activity.HomeActivity;

import org.junit.Test;

/** Without the content server the splash closes after its timer and Home never opens. */
public class NoServerStartTest extends StartTestBase {

    @Test
    public void withoutServerTheSplashClosesAndHomeNeverOpens() throws Exception {
        server.stop();
        AppHost host = new AppHost();
        host.launch();
        host.run(5000);
        assertNull(host.front());
        assertFalse(host.shown.contains(HomeActivity.class.getName()));
    }
}

package com.talritix.manager;

import android.app.Activity;

import backend.BackendServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the backend stand-in, then the app as the host does (the
 * Application, then the manifest's launcher activity), prints the texts of the screen it reaches
 * and writes target/start-screen.png. Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppTestSupport.startBackend();
        try {
            Activity screen = AppTestSupport.launch();
            AppTestSupport.settle(1500);
            System.out.println("screen: " + screen.getClass().getName());
            for (String text : AppTestSupport.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = AppTestSupport.screenshot(screen, new File("target/start-screen.png"));
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}

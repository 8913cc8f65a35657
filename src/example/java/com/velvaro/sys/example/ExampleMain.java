package com.velvaro.sys.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvaro.sys.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, under Robolectric (mvn -B test -Pexample): the platform server stand-in, the
 * scc.base_url setting pointing at it, then the game activity; prints the screens that opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

    @Test
    public void run() throws Exception {
        // The app id / key pair of src/main/assets/developer_configs_elvovia.properties.
        PlatformServer server = new PlatformServer("1001", "3f9d2c7a51e84b06a9c4e7d1b25f8a60");
        System.setProperty("scc.base_url", server.start());
        GameActivity.print("platform server at " + server.baseUrl());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
            opened.add(0, next.getComponent().getClassName()); // latest comes first
        }
        opened.forEach(screen -> GameActivity.print("screen opened: " + screen));
        server.stop();
    }
}

package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvaro.sys.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitializeTest {

    @Test
    public void initializeReportsSuccessAndFollowsTheOneKeySwitch() {
        PlatformServer server = server();
        server.setOneKeyLogin(true);
        int flags = server.requests("api/yijianSwOpenFlag.do").size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, results::add);
        assertEquals(List.of(0), results);
        waitFor(() -> ElvoViaCenterSDK.openYJSW_Login);
        assertEquals(flags + 1, server.requests("api/yijianSwOpenFlag.do").size());
        server.setOneKeyLogin(false);
    }
}

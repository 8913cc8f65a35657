/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter (the
 * host framework that loads the plug-in com.elvovia.fuses.sdk is not part of this project): the game
 * activity's lifecycle as ElvoViaVSDK relays it; every method does nothing, a plug-in overrides the
 * ones it needs.
 */
package com.elvovia.rh.sdk.f;

import android.content.Intent;
import android.view.KeyEvent;

public class ElvoViaActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}

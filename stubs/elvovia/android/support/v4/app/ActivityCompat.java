// Stand-in for elvovia.android.support.v4.app.ActivityCompat, a relocated copy of the Android support
// library that this project cannot have: it hands on to android.support.v4.app.ActivityCompat
// (checkSelfPermission comes from ContextCompat, as in the library).
package elvovia.android.support.v4.app;

import android.app.Activity;

import elvovia.android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        android.support.v4.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void finishAffinity(Activity activity) {
        android.support.v4.app.ActivityCompat.finishAffinity(activity);
    }
}

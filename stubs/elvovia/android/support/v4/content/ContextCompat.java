// Stand-in for elvovia.android.support.v4.content.ContextCompat, a relocated copy of the Android support
// library that this project cannot have: it hands on to android.support.v4.content.ContextCompat.
package elvovia.android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission);
    }
}

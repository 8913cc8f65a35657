// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: resource ids looked
// up by name in the context's package (0 when there is none).
package com.ixrenix.jiyansdk.utils;

import android.content.Context;

public class CPResourceUtil {

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getAnim(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

/*
 * Looks up resource ids by name at run time. The typed getters all pass a fixed type string to
 * getIdentifier and yield 0 on a miss. Styleable arrays and attribute indexes are found instead by
 * reflecting over the public fields of the app's generated R$styleable class. getStyleableField
 * serves both of those lookups through its array flag.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 按名称取资源id(在 context 的包名下查找)
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        // Searches only the package returned by context.getPackageName().
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    /**
     * R.styleable 中的属性数组,如 "RatioRelativeLayout";没有时返回 null
     */
    public static int[] getStyleableArrayId(Context context, String name) {
        Object value = getStyleableField(context, name, true);
        return value instanceof int[] ? (int[]) value : null;
    }

    /**
     * R.styleable 中属性的下标,name 可以是完整名 "RatioRelativeLayout_ratio" 或属性名 "ratio";没有时返回 0
     */
    public static int getStyleableId(Context context, String name) {
        Object value = getStyleableField(context, name, false);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object getStyleableField(Context context, String name, boolean array) {
        try {
            // Example: package com.example.game loads com.example.game.R$styleable. If that class
            // cannot be loaded, the exception is logged and null comes back.
            for (Field field : Class.forName(context.getPackageName() + ".R$styleable").getFields()) {
                String fieldName = field.getName();
                // Array lookups accept only int[] fields with the exact name. Index lookups accept
                // int fields named exactly or ending in _name, so "ratio" finds
                // RatioRelativeLayout_ratio. The first match in getFields order wins.
                if ((field.getType() == int[].class) == array
                        && (fieldName.equals(name) || (!array && fieldName.endsWith("_" + name)))) {
                    return field.get(null);
                }
            }
        } catch (Exception e) {
            SCCLogger.e("styleable获取失败:" + name);
        }
        return null;
    }
}

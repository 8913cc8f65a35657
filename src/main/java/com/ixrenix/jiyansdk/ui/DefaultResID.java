/*
 * Turns a ResID constant into an Android resource id, and CustomUIConfig.defaultResFromRid chooses
 * the method on every call. One method reads a name-to-id map built once from the compiled R
 * constants. The other splits the constant's name into a resource type and a resource name and
 * passes the name to the CPResourceUtil lookup for that type, with ApplicationContext.context.
 * Both methods give 0 when nothing matches, and callers such as LoadingDialog pass the result
 * straight to setContentView and findViewById.
 */
package com.ixrenix.jiyansdk.ui;

import com.ixrenix.jiyansdk.R;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.CPResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class DefaultResID {

    enum Type {
        LAYOUT,
        STRING,
        DRAWABLE,
        STYLE,
        ANIM,
        COLOR,
        ARRAY,
        ID
    }

    /**
     * Names follow the pattern R_<type>_<name>, and getID relies on it: R_id_nav_bar parses as
     * type id and resource nav_bar, and the same full string is the key in the R-file map.
     */
    enum ResID {
        R_layout_logindialog_landscape,
        R_layout_logindialog_portrait,
        R_layout_loginfullscreen_portrait,
        R_layout_loginfullscreen_landscape,
        R_layout_logindialog_landscape_lr,
        R_layout_loginfullscreen_landscape_lr,
        R_id_ctrl_container,
        R_id_dialog_background,
        R_id_dialog_back_image,
        R_id_nav_bar,
        R_id_nav_bar_title,
        R_id_background_view,
        R_id_background_image,
        R_id_login_image,
        R_id_close_button,
        R_id_slogan_text,
        R_id_phone_number_text,
        R_id_one_click_button,
        R_id_switch_account_button,
        R_id_custom_view,
        R_id_privacy_clause,
        R_id_privacy_check_button,
        R_id_privacy_text,
        R_anim_alpha_out,
        R_layout_loaddialog, //custom loading pop-up screen
        R_id_progress_tip,
        R_id_progress_animate_view_container,
        R_id_progress_view;
    }

    /**
     * volatile makes the fully built map visible to threads that skip the lock after the first
     * null check; it stays null until the first R-file lookup.
     */
    private static volatile Map<String,Integer>cacheResID = null;
    /**
     从R文件获取
     */
    private static int getResRID(String key){
        // The unlocked first check means that once the map exists, lookups take no lock.
        if (cacheResID == null) {
            synchronized ("getResRID") {
                // Checked again under the lock because another thread may have built the map while
                // this one was waiting.
                if (cacheResID == null) {
                    // Every ResID constant needs an entry here; a key with no entry makes this
                    // method return 0.
                    // Filled through a local of the same name and published only when complete,
                    // so another thread never reads a half-filled map.
                    Map<String,Integer> cacheResID = new HashMap<>();
                    cacheResID.put("R_layout_logindialog_landscape", R.layout.logindialog_landscape);
                    cacheResID.put("R_layout_logindialog_portrait", R.layout.logindialog_portrait);
                    cacheResID.put("R_layout_loginfullscreen_portrait", R.layout.loginfullscreen_portrait);
                    cacheResID.put("R_layout_loginfullscreen_landscape", R.layout.loginfullscreen_landscape);
                    cacheResID.put("R_layout_logindialog_landscape_lr", R.layout.logindialog_landscape_lr);
                    cacheResID.put("R_layout_loginfullscreen_landscape_lr", R.layout.loginfullscreen_landscape_lr);
                    cacheResID.put("R_id_ctrl_container", R.id.ctrl_container);
                    cacheResID.put("R_id_dialog_background", R.id.dialog_background);
                    cacheResID.put("R_id_dialog_back_image", R.id.dialog_back_image);
                    cacheResID.put("R_id_nav_bar", R.id.nav_bar);
                    cacheResID.put("R_id_nav_bar_title", R.id.nav_bar_title);
                    cacheResID.put("R_id_background_view", R.id.background_view);
                    cacheResID.put("R_id_background_image", R.id.background_image);
                    cacheResID.put("R_id_login_image", R.id.login_image);
                    cacheResID.put("R_id_close_button", R.id.close_button);
                    cacheResID.put("R_id_slogan_text", R.id.slogan_text);
                    cacheResID.put("R_id_phone_number_text", R.id.phone_number_text);
                    cacheResID.put("R_id_one_click_button", R.id.one_click_button);
                    cacheResID.put("R_id_switch_account_button", R.id.switch_account_button);
                    cacheResID.put("R_id_custom_view", R.id.custom_view);
                    cacheResID.put("R_id_privacy_clause", R.id.privacy_clause);
                    cacheResID.put("R_id_privacy_check_button", R.id.privacy_check_button);
                    cacheResID.put("R_id_privacy_text", R.id.privacy_text);
                    cacheResID.put("R_anim_alpha_out", R.anim.alpha_out);
                    cacheResID.put("R_layout_loaddialog", R.layout.loaddialog);  //custom loading pop-up screen
                    cacheResID.put("R_id_progress_tip", R.id.progress_tip);
                    cacheResID.put("R_id_progress_animate_view_container", R.id.progress_animate_view_container);
                    cacheResID.put("R_id_progress_view", R.id.progress_view);
                    DefaultResID.cacheResID = cacheResID;
                }
            }
        }
        Integer value = cacheResID.get(key);
        if (value != null) {
            return value.intValue();
        }
        // A ResID with no map entry gives 0.
        return 0;
    }

    /**
     获取名字对应的 RID
     */
    static int getID(ResID resID){
        // Starts at 0, and is returned unchanged when no lookup assigns it.
        int resId = 0;
        String resName = resID.name();
        // Read on each call, so changing the flag takes effect at the next lookup; the cached map
        // is kept either way.
        if (CustomUIConfig.defaultResFromRid) {
            resId = getResRID(resName);
        }else {
            // A name with fewer than three parts gives 0; for example "R_id" splits into ["R",
            // "id"].
            String[] parts = resName.split("_");
            if (parts.length < 3) {
                return 0;
            }
            Type type = Type.ID;
            // Only the type word is taken from the split, because the resource name itself can
            // contain underscores.
            String typeName = parts[1];
            switch (typeName) {
                case "id":
                    type = Type.ID;
                    break;
                case "anim":
                    type = Type.ANIM;
                    break;
                case "layout":
                    type = Type.LAYOUT;
                    break;
                case "drawable":
                    type = Type.DRAWABLE;
                    break;
                case "color":
                    type = Type.COLOR;
                    break;
                // Any type word other than these five gives 0, so STRING, STYLE and ARRAY names
                // are never looked up.
                default:
                    return 0;
            }
            // Cuts off everything up to the underscore after the type. For
            // R_layout_logindialog_landscape_lr, "layout" is found at index 2, and 2 + 6 + 1 = 9
            // leaves "logindialog_landscape_lr".
            resName = resName.substring(resName.indexOf(typeName) + typeName.length()+1);
            switch (type) {
                case ID:
                    // Each branch passes the stripped name to the CPResourceUtil lookup for its
                    // type, using ApplicationContext.context.
                    resId = CPResourceUtil.getId(ApplicationContext.context, resName);
                    break;
                case ANIM:
                    resId = CPResourceUtil.getAnim(ApplicationContext.context, resName);
                    break;
                case LAYOUT:
                    resId = CPResourceUtil.getLayoutId(ApplicationContext.context, resName);
                    break;
                case DRAWABLE:
                    resId = CPResourceUtil.getDrawableId(ApplicationContext.context, resName);
                    break;
                case COLOR:
                    resId = CPResourceUtil.getColorId(ApplicationContext.context, resName);
                    break;
                default:
                    break;
            }
        }
        return resId;
    }
}

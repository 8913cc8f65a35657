// Stand-in for the wrapper over the device's OAID identifier service (MSA / MIIT SDK) that this project
// cannot have: the device offers no OAID, so getDeviceIds answers onFailed at once and oaid stays "".
package com.velvaro.sys.sdk.utils;

import android.content.Context;

public class MiitHelper {

    public static String oaid = "";

    private final AppIdsUpdater mListener;

    public MiitHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        if (mListener != null) {
            mListener.onFailed("OAID not supported on this device");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);

        void onFailed(String msg);
    }
}

// Stand-in for the second wrapper over the device's OAID identifier service (MSA SDK 2.5 style) that this
// project cannot have: the device offers no OAID, so getDeviceIds reports isSupport = false with empty ids.
package com.velvaro.sys.sdk.utils.bboaid;

import android.content.Context;

public class SCOaid25DBHelper {

    private final AppIdsUpdater mListener;

    public SCOaid25DBHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public void getDeviceIds(Context context) {
        if (mListener != null) {
            mListener.OnIdsAvalid(false, "", "", "");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);

        void OnIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid);
    }
}

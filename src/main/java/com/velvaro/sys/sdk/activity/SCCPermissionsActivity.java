/*
 * Shows a dialog that cannot be cancelled and explains two permissions, then asks for storage
 * access through ElvoViaCenterSDK.verifyStoragePermissions when its button is tapped. The activity
 * finishes at once if that call returns true, or later when a result with REQUEST_EXTERNAL_STORAGE
 * arrives. The back key is ignored in the meantime, and onDestroy then reports code 1 to
 * ElvoViaVSDK.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

public class SCCPermissionsActivity extends Activity {

    private Activity mContext;
    private TextView scc_permissions_tv;
    private TextView scc_permissions_bt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_permissions"));

        DialogPermissionsLogin();
    }

    //*****************************Android6.0以上系统请求权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code ElvoViaCenterSDK.REQUEST_EXTERNAL_STORAGE finish the
        // activity. Other codes are ignored.
        if (requestCode == ElvoViaCenterSDK.REQUEST_EXTERNAL_STORAGE) {
            Log.d("ssc", "SCCPermissionsActivity onRequestPermissionsResult");
            Log.e("jxp", "通知聚合 sc初始化成功");
            finish();
        }
    }

    //屏蔽掉物理按键
    @Override
    public void onBackPressed() {
        // The empty body replaces the default back handling, so the back key does not finish the
        // activity and it closes only through the two finish calls.
        return;
    }

    /**
     *权限提示Dialog
     */
    private void DialogPermissionsLogin() {
        android.app.AlertDialog.Builder normalDialog = new android.app.AlertDialog.Builder(this);

        normalDialog.setTitle("权限列表");
        normalDialog.setMessage("进入游戏时，以下两个权限有助于方便您的游戏体验：" +
                "\n\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。" +
                "\n\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。" +
                "\n除以上用处外，不用其他用途，请放心游戏。"
        );

        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When this returns false, the button still dismisses the dialog, and the
                        // activity waits for onRequestPermissionsResult to finish it.
                        boolean granted = ElvoViaCenterSDK.verifyStoragePermissions(mContext);
                        if (granted) {
                            Log.d("ssc", "SCCPermissionsActivity verifyStoragePermissions : " + granted);
                            finish();
                        }
                    }
                });

        android.app.AlertDialog alertDialog = normalDialog.create();
        // With both flags set, neither an outside touch nor the back key dismisses the dialog,
        // which leaves the button as its only exit.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Runs on any destroy of this activity, including one the system starts, not just after
        // the two finish calls.
        ElvoViaVSDK.getInstance().onResult(1, "初始化成功");
        super.onDestroy();
    }
}

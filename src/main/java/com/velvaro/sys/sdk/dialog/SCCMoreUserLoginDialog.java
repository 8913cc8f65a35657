/*
 * Shows an account-choice list as an AlertDialog and can post a user name, password and mobile
 * number to the account-info endpoint. On success of that post the user gets a toast saying the
 * details were sent to their phone.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 	多用户进行登录帐号的选择对话框
 */
public class SCCMoreUserLoginDialog  {
    private Context context;

    // 手机号
    private EditText mPhoneEt;
    // 关闭按钮
    private Button mClose;
    private Button mSendTv;
    private TextView mPasswordTv;
    private TextView mUserNameTv;
    private Button mButtonPrintscreenSave;


    private  String userName ;
    private  String password ;
    private  String mobile ;




     /**
      * The dialog is built and shown inside the constructor, so creating the object is enough to
      * put it on screen.
      */
     public SCCMoreUserLoginDialog(Context context ,List<SCUserBean> listUserInfo) {
         final String[]  items = {"广州","上海","北京","香港","澳门"};
         AlertDialog.Builder builder=new AlertDialog.Builder(context);
         builder.setTitle("请选择小号登录");
         builder.setItems(items,
                 new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {
                     }
                 });
         builder.show();
	}


	/**
	 * 发送账号信息
	 */
	private void sendUserInfo(){
        // Any exception while building or starting the request is caught and only printed, so the
        // caller sees no error and no toast appears.
        try {
            // Null fields go in as null values, which HashMap accepts.
            Map<String,String> params = new HashMap<String,String>();
            params.put("userName", userName);
            params.put("password", password);
            params.put("mobile", mobile);

            // Only onSuccess is overridden, so failures and errors get whatever handling
            // SCCHttpListener itself gives them.
            SCCHttpUtils.post(SCCApi.SEND_ACCOUNT_INFO, params, new SCCHttpListener() {
                @Override
                public void onSuccess(org.json.JSONObject json, String msg)  {
                    UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

}

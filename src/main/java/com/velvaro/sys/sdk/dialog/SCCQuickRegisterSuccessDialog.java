/*
 * Shows the new account name and password after a quick registration and offers three ways out:
 * close, save a screenshot to the gallery, or send the credentials to a phone number. The close
 * and screenshot buttons first store the user name in the saved list and its token through
 * UtilTools, then leave. The screenshot path draws the window's decor view into a bitmap, writes
 * it as a JPEG under the app's external pictures directory, and then publishes it to the media
 * store. Every exit goes through the optional OnDismissDialog listener, and the dialog dismisses
 * itself only when no listener is set.
 */
package com.velvaro.sys.sdk.dialog;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.PermissionsChecker;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;

/**
 * 快速注册成功dialog
 */
public class SCCQuickRegisterSuccessDialog extends SCCBaseDialog {


    private String userName;
    private String password;
    private TextView mUserNameTv;
    private TextView mPasswordTv;
    private EditText mPhoneEt;
    private Button mSendTv;
    private Button mClose;
    private Button mButtonPrintscreenSave;
    private Context context;
    private String mobile;
    private LinearLayout scc_register_win_page_phone_LL;
    private OnDismissDialog onDismissDialog;
    /**
     * True until the first screenshot-button press. That first press may ask for storage
     * permission, and later presses save without checking.
     */
    private Boolean isClickOne = true;

    /**
     * Checked only on the first screenshot press.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    public SCCQuickRegisterSuccessDialog(Context context,final String username, String password, final String token) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "scc_register_win_page"));
        this.context = context;
        // 启用根视图的绘图缓存
        (getWindow()).getDecorView().setDrawingCacheEnabled(true);
        getWindow().getDecorView().buildDrawingCache();
        userName=username;
        this.password=password;
        mUserNameTv=(TextView)findViewById(ResourceUtils.getId(mContext, "tv_ch_win_account"));
        mPasswordTv=(TextView)findViewById(ResourceUtils.getId(mContext, "tv_ch_win_pass"));
        mPhoneEt=(EditText) findViewById(ResourceUtils.getId(mContext, "et_ch_quick_regist_phone"));
        mSendTv=(Button) findViewById(ResourceUtils.getId(mContext, "but_ch_send"));
        mClose=(Button) findViewById(ResourceUtils.getId(mContext, "but_ch_reg_win_get_back"));
        scc_register_win_page_phone_LL=(LinearLayout)findViewById(ResourceUtils.getId(mContext, "scc_register_win_page_phone_LL"));
        // When the configured login type is the string "2", the phone-entry row is hidden, so the
        // send-to-phone option is not shown.
        if ("2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext))){
            scc_register_win_page_phone_LL.setVisibility(View.GONE);
        }
        mButtonPrintscreenSave=(Button) findViewById(ResourceUtils.getId(mContext, "but_ch_printscreen_save"));

        mUserNameTv.setText(username);
        mPasswordTv.setText(password);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTools.updateUserNameList(username);
                UtilTools.saveUserToken(username,token);
                // With a listener set, the listener decides what happens next, and the dialog is
                // not dismissed here.
                if(onDismissDialog!=null){
                    onDismissDialog.onClick();
                }else{
                    dismiss();
                }
            }
        });
        mButtonPrintscreenSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilTools.updateUserNameList(username);
                UtilTools.saveUserToken(username,token);
                // Trace: on the first press with permission missing, the flag turns false and
                // permission is requested; nothing is saved and the dialog stays open. The second
                // press takes the else branch and saves whether or not permission was granted. If
                // permission is already held on the first press, the dialog saves and closes at
                // once.
                if(isClickOne){
                    isClickOne=false;
                    // Both the permission check and the request use the SDK's activity, not this
                    // dialog's context.
                    PermissionsChecker permissionsChecker = new PermissionsChecker(ElvoViaCenterSDK.getActivity());
                    if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                        ActivityCompat.requestPermissions(ElvoViaCenterSDK.getActivity(), PERMISSIONS, 100001);
                    }else{
                        saveImageToGallery();
                        if(onDismissDialog!=null){
                            onDismissDialog.onClick();
                        }else{
                            dismiss();
                        }
                    }
                }else{
                    saveImageToGallery();
                    if(onDismissDialog!=null){
                        onDismissDialog.onClick();
                    }else{
                        dismiss();
                    }
                }

            }
        });

        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that stray spaces don't fail checkMobile.
                mobile=mPhoneEt.getText().toString().trim();
                if (FormVerifyUtils.checkMobile(mobile) == false) {
                    Toast.makeText(mContext, "请输入正确的手机号",
                            Toast.LENGTH_SHORT).show();

                } else {
                    // The dialog closes right after sendUserInfo is called, not in onSuccess, so
                    // the request's outcome never keeps it open.
                    sendUserInfo();
                    if(onDismissDialog!=null){
                        onDismissDialog.onClick();
                    }else {
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Adds nothing to the base show.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * 发送账号信息
     */
    private void sendUserInfo(){

        try {

            // userName and password come from the constructor, and mobile comes from the latest
            // send click.
            Map<String, String> params = new HashMap<>();
            params.put("userName",userName);
            params.put("password",password);
            params.put("mobile",mobile);
            SCCHttpUtils.post(SCCApi.SEND_ACCOUNT_INFO,params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) {
                    // Only success is handled here, with a toast shown after the dialog has
                    // already closed.
                    UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or starting the request are printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * 截屏并保存为png文件
     */
    private void screenShotView() {
        // 获取根视图
        View view = getWindow().getDecorView();
        // 将根视图绘制到新的bitmap上
        Bitmap temBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temBitmap);
        view.draw(canvas);
        String CAMERA_DIR="/sdcard";
        // 在sdcard根目录下创建目录
        File fileDir = new File(CAMERA_DIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // 获得要保存的文件名
        String fileName = CAMERA_DIR + "/" + "view_screen" + ".png";

        // 利用输出流将bitmap写入文件中.
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            temBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(context, "截屏成功,请在相册目录下(" + fileName + ")查看", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            SCCLogger.i("Show======" + e.toString());
        }
    }
    /**
     * 截图并保存到相册
     */
   private void saveImageToGallery() {
       // Needs the window to be laid out, because createBitmap rejects a zero width or height.
       View view = getWindow().getDecorView();
       Bitmap temBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
               Bitmap.Config.ARGB_8888);
       Canvas canvas = new Canvas(temBitmap);
       view.draw(canvas);
       // 获取或创建存储目录
       String  galleryFile=ElvoViaCenterSDK.getActivity().getApplication().getExternalFilesDir( Environment.DIRECTORY_PICTURES).getAbsolutePath();
       SCCLogger.d("saveImageToGallery=="+galleryFile);
       File appDir = new File(galleryFile);
       if (!appDir.exists()) {
           SCCLogger.d("appDir=1=");
           appDir.mkdirs();
       }
       SCCLogger.d("appDir=2=");
       // A millisecond prefix gives each save a new name, such as "<millis>view_screen.jpg", so
       // earlier shots are not overwritten.
       String fileName = System.currentTimeMillis() + "view_screen" + ".jpg";
       File file = new File(appDir, fileName);
       try {
           FileOutputStream fos = new FileOutputStream(file);
           //通过io流的方式来压缩保存图片
           temBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
           fos.flush();
           fos.close();
       } catch (FileNotFoundException e) {
           e.printStackTrace();
           return;
       } catch (IOException e) {
           e.printStackTrace();
           return;
       }

        // Copies the image into the gallery; the private file stays where it is.
        updatePhotoAlbum(context,file,fileName);
       SCCLogger.d("截屏成功,请在相册目录下查看");

    }

    /**
     * 更新相册里面的图片
     * @param context
     * @param file
     * @param fileName
     */
    public static void updatePhotoAlbum(Context context, File file, String fileName) {
        // From Android Q the image goes in as a MediaStore row under DCIM and the bytes are copied
        // in. Older versions use insertImage plus a scan broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            // Looked up from the file extension only; the result is null if the extension is
            // unknown.
            values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(file));
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // If the insert fails, nothing is written and no error is shown.
            if (uri == null) {
                return;
            }

            // Try-with-resources closes both streams. On a copy failure the freshly inserted row
            // is deleted so that no empty entry is left behind. FileUtils.copy exists only from
            // API 29, which matches this branch.
            try (OutputStream out = contentResolver.openOutputStream(uri);
                 FileInputStream fis = new FileInputStream(file)) {
                FileUtils.copy(fis, out);
            } catch (Exception e) {
                e.printStackTrace();
                contentResolver.delete(uri, null, null);
            }

        } else {

            try {
                // The file is stored with fileName as its title. A missing file is only printed,
                // and the broadcast below is still sent.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //发送广播，通知刷新图库的显示
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }

    }

    /**
     * Maps by extension using the JDK's built-in table.
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }

    /**
     * When set, this replaces the default dismiss on all three buttons.
     */
    public static interface OnDismissDialog {
        void onClick();
    }

    /**
     * Set this before the buttons are clicked; passing null restores self-dismissal.
     */
    public  void  SetOnDismissDialog(OnDismissDialog listener){
        onDismissDialog=listener;
    }

}

/*
 * Shows a centred privacy-consent dialog before a game starts, then hands off to the game activity
 * once consent is settled. onCreate sizes the window, fills the linked policy text and reads a
 * saved flag. If consent was given earlier, it starts the game activity at once; otherwise
 * YSHttpTask asks the server whether the dialog should be shown. A server answer with data "0"
 * reveals the hidden panel, while any other answer, an empty reply or a parse error starts the
 * game without asking. Agreeing stores the flag and starts the game, while back or disagree ends
 * the whole process.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpRequest;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's own window is shrunk to a centred dialog. It is also the click listener for the
 * back, disagree and agree views, which onClick tells apart by resource id.
 */
public class SCCYinsiActivity extends Activity implements View.OnClickListener {
    private ImageView scc_activity_yinsi_back;
    private TextView scc_activity_yinsi_tv;
    private LinearLayout scc_activity_yinsi_tv_disagree, scc_activity_yinsi_tv_agree;
    private LinearLayout scc_activity_yinsi_LL, scc_activity_yinsi_all_ll;
    /**
     * Privacy-policy link, built per channel in initText and read only when its span is tapped.
     */
    public String SCCSWLoginXieByYinSi = "";
    /**
     * Service-agreement link, filled and read the same way as the privacy-policy link.
     */
    public String SCCSWLoginXieByService = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置窗口居中及大小
        Window window = getWindow();
        // Window size comes from screen pixels. Landscape on 1920x1080: 1920 / 6 = 320, times 3 =
        // 960 wide, and 1080 * 0.75 = 810 high. Portrait on 1080x2340: 1080 / 3 = 360, times 2.5 =
        // 900 wide, and 2340 / 3 = 780, times 1.5 = 1170 high. The division runs on ints first, so
        // remainders are dropped before scaling.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        //如果是横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //定义宽度
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 6 * (3);
            //定义高度
            layoutParams.height = (int) ((getResources().getDisplayMetrics().heightPixels / 1.0) * 0.75);
        } else {
            //定义宽度
            layoutParams.width = (int) (((getResources().getDisplayMetrics().widthPixels / 3) * 2.5));
            //定义高度
            layoutParams.height = (int) ((getResources().getDisplayMetrics().heightPixels / 3) * 1.5);
        }

        window.setAttributes(layoutParams);

        // Layout and view ids are looked up by name through ResourceUtils at runtime, so a renamed
        // XML resource is not caught at compile time.
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_yinsi"));

        scc_activity_yinsi_all_ll = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_all_ll"));
        // The whole panel stays hidden until the server reports the dialog as enabled; a returning
        // user or a failed check never sees it.
        scc_activity_yinsi_all_ll.setVisibility(View.GONE);
        /*判断横竖屏*/
        scc_activity_yinsi_LL = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_LL"));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Inner box on the same screens: landscape gives 1920 / 6 = 320, times 2.5 = 800 wide,
            // narrower than the 960 window. Portrait gives 1080 / 3 = 360, times 2.45 = 882 wide,
            // and 780 * 1.7 = 1326 high, taller than the 1170 window.
            scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels / 6 * 2.5),
                    (int) ((getResources().getDisplayMetrics().heightPixels / 1.0) * 0.75)));
        } else {
            scc_activity_yinsi_LL.setLayoutParams(new LinearLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.45),
                    (int) ((getResources().getDisplayMetrics().heightPixels / 3) * 1.7)));
        }
        scc_activity_yinsi_back = (ImageView) findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_back"));
        scc_activity_yinsi_back.setOnClickListener(this);
        scc_activity_yinsi_tv = (TextView) findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_tv"));
        scc_activity_yinsi_tv_disagree = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_tv_disagree"));
        scc_activity_yinsi_tv_disagree.setOnClickListener(this);
        scc_activity_yinsi_tv_agree = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_yinsi_tv_agree"));
        scc_activity_yinsi_tv_agree.setOnClickListener(this);
        initText(this, scc_activity_yinsi_tv);
        // sp is used by the agree branch of onClick, so it has to be assigned here before any
        // click can arrive.
        sp = getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
        // A missing key counts as a first launch; only the agree button writes false.
        Boolean firstYS = sp.getBoolean("isfirstYS", true);
        // Consent was already given, so the dialog and the network check are skipped. The game
        // activity named in the game config starts, and finish keeps back from returning here.
        if (firstYS == false) {
            String game_actvity = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), game_actvity);
            startActivity(intent);
            finish();
        } else {
            // The base URL can be overridden through the scc.base_url system property. The task
            // adds the channel and game ids itself, so params may be null.
            YSHttpTask ysHttpTask = new YSHttpTask(System.getProperty("scc.base_url", "http://sdk.gamecenter.example/") + "api/isOpenPolicy.html", null, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String hint) throws JSONException {
                    // This runs on the main thread from onPostExecute, so touching the view here
                    // is allowed.
                    scc_activity_yinsi_all_ll.setVisibility(View.VISIBLE);
                }

                //不开启隐私政策
                @Override
                public void onFailure(String errorCode, String hint) {
                    String game_actvity = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), game_actvity);
                    startActivity(intent);
                    finish();
                }
            });
            ysHttpTask.execute();
        }
    }

    /**
     * Preferences file holding the consent flag; it stays null until onCreate.
     */
    SharedPreferences sp = null;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and disagree both close the activity and then the whole process with
        // System.exit(0), so the game is never started from these branches.
        if (id == ResourceUtils.getId(this, "scc_activity_yinsi_back")) {
            finish();
            System.exit(0);
        } else if (id == ResourceUtils.getId(this, "scc_activity_yinsi_tv_disagree")) {
            finish();
            System.exit(0);
        } else if (id == ResourceUtils.getId(this, "scc_activity_yinsi_tv_agree")) {
            // commit writes synchronously, so the flag is stored before the game activity starts,
            // and the next launch takes the early branch in onCreate.
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isfirstYS", false);
            edit.commit();
            String game_actvity = SCC_GameCofigUtil.getElvoviaGameActvity(SCCYinsiActivity.this);
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), game_actvity);
            startActivity(intent);
            finish();
        }
    }

    /**
     * One-shot request that checks whether the policy dialog is enabled. Listener callbacks run on
     * the main thread through onPreExecute and onPostExecute, and an AsyncTask instance can
     * execute only once.
     */
    public class YSHttpTask extends AsyncTask<Void, Void, String> {
        private String url;
        private Map<String, String> params;
        private SCCHttpListener listener;

        public YSHttpTask(String url, Map<String, String> params, SCCHttpListener listener) {
            this.url = url;
            this.params = params;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
            //基本参数
            if (null == params) {
                // A null map is replaced so the two base ids can always be added. A caller's map
                // is written into directly, and any channelId or gameId in it is overwritten.
                params = new HashMap<>();
            }
            params.put("channelId", SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCYinsiActivity.this));
            params.put("gameId", SCC_GameCofigUtil.get_ELVOVIA_APPID(SCCYinsiActivity.this));
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = null;
            // params is non-null here because onPreExecute always fills it before doInBackground
            // runs.
            Log.e("YISI", "url : " + url + " - " + params.toString());
            try {
                SCCHttpRequest httpRequest = SCCHttpRequest.post(url)
                        .readTimeout(30000)
                        .connectTimeout(30000)
                        .form(params);
                // Only a successful status with a non-empty body returns text. Anything else,
                // including an exception, returns null, and onPostExecute then takes the failure
                // path.
                if (httpRequest.ok()) {
                    String body = httpRequest.body();
                    if (!TextUtils.isEmpty(body)) {
                        return body;
                    }
                }
            } catch (Exception e) {
                final String error = e.getMessage();
                // Toast 需在主线程显示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SCCYinsiActivity.this, "YISI-1 " + error, Toast.LENGTH_LONG).show();
                    }
                });
                Log.e("YISI", "Exception : " + e.getMessage());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("YISI", "HttpTask_url= " + url);
            Log.e("YISI", "HttpTask_params= " + params.toString());
            Log.e("YISI", "HttpTask_response= " + response);
            // Builds a query-string form for the log only. {channelId=7, gameId=12} loses its
            // braces, and each ", " becomes "&", giving channelId=7&gameId=12; HashMap order may
            // differ.
            String pa = params.toString().substring(1, params.toString().length() - 1).replaceAll(", ", "&");
            Log.e("YISI", "HttpTask_url: " + url + "?" + pa);
            // A null or empty response goes to onFailure like an answer without data, so the game
            // starts and consent is asked again on the next launch.
            if (TextUtils.isEmpty(response)) {
                if (listener != null) {
                    Toast.makeText(SCCYinsiActivity.this, "YISI-result 是空", Toast.LENGTH_LONG).show();
                    listener.onFailure("", "网络异常，请稍后再试");
                    listener.onFinish();
                }
                return;
            }
            try {
                JSONObject jo = new JSONObject(response);
                Log.e("YISI", "json= " + jo);
                // A missing data field becomes "", which is not "0", so it counts as a failure
                // with error code "".
                String data = jo.optString("data", "");
                String msg = jo.optString("msg", "");
                Log.e("YISI", "data= " + data + " msg= " + msg);
                // An empty msg gets the default network message, so the listener always receives
                // some hint text.
                if (StringUtils.isEmpty(msg)) {
                    msg = "网络异常，请稍后再试";
                }
                // Only the string "0" counts as enabled. Because optString converts values to
                // text, an integer 0 in the JSON also reads as "0".
                if (TextUtils.equals(data, "0")) {
                    if (listener != null) {
                        listener.onSuccess(jo, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(data, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SCCYinsiActivity.this, "YISI-2 " + e.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("YISI", "HttpTask_url=" + e.getStackTrace());
                Log.e("YISI", "HttpTask_url=" + e.getMessage());
                if (listener != null) {
                    listener.onFailure("", "网络异常，请稍后再试");
                }
            }
            // onFinish follows every path that reaches this point; the empty-response branch calls
            // it itself before returning.
            if (listener != null) {
                listener.onFinish();
            }
        }
    }


    //首次登录同意隐私协议
    public void initText(Context context, TextView tv) {
        // Both links end in the channel id, so each channel gets its own documents.
        SCCSWLoginXieByYinSi = "https://sdk.gamecenter.example//api/protocol_as_yinsi/"
                + SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCYinsiActivity.this) + ".do";

        SCCSWLoginXieByService = "https://sdk.gamecenter.example//api/protocol_as_user/"
                + SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCYinsiActivity.this) + ".do";

        // The span offsets below are fixed character positions in this text, so changing its
        // wording moves what they cover.
        String text = "\t\t\t\t为了向你提供即时服务，相关渠道会需要授权相关权限信息，包括但不限于:内容分享等服务，并且需要收集相应设备信息，操作日志等，您可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。请务必审核阅读，充分理解“服务协议\"和“隐私政策\"各条款，可以阅读《服务协议》和《隐私协议》了解详细信息。\n" +
                "\t\t\t\t如你同意,请点击下方的\"同意并继续\"开始接受我们的服务。\n\n进入游戏时，以下两个权限有助于方便您的游戏体验：\n\t" +
                "1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n\t" +
                "2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n" +
                "除以上用处外，不用其他用途，请放心游戏。";
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文本
        style.append(text);
        // 设置部分文字点击事件

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByService));
                context.startActivity(intent);
            }
        };

        ForegroundColorSpan what2 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // Span ends are exclusive, so 127 to 133 covers six characters. A tap opens the
        // service-agreement link with whatever handles ACTION_VIEW.
        style.setSpan(clickableSpan2, 127, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(what2, 127, 133, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes a ClickableSpan react to taps; without it the text
        // would only be coloured.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByYinSi));
                context.startActivity(intent);
            }
        };

        ForegroundColorSpan what3 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // Same pattern for the privacy-policy link over characters 134 to 140.
        style.setSpan(clickableSpan, 134, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(what3, 134, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);

        // what4 and what5 only colour their ranges and open nothing.
        ForegroundColorSpan what4 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        style.setSpan(null, 210, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(what4, 210, 214, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);

        ForegroundColorSpan what5 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        style.setSpan(null, 261, 265, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(what5, 261, 265, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);
    }

}

/*
 * Shows a centered, resized window listing notices on one side and one notice's HTML in a shared
 * text view, plus an optional VIP panel. onCreate parses the JSON string from the "data" extra
 * into dataNotice and the vipContent and vipQQ fields, then builds the views and renders the first
 * notice with RichText. A row tap goes from NoticeAdapter through NoticeClickListener back to the
 * activity, which re-renders the text and scrolls it to the top. A VIP tap renders vipContent into
 * the same text view and clears the row highlight through setmSelect, so the adapter's mSelect and
 * the text view are state shared by both paths.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvaro.sys.sdk.bean.NoticeBean;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCCNoticeActvity extends Activity {
    /**
     * Filled in generalList order and handed to the adapter as its backing list; entry 0 is the
     * one rendered when the screen opens.
     */
    private List<NoticeBean> dataNotice = new ArrayList<NoticeBean>();
    private Activity mContext;
    private LinearLayout scc_activity_notice_vip_LL;
    private LinearLayout scc_activity_notice_vip_action;
    private LinearLayout scc_activity_notice_vip_copy;
    private View scc_activity_notice_vip_view;
    private ImageView scc_activity_notice_close;
    private TextView scc_activity_notice_listView_tv;
    private ScrollView scc_activity_notice_listView_tv_sc;
    private ListView scc_activity_notice_listview;

    private NoticeAdapter noticeAdapter;
    private int vipAd = 0;//是否弹出VIP特权 0.不弹 1.弹 默认0

    /**
     * HTML rendered when the VIP button is tapped; it stays empty if parsing stops before
     * vipAdlList is read.
     */
    private String vipContent = "";
    /**
     * Value handed to UtilTools.copy by the copy button; empty when the key is absent or parsing
     * stopped earlier.
     */
    private String vipQQ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置获取的公告数据、包括普通公告和VIP特权数据
        String data = getIntent().getStringExtra("data");

        // A JSONException at any step ends parsing at that point: notices already added are kept,
        // later fields keep their defaults, and the UI is still built below.
        try {
            JSONObject json = new JSONObject(data);

            vipAd = json.optInt("vipAd", 0);

            // getJSONArray throws when the key is missing or is not an array, which also skips the
            // whole VIP block below.
            JSONArray generalList = json.getJSONArray("generalList");
            if(generalList != null && generalList.length()>0) {
                for (int i = 0; i < generalList.length(); i++) {
                    JSONObject jsonObject = generalList.getJSONObject(i);
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.setMaxTitle(jsonObject.optString("maxTitle", ""));
                    noticeBean.setSmallTile(jsonObject.optString("smallTile", ""));
                    String content = jsonObject.optString("content", "");
                    // A non-empty smallTile is prepended as a centered paragraph, e.g. smallTile
                    // "A" with content "<p>x</p>" gives "<p style=\"text-align:
                    // center;\">A</p><p>x</p>".
                    if(!noticeBean.getSmallTile().isEmpty()){
                        noticeBean.setContent("<p style=\"text-align: center;\">" + noticeBean.getSmallTile() +"</p>" + content);
                    }else {
                        noticeBean.setContent(content);
                    }

                    dataNotice.add(noticeBean);
                }
            }

            JSONArray vipAdlList = json.getJSONArray("vipAdlList");
            // Only the first element is used; an empty array throws JSONException, so vipContent
            // and vipQQ stay empty.
            JSONObject vipjsonObject = vipAdlList.getJSONObject(0);

            String vipsmallTile = vipjsonObject.optString("smallTile", "");
            String vipcontent = vipjsonObject.optString("content", "");
            if(!vipsmallTile.isEmpty()){
                vipContent = "<p style=\"text-align: center;\">" + vipsmallTile +"</p>" + vipcontent;
            }else {
                vipContent = vipcontent;
            }

            vipQQ = vipjsonObject.optString("serviceQQ", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mContext = this;
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_notice"));

        // RichText's cache directory is set up before any of the from(...).into(...) calls below
        // can run.
        RichText.initCacheDir(this);
        RichText.debugMode = true;

        scc_activity_notice_vip_LL = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_vip_LL"));
        scc_activity_notice_vip_action = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_vip_action"));
        scc_activity_notice_vip_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the VIP button to its pressed image; a list row tap switches it back to
                // "scc_vip_action".
                scc_activity_notice_vip_action.setBackgroundResource(ResourceUtils.getMipmapId(mContext, "scc_vip_action_click"));
                // 10000 matches no row unless the list holds more than 10000 notices, so after the
                // redraw every row gets the light background.
                noticeAdapter.setmSelect(10000);
                // noticeAdapter and scc_activity_notice_listView_tv are assigned later in
                // onCreate, but this click cannot arrive until onCreate has returned, so both are
                // set by then.
                RichText.from(vipContent)
                        .urlClick(new OnUrlClickListener() {
                            @Override
                            public boolean urlClicked(String url) {
                                if (url.startsWith("code://")) {
                                    String code = url.replaceFirst("code://", "");
                                    Log.d("SCCNoticeActivity", code);
                                    return true;
                                }
                                return false;
                            }
                        })
                        .into(scc_activity_notice_listView_tv);
            }
        });
        scc_activity_notice_vip_view = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_vip_view"));

        scc_activity_notice_vip_copy = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_vip_copy"));
        scc_activity_notice_vip_copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UtilTools.copy(mContext, vipQQ, "QQ");
            }
        });


        //设置页面大小
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Integer division happens before the multiply, e.g. landscape 1920x1080 gives width
        // 1920/6=320, 320*4.8=1536, and height 1080/3=360, 360*2.6=936.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 6 * 4.8);
            lp.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels / 3 * 2.6);

            //隐藏scc_activity_notice_vip_view
            scc_activity_notice_vip_view.setVisibility(View.GONE);


            //更改复制按钮位置
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scc_activity_notice_vip_copy.getLayoutParams();
            // The copy button is indented by a quarter of the computed window width, e.g. 1536/4 =
            // 384 px.
            layoutParams.leftMargin = lp.width / 4;
            scc_activity_notice_vip_copy.setLayoutParams(layoutParams);

        } else {
            // Portrait 1080x1920 gives width 1080/3=360, 360*2.7=972, and height 1920/3=640,
            // 640*2.1=1344.
            lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels / 3 * 2.7);
            lp.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels / 3 * 2.1);
        }
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // 关闭
        scc_activity_notice_close = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_close"));
        scc_activity_notice_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scc_activity_notice_listView_tv_sc = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_listView_tv_sc"));
        scc_activity_notice_listView_tv = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_listView_tv"));
        // Only the first notice is rendered at start. This matches the adapter's initial mSelect
        // of 0, so row 0 is both highlighted and shown. With no notices the text view keeps its
        // inflated content.
        if(dataNotice.size() > 0){
            RichText.from(dataNotice.get(0).getContent())
                    .urlClick(new OnUrlClickListener() {
                        @Override
                        public boolean urlClicked(String url) {
                            if (url.startsWith("code://")) {
                                String code = url.replaceFirst("code://", "");
                                Log.d("SCCNoticeActivity", code);
                                return true;
                            }
                            return false;
                        }
                    })
                    .into(scc_activity_notice_listView_tv);
        }
        scc_activity_notice_listview = findViewById(ResourceUtils.getId(mContext,"scc_activity_notice_listview"));
        // The callback only resets the VIP image and renders the row's HTML; the adapter updates
        // its own highlight before calling it.
        noticeAdapter = new NoticeAdapter(mContext, ResourceUtils.getLayoutId(mContext, "scc_activity_notice_item"),dataNotice , new NoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(int position, String value) {
                scc_activity_notice_vip_action.setBackgroundResource(ResourceUtils.getMipmapId(mContext, "scc_vip_action"));

                RichText.from(value)
                        .urlClick(new OnUrlClickListener() {
                            @Override
                            public boolean urlClicked(String url) {
                                if (url.startsWith("code://")) {
                                    String code = url.replaceFirst("code://", "");
                                    Log.d("SCCNoticeActivity", code);
                                    return true;
                                }
                                return false;
                            }
                        })
                        .into(scc_activity_notice_listView_tv);
                //设置滚动条到顶部
                scc_activity_notice_listView_tv_sc.scrollTo(0,0);
            }
        });
        scc_activity_notice_listview.setAdapter(noticeAdapter);


        // 0 is both the default and the value left when the JSON could not be parsed, and it hides
        // the whole VIP panel; any other value leaves the panel visible.
        if(vipAd == 0){
            scc_activity_notice_vip_LL.setVisibility(View.GONE);
        }
    }


    /**
     * ArrayAdapter over the activity's dataNotice list that shows each notice's maxTitle and
     * highlights the single row whose position equals mSelect.
     */
    private static class NoticeAdapter extends ArrayAdapter<NoticeBean> {
        private Context mcontext;
        /**
         * Position of the highlighted row. It starts at 0 to match the notice rendered in
         * onCreate, and setmSelect can move it out of range so that no row is highlighted.
         */
        int mSelect = 0;
        private int resourceId;
        private NoticeClickListener listener;

        public NoticeAdapter(Context context, int textViewResourceId, List<NoticeBean> objects, NoticeClickListener noticeClickListener) {
            super(context, textViewResourceId, objects);
            mcontext = context;
            resourceId = textViewResourceId;
            listener = noticeClickListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // item is final so the row's click listener captures this position's bean. Recycled
            // views get a new listener on each bind, so a tap reports the item currently bound to
            // that view.
            final NoticeBean item = getItem(position);


            ViewHolder viewHolder;
            // Views are inflated only when none is recycled; the two child lookups are cached in a
            // ViewHolder kept as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.scc_activity_notice_item_LL = convertView.findViewById(ResourceUtils.getId(mcontext,"scc_activity_notice_item_LL"));
                viewHolder.scc_activity_notice_item_tv = convertView.findViewById(ResourceUtils.getId(mcontext, "scc_activity_notice_item_tv"));
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.scc_activity_notice_item_tv.setText(item.getMaxTitle());

            final int p = position;
            viewHolder.scc_activity_notice_item_LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mSelect is set before the callback and the redraw, so getView paints the
                    // tapped row dark and all other rows light.
                    mSelect = p;
                    if (listener != null) {
                        listener.onItemClick(p, item.getContent());
                    }
                    notifyDataSetChanged();
                }
            });



            // Each bind sets one of the two backgrounds explicitly, so a recycled view does not
            // keep a stale highlight.
            if(mSelect == position) {
                viewHolder.scc_activity_notice_item_LL.setBackgroundResource(ResourceUtils.getDrawableId(mcontext, "sc_button_dark_blue"));
            }else{
                viewHolder.scc_activity_notice_item_LL.setBackgroundResource(ResourceUtils.getDrawableId(mcontext, "sc_button_light_blue"));
            }

            return convertView;
        }

        /**
         * Redraws at once; the activity passes 10000 so that no row is drawn as selected.
         */
        public void setmSelect(int mSelect) {
            this.mSelect = mSelect;
            notifyDataSetChanged();
        }

        interface NoticeClickListener {
            void onItemClick(int position, String value);
        }

        class ViewHolder {
            LinearLayout scc_activity_notice_item_LL;
            TextView scc_activity_notice_item_tv;
        }
    }
}

/*
 * Shows the text from the "msg" extra in a window sized by SCCUIUtils.setWindowSize, with a single
 * button that shuts the app down. The activity is its own click listener and matches the tapped
 * view by the id that ResourceUtils looks up by name.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCUIUtils;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import android.support.v4.app.ActivityCompat;

public class SCCUn18AgeShowAlterActivity extends Activity implements View.OnClickListener{
    private LinearLayout scc_activity_un_18_btn;
    private TextView scc_activity_un_18_msg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SCCUIUtils.setWindowSize(this);
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_18_age"));

        String msg = getIntent().getStringExtra("msg");
        scc_activity_un_18_msg = (TextView) findViewById(ResourceUtils.getId(this, "scc_activity_un_18_msg"));
        // A missing extra gives null, which TextView shows as empty text.
        scc_activity_un_18_msg.setText(msg);

        scc_activity_un_18_btn = (LinearLayout)findViewById(ResourceUtils.getId(this,"scc_activity_un_18_btn"));
        scc_activity_un_18_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by the same name used when the listener was attached, so only that
        // button takes this branch.
        if(v.getId() == ResourceUtils.getId(this,"scc_activity_un_18_btn")){
            // Closes this task's activities and the activity held by ElvoViaVSDK. The process is
            // then killed, so nothing after System.exit runs.
            ActivityCompat.finishAffinity(this);
            ElvoViaVSDK.getInstance().getActivity().finish();
            System.exit(0);
        }

    }
}

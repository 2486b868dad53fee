/*
 * Shows the same privacy policy asset page in a WebView as a read-only screen whose single button
 * closes it. Unlike PrivacyPolicyActivity, closing records no consent and starts no other
 * activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.szspld.hcrdtwzjp.nearme.R;

public class PrivacyPolicyOnlyActivity extends Activity {
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy2);


        WebView webView = this.findViewById(com.anythink.toponlib.R.id.webview);
        Button btn_exit = this.findViewById(R.id.btn_exit); 
        webView.loadUrl("file:///android_asset/web/yinsi.htm");

        mActivity = this;
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this activity, returning to the screen that started it, and leaves
                // any stored consent unchanged.
                PrivacyPolicyOnlyActivity.this.finish(); 
            }
        });
         
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Same consent step as in PrivacyPolicyActivity: stores isagree=true synchronously, opens
     * FirstActivity and finishes this screen.
     */
    private void startActivityD(){ 
        SharedPreferences sh = getSharedPreferences("agree", Context.MODE_PRIVATE);
        sh.edit().putBoolean("isagree",true).commit();
        Intent intent = new Intent(PrivacyPolicyOnlyActivity.this,FirstActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Shows the privacy policy page from the app's assets in a WebView and asks for consent before the
 * game starts. Agreeing, either directly or from the confirmation dialog that the exit button
 * opens, stores isagree=true in the "agree" preferences file and replaces this activity with
 * FirstActivity. Choosing exit in that dialog only finishes this activity and stores nothing.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.szspld.hcrdtwzjp.nearme.R;

public class PrivacyPolicyActivity extends Activity {
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);


        WebView webView = this.findViewById(com.anythink.toponlib.R.id.webview);
        Button btn_exit = this.findViewById(R.id.btn_exit);
        Button btn_agree = this.findViewById(R.id.btn_agree);

        webView.loadUrl("file:///android_asset/web/yinsi.htm");

        mActivity = this;
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button does not leave directly: it opens a dialog saying the game
                // cannot be entered without agreeing, whose positive button agrees and whose
                // neutral button finishes the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("不同意无法进入游戏");
                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        startActivityD();

                    }
                });

                builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                         mActivity.finish();
                    }
                });
                builder.create().show();
            }
        });

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 startActivityD();
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * commit writes the flag synchronously before FirstActivity starts, and finish removes this
     * screen so that pressing back from FirstActivity does not return here.
     */
    private void startActivityD(){ 
        SharedPreferences sh = getSharedPreferences("agree", Context.MODE_PRIVATE);
        sh.edit().putBoolean("isagree",true).commit();
       Intent intent = new Intent(PrivacyPolicyActivity.this,FirstActivity.class);
       startActivity(intent);
       finish();
    }
}

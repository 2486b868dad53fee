/*
 * Exposes Java methods to the game's JavaScript and reports results back by evaluating JS strings
 * on the Cocos2d-x GL thread through runOnGLThread. Ad requests are handed to the UI thread as
 * Runnable tasks that call the JuHeAdSdk singleton, and video outcomes return through videoSuccess
 * and videoFailed. pay posts a goods id and the package name as a form to an order server, checks
 * the JSON reply and passes the order id to JS, calling payFaild on every other outcome. showAD
 * and mHandler share the isShowingInter flag, so showAD calls made before the delayed reset are
 * ignored. The tongji methods log and forward their arguments to the TDUtil singleton.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elvilia.toponlib.JuHeAdSdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.util.SDKDemoUtils;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private String TAG = "qygad_JsBridge";
    AppActivity mActivity;
    private WebView webkitWebview;
    private boolean isX5 = false;
    public JsBridge(AppActivity activity) {
        isX5 = false;
        mActivity = activity;
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs JsBridge; any message it receives, whatever its what value, ends the showAD
     * lockout.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isShowingInter = false;
        }
    };

    private boolean videoIsShowing = false;
    /**
     * Set by showAD and cleared only by mHandler about 3 s after DelayedMessageTask runs; while it
     * is true, showAD returns at once.
     */
    private boolean isShowingInter = false;

    void closeCurBanner() {
        JuHeAdSdk.getInstance().closeBanner();
    }

    /**
     * Called from VideoShowTask's listener; posts window.HeJiAd.videoSuccess() to the GL thread,
     * where the Cocos2d-x JS engine evaluates it.
     */
    final void videoSuccess() {
        Log.e(TAG, "videosuccess");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.HeJiAd.videoSuccess();");
            }
        });
    }

    /**
     * Entry point from JS; the SDK call is moved to the UI thread through VideoShowTask, and the
     * result arrives later through videoSuccess or videoFailed.
     */
    @JavascriptInterface
    public void videoAD() {
        mActivity.runOnUiThread(new VideoShowTask(this));
    }

    final void videoFailed() {
        Log.e(TAG, "videoFailed");
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.HeJiAd.videoFailed();");
            }
        });
    }

    /**
     * Finishes the activity and then ends the whole process with status 0; exitGame does the same
     * with status 1.
     */
    @JavascriptInterface
    public void quitgame() {
        mActivity.finish();
        System.exit(0);
    }

    /**
     * On the UI thread, calls SDKDemoUtils.hideBottomUIMenu first and then closes the current
     * banner through the SDK.
     */
    @JavascriptInterface
    public void closeBanner() {
        Log.e(TAG, "JS调Java的hideBanner");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDemoUtils.hideBottomUIMenu(mActivity);

                closeCurBanner();
            }
        });
    }

    @JavascriptInterface
    public void showBanner() {
        mActivity.runOnUiThread(new BannerTask(this));
    }


    /**
     * Only logs the id and returns true for every id.
     */
    @JavascriptInterface
    public boolean showGGBtn(int id){
        Log.d(TAG, "JS调Java按钮判断了=====>" + id);
        return true;
    }

    /**
     * Tables indexed by the id pay receives; index 0 holds an empty entry and is rejected, so
     * valid ids run from 1 to 12 (pid.length is 13).
     */
    private String[] pid = {"", "1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1011", "1012"};
    private String[] pName = {"", "超值周卡", "超值周卡", "超值月卡", "至尊卡", "特惠礼包", "特惠礼包", "特惠礼包", "500钻石", "1800钻石", "4500钻石", "12800钻石", "80000钻石"};
    private int[] pPrice = {0, 1, 5, 2, 88, 1, 3, 6, 10, 30, 68, 128, 648};

    /**
     * The HTTP request runs synchronously on whichever thread invokes this method, and the method
     * returns only after the reply is read or the request fails.
     */
    @JavascriptInterface
    public void pay(int id) {
        Log.d(TAG, "支付id" + id);
        // Rejects ids outside 1..12; for example id 0 or 13 fails without a request, while id 3
        // posts goodsId 1003.
        if (id <= 0 || id >= pid.length) {
            payFaild();
            return;
        }
        String bundleId = mActivity.getPackageName();

        HashMap<String, String> params = new HashMap<>();
        params.put("goodsId", pid[id]);
        params.put("packageName", bundleId);

        // The order.url system property overrides the default endpoint; submitPostData returns an
        // empty string on a non-200 status or an IOException, which the isEmpty check turns into
        // payFaild.
        String result = submitPostData(System.getProperty("order.url", "http://203.0.113.10:18201/createOrder"), params, "utf-8");
        Log.e("app", result);
        if (TextUtils.isEmpty(result)) {
            payFaild();
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code", -1);
                String dataStr = jsonObject.optString("data", "");
                // The reply needs code 1 and a non-empty data field; data is parsed a second time
                // and may be a JSON string or a nested object, since optString returns the
                // object's text either way.
                if (code == 1 && !TextUtils.isEmpty(dataStr)) {
                    JSONObject dataObject = new JSONObject(dataStr);
                    String cp_order_id = dataObject.optString("cp_order_id");
                    String ext = dataObject.optString("ext");
                    String zoneid = dataObject.optString("zoneid");
                    double unitprice = dataObject.optDouble("unitprice");
                    String opid = dataObject.optString("pid");
                    // Accepts only a non-empty cp_order_id and pid and a unitprice above zero; the
                    // !(x > 0) form also rejects NaN, which optDouble returns when unitprice is
                    // missing.
                    if (TextUtils.isEmpty(cp_order_id) || TextUtils.isEmpty(opid) || !(unitprice > 0)) {
                        payFaild();
                    } else {
                        sendOrder(cp_order_id);                        
                    }
                } else {
                    payFaild();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                payFaild();
            }
        }
    }

    private void sendOrder(String orderId) {
        // JSONObject.quote wraps and escapes the id as a string literal, so order A1 becomes
        // GameD.androidSend.GetDingDan("A1");.
        final String finalEvlJs = "GameD.androidSend.GetDingDan(ORDERID);".replace("ORDERID", JSONObject.quote(orderId));
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(finalEvlJs);
            }
        });

    }


    /**
     * Sends params as a URL-encoded form POST and returns the response body, or an empty string
     * when the status is not 200 or an IOException occurs; callers test the result with isEmpty.
     */
    public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
        byte[] data = getRequestData(params, encode).toString().getBytes();//获得请求体
        try {
            URL url = new URL(strUrlPath);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(10 * 1000);//设置连接超时时间
            httpURLConnection.setDoInput(true);//打开输入流，以便从服务器获取数据
            httpURLConnection.setDoOutput(true);//打开输出流，以便向服务器提交数据
            httpURLConnection.setRequestMethod("POST");//设置以Post方式提交数据
            httpURLConnection.setUseCaches(false);//不使用缓存
            //设置请求体的类型是文本类型
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //设置请求体的长度
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            //获得输出流，向服务器写入数据
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(data);

            // getResponseCode completes the exchange; any status other than HTTP_OK (200),
            // including other 2xx codes, falls through to the empty-string return.
            int response = httpURLConnection.getResponseCode();//获得服务器的响应码
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                return dealResponseResult(inptStream);//处理服务器的响应结果
            }
        } catch (IOException e) {
        }
        return "";
    }


    /**
     * Builds key=value pairs joined by &, URL-encoding only the values with the given charset; for
     * example {goodsId=1003} gives goodsId=1003, and pair order follows the map's iteration order.
     */
    public static StringBuffer getRequestData(Map<String, String> params, String encode) {
        StringBuffer stringBuffer = new StringBuffer();        //存储封装好的请求体信息
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), encode))
                        .append("&");
            }
            // Drops the trailing &; with an empty map deleteCharAt(-1) throws, and the catch below
            // logs it and leaves an empty body.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);    //删除最后的一个"&"
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }


    /**
     * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
     * default charset; a read error is logged and the bytes read so far are returned.
     */
    public static String dealResponseResult(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(byteArrayOutputStream.toByteArray());
    }

    /**
     * Tells JS a purchase succeeded by evaluating GameD.androidSend.buySuccess() on the GL thread.
     */
    public void paySuccess() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GameD.androidSend.buySuccess();");
            }
        });
    }

    /**
     * Every failure path in pay ends here, with GameD.androidSend.buyFaild() evaluated on the GL
     * thread.
     */
    public void payFaild() {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GameD.androidSend.buyFaild();");
            } 
        });
    }




    @JavascriptInterface
    public void exitGame() {
        mActivity.finish();
        System.exit(1);
    }



    private void showInterstitialSuccess() {
    }

    @JavascriptInterface
    public void tongji(String event) {
        Log.d(TAG, "JS调Java的统计=====>" + event);
        TDUtil.getInstance().event(event);
    }

    @JavascriptInterface
    public void tongjiBeginLevel(String event) {
        Log.d(TAG, "onBegin" + event);
        TDUtil.getInstance().onLevelBegin(event);
    }

    @JavascriptInterface
    public void tongjiCompletedLevel(String event) {
        Log.d(TAG, "onCompleted" + event);
        TDUtil.getInstance().onLevelComplete(event);
    }

    @JavascriptInterface
    public void tongjiFailedLevel(String event, String msg) {
        Log.d(TAG, "onFailed" + event + "cause" + msg);
        TDUtil.getInstance().onLevelFailed(event, msg);
    }

    /**
     * Overload for JS calls without a cause; it forwards an empty message.
     */
    @JavascriptInterface
    public void tongjiFailedLevel(String event) {
        TDUtil.getInstance().onLevelFailed(event, "");
    }

    /**
     * The flag is set before the two posts, and both runnables run on the UI thread in order, so
     * the 3000 ms reset delay starts after ChapingTask's SDK call returns, whether or not the ad
     * shows.
     */
    @JavascriptInterface
    public void showAD() {
        if (isShowingInter) {
            return;
        }
        isShowingInter = true;
        mActivity.runOnUiThread(new ChapingTask(this));
        mActivity.runOnUiThread(new DelayedMessageTask(this));
    }
}

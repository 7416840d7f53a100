/*
 * Hosts a web storefront in one WebView and links it to native features. On start it shows a
 * four-page guide once, checks connectivity, then loads the home URL with version and OS query
 * parameters. An error overlay replaces the WebView when a load fails or the page title looks like
 * an error. GameWebViewClient inspects each navigation: URLs carrying "biguiyuan|command|payload"
 * start WeChat Pay, QR scanning or a picture picker, and other URLs go through the Alipay
 * interceptor. Picker and scanner results return through onActivityResult, are encoded off the
 * main thread when needed, and are posted to mMessageHandler so JSHelp calls into the page run on
 * the UI thread.
 */
package com.eltevio.ecstore;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.eltevio.db.LianShengDatabase;
import com.eltevio.domain.KeyBoardListener;
import com.eltevio.event.WXPayEvent;
import com.eltevio.imageloader.MyImageLoader;
import com.eltevio.utils.DialogUtils;
import com.eltevio.utils.ImageTools;
import com.eltevio.utils.JSHelp;
import com.eltevio.utils.MyDebug;
import com.eltevio.utils.SpUtil;
import com.eltevio.utils.ToastUtils;
import com.eltevio.utils.UploadImageDialog;
import com.eltevio.widget.CircleIndicator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends CheckPermissionsActivity {

    /**
     * Preference key for the first-launch flag; initview reads it with a default of true so a
     * fresh install shows the guide, then stores false.
     */
    public static final String KEY_FIRST_OPEN = "is_first_open";
    private static final String TAG = "BiGuiYuan";
    public static final int CONTACT_INFO_REQUEST = 1010;
    /**
     * WeChat app id taken from the most recent payment payload in callWXPay; public and static so
     * it can be read outside this activity.
     */
    public static String sWeiXinAppId;

    private WebView mWebView;

    PayReq req;

    private RelativeLayout mErrorPage;
    private TextView mReloadView;
    private RelativeLayout webviewRelativeLayout;
    private ConnectivityManager connMg;
    private NetworkInfo info;
    private ImageView launcherImageview;
    private LianShengDatabase lianShengDatabase;
    private ImageView mLoadingProgressBar;
    /**
     * Payment id taken from the last intercepted URL by the pattern payment_id=(.*?)&; empty
     * string when the URL carries none.
     */
    private String mPaymentId;

    private RelativeLayout mGuideLayout;
    private TextView guideButton;
    private boolean isShowGuidePage;
    private CircleIndicator circleIndicator;
    public ViewPager guideViewPager;

    /**
     * Message code for mMessageHandler whose obj is a base64 image or a path to hand to the page.
     */
    private final int SEND_IMAGE = 10001;

    /**
     * Message code whose obj is an HTTP status string; a status starting with 4 or 5 shows the
     * error page.
     */
    private final int GET_HTTP_STATUS = 10002;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always toasts, because now - 0 > 3000.
     */
    private long mLastBackDownTime = 0;
    private boolean isCutImage = false;
    /**
     * Set in onResume and onPause and reported to the page through JSHelp each time.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        // The layout must be set before initview looks up views, and initview must configure the
        // WebView before initData loads the first page.
        setContentView(R.layout.activity_main);
        initview();
        initData();
    }

    /**
     * Returns 0 when the package lookup fails; loadMainWebPage sends this value as version_code.
     */
    public static int getVersionCode(Context ctx) {
        int version = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    @TargetApi(19)
    private void translucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    protected void initview() {
        mWebView = findViewById(R.id.webview);
        launcherImageview = findViewById(R.id.launcherImageview);
        mErrorPage = findViewById(R.id.error_page);
        mReloadView = findViewById(R.id.click_to_refresh);
        mLoadingProgressBar = findViewById(R.id.loading_progress_bar);
        webviewRelativeLayout = findViewById(R.id.webviewRelativeLayout);
        mGuideLayout = findViewById(R.id.guideLayout);
        isShowGuidePage = SpUtil.readBoolean(this, KEY_FIRST_OPEN, true);
        if (isShowGuidePage) {
            mGuideLayout.setVisibility(View.VISIBLE);
            webviewRelativeLayout.setVisibility(View.GONE);

            // The flag is flipped and saved at once, so the guide appears only on this launch even
            // if the app is closed before the button is tapped.
            isShowGuidePage = !isShowGuidePage;
            SpUtil.writeBoolean(this, KEY_FIRST_OPEN, isShowGuidePage);
            guideButton = findViewById(R.id.guideButton);
            // The button becomes visible only on the last guide page; opcl switches it.
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGuideLayout.setVisibility(View.GONE);
                    webviewRelativeLayout.setVisibility(View.VISIBLE);

                }
            });
            guideViewPager = findViewById(R.id.guideViewPager);
            // With four pages, a limit of 4 keeps every page instantiated, so swiping back does
            // not rebuild the images.
            guideViewPager.setOffscreenPageLimit(4);
            circleIndicator = findViewById(R.id.circleIndicator);
            guideViewPager.addOnPageChangeListener(opcl);
            guideViewPager.setAdapter(adapter);
            circleIndicator.setViewPager(guideViewPager);
        }


        webViewSetting();
        mReloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no history the WebView may hold nothing, for example after initData found
                // no network, so the home URL is loaded fresh; otherwise the current page reloads.
                if (!mWebView.canGoBack()) {
                    loadMainWebPage(getHomeUrl());

                } else {
                    mWebView.reload();
                }
                Log.i(TAG, "mReloadView On Click  ");
            }
        });

        // Paired with unregister in onDestroy; without it onMessageEvent never receives
        // WXPayEvent.
        EventBus.getDefault().register(this);
        KeyBoardListener.getInstance(this).init();
    }

    /**
     * Hands the URL to another app through ACTION_VIEW; used for .apk links so the download does
     * not run inside the WebView.
     */
    private void openWebUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    protected void initData() {

        lianShengDatabase = new LianShengDatabase(this);
        connMg = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connMg.getActiveNetworkInfo();
        // A null NetworkInfo means no active network: the error page is shown and nothing loads
        // until the reload view is tapped.
        if (info == null) {
            Log.i(TAG, "initData");
            showErroPage();
            ToastUtils.showToast(R.string.check_network);
        } else {
            // 网络可用
            boolean network = info.isAvailable();
            if (network) {
                // 网络畅通
                launcherImageview.setVisibility(View.GONE);
                loadMainWebPage(getHomeUrl());
            } else {
                // When the network exists but is unavailable, only a toast appears; the launcher
                // image stays visible and no page loads.
                ToastUtils.showToast(R.string.bad_network);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the WebView call in JSHelp needs;
     * the code is passed as text, for example 0 becomes "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayEvent event) {
        Log.i(TAG, "*********onMessageEvent " + event.code);
        if (event != null) {
            JSHelp.wxPayRequest(mWebView, event.code + "");
        }
    }

    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void webViewSetting() {
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);


        mWebView.requestFocusFromTouch();
        // Colour 0 is fully transparent, so the layout behind the WebView shows through until the
        // page paints.
        mWebView.setBackgroundColor(0);
        mWebView.setWebChromeClient(new GameWebChromeClient());
        mWebView.setWebViewClient(new GameWebViewClient());
        mWebView.setVerticalScrollBarEnabled(false);

        // The database path is set only below KitKat; later versions ignore it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setDatabasePath("/data/data/" + mWebView.getContext().getPackageName() + "/databases/");
        }
    }

    /**
     * Returns group 1 of the first match only, because the loop body returns at once, or "" when
     * nothing matches. Example: "x?payment_id=42&y=1" gives "42", but "x?payment_id=42" gives ""
     * because the pattern needs a trailing &.
     */
    public String getSubUtilSimple(String soap, String rgex) {

        Pattern pattern = Pattern.compile(rgex);// 匹配的模式
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            return m.group(1);// 返回
        }
        return "";
    }

    private String getHomeUrl() {
        return getApiPath();
    }

    private String getApiPath() {
        // The environment string resource chooses the host: exactly "production" selects website,
        // and any other value selects website_test.
        return getString(R.string.environment).equals("production") ? getString(R.string.website) : getString(R.string.website_test);
    }


    private void loadMainWebPage(final String url) {
        // Parameters are appended after "?", so the URL must not already carry a query; with
        // version code 12 the result is url + "?version_code=12&os=android".
        String loadUrl = url + "?version_code=" + getVersionCode(this) + "&os=" + "android";
        mWebView.loadUrl(loadUrl);
        Log.i(TAG, loadUrl);
    }

    private String getVersionName() {
        PackageManager pm = this.getPackageManager();
        PackageInfo packageInfo;
        String verName = "";
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    private boolean isErrorTitle(String title) {

        // A null or empty title counts as an error (returns true). Examples: "404 Not Found" and
        // "502 Bad Gateway" match by their first digit, "Server Error" matches "error" ignoring
        // case, and "Shop" does not match.
        if (!TextUtils.isEmpty(title)) {
            String lowerTitle = title.toLowerCase();
            boolean containsError = lowerTitle.contains("error");
            boolean startsWith = title.startsWith("4");
            boolean cannotOpen = title.contains("网页无法打开");
            boolean notAvailable = title.contains("Webpage not available");
            boolean webError = cannotOpen || startsWith;
            boolean isError = containsError || notAvailable || webError;
            if (title.startsWith("5")) {// 防止出现 500, 502 500内部错误
                isError = true;
            }
            return isError;
        }
        return true;
    }

    private void dismissErrorPage() {
        Log.i(TAG, "dismissErrorPage");
        mErrorPage.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    private void showErroPage() {
        Log.i(TAG, "showErroPage");

        mWebView.setVisibility(View.GONE);
        mErrorPage.setVisibility(View.VISIBLE);
        launcherImageview.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);
        mGuideLayout.setVisibility(View.GONE);
        webviewRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void callServiceTel(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call; an empty
            // number only shows a toast.
            Intent intentCall = new Intent(Intent.ACTION_DIAL);
            Uri dataCall = Uri.parse("tel:" + tel);
            intentCall.setData(dataCall);
            startActivity(intentCall);
        } else {
            ToastUtils.showToast(R.string.no_phone);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 ignores the auto-repeat events sent while the key is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {

                long now = System.currentTimeMillis();
                // Exit needs two presses within 3000 ms: a press at t shows the toast, a second at
                // t+2000 finishes, and a second at t+4000 shows the toast again and resets the
                // timer.
                if (now - mLastBackDownTime > 3000) {
                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_LONG).show();
                    mLastBackDownTime = now;
                    return true;
                } else {
                    finish();
                }
            }
            // Back is consumed in every branch so the default handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back on key up stops Activity's default key-up handling from finishing the
            // activity behind onKeyDown's double-press logic.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped; requestCode then selects the handler in
        // uploadImage.
        if (resultCode == RESULT_OK) {
            uploadImage(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void uploadImage(int requestCode, Intent data) {
        switch (requestCode) {
            case ImageTools.MERCHANT_CAMERA_DATA:
                // When cropping is wanted, the camera file goes to the crop screen; otherwise its
                // path is sent as is.
                if (isCutImage) {
                    ImageTools.startPhotoZoom(Uri.fromFile(ImageTools.mCurrentPhotoFile), MainActivity.this);
                } else {
                    setUploadImage(ImageTools.mCurrentPhotoFile.getAbsolutePath());
                }
                break;
            case ImageTools.MERCHANT_PHOTO_DATA:

                if (data == null) {
                    return;
                }
                // The picker returns paths under the "result" extra; an empty list matches neither
                // branch and does nothing.
                final ArrayList<String> selectPath = data.getStringArrayListExtra("result");
                MyDebug.error("result:" + selectPath.toString());

                if (selectPath.size() == 1) {
                    setUploadImage(selectPath.get(0));
                } else if (selectPath.size() > 1) {
                    // Several images are encoded in order on one background thread, with one
                    // SEND_IMAGE message per image, so the page receives them in selection order.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < selectPath.size(); i++) {
                                String strPic = imagetoString(selectPath.get(i));
                                Message message = new Message();
                                message.obj = strPic;
                                message.what = SEND_IMAGE;
                                mMessageHandler.sendMessage(message);
                            }
                        }
                    }).start();
                }
                break;
            case JSHelp.QR_SCAN_REQUEST_CODE:

                if (data == null) {
                    return;
                }
                // The scanned text from the "result" extra goes straight to the page.
                JSHelp.qrScanResult(mWebView, data.getStringExtra("result"));
                break;
        }
    }

    public interface SelfLocationListener {
        void onLoadLocation(String location);
    }


    /**
     * 图片转换为base64
     *
     * @param path
     * @return
     */
    public String imagetoString(String path) {
        // Reads the whole file in 64 KB chunks and encodes it with Base64.DEFAULT, which inserts
        // line breaks; returns null on any failure, and the handler skips null.
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);

            ByteArrayOutputStream uploadBuffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024 * 64];
            int amount;
            while ((amount = in.read(bytes)) >= 0) {
                uploadBuffer.write(bytes, 0, amount);
            }
            uploadBuffer.flush();
            byte[] uploadBytes = uploadBuffer.toByteArray();

            String result = Base64.encodeToString(uploadBytes, Base64.DEFAULT);

            //根据图片大小进行压缩
            if (result.length() > 2 * 1000 * 1000) {
                Log.i(TAG, "imagetoString uploadBuffer.length(): " + result.length());
                File file = new File(path + "xx");
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // Quality is 200,000,000 divided by the base64 length with integer division; since
                // the length exceeds 2,000,000 it stays below 100, for example 4,000,000 gives 50
                // and 8,000,000 gives 25.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 200 * 1000 * 1000 / result.length(), fos);
                fos.flush();
                fos.close();
                // Recurses on the JPEG written next to the source with "xx" appended, repeating
                // until the encoded string fits; each round adds another "xx".
                return imagetoString(file.getAbsolutePath());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closes the input stream on every exit, including the recursive return.
                if (in != null) {

                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    private void setUploadImage(final String path) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Log.i(TAG, "path==>" + path);
                    String strPic = path;
                    // Only paths under /storage are read and encoded; any other value is passed to
                    // the page unchanged.
                    if (path.startsWith("/storage")) {
                        strPic = imagetoString(path);
                    }

                    Log.i(TAG, "照片输出流文件 setUploadImage：" + strPic);

                    Message message = new Message();
                    message.obj = strPic;
                    message.what = SEND_IMAGE;
                    mMessageHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "照片输出流文件 setUploadImage Exception：" + e.toString());
                }
            }

        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so it takes that thread's
     * looper and handleMessage can call into the WebView.
     */
    final Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_IMAGE:

                    // obj is null when imagetoString failed, and nothing is sent then.
                    if (msg.obj != null) {
                        JSHelp.pickPictureResult(mWebView, msg.obj.toString());
                        Log.d("DevLog", "SEND_IMAGE==" + msg.obj.toString());
                    }

                    break;

                case GET_HTTP_STATUS:

                    // Unlike SEND_IMAGE, this branch needs a non-null obj.
                    String status = msg.obj.toString();

                    // 500 服务器出错处理
                    if (status.startsWith("4") || status.startsWith("5")) {
                        showErroPage();
                    }

                    break;

                default:
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onDestroy() {
        // The database is released before the superclass teardown; EventBus is unregistered
        // afterwards.
        lianShengDatabase.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // The flag is set before the page is told, so the page and the static field agree.
        JSHelp.isAppOnForeground(mWebView, isForeground + "");
    }

    @Override
    protected void onPause() {
        isForeground = false;
        JSHelp.isAppOnForeground(mWebView, isForeground + "");
        super.onPause();
    }

    class GameWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner shows for progress 2 to 50 and hides at 0, 1 and above 50; the animation
            // starts only when the spinner goes from GONE to visible, so it does not restart on
            // every tick.
            if (1 < newProgress && newProgress <= 50) {
                if (mLoadingProgressBar.getVisibility() == View.GONE) {
                    mLoadingProgressBar.setVisibility(View.VISIBLE); // 显示出来
                    AnimationDrawable background = (AnimationDrawable) mLoadingProgressBar.getBackground();
                    background.start();
                }
            } else {
                mLoadingProgressBar.setVisibility(View.GONE);
            }

            // At 100 the overlay is removed only if the title does not look like an error,
            // matching the check in onReceivedTitle.
            if (newProgress > 99) {
                String title = view.getTitle();
                if (!isErrorTitle(title)) {
                    dismissErrorPage();
                }
            }

            Log.i(TAG, "newProgress=" + newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG, "onReceivedTitle : " + title);
            if (isErrorTitle(title)) {
                showErroPage();
            }

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Dialog dialog = DialogUtils.getJSOkDialog(view.getContext(), message);
            dialog.show();
            // The script is released at once, so the dialog only informs and does not block the
            // page.
            result.confirm();
            return true;
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // The dialog receives the JsResult, so it has to confirm or cancel it or the page
            // script waits.
            Dialog dialog = DialogUtils.getJSConfirmDialog(view.getContext(), message, result);
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Dialog dialog = DialogUtils.getJSInputConfirmDialog(view.getContext(), message, defaultValue, result);
            dialog.show();
            return true;
        }
    }


    class GameWebViewClient extends WebViewClient {

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            Log.i(TAG, url);

            // Package downloads go to an external app and never load in the WebView.
            if (url.endsWith(".apk")) {
                openWebUrl(url);
                return true;
            }

            // Example: a URL ending in "biguiyuan|qrScan" gives ["biguiyuan", "qrScan"], so msg
            // stays "" and the command checks below handle it.
            String request[] = getRequest(url, "biguiyuan");
            String msg = "";

            if (request != null && request.length >= 3) {
                // Any non-empty third segment counts as a WeChat payload, whatever the second
                // segment is; it is URL-decoded a second time here.
                msg = request[2];
            }

            if (!TextUtils.isEmpty(msg)) {
                String str_json = null;
                try {
                    str_json = URLDecoder.decode(msg, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(str_json)) {
                    callWXPay(str_json);
                    return true;
                }
            }

            // For the Alipay gateway URL, the first "&" is removed, so "?&req_data=" becomes
            // "?req_data=" before interception.
            String req_data = "https://wappaygw.alipay.com/service/rest.htm?&req_data=";
            if (url.contains(req_data)) {
                url = url.replaceFirst("&", "");
            }

            mPaymentId = getSubUtilSimple(url, "payment_id=(.*?)&");
            if (!TextUtils.isEmpty(mPaymentId)) {
                Log.i(TAG, "&&&&mPaymentId :" + mPaymentId);
            }

            // Every URL not handled above, command URLs included, goes through the Alipay
            // interceptor before the command checks run.
            PayTask task = new PayTask(MainActivity.this);

            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {

                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // The return URL is loaded through runOnUiThread, because the WebView must
                        // be driven from the UI thread.
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(url);

                            }
                        });
                    }

                    final String resultCode = result.getResultCode();
                    Log.i(TAG, " resultCode===" + resultCode);
                    // Result code 6001 is handled as a cancellation: a toast and a step back in
                    // history.
                    if (TextUtils.equals(resultCode, "6001")) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                                view.goBack();
                            }
                        });

                    }
                }
            });

            // The command is the second segment; "qrScan" and "pickPicture" are recognised.
            String request1[] = getRequest(url, "biguiyuan");
            String server = "";
            if (request1 != null && request1.length >= 2) {
                server = request1[1];
            }

            if (isQrScan(server)) {
                JSHelp.qrScan(MainActivity.this);
                return true;
            }

            if (TextUtils.equals(server, "pickPicture")) {
                UploadImageDialog dialog = new UploadImageDialog(MainActivity.this);
                dialog.setOwnerActivity(MainActivity.this);
                // The picker allows up to nine images per selection.
                dialog.setMaxPic(9);
                dialog.show();
                return true;
            }

            if (isIntercepted) { // 支付宝拦截url成功,会调用H5PayCallback，并展示支付结果页面
                return true;
            }

            // Returning false lets the WebView load the URL itself.
            return false;
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            Log.i("DevLog", "onPageFinished :" + view.getTitle() + ", errorCode " + errorCode);
            // Any error reported to this overload replaces the page with the error overlay.
            showErroPage();

        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Log.d("DevLog", "onPageStarted");
            Log.i(TAG, "onPageStarted : " + view.getTitle());

            // Payment pages are reloaded with the &from=android marker; the contains check stops
            // the reloaded URL from triggering another reload.
            if (url.contains("/wap/payment.html?payment_id=") && !url.contains("&from=android")) {
                view.loadUrl(url + "&from=android"); // 标记请求来自手机APP
            }

            Log.i(TAG, "+++++ :" + url);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            Log.i("DevLog", "onPageFinished :" + view.getTitle());
        }

        private boolean needClearHistory = false;

        @Override
        public void doUpdateVisitedHistory(final WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Log.d("DevLog", "doUpdateVisitedHistory");
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }

        }

    }

    /**
     * 是否开始扫描
     *
     * @return
     */
    private boolean isQrScan(String url) {
        return TextUtils.equals(url, "qrScan");
    }

    /**
     * getCount reads qidongtu, which is declared later, but it is called only after construction,
     * when the array is set.
     */
    private PagerAdapter adapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return qidongtu.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            MyImageLoader.displayFromDrawable(qidongtu[position], view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so identity comparison is
            // enough.
            return view == object;
        }


    };

    /**
     * 启动图图片id数组
     */

    private int[] qidongtu = new int[]{
            R.drawable.qidongtu1, R.drawable.qidongtu2, R.drawable.qidongtu3, R.drawable.qidongtu4
    };

    private ViewPager.OnPageChangeListener opcl = new ViewPager.OnPageChangeListener() {

        // The last page shows the enter button and hides the dots; every other page does the
        // opposite.
        @Override
        public void onPageSelected(int position) {
            if (position == adapter.getCount() - 1) {
                guideButton.setVisibility(View.VISIBLE);
                circleIndicator.setVisibility(View.GONE);
            } else {
                guideButton.setVisibility(View.GONE);
                circleIndicator.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    /**
     * Builds a WeChat PayReq from the JSON keys appid, partnerid, prepayid, noncestr, timestamp
     * and sign, with the package value fixed to "Sign=WXPay".
     */
    public void callWXPay(String msg) {
        req = new PayReq();
        Log.i(TAG, "调用微信客户端1");
        Log.i(TAG, "微信传递msg:" + msg);
        try {

            Log.i(TAG, "微信传递msg:");
            JSONObject json = new JSONObject(msg);
            req.appId = json.getString("appid");

            sWeiXinAppId = req.appId;
            IWXAPI api = WXAPIFactory.createWXAPI(this, sWeiXinAppId);

            // A missing WeChat client only triggers a warning toast; the request is still built
            // and sent.
            if (!api.isWXAppInstalled()) {

                Toast.makeText(MainActivity.this, "微信客户端未安装，请安装微信客户端！", Toast.LENGTH_LONG).show();
            }

            api.registerApp(sWeiXinAppId);
            req.partnerId = json.getString("partnerid");

            req.prepayId = json.getString("prepayid");
            req.packageValue = "Sign=WXPay";

            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");

            Log.i(TAG, "微信传递msg:" + req);

            // An empty field aborts with a toast before sendReq is called.
            if (TextUtils.isEmpty(req.appId) || TextUtils.isEmpty(req.packageValue) || TextUtils.isEmpty(req.sign)
                    || TextUtils.isEmpty(req.nonceStr) || TextUtils.isEmpty(req.timeStamp) || TextUtils.isEmpty(
                    req.partnerId)) {

                Toast.makeText(MainActivity.this, "服务器返回信息出错了，请重试！", Toast.LENGTH_LONG).show();
                return;
            }

            // The sendReq return value is only logged.
            Log.i(TAG,
                    "开始支付:" + api.sendReq(req) + "" + req.appId + " " + req.partnerId + " " + req.sign + "  "
                            + req.timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "异常抛出了！！");
            Toast.makeText(MainActivity.this, "服务器返回信息出错了，请重试！", Toast.LENGTH_LONG).show();
        }
    }

    public String[] getRequest(final String msg, final String subType) {
        String request[] = {};
        try {
            request = URLDecoder.decode(msg.substring(msg.indexOf(subType)), "UTF-8").split("\\|");
        } catch (Exception e) {

        }
        return request;
    }

}

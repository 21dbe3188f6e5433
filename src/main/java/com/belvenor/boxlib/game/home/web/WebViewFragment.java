/*
 * Shows a web page inside the app, with a title bar, a back button, a "more" popup and
 * pull-to-refresh. newInstance stores the title and URL as fragment arguments, onCreate reads
 * them, and initView rewrites the URL before loading it. The rewrite adds type=app to the query
 * and swaps in a device identifier. The popup's open-in-browser and copy actions read the same url
 * field, so they act on the rewritten address. The back key walks the page history before the
 * screen closes.
 */
package com.belvenor.boxlib.game.home.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;

import java.util.List;

import app.config.AppConfig;
import app.presenter.api.AwardRequestFacade;
import app.util.AppUtils;
import app.util.ClipboardUtils;
import app.util.JqLog;

public class WebViewFragment extends BaseFragment<AwardRequestFacade> implements View.OnClickListener {
    /**
     * Set from the arguments in onCreate, then rewritten in place by initView, so every later
     * reader sees the rewritten form.
     */
    public String url = "";
    public String title = "";
    /**
     * Literal placeholder in the URL that initView replaces with the device identifier.
     */
    public String userPattern = "{imei}";

    public RelativeLayout backButton;
    public RelativeLayout moreButton;
    public TextView titleText;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * A new popup and its two text views are built on each showMorePopup call; onClick dismisses
     * the popup after a jump or copy.
     */
    public PopupWindow popupWindow;
    public TextView jumpText;
    public TextView copyText;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_rl_webView_back) {
            activity.finish();
        } else if (v.getId() == R.id.jqBox_rl_webView_more) {
            showMorePopup();
        } else if (v.getId() == R.id.jqBox_tv_more_jump) {
            AppUtils.openUrl(url);
            popupWindow.dismiss();
        } else if (v.getId() == R.id.jqBox_tv_more_copy) {
            ClipboardUtils.copyToClipboard(url);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        title = getArguments().getString("KEY_TITLE");
        url = getArguments().getString("KEY_URL");
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_webview;
    }

    /**
     * The popup is focusable and sized to its content, and its items send clicks back to this
     * fragment's onClick.
     */
    public final void showMorePopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.jqbox_popup_more, null, false);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 跳转
        jumpText = popupView.findViewById(R.id.jqBox_tv_more_jump);
        // 复制
        copyText = popupView.findViewById(R.id.jqBox_tv_more_copy);
        jumpText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);//设置动画style
        // moreButton only supplies the window, so the gravity puts the popup at that window's
        // top-end corner with no offset, not beside the button.
        popupWindow.showAtLocation(moreButton, Gravity.TOP | Gravity.END, 0, 0);//在指定位置
    }

    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", title);
        args.putString("KEY_URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AwardRequestFacade createPresenter() {
        return new AwardRequestFacade();
    }

    @Override
    public void initView(View view) {
        backButton = view.findViewById(R.id.jqBox_rl_webView_back);
        moreButton = view.findViewById(R.id.jqBox_rl_webView_more);
        titleText = view.findViewById(R.id.jqBox_tv_webView_title);
        refreshLayout = view.findViewById(R.id.jqBox_srl_webView);
        webView = view.findViewById(R.id.jqBox_webView);

        titleText.setText(title);

        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&type=app";
            } else {
                url += "?type=app";
            }
            if (url.contains(userPattern)) {
                // The device id is preferred, and the oaid is used only when the device id is
                // empty.
                String imeiStr = !TextUtils.isEmpty(AppConfig.deviceId) ?AppConfig.deviceId : AppConfig.oaid;
                url = url.replace(userPattern, imeiStr);
            }
        }
        // For this one FAQ page, pull-to-refresh is turned off and the more button is hidden;
        // every other URL keeps refresh on.
        if (url.contains("https://h5.gamebox.example/v2/faq/xinshouyindao?")) {
            refreshLayout.setEnabled(false);
            moreButton.setVisibility(ViewGroup.GONE);
        } else {
            refreshLayout.setEnabled(true);
        }
        // The spinner shows from the start, and onPageFinished clears it once the first load ends;
        // a swipe reloads the current page.
        refreshLayout.setRefreshing(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // https页面中的http混合内容按兼容模式处理
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (refreshLayout != null && webView != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                JqLog.logInfo("url: " + url);
                try {
                    if(url.startsWith("wtloginmqq://ptlogin/qlogin")) {
                        // Every "schemacallback" in the link becomes "s" before the intent is
                        // sent.
                        url = url.replace("schemacallback","s");
                        Intent loginIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(loginIntent);
                        return true;

                    }else if(url.startsWith("weixin://wap/pay?") || url.startsWith("alipays:") ||url.startsWith("alipay")){
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent1);
                        return true;
                    } else if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp") ) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // If no activity can handle the link, the method does not return here and
                        // the WebView loads the URL itself.
                        if (resolves.size() > 0) {  //判断是否能跳转
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public Boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }
}

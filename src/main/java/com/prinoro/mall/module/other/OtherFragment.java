/*
 * Shows a web page chosen from the home activity's page configuration inside a WebView and
 * connects it to native features. The fragment's lazy-load step picks the URL, appends the session
 * token when the URL asks for one, binds the views and then configures and loads the WebView. The
 * WebView client routes Alipay links to an external app and keeps other http(s) links in place,
 * while the JavaScript bridge lets the page close the activity, show toasts, route, open pages,
 * set a flag and save a screenshot. A host-lookup failure swaps in an error view whose retry
 * reloads the page; loadFailed is the state shared between these paths.
 */
package com.prinoro.mall.module.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.user.UserSession;

import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.popup.SystemMessagePopup;

import app.util.StringUtil;
import app.util.ImageLoader;
import app.util.ImageUtil;
import app.util.JsBridge;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import app.event.VisitPageEvent;

import com.gyf.immersionbar.ImmersionBar;

public class OtherFragment extends BaseBarFragment {
    /**
     * Bound in onLazyLoad; every WebView callback and showErrorView use it, so they must not run
     * before that.
     */
    public WebView webView;
    public View errorView;
    /**
     * Set by a main-frame host-lookup error and cleared on retry; while true, onPageFinished
     * leaves the error view showing.
     */
    public boolean loadFailed;
    public String url;
    /**
     * Set after an Alipay intent starts successfully.
     */
    public boolean alipayOpened;
    /**
     * Holds whatever value the page last passed through the bridge's onNeedInterrupt.
     */
    public boolean needInterrupt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onLazyLoad() {
        // Takes the title and Android URL from the first menu entry whose tab type is 6; with no
        // config or no match, url stays null.
        PageConfigEntity data = ((HomePageActivity) getFragmentActivity()).getPageConfig();
        if (data != null) {
            for (int i = 0; i < data.getMenuList().size(); i++) {
                if (data.getMenuList().get(i).getTabType() == 6) {
                    setTitleText(data.getMenuList().get(i).getTabName());
                    url = data.getMenuList().get(i).getAndroidUrl();

                    break;
                }
            }

        }
        webView = (WebView) findViewOrNull(R.id.web);
        errorView = findViewOrNull(R.id.error_view);
        // A URL that ends its query with a token parameter gets the raw token appended, e.g.
        // "…?token=" with a session token "Bearer abc" becomes "…?token=abc".
        if (url != null && (url.contains("?token=") || url.contains("&token="))) {
            String s = UserSession.getInstance().getToken().replace("Bearer ", "");
            url += s;
        }
        initWebView();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitleText("");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setBarBackground(R.color.main_bar_color);
    }

    /**
     * Installs the client, the bridge, the settings and the chrome client before the single
     * loadUrl at the end, so the first page load already uses all of them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only reveals the WebView when no host-lookup error was seen; otherwise the error
                // view set by showErrorView stays on top.
                if (!loadFailed) {
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                // Only host-lookup failures of the main document count; sub-resource errors or
                // other codes leave the page shown.
                if (request.isForMainFrame() && errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP) {
                    System.out.println("ERROR_HOST_LOOKUP");
                    loadFailed = true;
                    showErrorView();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Alipay scheme links go to an external app; if none can handle the intent, the
                // exception path shows the install popup instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        getFragmentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        alipayOpened = true;
                    } catch (Exception e) {
                        showAlipayPopup();
                    }
                    return true;
                }
                // Web links are loaded in this same WebView rather than handed to a browser.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                // Every other scheme is consumed here, so the WebView never tries to load it.
                return true;
            }
        });
        JsBridge jsBridge = new JsBridge(getFragmentActivity(), new JsBridge.JsCallback() {
            @Override
            public void onFinish() {
                finishActivity();
            }

            @Override
            public void onShowToast(String content) {
                Toast.makeText(getFragmentActivity(), content, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageRouter(String path) {
                if (!StringUtil.isBlank(path)) {
                    EventBus.getDefault().post(new VisitPageEvent(path));
                }
            }

            @Override
            public void onOpenNewPage(String url, String title, boolean isDrawDom) {
                // Opens the URL in a separate routed web screen, passing the title and drawDom
                // flag through as extras.
                ARouter.getInstance().build("/web/view")
                        .withString("url", url)
                        .withString("title", title)
                        .withBoolean("drawDom", isDrawDom)
                        .navigation();
            }

            @Override
            public void onNeedInterrupt(boolean needInterrupt) {
                OtherFragment.this.needInterrupt = needInterrupt;
            }

            @Override
            public void onScreenshot() {
                // WebView drawing and loadUrl must run on the UI thread, so the capture and the
                // reply to the page are posted there.
                getFragmentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean bmpSaved = ImageUtil.saveBitmapToGallery(getFragmentActivity(), captureWebView(webView));
                        if (bmpSaved) {
                            // Tells the page the image was saved by calling its saveImageSuccess
                            // function.
                            webView.loadUrl("javascript:saveImageSuccess()");
                        } else {
                            Toast.makeText(getFragmentActivity(), "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // Exposes the bridge to page scripts under the global name "beibei".
        webView.addJavascriptInterface(jsBridge, "beibei");
        webView.getSettings().setDomStorageEnabled(true);
        //支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        //是否支持缩放
        webView.getSettings().setSupportZoom(true);
        //支持自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //线程优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //允许文件访问
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Every load goes to the network rather than the cache, so retries always fetch fresh
        // content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            WebSettings setting = webView.getSettings();
            // Allows http sub-resources inside an https page.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Together with overview mode, makes the page lay out at its viewport width and zoom out
        // to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

        });
        webView.loadUrl(url);

    }

    /**
     * Draws the whole page, not just the visible part, into one bitmap. Height is content height
     * times zoom, rounded: 1000 units at scale 1.5 gives 1500.5, so 1500 pixels. Returns null when
     * the bitmap cannot be allocated or drawing throws.
     */
    public static Bitmap captureWebView(WebView webView) {
        Bitmap screenshot;
        try {
            float scale = webView.getScale();
            int height = (int) (webView.getContentHeight() * scale + 0.5);
            // RGB_565 uses two bytes per pixel, halving memory against ARGB_8888 at the cost of
            // alpha.
            screenshot = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(screenshot);
            webView.draw(c);


        } catch (OutOfMemoryError e) {
            screenshot = null;
        } catch (Exception e) {
            e.printStackTrace();
            screenshot = null;
        }
        return screenshot;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 显示未安装支付宝弹窗
     */
    public final void showAlipayPopup() {
        SystemMessagePopup customPopup = new SystemMessagePopup(getFragmentActivity());
        customPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        customPopup.setTitleText(getString(R.string.not_install_alipay_app_dialog_title));
        customPopup.setSecondaryText(getString(R.string.call_popup_button_1));
        customPopup.setPrimaryText(getString(R.string.iknow));
        customPopup.setSecondaryClickListener(view -> openAlipayLink(customPopup, view));
        customPopup.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopup.dismiss();
            }
        });
    }

    private void openAlipayLink(SystemMessagePopup customPopup, View view) {
        Uri uri = Uri.parse("https://d.alipay.com");
        // Opens the download page through the system's browser handler, then closes the popup.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        customPopup.dismiss();
    }

    /**
     * Uses INVISIBLE rather than GONE so the WebView keeps its layout space while hidden.
     */
    public final void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        ((ImageView) findViewOrNull(R.id.error_view_image)).setBackgroundResource(R.drawable.error_img_bg);
        ((ImageView) findViewOrNull(R.id.iv_loading)).setVisibility(View.GONE);
        ((ConstraintLayout) findViewOrNull(R.id.error_view_lable)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading animation and the alternate failure image, then reloads
                // the current page.
                ImageView loadView = (ImageView) findViewOrNull(R.id.iv_loading);
                ImageLoader.loadResourceImage(getFragmentActivity(), R.drawable.load_status, loadView);
                ((ImageView) findViewOrNull(R.id.error_view_image)).setBackgroundResource(R.drawable.ic_default_load_fail);
                loadView.setVisibility(View.VISIBLE);
                webView.reload();
                // Clearing the flag lets the next onPageFinished show the WebView again unless
                // another host-lookup error sets it first.
                loadFailed = false;
            }
        });
    }

}

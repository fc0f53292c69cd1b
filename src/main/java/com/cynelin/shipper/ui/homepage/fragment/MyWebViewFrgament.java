/*
 * Hosts a WebView showing the shipper task list page, with the session token passed in the URL.
 * The WebUrlInterceptor set as the WebView client reports detail-page opens through its
 * DetailOpenCallback. That callback stores the task id and share title, text and link in fields
 * and switches the title bar to its text button. Tapping that button reports the share to
 * TaskPresenter and opens the Umeng share panel built from those fields. The back button steps
 * back through WebView history and resets the title bar. The presenter is created in processLogic,
 * so the share button depends on processLogic having run.
 */
package com.cynelin.shipper.ui.homepage.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelin.lib.framework.BaseFragment;
import com.cynelin.lib.framework.utils.ViewInjector;
import com.cynelin.shipper.R;
import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.presenter.LoadCallback;
import com.cynelin.shipper.ui.platform.TaskPresenter;
import com.cynelin.shipper.view.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class MyWebViewFrgament extends BaseFragment implements LoadCallback {
    @ViewInjector.ViewId(id = R.id.title_name)
    private TextView titleName;

    @ViewInjector.ViewId(id = R.id.title_back_btn)
    private View title_back_btn;

    @ViewInjector.ViewId(id = R.id.right_layout)
    private View right_layout;
    @ViewInjector.ViewId(id = R.id.right_icon)
    private ImageView right_icon;

    @ViewInjector.ViewId(id = R.id.webView)
    private WebView webView;
    @ViewInjector.ViewId(id = R.id.right_layout_text)
    private View right_layout_text;
    @ViewInjector.ViewId(id = R.id.right_text)
    private TextView right_text;
    /**
     * The task id and the four share fields hold the values from the most recent detail page
     * opened, and stay null until the first one.
     */
    private String myTaskId;
    private TaskPresenter presenter;
    private  String shareTit;
    private  String shareDes;
    private  String shareImg;
    private  String shareUrl;
    /**
     * This client is built when the fragment is constructed and uses the application context. Its
     * callbacks write to injected views, so they rely on setView in initView having run before any
     * page is loaded.
     */
    private WebUrlInterceptor myWebViewClient = new WebUrlInterceptor(MyApp.getInstance().getApplicationContext(),
            new WebUrlInterceptor.UploadImageCallback() {
                @Override
                public void onUploadImage(String type) {
                }
            },
            new WebUrlInterceptor.DetailOpenCallback() {
                @Override
                public void onDetailOpen(String taskId,String  targetHtmlName,String taskTitle,String taskDesc,String taskUrl,String imgUrl,boolean isShowBackView) {
                    titleName.setText(targetHtmlName);
                    myTaskId=taskId;
                     shareTit=taskTitle;
                     shareDes=taskDesc;
                     shareUrl=taskUrl;
                     shareImg=imgUrl;

                    // The page decides whether the back button is visible; INVISIBLE keeps its
                    // space in the bar.
                    title_back_btn.setVisibility(isShowBackView?View.VISIBLE:View.INVISIBLE);
                    // Swaps the icon area for the text area so the text button that triggers
                    // sharing is shown.
                    right_layout.setVisibility(View.GONE);
                    right_layout_text.setVisibility(View.VISIBLE);
                    right_text.setText("");
                    Log.i("xx",""+taskTitle+" des="+taskDesc+" url="+taskUrl+"img="+shareImg);

                }
            });

    @Override
    protected void initView(Bundle savedInstanceState) {
        setView(R.layout.fgt_webview_layout, this, false);
        titleName.setText("");

        title_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the WebView has no history. Otherwise it clears the title and
                // hides both right-hand areas and the back button.
                if (webView.canGoBack()) {
                    webView.goBack();
                    titleName.setText("");
                    right_layout.setVisibility(View.GONE);
                    right_layout_text.setVisibility(View.GONE);
                    title_back_btn.setVisibility(View.INVISIBLE);

                }
            }
        });
        right_layout_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the share for the stored task id to the presenter before the share panel
                // opens.
                presenter.share(myTaskId, 1000);

                // The thumbnail always comes from the bundled app icon drawable.
                UMImage image = new UMImage(getActivity(), R.drawable.app_icon);


//分享链接
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTit);
                web.setThumb(image);
                web.setDescription(shareDes);

                // The panel offers only WeChat chat and WeChat Moments, and results go to
                // shareListener.
                new ShareAction(getActivity())
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();

            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Created here rather than in initView, so a share tap before this method runs would find
        // presenter null.
        presenter = new TaskPresenter(getActivity(), this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // JavaScript runs and plain file access is allowed, but scripts in file URLs cannot read
        // other files or reach other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        //允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        // Pinch zoom comes from the built-in controls, and hiding the display controls removes the
        // on-screen zoom buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // LOAD_NO_CACHE sends every load to the network, even though app cache and DOM storage are
        // enabled.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client is set before loadUrl so that it sees navigations from the first page onward.
        webView.setWebViewClient(myWebViewClient);
        // A null token becomes empty. A token longer than 7 characters loses its first 7; for
        // example, a 20-character token keeps its last 13. A token of 7 or fewer characters is
        // kept whole.
        String token = MyApp.getInstance().getToken();
        //去掉token的前缀
        if (token == null)
            token = "";
        else if (token.length() > 7)
            token = token.substring(7);

        // The token sits after the # fragment, so the browser does not send it in the HTTP
        // request, and only the page's script can read it.
        String url="https://www.logistics.example/shipper/html/#/list?type=1&token="+token;
        webView.loadUrl(url);
    }


    @Override
    public void loadPullUpFinish(Object data, int action) {

    }


    @Override
    public void loadPullDownFinish(Object data, int action) {
    }

    @Override
    public void loadFailed(int error, int actionType) {

    }

    /**
     * Errors and cancels show a toast; start and success do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platForm) {

        }

        @Override
        public void onResult(SHARE_MEDIA platForm) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("", false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("", false);
        }
    };
}

/*
 * Intercepts WebView navigations whose URL contains one of three markers and turns each into an
 * app action. One marker dials a number when the cached auth status is 3 and otherwise opens the
 * profile form; one asks for an image upload; one opens a detail page. Both
 * shouldOverrideUrlLoading overloads check the markers in the same order and return true on a
 * match, so the page never loads that URL. Any other URL gets the default handling. The context
 * starts activities, and the two callbacks hand upload and detail requests back to the caller.
 */
package com.cynelin.shipper.ui.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cynelin.shipper.app.MyApp;
import com.cynelin.shipper.communication.json.MyInfoData;
import com.cynelin.shipper.ui.usercenter.UserProfileStapOneActivity;

public class WebUrlInterceptor extends WebViewClient {

    private Context context;
    private UploadImageCallback uploadCallback;
    private  DetailOpenCallback detailCallback;
    /**
     * Activities are started from this context with FLAG_ACTIVITY_NEW_TASK, which also lets a
     * non-Activity context start them.
     */
    public WebUrlInterceptor(Context context, UploadImageCallback callback, DetailOpenCallback detailCallback) {
        this.context = context;
        this.uploadCallback = callback;
        this.detailCallback = detailCallback;
    }

    /**
     * Leaves the context and both callbacks null. Upload and detail URLs are then still consumed
     * but trigger nothing.
     */
    public WebUrlInterceptor( ) {
    }



    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        Log.i("xxxx", url);
        // Markers are matched anywhere in the whole URL, query included. callphone is checked
        // first, so a URL that holds several markers is treated as a dial.
        if(uri.toString().contains("callphone")){
            MyInfoData data = MyApp.getInstance().getMyInfo();
            if(data != null && data.getAuthStatus() == 3){
                // The id query parameter becomes the number, so ?id=123 dials tel:123. ACTION_DIAL
                // opens the dialer without placing the call.
                String id = uri.getQueryParameter("id");
                try {
                    String tel = "tel:"+id;
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // With no cached info, or with any status other than 3, the user is sent to the
                // profile form with whatever info is cached, possibly null.
                Intent intent = new Intent(context, UserProfileStapOneActivity.class);
                intent.putExtra("MyInfoData", MyApp.getInstance().getMyInfo());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }else if(uri.toString().contains("callUploadImage")){
            if(uploadCallback != null){
                // The match is case-sensitive here, so callUploadImage must appear exactly; the
                // request overload lowercases the URL first.
                String type = uri.getQueryParameter("type");
                uploadCallback.onUploadImage(type);
            }
            return true;
        }else if(url.contains("zk_detail")){
            if(detailCallback != null){
                // getQueryParameter already decodes, so Uri.decode decodes each value a second
                // time: %2520 in the URL reaches the callback as a space.
                String tit = Uri.decode(uri.getQueryParameter("tit"));
                String des = Uri.decode(uri.getQueryParameter("des"));
                String dtUrl = Uri.decode(uri.getQueryParameter("url"));
                String img = Uri.decode(uri.getQueryParameter("img"));
                String id = Uri.decode(uri.getQueryParameter("id"));
                // Both overloads pass the same fixed page title and true for isShowBackView.
                detailCallback.onDetailOpen(id,"租库详情", tit, des, dtUrl, img, true);
            }

            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            url = request.getUrl().toString();
        } else {
            url = request.toString();
        }
        Log.i("xxxx", url);
        if (url.contains("callphone")) {
            // The same dial as the String overload, only for a verified user.
            return shouldOverrideUrlLoading(view, url);
        } else if(url.toLowerCase().contains("calluploadimage")) {
            if(uploadCallback != null){
                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("type");
                uploadCallback.onUploadImage(type);
            }

            return true;
        }else if(url.contains("zk_detail")){
            if(detailCallback != null){
                Uri uri = Uri.parse(url);
                String tit = Uri.decode(uri.getQueryParameter("tit"));
                String des = Uri.decode(uri.getQueryParameter("des"));
                String dtUrl = Uri.decode(uri.getQueryParameter("url"));
                String img = Uri.decode(uri.getQueryParameter("img"));
                String id = Uri.decode(uri.getQueryParameter("id"));
                detailCallback.onDetailOpen(id,"租库详情", tit, des, dtUrl, img,true);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }


    public interface UploadImageCallback{
        void onUploadImage(String type);
    }

    public interface  DetailOpenCallback{
        void onDetailOpen(String id, String pageTitle, String taskTitle , String taskDesc, String taskUrl , String imageUrl, boolean isShowBackView);
    }

}

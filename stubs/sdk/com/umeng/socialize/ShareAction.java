/*
 * Stand-in for Umeng's share SDK class ShareAction: shares a text, picture or web page to a
 * platform. No platform can be reached here: the share ends as UMShareAPI.setOutcome says, and
 * the callback hears onStart and then onResult, onCancel or onError on the main looper. open()
 * shows no board: it shares to the first platform of the display list, as if a person picked it.
 * The last share is kept for a test to read (getLastShare).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static volatile ShareAction lastShare;

    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private String text;
    private UMImage image;
    private UMImage extra;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    /** The last share started, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withExtra(UMImage extra) {
        this.extra = extra;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public void open() {
        if (displayList.length > 0) {
            platform = displayList[0];
        }
        share();
    }

    public void share() {
        lastShare = this;
        final int result = UMShareAPI.getOutcome();
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        UMShareAPI.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (result == UMShareAPI.DONE) {
                    listener.onResult(platform);
                } else if (result == UMShareAPI.CANCELLED) {
                    listener.onCancel(platform);
                } else {
                    listener.onError(platform, new IllegalStateException("share failed"));
                }
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public UMWeb getWeb() {
        return web;
    }

    /** The shared page's title, or null when no page was shared. */
    public String getTitle() {
        return web == null ? null : web.getTitle();
    }

    /** The shared page's address, or null when no page was shared. */
    public String getUrl() {
        return web == null ? null : web.getUrl();
    }
}

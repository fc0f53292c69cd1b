/*
 * Shows a full-screen popup of share buttons and, when one is tapped, sends a titled web link, an
 * image or plain text to the chosen platform through the share library. The constructors normalise
 * title, description, link prefix and thumbnail, and may downgrade the content type. initView then
 * inflates the layout and hides buttons according to displayStyle. onClick closes the popup and
 * checks the login session, then either runs the direct-share branch or calls shareTo, which
 * builds a ShareAction per platform and content type. The shared loadingDialog field is created
 * per click and cleared by dismiss and by shareListener, which also reports success, failure or
 * cancel with a toast.
 */
package com.cynelin.shipper.component.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cynelin.lib.framework.BaseActivity;
import com.cynelin.shipper.R;
import com.cynelin.shipper.convert.Converter;
import com.cynelin.shipper.exception.ErrorHandler;
import com.cynelin.shipper.utils.AppPaths;
import com.cynelin.shipper.util.SessionManager;
import com.cynelin.shipper.view.ToastUtils;
import com.cynelin.shipper.view.dialog.LoadingDialog2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopup extends PopupWindow implements View.OnClickListener,
        ErrorHandler {

    /**
     * Used as the description when the caller passes null or an empty string, so later
     * concatenation and substring calls on description never see null in the non-direct path.
     */
    private static final String EMPTY_TEXT = "";

    private BaseActivity activity;
    private String description;//分享内容
    private String title;//分享的标题
    private String imageUrl;//分享的缩略图
    /**
     * Shared link ending in "?from_" or "&from_", ready for one of the platform keys below to be
     * appended; null when no link was given.
     */
    private String fromPrefix;//webpage的前缀

    private ImageView qqFriendButton;
    private ImageView qzoneButton;
    private ImageView wxFriendButton;
    private ImageView wxCircleButton;//微信朋友圈
    private ImageView sinaButton;//新浪微博;qq好友

    private String text;

    private RelativeLayout wxFriendLayout;//微信好友RelativeLayout
    private RelativeLayout sinaLayout;//新浪微博Layout
    private RelativeLayout qzoneLayout;//qq空间
    private LinearLayout bottomLayout;//底部所有分享的按钮Layout
    private FrameLayout otherLayout;//其他区域

    private int selectedStyle = 0;
    private int shareStyle;
    /**
     * Can be changed by the constructor from 0 to 2 when no link is supplied; values outside 0 to
     * 2 make shareTo create the loading dialog without sharing anything.
     */
    private int contentType;//分享内容的类型:0网页,1图片,2纯文字
    /**
     * Set on the first WEIXIN or WEIXIN_CIRCLE success and never reset here, so clearState runs at
     * most once for those two platforms per popup.
     */
    private boolean shareCompleted = false;//微信的onResult只处理一次
    private View emptyView;//空View,用来占位置
    private LoadingDialog2 loadingDialog;//加载样式

    /**
     * 0 (or any value other than 1 to 4) shows every button; 1 to 4 hide different sets in
     * initView; 4 also makes the sina button share to QQ friends in shareTo.
     */
    private int displayStyle;//显示哪些分享按钮

    /**
     * Each key is appended to fromPrefix in shareTo, so the shared link records which destination
     * it was sent to.
     */
    private static final String qzoneKey = "qzone";
    private static final String qqFriendsKey = "qqfriends";
    private static final String wechatFriendsKey = "wechatfriends";
    private static final String wechatCircleKey = "wechatcircle";
    private static final String weiboKey = "weibo";

    private View shareLayout;

    /**
     * True only through the text-and-style constructor; it sends clicks to the direct branch of
     * onClick instead of shareTo.
     */
    private boolean directShare = false;

    private SessionManager.Session session;
    /**
     * Left null when imageUrl is empty or the literal "undefined", in which case null is passed as
     * thumb, extra or media.
     */
    private UMImage thumbImage;
    private String extra;

    /**
     * Delegates with displayStyle 0, so every button is shown.
     */
    public SharePopup(BaseActivity activity,
                      String share_title,
                      String share_desc,
                      String thumb_img_url,
                      String from_prefix,
                      String extra) {
        this(activity, share_title, share_desc, thumb_img_url, from_prefix, extra, 0);
    }

    /**
     * Delegates with shareStyle 0 and contentType 0, the web-page type.
     */
    public SharePopup(BaseActivity activity, String share_title, String share_desc, String imageUrl, String shared_url, String extra, int displayStyle) {
        this(activity, share_title, share_desc, imageUrl, shared_url, extra, displayStyle, 0, 0);
    }

    public SharePopup(BaseActivity activity, String share_title, String share_desc, String imageUrl, String shared_url,
                      String extra, int displayStyle, int shareStyle, int contentType) {
        super(activity);
        this.activity = activity;
        this.title = TextUtils.isEmpty(share_title) ? AppPaths.getString(R.string.app_name) : share_title;
        description = TextUtils.isEmpty(share_desc) ? EMPTY_TEXT : share_desc;
        this.imageUrl = imageUrl;
        this.displayStyle = displayStyle;
        this.shareStyle = shareStyle;
        this.contentType = contentType;

        // For a link L, "L" becomes "L?from_" and "L?x=1" becomes "L?x=1&from_". The QQ friend
        // button then shares "L?from_qqfriends&share=" followed by the share id.
        if (!TextUtils.isEmpty(shared_url)) {
            if (shared_url.contains("?"))
                this.fromPrefix = shared_url + "&from_";
            else
                this.fromPrefix = shared_url + "?from_";
        } else if (contentType == 0) {
            // Switching to text keeps shareTo from building a UMWeb on a null fromPrefix;
            // contentType 1 with no link keeps its type because image shares never read
            // fromPrefix.
            this.contentType = 2;//没有网址的网页无从链接,按纯文字分享
        }

        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals("undefined"))
            thumbImage = new UMImage(activity, imageUrl);

        this.extra = extra;
        directShare = false;
        initView(activity);
    }

    /**
     * Leaves title, description, contentType and displayStyle at their defaults, so initView shows
     * every button and clicks only reach the direct branch of onClick.
     */
    public SharePopup(BaseActivity activity, String text, int shareStyle) {
        super(activity);
        this.activity = activity;
        this.text = text;
        this.shareStyle = shareStyle;
        directShare = true;
        initView(activity);
    }

    private void initView(Context context) {
        // Clipping is turned off so the MATCH_PARENT popup may extend past the normal screen
        // bounds.
        setClippingEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom, null);
        this.qqFriendButton = (ImageView) view.findViewById(R.id.btn_share_qqfriend);
        this.qqFriendButton.setOnClickListener(this);
        this.qzoneButton = (ImageView) view.findViewById(R.id.btn_share_qqzone);
        this.qzoneButton.setOnClickListener(this);
        this.wxCircleButton = (ImageView) view.findViewById(R.id.btn_share_wxcircle);
        this.wxCircleButton.setOnClickListener(this);
        this.wxFriendButton = (ImageView) view.findViewById(R.id.btn_share_wxfriend);
        this.wxFriendButton.setOnClickListener(this);
        this.sinaButton = (ImageView) view.findViewById(R.id.btn_share_sina);
        this.sinaButton.setOnClickListener(this);
        this.shareLayout = view.findViewById(R.id.share_ll);
        this.wxFriendLayout = (RelativeLayout) view.findViewById(R.id.share_wxfriend_rl);
        this.sinaLayout = (RelativeLayout) view.findViewById(R.id.share_sina_rl);
        this.qzoneLayout = (RelativeLayout) view.findViewById(R.id.share_qqzone_rl);
        this.bottomLayout = (LinearLayout) view.findViewById(R.id.share_custon_bottom_ll);
        this.emptyView = view.findViewById(R.id.share_custom_empty_view);
        this.otherLayout = (FrameLayout) view.findViewById(R.id.other_fl);
        // Taps on the area around the buttons also go to onClick, which dismisses the popup; no
        // share case matches this id.
        otherLayout.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background lets the focusable popup close on outside touches and the back key
        // on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        // Style 1 hides QQ friend and the whole WeChat friend block; style 2 hides QQ friend,
        // WeChat friend and Weibo; style 3 additionally hides QQ zone. Every non-default style
        // swaps the bottom row for the spacer view.
        if (displayStyle == 1) {
            qqFriendButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
            wxFriendLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (displayStyle == 2) {
            qqFriendButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
            sinaButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (displayStyle == 3) {
            qqFriendButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
            sinaButton.setVisibility(View.GONE);
            qzoneButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (displayStyle == 4) {//新浪微博按钮改为qq好友
            qqFriendButton.setVisibility(View.GONE);
            sinaButton.setImageResource(R.drawable.share_qqfriend);
            bottomLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            qqFriendButton.setVisibility(View.VISIBLE);
            wxFriendButton.setVisibility(View.VISIBLE);
            wxFriendLayout.setVisibility(View.VISIBLE);
            sinaLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Also cancels and clears the loading dialog, so the dismiss call at the start of onClick
     * discards a dialog left from an earlier tap before a new one is made.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The session is read fresh on every click, so a login made while the popup was open is
        // seen.
        session = SessionManager.getInstance();
        // The popup closes before the login check, so it disappears even when the user is not
        // logged in.
        dismiss();
        if (session.isLogin()) {
            // Direct mode only creates the loading dialog and, for shareStyle 1 or 3, passes a
            // converter that returns null to setCallback; other styles do nothing further.
            if (directShare) {
                switch (v.getId()) {
                    case R.id.btn_share_qqfriend:
                        // This case builds its dialog with a literal message, while the other
                        // buttons use the init_mm string resource.
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog2(activity, "获取数据中，请稍后...", false, true);
                        switch (shareStyle) {
                            case 1:
                            case 3:
                                setCallback(new Converter() {
                                    @Override
                                    public Object convert(@NonNull Object data) {
                                        return null;
                                    }
                                });
                                break;
                            default:
                        }
                        break;
                    case R.id.btn_share_qqzone:
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                        switch (shareStyle) {
                            case 1:
                            case 3:
                                setCallback(new Converter() {
                                    @Override
                                    public Object convert(@NonNull Object data) {
                                        return null;
                                    }
                                });
                                break;
                            default:
                        }
                        break;
                    case R.id.btn_share_sina:
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                        }
                        switch (shareStyle) {
                            case 1:
                            case 3:
                                setCallback(new Converter() {
                                    @Override
                                    public Object convert(@NonNull Object data) {
                                        return null;
                                    }
                                });
                                break;
                            default:
                        }
                        break;
                    case R.id.btn_share_wxcircle:
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                        switch (shareStyle) {
                            case 1:
                            case 3:
                                setCallback(new Converter() {
                                    @Override
                                    public Object convert(@NonNull Object data) {
                                        return null;
                                    }
                                });
                                break;
                            default:
                        }
                        break;
                    case R.id.btn_share_wxfriend:
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                        switch (shareStyle) {
                            case 1:
                            case 3:
                                setCallback(new Converter() {
                                    @Override
                                    public Object convert(@NonNull Object data) {
                                        return null;
                                    }
                                });
                                break;
                            default:
                        }
                        break;
                }
            } else {
                shareTo(v);
            }
        } else {
            ToastUtils.show("", false);
        }
    }

    //占位;
    private UMImage identity(UMImage file) {
        return file;
    }

    /**
     * Each case makes sure a loading dialog exists, then shares by contentType: 0 sends a UMWeb
     * link with title, thumbnail and description; 1 sends the thumbnail image; 2 sends description
     * text only.
     */
    private void shareTo(View v) {
        switch (v.getId()) {
            case R.id.btn_share_qqfriend: {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(activity, "获取数据中，请稍后...", false, true);
                }
                if (contentType == 0) {
                    // The link is fromPrefix plus this platform's key plus "&share=" and the
                    // current share id, so it is only valid when contentType is still 0 after the
                    // constructor.
                    UMWeb web = new UMWeb(fromPrefix + qqFriendsKey + "&share=" + AppPaths.getShareId());
                    web.setTitle(title);
                    web.setThumb(thumbImage);
                    web.setDescription(description);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(identity(thumbImage))
                            .withMedia(web)
                            .share();
                } else if (contentType == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbImage)
                            .share();
                } else if (contentType == 2) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(shareListener)
                            .withText(description)
                            .share();
                }
                break;
            }
            case R.id.btn_share_qqzone: {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                }
                if (contentType == 0) {
                    UMWeb web = new UMWeb(fromPrefix + qzoneKey + "&share=" + AppPaths.getShareId());
                    web.setTitle(title);
                    web.setThumb(thumbImage);
                    web.setDescription(description);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(identity(thumbImage))
                            .withMedia(web)
                            .share();
                } else if (contentType == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbImage)
                            .share();
                } else if (contentType == 2) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(shareListener)
                            .withText(description)
                            .share();
                }
                break;
            }
            case R.id.btn_share_sina: {
                //样式4中此按钮用于qq好友分享
                if (displayStyle == 4) {
                    v.setId(R.id.btn_share_qqfriend);
                    shareTo(v);
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                }
                // Without the Weibo app installed, text longer than 100 characters is cut. For
                // example, 150 characters become the first 100 plus "...", 103 in all. The field
                // itself is changed, so later shares from this popup also use the shorter text.
                if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA) && description.length() > 100) {
                    description = description.substring(0, 100) + "...";
                }
                if (contentType == 0) {
                    UMWeb web = new UMWeb(fromPrefix + weiboKey + "&share=" + AppPaths.getShareId());
                    web.setTitle(title);
                    web.setThumb(thumbImage);
                    web.setDescription(description + "");
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText(description + "")
                            .withExtra(identity(thumbImage))
                            .withMedia(web)
                            .share();
                } else if (contentType == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText(description + "")
                            .withMedia(thumbImage)
                            .share();
                } else if (contentType == 2) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withText(description)
                            .share();
                }
                break;
            }
            // Same three content types as the other cases, sent to WEIXIN_CIRCLE with the
            // wechatcircle key in the link.
            case R.id.btn_share_wxcircle:
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                }
                if (contentType == 0) {
                    UMWeb web = new UMWeb(fromPrefix + wechatCircleKey + "&share=" + AppPaths.getShareId());
                    web.setTitle(title);
                    web.setThumb(thumbImage);
                    web.setDescription(description);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(identity(thumbImage))
                            .withMedia(web)
                            .share();
                } else if (contentType == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbImage)
                            .share();
                } else if (contentType == 2) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withText(description)
                            .share();
                }
                break;
            case R.id.btn_share_wxfriend: {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(activity, activity.getString(R.string.init_mm), false, true);
                }
                if (contentType == 0) {
                    UMWeb web = new UMWeb(fromPrefix + wechatFriendsKey + "&share=" + AppPaths.getShareId());
                    web.setTitle(title);
                    web.setThumb(thumbImage);
                    web.setDescription(description);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(description)
                            .withExtra(identity(thumbImage))
                            .withMedia(web)
                            .share();
                } else if (contentType == 1) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(description)
                            .withMedia(thumbImage)
                            .share();
                } else if (contentType == 2) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withText(description)
                            .share();
                }
                break;
            }
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener is in place before any
     * click can use it. Every callback cancels and clears the loading dialog and shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
            ToastUtils.show(R.string.share_succeed, false);
            //微信和微信朋友圈的结果只处理第一次
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!shareCompleted) {
                    shareCompleted = true;
                    clearState();
                }
            } else {
                clearState();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_failure, false);
            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(R.string.share_cancel, false);
            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private void clearState() {
    }

    /**
     * The dialog is cancelled but the field is left set, so the next dialog check in onClick or
     * shareTo reuses this instance until dismiss clears it.
     */
    @Override
    public void onException(Throwable throwable) {
        if (loadingDialog != null)
            loadingDialog.cancel();
        ToastUtils.show("", false);
    }

    void setCallback(Converter done) {

    }
}

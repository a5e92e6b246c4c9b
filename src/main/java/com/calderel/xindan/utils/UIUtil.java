/*
 * Provides UI helpers. The static methods convert between dp and px, read the screen width, set up
 * a WebView and measure text width. The instance methods use the Activity given to the constructor
 * to look up drawables and colors by resource id and to build a full-screen popup. The static
 * methods need only a Context, while the instance methods depend on the stored Activity.
 */
package com.calderel.xindan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class UIUtil {
    /**
     * Only the instance methods use this field, for resource lookups.
     */
    Activity activity;

    public UIUtil(Activity activity) {
        this.activity=activity;
    }

    /**
     * 根据手机分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, double dpValue) {
        // density is the number of pixels per dp, for example 3.0 on a 480dpi screen.
        final double scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28px.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse. For example, 100px at density 3 gives 33.33 + 0.5 = 33.83,
        // which is 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取屏幕宽度 单位像素
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The width in pixels of the default display, as reported by WindowManager.
        return outMetrics.widthPixels;
    }

    /**
     * 初始化WEBVIEW
     * @param
     * @param url
     */
    public static WebView initWebView(WebView webView, String url){

        webView.getSettings().setJavaScriptEnabled(false); // 禁用JavaScript
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);//禁用滚动条
        webView.setVerticalScrollBarEnabled(false);//禁用滚动条
        // A null or empty URL loads nothing and sets no client. Only the display settings before
        // and after this check are applied.
        if(url!=null&&!url.equals("")) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // This overload also fires for failed subresources; only a failed page hides
                    // the view.
                    if (error != null && request.isForMainFrame()) {
                        // Hiding the whole view means a page that fails to load shows nothing
                        // instead of the WebView's error page.
                        view.setVisibility(View.GONE);
                    }
                }
            });
        }
        // SINGLE_COLUMN lays the content out to fit the view width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Because the view can't take focus, it doesn't take focus away from other views.
        webView.setFocusable(false);
        return webView;
    }

    public static final float getTextWidth(Context context,String displayText)
    {
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 10dp converted to pixels, so the measured width is in pixels for that
        // size on the current screen.
        paint.setTextSize(UIUtil.dip2px(context, 10));  //此处10dp为textView中的字号
        // Returns the width in pixels, as a float, of displayText drawn at that size.
        return paint.measureText(displayText);
    }

    /**
     * 修改选中图片
     * @param imgSelect 需要修改的图片
     * @param id 图片的资源id
     * @param
     */
    public  void setCheckImg(ImageView imgSelect,int id){
        // id must be a drawable resource id. It is set as the view's background, not as its image
        // source.
        imgSelect.setBackground(activity.getResources().getDrawable(id));

    }
    /**
     * 修改字体颜色
     * @param textView
     * @param id
     */
    public void setTextColor(TextView textView,int id) {
        // id is a color resource id, which is looked up here, not a raw ARGB value.
        textView.setTextColor(activity.getResources().getColor(id ));
    }

    /**
     * 初始化pop
     * @param viewLayout
     */
    public PopupWindow initPopWindow(View viewLayout){
        // The popup fills the parent in both directions, and the last argument makes it focusable.
        PopupWindow popwindow = new PopupWindow(viewLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwindow.setOutsideTouchable(false); // 如果设置为true
        // ，popwindow之外的点击无反应,并且不能退出popwindow。
        // 如果设置为false，popwindow之外的点击有反应,但仍不能退出popwindow。
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // update applies the settings above to the popup before it is returned to the caller to
        // show.
        popwindow.update();
        return popwindow;
    }
}

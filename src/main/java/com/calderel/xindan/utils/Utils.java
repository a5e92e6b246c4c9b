/*
 * Static helpers that share no state, so each method stands alone. The picker provider reads the
 * list it was given on every call instead of copying it, and WeChat sharing may complete later on
 * the main thread once a thumbnail has loaded.
 */
package com.calderel.xindan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calderel.xindan.bean.ProvCityBean;
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * Shows msg as a short toast; a null or empty msg shows nothing.
     */
    public static void myToast(Context context, String msg) {
        // A null context is ignored as well, so callers need no check of their own.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    public static boolean isMobile(String mobile) {
        // matches requires the whole string to fit: "13812345678" passes, "12812345678" fails on
        // its second digit, and spaces or a country prefix fail too.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Epoch seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String timetodate(long time) {
        // Seconds times 1000 gives milliseconds, so 90 becomes 90000. The pattern uses the
        // device's default time zone, and each call makes its own formatter because
        // SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000));
    }

    /**
     * Province → city → district names for the linkage picker. A level without data gives an
     * empty list.
     */
    public static LinkageProvider getShengShi(final List<ProvCityBean.DataBean> list) {
        return new LinkageProvider() {
            @Override
            public List<?> provideFirstData() {
                List<String> names = new ArrayList<>();
                // A null list gives an empty first level instead of an exception.
                if (list != null) {
                    for (ProvCityBean.DataBean prov : list) {
                        names.add(prov.name);
                    }
                }
                return names;
            }

            @Override
            public List<?> linkageSecondData(int firstIndex) {
                List<String> names = new ArrayList<>();
                // cities() returns an empty list for a bad index or missing data, so this loop
                // needs no checks.
                List<ProvCityBean.DataBean.CityBean> cities = cities(firstIndex);
                for (ProvCityBean.DataBean.CityBean city : cities) {
                    names.add(city.name);
                }
                return names;
            }

            @Override
            public boolean thirdLevelVisible() {
                // Districts are always requested; a city without areas shows an empty third
                // column.
                return true;
            }

            @Override
            public List<?> linkageThirdData(int firstIndex, int secondIndex) {
                List<String> names = new ArrayList<>();
                List<ProvCityBean.DataBean.CityBean> cities = cities(firstIndex);
                // Bounds and null checks make any index pair give a list, empty if need be, rather
                // than throw.
                if (secondIndex >= 0 && secondIndex < cities.size() && cities.get(secondIndex).area != null) {
                    for (ProvCityBean.DataBean.CityBean.AreaBean area : cities.get(secondIndex).area) {
                        names.add(area.name);
                    }
                }
                return names;
            }

            private List<ProvCityBean.DataBean.CityBean> cities(int firstIndex) {
                // One guard for the first two levels: a null list, an index out of range or a
                // province without cities each give a new empty list; otherwise the bean's own
                // city list is returned.
                if (list == null || firstIndex < 0 || firstIndex >= list.size() || list.get(firstIndex).city == null) {
                    return new ArrayList<>();
                }
                return list.get(firstIndex).city;
            }
        };
    }

    /**
     * Shares a web page to WeChat: scene 0 a chat, 1 moments. The thumbnail is fetched first when
     * pic is given. Nothing is shared when WeChat is not installed.
     */
    public static void shareUrl(Context context, String url, String title, String pic, String description, int scene) {
        // The true argument makes the SDK check the signature of the installed WeChat app.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
        if (!api.isWXAppInstalled()) {
            myToast(context, "您还未安装微信客户端");
            return;
        }
        // The app id is registered before any request is sent.
        api.registerApp(Constants.APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Built from the time in milliseconds, so each request gets its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, 0 included, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (TextUtils.isEmpty(pic)) {
            api.sendReq(req);
            return;
        }
        // LoadPicThread is started, and the request is sent from this main-looper handler only
        // when a message arrives; without a message nothing is shared.
        new LoadPicThread(pic, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // m.obj must be a byte array or null, since any other type fails this cast.
                msg.thumbData = (byte[]) m.obj;
                api.sendReq(req);
            }
        }).start();
    }
}

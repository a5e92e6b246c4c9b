/*
 * Box-opening dialog. Tapping the egg sends PostOpenBox with the box id. On success it hides the
 * egg, plays a sound and plays an egg GIF once. When the GIF's summed frame time has passed, the
 * result panel shows the price, title and image from the reply, and MyMangHeActivity's static
 * refreshListener is told to refresh if one is set. The GIF view then gives way to iv_gif_last.
 * The egg is disabled while the request is in flight and re-enabled in onEnd.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.MyMangHeActivity;
import com.calderel.xindan.base.BaseDialog;
import com.calderel.xindan.bean.OpenBoxBean;
import com.calderel.xindan.conn.PostOpenBox;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MangHeDialog extends BaseDialog implements View.OnClickListener {
    public ImageView iv_egg;
    public ImageView iv_gif;
    public ImageView iv_show;
    public ImageView iv_gif_last;
    public TextView tv_price;
    public TextView tv_title;
    public String id;
    MediaPlayer player = null;
    AssetManager assetManager;
    /**
     * Result panel, hidden until the GIF finishes and made visible in gifPlayComplete.
     */
    private LinearLayout ll;
    /**
     * Created with the dialog; onClick sets its id before each execute.
     */
    private PostOpenBox postOpenBox = new PostOpenBox(new AsyCallBack<OpenBoxBean>() {
        @Override
        public void onSuccess(String toast, int type, OpenBoxBean openBoxBean) throws Exception {
            iv_egg.setVisibility(View.GONE);
            // MediaPlayer.create returns null when creation fails. Unlike startPlayVoice, this
            // call is not wrapped in a try block. Each success creates a player that is released
            // when the sound ends.
            player = MediaPlayer.create(getContext(), R.raw.yinxiao);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
            loadOneTimeGif(getContext(), R.drawable.egg, iv_gif, new GifListener() {
                @Override
                public void gifPlayComplete() {
                    ll.setVisibility(View.VISIBLE);
                    // These read openBoxBean.data, so the reply must carry a data object for this
                    // callback to complete.
                    tv_price.setText("¥" + openBoxBean.data.saleprice);
                    tv_title.setText(openBoxBean.data.title);
                    Glide.with(getContext()).load("http://www.app-host.example/" + openBoxBean.data.picurl).into(iv_show);
                    // The listener is a static field on MyMangHeActivity, so it is null unless
                    // that screen has registered one.
                    if (MyMangHeActivity.refreshListener != null) {
                        MyMangHeActivity.refreshListener.refresh();
                    }
                    // INVISIBLE keeps iv_gif's space in the layout while iv_gif_last is shown.
                    iv_gif.setVisibility(View.INVISIBLE);
                    iv_gif_last.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Re-enables the egg that onClick disabled, allowing another open request.
            iv_egg.setEnabled(true);
        }
    });

    //监听动画播放完毕
    public static void loadOneTimeGif(final Context context, final Object model, final ImageView imageview, final GifListener gifListener) {
        // Loads the model as a GIF into imageview and calls gifListener once, after one full loop,
        // using a delay built from the decoder's per-frame timings.
        Glide.with(context).asGif().load(model).listener(new RequestListener<GifDrawable>() {
            // Returning false lets Glide apply its normal failure handling; gifListener is never
            // called in this case.
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<GifDrawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {
                // Reflection walks GifDrawable.state, then GifState.frameLoader, then
                // GifFrameLoader.gifDecoder to call getDelay(int) on the decoder; these names must
                // match the Glide version in use.
                try {
                    Field gifStateField = GifDrawable.class.getDeclaredField("state");
                    gifStateField.setAccessible(true);
                    Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                    Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                    gifFrameLoaderField.setAccessible(true);

                    Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                    Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                    Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)));
                    Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    getDelayMethod.setAccessible(true);

                    //设置只播放一次
                    resource.setLoopCount(1);
                    //获得总帧数
                    int count = resource.getFrameCount();
                    // Sum of every frame's delay in milliseconds. For example, frames of 100, 100
                    // and 200 ms give 400, so the listener fires 400 ms after the resource is
                    // ready. Zero frames give 0, and it fires on the next message-queue pass.
                    int delay = 0;
                    for (int i = 0; i < count; i++) {
                        //计算每一帧所需要的时间进行累加
                        delay += (int) getDelayMethod.invoke(gifDecoder, i);
                    }
                    // Posted on the image view, so it runs on the UI thread.
                    imageview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gifListener != null) {
                                gifListener.gifPlayComplete();
                            }
                        }
                    }, delay);

                } catch (NoSuchFieldException e) {
                    // If any reflective step fails, the trace is printed and no callback is
                    // posted, so gifPlayComplete never runs for this load.
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // false lets Glide put the drawable into imageview as usual.
                return false;
            }
        }).into(imageview);
    }

    public MangHeDialog(Context context, String boxId) {
        super(context);
        setContentView(R.layout.dialog_manghe);

        id = boxId;

        iv_egg = findViewById(R.id.iv_egg);
        iv_egg.setOnClickListener(this);

        iv_gif = findViewById(R.id.iv_gif);
        iv_gif_last = findViewById(R.id.iv_gif_last);
        iv_show = findViewById(R.id.iv_show);

        tv_title = findViewById(R.id.tv_title);
        tv_price = findViewById(R.id.tv_price);
        ll = findViewById(R.id.ll);

        // Back press and outside taps close it, even while the open animation is running.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    //播放音频
    private void startPlayVoice() {
        try {
            player = MediaPlayer.create(getContext(), R.raw.yinxiao);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_egg) {
            // The id is copied in just before sending, so the request uses this dialog's box.
            postOpenBox.id = id;
            // The egg takes no taps until the reply arrives, so one tap sends one open request.
            iv_egg.setEnabled(false);
            postOpenBox.execute(false);
        }
    }

    /**
     * Callback fired by loadOneTimeGif once the computed time of one loop has passed.
     */
    public interface GifListener {
        void gifPlayComplete();
    }
}

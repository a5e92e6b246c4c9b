package com.calderel.xindan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 工具类，调用者要传递实例化参数url, 和handler实例化对象，线程下载图片并压缩为JPEG后，把byte[]通过handler发送给调用者
 *
 *
 */
public class LoadPicThread extends Thread {
    private Handler handler;
    private String url;

    public LoadPicThread(String url, Handler handler) {
        this.url = url;
        this.handler = handler;

    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6000);// 设置超时时间为6000ms
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不缓存
            conn.connect();
            Bitmap bitmap;
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);// 把流转化为Bitmap图片
            } finally {
                conn.disconnect();
            }

            // 把Bitmap图片转化成byte[]
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            int quality = 100;
            // Each pass re-encodes at the current quality and then lowers it by 10. The loop stops
            // at or below IMAGE_SIZE (32768 bytes) or once quality reaches 10. The lowest quality
            // tried is 20, so the result can still be over the limit.
            while (os.toByteArray().length > IMAGE_SIZE && quality != 10) {
                os.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                quality -= 10;
            }

            bitmap.recycle();
            byte[] bytes = os.toByteArray();
            os.close();
            // The message goes to the handler's own thread with the JPEG bytes in obj.
            Message msg = handler.obtainMessage();
            msg.obj = bytes;
            msg.sendToTarget();
        } catch (Exception e) {
            // On any failure, such as an undecodable stream, the caller gets a message without
            // bytes.
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }

    // 限制图像的大小，此处不超过32K。
    public final static int IMAGE_SIZE = 32 * 1024;

}

/*
 * Makes a random captcha code and draws it onto a bitmap, giving each character a random colour
 * and adding random noise lines. The setters change one shared instance and return it for
 * chaining, so settings carry over between build() calls. getCode() gives nothing useful until
 * into() has run, and it keeps that code until the next into().
 */
package com.calderel.xindan.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.Random;

/**
 * Image captcha. build() returns one shared instance, so getCode() on a later build() gives the
 * code last drawn by into().
 */
public class RxCaptcha {

    public enum TYPE {NUMBER, CHARS}

    /**
     * Created lazily on the first build() and then returned by every later build().
     */
    private static RxCaptcha instance;
    private final Random random = new Random();
    /**
     * Defaults give a 200x70 bitmap with four characters at text size 60 and two noise lines.
     * width and height must stay positive, because createBitmap and nextInt reject zero.
     */
    private int backColor = Color.WHITE, codeLength = 4, fontSize = 60, lineNumber = 2, width = 200, height = 70;
    private TYPE type = TYPE.CHARS;
    private String code = "";

    public static RxCaptcha build() {
        if (instance == null) instance = new RxCaptcha();
        return instance;
    }

    public RxCaptcha backColor(int backColor) {
        this.backColor = backColor;
        return this;
    }

    public RxCaptcha codeLength(int codeLength) {
        this.codeLength = codeLength;
        return this;
    }

    public RxCaptcha fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public RxCaptcha lineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public RxCaptcha size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RxCaptcha type(TYPE type) {
        this.type = type;
        return this;
    }

    /**
     * Draws a new random code with noise lines and shows it in the given view.
     */
    public Bitmap into(ImageView imageView) {
        // NUMBER draws only digits. CHARS draws from digits plus the listed letters.
        String chars = type == TYPE.NUMBER ? "0123456789" : "0123456789abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < codeLength; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        // Each character gets an equal slot. With width 200 and four characters, step is 50 and x
        // is 12.5, 62.5, 112.5, 162.5. Math.max avoids dividing by zero when codeLength is 0.
        float step = width / (float) Math.max(codeLength, 1);
        for (int i = 0; i < codeLength; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // The baseline sits a third of the font size below the centre: 35 + 20 = 55 for the
            // defaults.
            canvas.drawText(code.substring(i, i + 1), step * i + step / 4, height / 2f + fontSize / 3f, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < lineNumber; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        // A null view is allowed; the bitmap is still returned.
        if (imageView != null) imageView.setImageBitmap(bitmap);
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel falls in 0–159, so no colour reaches full brightness.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}

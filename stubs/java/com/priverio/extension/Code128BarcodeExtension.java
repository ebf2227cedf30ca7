package com.priverio.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.priverio.core.extensions.BarcodeExtension;
import com.priverio.core.extensions.BarcodeType;

/**
 * The barcode extension that a bank's build installs (named in the manifest's meta-data): draws the
 * barcode's text as Code 128 (code set B) black bars on white, whatever the type it is given.
 */
public class Code128BarcodeExtension implements BarcodeExtension {

    /** Bar and space widths of the Code 128 symbols 0 to 106 (106 is the stop). */
    private static final String[] PATTERNS = ("212222 222122 222221 121223 121322 131222 122213 122312 132212 221213 "
            + "221312 231212 112232 122132 122231 113222 123122 123221 223211 221132 221231 213212 223112 312131 "
            + "311222 321122 321221 312212 322112 322211 212123 212321 232121 111323 131123 131321 112313 132113 "
            + "132311 211313 231113 231311 112133 112331 132131 113123 113321 133121 313121 211331 231131 213113 "
            + "213311 213131 311123 311321 331121 312113 312311 332111 314111 221411 431111 111224 111422 121124 "
            + "121421 141122 141221 112214 112412 122114 122411 142112 142211 241211 221114 413111 241112 134111 "
            + "111242 121142 121241 114212 124112 124211 411212 421112 421211 212141 214121 412121 111143 111341 "
            + "131141 114113 114311 411113 411311 113141 114131 311141 411131 211412 211214 211232 2331112").split(" ");
    private static final int START_B = 104;
    private static final int STOP = 106;

    public Code128BarcodeExtension() {
    }

    @Override
    public ImageView createImageView(Context context, BarcodeType type, String value) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(renderBitmap(560, 180, type, value));
        return view;
    }

    @Override
    public Bitmap renderBitmap(int width, int height, BarcodeType type, String value) {
        StringBuilder modules = new StringBuilder(PATTERNS[START_B]);
        int checksum = START_B;
        for (int i = 0; i < value.length(); i++) {
            int code = value.charAt(i) - 32;
            if (code < 0 || code > 95) {
                code = 0;
            }
            modules.append(PATTERNS[code]);
            checksum += code * (i + 1);
        }
        modules.append(PATTERNS[checksum % 103]).append(PATTERNS[STOP]);
        int total = 20; // ten modules of quiet zone on each side
        for (int i = 0; i < modules.length(); i++) {
            total += modules.charAt(i) - '0';
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint bar = new Paint();
        bar.setColor(Color.BLACK);
        float module = (float) width / total;
        float x = 10 * module;
        for (int i = 0; i < modules.length(); i++) {
            float w = (modules.charAt(i) - '0') * module;
            if (i % 2 == 0) {
                canvas.drawRect(x, 0, x + w, height, bar);
            }
            x += w;
        }
        return bitmap;
    }

    @Override
    public boolean isStub() {
        return false;
    }
}

/*
 * Decodes a content or file URI into an RGB_565 bitmap that fits within maxWidth by maxHeight. It
 * reads the stream twice: first for the bounds alone, to choose a sample size, then for the
 * pixels. If the sampled result still exceeds the bounds, it is scaled down with its aspect ratio
 * kept. Other URI schemes yield null.
 */
package ui.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;

public class BitmapScaler {
    public static Bitmap decodeScaled(Context context, String uriString, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BufferedInputStream bufferedInputStream = null;
        if (uriString.startsWith("content") || uriString.startsWith("file")) {
            bufferedInputStream = new BufferedInputStream(context.getContentResolver().openInputStream(Uri.parse(uriString)), 16384);
        }
        if (bufferedInputStream != null) {
            // First pass only reads the bounds to pick a sample size
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bufferedInputStream, null, boundsOptions);
            // A bounds-only decode uses up the stream, so a fresh one is opened for the pixel
            // pass.
            bufferedInputStream.close();
            // The ratio of source size to bounds is rounded up: 4000x3000 into 1000x1000 gives
            // max(4, 3) = 4.
            options.inSampleSize = (int)Math.ceil(Math.max((double)boundsOptions.outWidth / (double)maxWidth, (double)boundsOptions.outHeight / (double)maxHeight));
            BufferedInputStream decodeInput = new BufferedInputStream(context.getContentResolver().openInputStream(Uri.parse(uriString)), 16384);
            options.inDither = false;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeStream(decodeInput, null, options);
            decodeInput.close();
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int resize = 0;
                if (width > maxWidth || height > maxHeight) {
                    // Fit within the bounds, keeping the aspect ratio
                    if (width > height && width > maxWidth) {
                        maxHeight = (int)(height * ((float)maxWidth / width));
                    } else {
                        maxWidth = (int)(width * ((float)maxHeight / height));
                    }
                    width = maxWidth;
                    height = maxHeight;
                    resize = 1;
                }
                if (resize != 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            }
        }
        return bitmap;
    }
}

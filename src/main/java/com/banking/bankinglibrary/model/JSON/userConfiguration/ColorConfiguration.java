/*
 * Converts a color from its JSON text form into a packed Android ARGB int. getColor prefers the
 * display-p3 string and falls back to srgb. Each string holds space-separated components expected
 * in 0..1: red, green and blue first, with an optional alpha in the fifth position. The p3 path
 * lets the platform's Color class convert from the Display P3 space, while the srgb path scales
 * and packs the components itself. With neither string set the result is 0.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.FIConfiguration;

import app.banking.helpers2.AppUtils;
import com.google.gson.annotations.SerializedName;

public class ColorConfiguration implements FIConfiguration {
    @SerializedName("display-p3")
    private String mDisplayP3;
    @SerializedName("srgb")
    private String mSrgb;

    public int getColor() {
        int convertedColor = 0;
        if (!TextUtils.isEmpty(mDisplayP3)) {
            convertedColor = getColorUsingP3(mDisplayP3);
        } else if (!TextUtils.isEmpty(mSrgb)) {
            convertedColor = getColorInSrgb(mSrgb);
        }
        return convertedColor;
    }

    private int getColorUsingP3(final String p3Color) {
        ColorSpace.Named named = ColorSpace.Named.DISPLAY_P3;
        Context context = AppUtils.appContext;

        if (TextUtils.isEmpty(p3Color)) {
            return 0;
        }

        // Break the RGBA string to get R, G, B, A values
        String[] p3 = p3Color.split(" ");
        float alphaValue = 1.0f;
        float redValue = 0.0f;
        float greenValue = 0.0f;
        float blueValue = 0.0f;

        // Fewer than three parts leave RGB at 0. A part that is not a number throws
        // NumberFormatException out of getColor.
        if (p3.length >= 3) {
            redValue = Float.parseFloat(p3[0]);
            greenValue = Float.parseFloat(p3[1]);
            blueValue = Float.parseFloat(p3[2]);
        }

        // Alpha is read only when there are exactly five parts, from the fifth. With four parts
        // the fourth is ignored and alpha stays 1.0.
        if (p3.length == 5) {
            alphaValue = Float.parseFloat(p3[4]);
        }

        // toArgb converts the Display P3 color into a packed sRGB int.
        return Color.valueOf(redValue, greenValue, blueValue, alphaValue, ColorSpace.get(named)).toArgb();
    }

    private int getColorInSrgb(String srgb3F) {
        Context context = AppUtils.appContext;
        int color = android.graphics.Color.TRANSPARENT;

        String[] srgb;
        String alphaValue = "1.0";
        float redValue = 0.0f;
        float greenValue = 0.0f;
        float blueValue = 0.0f;

        if(!TextUtils.isEmpty(srgb3F)) {
            // Break the RGBA string to get R, G, B, A values
            srgb = srgb3F.split(" ");
        } else {
            return color;
        }

        if (srgb.length >= 3) {
            redValue = Float.parseFloat(srgb[0]);
            greenValue = Float.parseFloat(srgb[1]);
            blueValue = Float.parseFloat(srgb[2]);
        }

        // Same five-part rule for alpha as the p3 path.
        if (srgb.length == 5) {
            alphaValue = srgb[4];
        }

        // Each component is scaled to 0..255 and rounded by adding 0.5 before truncating;
        // components must lie in 0..1 to fit a byte. Example: "1 0.5 0" gives a=255, r=255, g=128,
        // b=0, packed as 0xFFFF8000.
        int a = (int) (Float.parseFloat(alphaValue) * 255 + 0.5f);
        int r = (int) (redValue * 255 + 0.5f);
        int g = (int) (greenValue * 255 + 0.5f);
        int b = (int) (blueValue * 255 + 0.5f);

        color = (a << 24) | (r << 16) | (g << 8) | b;

        return color;
    }
}

/*
 * A lazily created singleton that caches two theme flags read from app resources. init must run
 * with a Context before the getters are used; until then they return false. Both flags are static,
 * so every caller shares them.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.content.Context;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.CommonUtils;

public final class ColorContainer {

    private ColorContainer() {
    }

    private static ColorContainer instance = null;

    public static synchronized ColorContainer getInstance(){
         if(instance == null){
            instance = new ColorContainer();

         }
         return instance;
    }

    private static boolean logOutAssetIsLight;

    private static boolean hasShadow;

    public void init(Context context) {
        String theme =context.getResources().getString(R.string.gradient_theme);
        // True when the gradient_theme string contains "LIGHT" or "DARK", matched
        // case-sensitively.
        hasShadow = theme.contains("LIGHT") || theme.contains("DARK");
        logOutAssetIsLight = CommonUtils.isLightColor(context.getResources().getColor(R.color.action_bar_text_color));
    }

    public boolean assetIsLight() {
        return logOutAssetIsLight;
    }

    public boolean getHasShadow() {
        return hasShadow;
    }
}

package app.p2p.banking.view.factory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.banking.helpers2.AppUtils;
import app.sso.BankingUtils;

/**
 * Inflater factory used on tablets: the action bar's menu item views are created here and given a
 * text colour that contrasts with the configured action-bar colour. Every other view is left to the
 * default inflation (null).
 */
public class ActionBarFactory implements LayoutInflater.Factory {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Only view classes whose name ends this way are handled here. Null lets the inflater
        // create every other view as usual.
        if (name == null || !name.endsWith("ActionMenuItemView")) {
            return null;
        }
        try {
            // The name is used as given with no prefix. A class that cannot be found ends in the
            // catch and gives null.
            View view = LayoutInflater.from(context).createView(name, null, attrs);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(AppUtils.getContrastColor(BankingUtils.getActionBarColor()));
            }
            return view;
        } catch (InflateException | ClassNotFoundException e) {
            return null;
        }
    }
}

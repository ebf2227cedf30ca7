/*
 * Shows a terminal status screen, tinting its warning icon with the error color and keeping the
 * error layout, error texts, initiated layout and waiting text in public fields so other code can
 * switch between them and fill them in. On a redirect to login it posts a TerminalRedirectEvent
 * before handing off to redirectToXSell.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import bank.mobile.core.event.TerminalRedirectEvent;
import app.p2p.ui.SessionFragment;
import app.banking.helpers2.AppUtils;

public class MCWTerminalFragment extends SessionFragment {

    public View errorLayout;
    public View initiatedLayout;
    public TextView errorTitle;
    public TextView errorText;
    public View waitingText;

    @Override
    public void redirectToLogin(boolean shouldFinish) {
        // The event goes out before the redirect; shouldFinish is passed on unchanged, with false
        // as the second argument.
        AppUtils.getInstance().post(new TerminalRedirectEvent());
        redirectToXSell(shouldFinish, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.mcw_terminal_layout, container, false);
        Context context = inflater.getContext();

        ImageView warningIcon = (ImageView) findViewSafe(R.id.warning_icon);
        // The tint is applied only when the layout contains the icon.
        if (null != warningIcon) {
            int accentColor = context.getColor(R.color.mcw_error_color);
            warningIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }

        errorLayout = findViewSafe(R.id.error_layout);
        initiatedLayout = findViewSafe(R.id.initiated_layout);
        errorTitle = (TextView) findViewSafe(R.id.error_title);
        errorText = (TextView) findViewSafe(R.id.error_text);
        waitingText = findViewSafe(R.id.waiting_text);

        return rootView;
    }
}

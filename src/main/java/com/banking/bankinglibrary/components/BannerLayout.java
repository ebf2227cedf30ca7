/*
 * Layout that inflates a banner template into itself and slides it in or out when its visibility
 * changes. The template holds a message text and an action button. Callers set the message, button
 * label and click listener. The overridden setVisibility starts the slide-up animation for
 * VISIBLE, or slide-down for INVISIBLE or GONE, before applying the visibility.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

public class BannerLayout extends LinearLayout {

    public View bannerView;
    public TextView messageView;
    public Button actionButton;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;

    public BannerLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BannerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public BannerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root, so bannerView is this layout and the
        // animations move the whole banner.
        bannerView = inflater.inflate(R.layout.banner_layout_template, this, true);

        messageView = bannerView.findViewById(R.id.banner_message);
        actionButton = bannerView.findViewById(R.id.banner_action);

        // Both animations are loaded once from the application context and reused for every
        // visibility change.
        slideUpAnimation = AnimationUtils.loadAnimation(AppUtils.appContext, R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(AppUtils.appContext, R.anim.slide_down);
    }

    public void setBannerActionLabel(String label) {
        // Null or empty labels are ignored, leaving the previous text.
        if (null != actionButton && !TextUtils.isEmpty(label)) {
            actionButton.setText(label);
        }
    }

    public void setBannerActionListener(OnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be removed through this
        // method.
        if (null != listener) {
            actionButton.setOnClickListener(listener);
        }
    }

    public void setBannerMessage(String message) {
        if (null != messageView && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any other value reaches super without an animation.
        switch (visibility) {
            case View.VISIBLE:
                bannerView.startAnimation(slideUpAnimation);
                break;
            case View.INVISIBLE:
            case View.GONE:
                bannerView.startAnimation(slideDownAnimation);
                break;
        }

        super.setVisibility(visibility);
    }
}

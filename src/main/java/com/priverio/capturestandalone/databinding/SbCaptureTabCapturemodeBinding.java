/*
 * Wraps a layout whose root is itself a TextView and which has no child lookups, so the binding
 * only carries that TextView as its root.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.priverio.capturestandalone.R;

import java.util.Objects;

public final class SbCaptureTabCapturemodeBinding implements ViewBinding {
    private final TextView rootView;

    private SbCaptureTabCapturemodeBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * Only rejects a null root, with an NPE whose message is "rootView"; a root that is not a
     * TextView fails in the cast with ClassCastException.
     */
    public static SbCaptureTabCapturemodeBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new SbCaptureTabCapturemodeBinding((TextView) rootView);
    }

    public static SbCaptureTabCapturemodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    /**
     * Inflates without attaching, then adds the TextView to the parent only when asked, so a null
     * parent with attachToParent true fails at addView.
     */
    public static SbCaptureTabCapturemodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.sb__capture_tab_capturemode, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public TextView getRootView() {
        return this.rootView;
    }
}

/*
 * Spinner whose click opens an AlertDialog single-choice list instead of the default popup, once
 * an Activity has been set. Dialog rows come from the adapter's drop-down views through
 * WrappedSpinnerAdapter. Choosing a row sets the selection, clears the session's imagingRestricted
 * flag and notifies spinnerSelectionListener. Setting viewTouchListener sends touches and D-pad
 * center presses to that callback, so the list is not opened by them.
 */
package com.banking.bankinglibrary.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.banking.bankinglibrary.R;

import app.ui.listeners2.PRAccountSelector;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.callbacks.Sortable;
import app.callbacks.ActionCallback;

public class PRSpinner extends Spinner implements DialogInterface.OnClickListener {
    /**
     * Adds a Cancel button to the dialog when true.
     */
    public boolean cancelButtonEnabled;

    public ActionCallback viewTouchListener;

    public Sortable spinnerSelectionListener;

    /**
     * Host for the selection dialog; while null, performClick returns false and no dialog appears.
     */
    public Activity activity;


    public PRSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public PRSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PRSpinner(Context context) {
        super(context);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With a listener set, every touch is consumed; only ACTION_DOWN calls onAction, so one
        // gesture triggers it once.
        if (viewTouchListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                viewTouchListener.onAction();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public Activity getActivity() {
        return activity;
    }

    public Sortable getSpinnerSelectionListener() {
        return spinnerSelectionListener;
    }

    public ActionCallback getViewTouchListener() {
        return viewTouchListener;
    }

    /**
     * Item callback from the dialog; which is the chosen row and is used directly as the spinner
     * position.
     */
    public void onClick(DialogInterface dialog, int which) {
        setSelection(which);
        dialog.dismiss();
        AppSession.getInstance().imagingRestricted = false;
        // The listener is cast to PRAccountSelector before use, so any Sortable set here must be
        // one.
        if (spinnerSelectionListener != null) {
            ((PRAccountSelector) spinnerSelectionListener).onItemSelected(which);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (viewTouchListener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                viewTouchListener.onAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean performClick() {
        if (activity != null) {
            // Built on each click over the current adapter, so the dialog lists the adapter's
            // items at that moment.
            WrappedSpinnerAdapter wa = new WrappedSpinnerAdapter(
                    getAdapter());

            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setTitle(AppUtils.getStringResource(R.string.Select_account));
            if (cancelButtonEnabled) {
                b.setNegativeButton(AppUtils.getStringResource(R.string.ActionSheetButton_Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.cancel();
                            }
                        });
            }
            // The current selection is pre-checked, and this view is the item listener, so onClick
            // above handles the choice.
            b.setSingleChoiceItems(wa, this.getSelectedItemPosition(), this).show();
            return true;
        }
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSpinnerSelectionListener(Sortable value) {
        spinnerSelectionListener = value;
    }

    public void setViewTouchListener(ActionCallback listener) {
        viewTouchListener = listener;
    }

    /**
     * ListAdapter for the selection dialog. It delegates to the wrapped SpinnerAdapter and
     * uses its drop-down views as the list rows.
     */
    public static class WrappedSpinnerAdapter implements ListAdapter, SpinnerAdapter {

        public SpinnerAdapter delegate;

        public WrappedSpinnerAdapter(SpinnerAdapter delegate) {

            this.delegate = delegate;
        }

        public boolean areAllItemsEnabled() {
            return true;
        }

        public int getCount() {
            // A null delegate yields an empty list.
            return delegate == null ? 0 : delegate.getCount();
        }

        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return delegate == null ? null : delegate.getDropDownView(position,
                    convertView, parent);
        }

        public Object getItem(int position) {
            return delegate == null ? null : delegate.getItem(position);
        }

        public long getItemId(int position) {
            // -1 when there is no delegate.
            return delegate == null ? -1 : delegate.getItemId(position);
        }

        /**
         * One view type for every row, matching the drop-down views getView returns.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Returns the drop-down view, so dialog rows look like the spinner's drop-down entries.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            return delegate == null ? null : delegate.getDropDownView(position,
                    convertView, parent);
        }

        public int getViewTypeCount() {

            return 1;
        }

        public boolean hasStableIds() {
            return delegate != null && delegate.hasStableIds();
        }

        public boolean isEmpty() {
            return (getCount() == 0);
        }

        public boolean isEnabled(int position) {
            return true;
        }

        /**
         * Passing observers on lets the list follow the delegate's data changes; nothing is
         * registered when it is null.
         */
        public void registerDataSetObserver(DataSetObserver observer) {
            if (delegate != null)
                delegate.registerDataSetObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (delegate != null)
                delegate.unregisterDataSetObserver(observer);
        }

    }

}

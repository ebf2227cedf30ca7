/*
 * Provides an action-bar view that inflates a subclass-supplied layout into itself and adopts the
 * id of that layout's first child as its own id. On click, it offers that id to the selection
 * callbacks of the wrapper stored through setActionListener. The callbacks are tried one at a time
 * until one of them reports the selection handled.
 */
package com.banking.bankinglibrary.components.actionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.components.ActionBarWrapper;

import androidx.appcompat.view.CollapsibleActionView;

import app.banking.helpers2.AppUtils;
import app.callbacks.ActionView;
import app.callbacks.Dismissable;
import app.callbacks.SelectionCallback;

import java.util.Iterator;

public abstract class BaseSelectableActionView extends LinearLayout implements ActionView, CollapsibleActionView {

    public Dismissable actionListener;
    /**
     * Stays -1 when the inflated layout has no children; getId returns this field, so the view
     * reports its first child's id rather than its own.
     */
    public int selectedId = -1;

    public BaseSelectableActionView(Context context) {
        this(context, null);
    }

    public BaseSelectableActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so child 0 is the root of the
        // inflated resource. getLayoutId runs during superclass construction, before subclass
        // field initializers, so it must not depend on them.
        ViewGroup layout = (ViewGroup) inflater.inflate(getLayoutId(), this, true);
        //set id
        if (layout.getChildCount() > 0) {
            View view = layout.getChildAt(0);
            selectedId = view.getId();
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOnClickListener(clickListener);

    }

    abstract public int getLayoutId();

    // Called when the collapsible action view is expanded
    @Override
    public void onActionViewExpanded() {
        AppUtils.logMessage("CollapsibleActionView", "onActionViewExpanded");
    }

    // Called when the collapsible action view is collapsed
    @Override
    public void onActionViewCollapsed() {
        AppUtils.logMessage("CollapsibleActionView", "onActionViewCollapsed");
    }

    @Override
    public int getId() {
        return selectedId;
    }

    /**
     * Does nothing until setActionListener stores a listener. That listener must be an
     * ActionBarWrapper, or the cast throws ClassCastException.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                // offer the selection to each callback until one handles it
                Iterator<SelectionCallback> iterator = ((ActionBarWrapper) actionListener).selectionCallbacks.iterator();
                boolean handled = false;
                // Stops at the first callback returning true, so later callbacks never see a
                // handled selection; the second argument is always 0.
                while (!handled && iterator.hasNext()) {
                    handled = iterator.next().onSelectionDone(selectedId, 0);
                }
            }
        }
    };

    @Override
    public void setActionListener(Dismissable listener) {
        actionListener = listener;
    }

}

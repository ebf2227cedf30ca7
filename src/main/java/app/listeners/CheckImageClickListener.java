/*
 * Click listener that forwards any click on its view to the check image tab, calling onImageClick
 * and then updateView, in that order.
 */
package app.listeners;

import android.view.View;

import com.banking.bankinglibrary.tab.fragment.CheckImageDisplayFragmentTab;

public class CheckImageClickListener implements View.OnClickListener {

    public final CheckImageDisplayFragmentTab tab;

    public CheckImageClickListener(CheckImageDisplayFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.onImageClick();
        tab.updateView();

    }
}

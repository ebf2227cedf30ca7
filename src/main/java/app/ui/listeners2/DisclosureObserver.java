/*
 * LiveData observer: each time a Disclosure is posted, its URL is loaded into the fragment's
 * WebView, replacing whatever page was shown.
 */
package app.ui.listeners2;

import androidx.lifecycle.Observer;

import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;

/** Loads the legal disclosure page when the disclosure changes. */
public final class DisclosureObserver implements Observer {
    public final BillPayDisclosuresFragment fragment;

    public DisclosureObserver(BillPayDisclosuresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object added) {
        Disclosure disclosure = (Disclosure) added;
        fragment.webView.loadUrl(disclosure.getUrl());
    }
}

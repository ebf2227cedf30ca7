/*
 * Shows the offer stored in the session under OfferRedemption's class name: its post message in a
 * WebView, the merchant image and name, expiry text, the offer id, and a terms callout chosen by
 * offer type. The fragment makes itself the OfferImageLoader's session while it shows the image,
 * and onDestroy clears that link and the image. Back returns to the offer list with retainposition
 * so the list keeps its selected position.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import app.ui.listeners2.PrAccountSelectionFragment;
import app.ui.listeners2.MerchantMapClickListener;
import app.ui.widget.OfferImageLoader;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.session.AppSession;
import app.callbacks.TextCallback;

public class PROfferDetailFragment extends PrAccountSelectionFragment implements TextCallback {
    /**
     * Reloads the merchant image only when the identifier matches the current offer's image id;
     * identifiers for other images are ignored.
     */
    @Override
    public void onTextChanged(String identifier) {
        AppSession appSession = AppSession.getInstance();
        OfferRedemption offer = (OfferRedemption) appSession.dataContainers
                .get(OfferRedemption.class.getName());
        if(TextUtils.equals(offer.getImageId(), identifier))
        {
            ImageView merchantImage = (ImageView) findViewSafe(R.id.pr_image_box);
            OfferImageLoader.getInstance().loadImage(identifier, merchantImage, null);
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back closes this screen and reopens the list with retainposition set, which stops
        // PRListFragment from resetting selectedOfferPosition. Returning true consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            Intent intent = new Intent(appContext,
                    PRListActivity.class);
            intent.putExtra("retainposition", true);
            startActivity(intent);
            return true;
        } else {
            return super.handleKeyEvent(keyCode, event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater)
                .inflate(R.layout.offer_detail_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDialogById(0);

        AppSession appSession = AppSession.getInstance();
        OfferRedemption offer = (OfferRedemption) appSession.dataContainers
                .get(OfferRedemption.class.getName());
        WebView merchantMessage = (WebView) findViewSafe(R.id.webview);
        // The post message is wrapped in an HTML page and passed base64-encoded, so characters
        // such as # or % in the message are not read as URL syntax by loadData.
        String finalData = "<?xml version='1.0' encoding='utf-8'?><html><body>"
                + offer.getPostMessage() + " </body></html>";
        // Flag 0 is Base64.DEFAULT, and getBytes uses the platform charset, which on Android is
        // UTF-8 and matches the declared encoding.
        byte[] encodedData = Base64.encode(finalData.getBytes(), 0);
        merchantMessage.loadData(new String(encodedData), "text/html", "base64");

        ImageView merchantImage = (ImageView) findViewSafe(R.id.pr_image_box);
        merchantImage.setVisibility(View.VISIBLE);
        OfferImageLoader offerImageLoader = OfferImageLoader.getInstance();
        // Linking the loader to this fragment is undone in onDestroy.
        offerImageLoader.session = this;
        offerImageLoader.loadImage(offer.getImageId(), merchantImage, offer.getId());

        TextView merchantName = (TextView) findViewSafe(R.id.txt_merchant_name);
        merchantName.setText(offer.getMerchantName());

        TextView offerAddedFootText = (TextView) findViewSafe(R.id.txt_offer_added_detail);
        offerAddedFootText.setText(AppUtils
                .getFormattedString(R.string.added_card, AppUtils.getString(R.string.card_type)));

        TextView headerTextView = (TextView) findViewSafe(R.id.txt_left_header);
        headerTextView.setText(AppUtils.getString(R.string.offer_detail));
        TextView rightHeaderTextView = (TextView) findViewSafe(R.id.txt_right_header);
        // The expiry text is built from both the expiry date and the days-left count.
        rightHeaderTextView.setText(CommonUtils.getExpirationText(
                offer.getExpiryDate(), offer.getDaysLeft()));

        TextView offerIdTextView = (TextView) findViewSafe(R.id.txt_footer_detail);
        offerIdTextView.setText(AppUtils.getFormattedString(R.string.offer_id,
                offer.getId()));

        AppSession session = AppSession.getInstance();
        // The same offer is read again, from the same session key, for the callout section.
        OfferRedemption offerRedemption = (OfferRedemption) session.dataContainers
                .get(OfferRedemption.class.getName());

        //Message format callout
        LinearLayout termsLayout;
        // The offer type is compared case-insensitively and must not be null. NORMAL offers also
        // get the store background and a find-location button, but only when maps can be opened.
        // NORMAL and ONLINE_ONLY offers show the normal callout, and any other type shows the
        // link-based one.
        String offerType = offerRedemption.getOfferType();
        if (offerType.equalsIgnoreCase("NORMAL")
                && AppUtils.canOpenMaps()) {
            RelativeLayout detailLayout = (RelativeLayout) findViewSafe(R.id.layout_detail);
            detailLayout.setBackgroundDrawable(appContext.getResources()
                    .getDrawable(R.drawable.row_pr_detail_store));
            RelativeLayout findLocation = (RelativeLayout) findViewSafe(R.id.layout_find_location);
            findLocation.setVisibility(View.VISIBLE);
            Button btnFindLocation = (Button) findViewSafe(R.id.btn_find_location);
            btnFindLocation
                    .setOnClickListener(new MerchantMapClickListener(this, offerRedemption));
        }
        if (offerType.equalsIgnoreCase("NORMAL") || offerType.equalsIgnoreCase("ONLINE_ONLY")) {
            termsLayout = (LinearLayout) findViewSafe(R.id.layout_normal);
            TextView normalTermsTxtView = (TextView) findViewSafe(R.id.txt_normal);
            normalTermsTxtView.setText(AppUtils.getFormattedString(R.string.normal_callout_text,
                    AppUtils.getString(R.string.card_type)));
        }
        else {//Linked_base callout here
            termsLayout = (LinearLayout) findViewSafe(R.id.layout_linkbase);
            TextView linkBaseTxtView = (TextView) findViewSafe(R.id.txt_linkbase);
            linkBaseTxtView.setText(AppUtils.getFormattedString(R.string.linkbase_callout_text, AppUtils.getString(R.string.card_type)));
        }
        // Only one of the two callout layouts is made visible.
        termsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Undoes the loader link set in onActivityCreated and drops the image before the view goes
        // away.
        OfferImageLoader.getInstance().session = null;
        ImageView merchantImage = (ImageView) findViewSafe(R.id.pr_image_box);
        merchantImage.setImageDrawable(null);
        super.onDestroy();
    }
}

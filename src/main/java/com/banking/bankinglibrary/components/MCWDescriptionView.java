/*
 * A collapsible details panel. Tapping the hotspot toggles showingDetails, shows or hides the
 * details view, and swaps the arrow between the expand and collapse icons. It starts collapsed
 * after inflation, which matches the false default of showingDetails. The flag is saved with the
 * view state so that a restore reapplies the matching layout.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

public class MCWDescriptionView extends LinearLayout {

    public View detailsView;
    public View hotspotView;
    public ImageView arrowImage;

    /**
     * True while the details are expanded. The click handler and the restore path keep it in step
     * with what is shown.
     */
    public boolean showingDetails;

    public MCWDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.mcw_description_layout, this);
    }

    /**
     * Hides the details and shows the expand icon; expandDetails does the reverse.
     */
    public final void collapseDetails() {
        detailsView.setVisibility(View.GONE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mcw_expand);
        arrowImage.setImageBitmap(bitmap);
    }

    public final void expandDetails() {
        detailsView.setVisibility(View.VISIBLE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_mcw_collapse);
        arrowImage.setImageBitmap(bitmap);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        detailsView = findViewById(R.id.details_view);
        arrowImage = findViewById(R.id.details_arrow_image);

        hotspotView = findViewById(R.id.details_hotspot);
        // Each tap flips the flag and then applies the matching layout.
        hotspotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showingDetails) {
                    showingDetails = false;
                    collapseDetails();
                } else {
                    showingDetails = true;
                    expandDetails();
                }
            }
        });

        collapseDetails();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The keys must match onSaveInstanceState. A missing flag reads as false, which
            // collapses the view.
            Parcelable superState = bundle.getParcelable("Superclass_State");
            super.onRestoreInstanceState(superState);
            showingDetails = bundle.getBoolean("Showing_Details");

            if (showingDetails) {
                expandDetails();
            } else {
                collapseDetails();
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Superclass_State", super.onSaveInstanceState());
        bundle.putBoolean("Showing_Details", showingDetails);
        return bundle;
    }
}

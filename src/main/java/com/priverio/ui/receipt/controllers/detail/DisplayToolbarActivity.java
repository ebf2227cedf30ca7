/*
 * Base activity that styles a custom toolbar from a TopBar model. Subclasses call initToolbar
 * after setting their layout, then updateToolbar. updateToolbar parses the TopBar colours, paints
 * the toolbar and its buttons, shows either a text title or a logo loaded by ImageRetriever, and
 * stores the icon colour. That stored colour is applied to menu icons in onSafePrepareOptionsMenu,
 * which is reached through invalidateOptionsMenu. The static helpers tint menu icons gray for
 * callers that ask for it.
 */
package com.priverio.ui.receipt.controllers.detail;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.priverio.core.image.ImageRetriever;
import com.priverio.rest.model.TopBar;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.SBBaseActivity;

public abstract class DisplayToolbarActivity extends SBBaseActivity {

    public Toolbar mToolbar;

    public TextView mToolbarTitle;

    public ImageView mToolbarLogo;

    public ImageRetriever mImageRetriever;

    /**
     * Null until updateToolbar runs; while it is null, menu icons keep their own colours.
     */
    private Integer mToolbarIconColourOverride = null;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        UiDaggerWrapper.getComponent().injectActivity(this);
    }

    public void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.tvToolBarTitle);
        mToolbarLogo = findViewById(R.id.ivLogo);

        setupToolbar(mToolbar);
    }

    private void setupToolbar(Toolbar toolbar){
        setSupportActionBar(toolbar);
        // The action bar exists once setSupportActionBar has run. The built-in title is hidden
        // because mToolbarTitle shows the text instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void setToolbarTitle(String title){
        mToolbarTitle.setText(title);
    }

    public void disableNavigationIcon(){
        mToolbar.setNavigationIcon(null);
    }

    /**
     * Returns the mutated drawable tinted gray only when the flag is set and the drawable exists;
     * otherwise it returns the argument unchanged, including null.
     */
    public static Drawable getTintableDrawableMenu(Drawable drawable, boolean tintReceiptToolbarMenuIcons) {
        if (tintReceiptToolbarMenuIcons && drawable != null) {
            Drawable mutatedDrawable = drawable.mutate();
            mutatedDrawable.setTint(Color.GRAY);
            return mutatedDrawable;
        } else {
            return drawable;
        }
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint from spreading to other users of the same drawable resource.
        drawable.mutate();
        drawable.setTintList(tint);
        return drawable;
    }

    public static void tintMenuItems(Menu menu, boolean tintReceiptToolbarMenuIcons) {
        for (int i = 0 ; i < menu.size() ; i++) {
            final MenuItem item = menu.getItem(i);
            item.setIcon(getTintableDrawableMenu(item.getIcon(), tintReceiptToolbarMenuIcons));
        }
    }

    private void setToolbarColours(int backgroundColour, int tintColour) {
        mToolbar.setBackgroundColor(backgroundColour);
        // Every child gets the background colour, but only image buttons, such as the navigation
        // button, and the overflow icon of an ActionMenuView are tinted.
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            View view = mToolbar.getChildAt(i);
            view.setBackgroundColor(backgroundColour);
            final ColorStateList tint = ColorStateList.valueOf(tintColour);
            if (view instanceof ImageButton) {
                ImageButton button = (ImageButton) view;
                button.setImageDrawable(tintDrawable(button.getDrawable(), tint));
            } else if (view instanceof ActionMenuView) {
                ActionMenuView actionMenuView = (ActionMenuView) view;
                actionMenuView.setOverflowIcon(tintDrawable(actionMenuView.getOverflowIcon(), tint));
            }
        }
    }

    public void updateToolbar(TopBar topBar, boolean useText) {
        // TopBar colours are hex strings without '#', so "1A2B3C" becomes "#1A2B3C".
        // Color.parseColor throws IllegalArgumentException for anything it cannot parse.
        int backgroundColour = Color.parseColor('#' + topBar.getColor());
        int iconAndTextColour = Color.parseColor('#' + topBar.getTextColor());

        setToolbarColours(backgroundColour, iconAndTextColour);

        // When useText is true the text title is always shown, even if an image is set; the logo
        // path is taken only for a non-null image with useText false.
        if (topBar.getImage() == null || useText) {
            mToolbarTitle.setVisibility(View.VISIBLE);
            mToolbarLogo.setVisibility(View.GONE);
            mToolbarTitle.setText(topBar.getText());
            mToolbarTitle.setTextColor(Color.parseColor('#' + topBar.getTextColor()));
        } else {
            mToolbarTitle.setVisibility(View.GONE);
            // Clears any tint so the loaded logo keeps its own colours; the text still serves as
            // its content description.
            mToolbarLogo.setImageTintList(null);
            mToolbarLogo.setVisibility(View.VISIBLE);
            mImageRetriever.loadImage(topBar.getImage(), mToolbarLogo, true, true);
            mToolbarLogo.setContentDescription(topBar.getText());
        }

        // Stored before invalidateOptionsMenu so the next onSafePrepareOptionsMenu pass tints menu
        // icons with the same colour as the title text.
        mToolbarIconColourOverride = iconAndTextColour;
        invalidateOptionsMenu();
    }

    @Override
    public void onSafePrepareOptionsMenu(Menu menu) {
        super.onSafePrepareOptionsMenu(menu);
        if (mToolbarIconColourOverride != null) {
            final ColorStateList tint = ColorStateList.valueOf(mToolbarIconColourOverride);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                menuItem.setIcon(tintDrawable(menuItem.getIcon(), tint));
            }
        }
    }

}

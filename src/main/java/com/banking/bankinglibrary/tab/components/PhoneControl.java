/*
 * Phone-entry widget: it inflates its layout and wires a keypad grid and a country list to this
 * view as click handler. Keypad keys are passed on to the PhoneTextView, and the country button
 * toggles the list with a vertical scale animation. Every country change goes through
 * setSelectedCountry, which updates the button label, the adapter's marked country and whether the
 * phone text is formatted. The selected country is a static field shared by all instances, and it
 * is saved to and restored from the view's instance state.
 */
package com.banking.bankinglibrary.tab.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;
import com.banking.bankinglibrary.tab.fragment.MFAAddChannelFragmentTab;
import com.banking.bankinglibrary.utils.CountryUtils;
import com.banking.bankinglibrary.utils.CountryUtils.Country;

import app.ui.adapters.CountryAdapter;
import app.ui.adapter.KeypadAdapter;
import app.listeners.PhoneControlListener;
import app.banking.helpers2.AppUtils;

import java.util.ArrayList;

public class PhoneControl extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener  
{
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String KEY_SELECTED_COUNTRY = "KEY_SELECTED_COUNTRY";
    private static final String KEY_INSTANCE_STATE = "KEY_INSTANCE_STATE";

    public View rootView = null;
    public Context context = null;

    public Button countryButton = null;
    public PhoneTextView phoneText = null;
    public ListView countryList = null;

    public KeypadAdapter keypadAdapter = null;
    public CountryAdapter countryAdapter = null;

    public CountrySelectionListener selectionListener = null;

	/**
	 * Shared list from CountryUtils. defaultCountry is its first entry, so the list must be
	 * non-empty when this class loads.
	 */
	public static final ArrayList<Country> countries = CountryUtils.countries;
	/**
	 * Static, so getCountry on any PhoneControl reports the latest selection made in any instance.
	 */
	public static Country selectedCountry;

	public static final Country defaultCountry = countries.get(0);

	public PhoneControl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public PhoneControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public PhoneControl(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

    /**
     * Dispatches by view id. The country selector toggles the list; any other view counts as a
     * keypad key and must carry a KeypadAdapter.KeypadKey tag.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.button_country_code_selector) {
            // A GONE list is shown. Any other visibility goes to hideCountryList, which acts only
            // on a VISIBLE list, so an INVISIBLE list stays as it is.
            if (countryList.getVisibility() == View.GONE) {
                //Show The country list
                if (countryList.getVisibility() != View.VISIBLE) {
                    // Y scales from 0 to 1 around the top edge, so the list unrolls downward over
                    // 300 ms; the arrow turns up at once.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                    animation.setDuration(300);

                    countryList.startAnimation(animation);
                    countryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);
                    countryList.setVisibility(View.VISIBLE);
                }
            } else {
                //Hide The country list
                hideCountryList();
            }
        } else { //Number keys
        	KeypadAdapter.KeypadKey key = (KeypadAdapter.KeypadKey) v.getTag();
			// Type 0 appends the key's label and type 1 deletes the last character; other types do
			// nothing.
			switch (key.type) {
				case 0:
					phoneText.handleKey(key.label, false);
					break;
				case 1:
					phoneText.handleKey(null, true);
					break;
    		}
       }
	}

    public final void hideCountryList()
    {
        if (countryList.getVisibility() == View.VISIBLE) {
            // Reverse scale. The list stays visible until onAnimationEnd sets it GONE, so the
            // collapse can be seen; the arrow turns down as the animation starts.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation)
                {
                    countryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
                }

                public void onAnimationRepeat(Animation animation) {}

                public void onAnimationEnd(Animation animation)
                {
                    countryList.setVisibility(View.GONE);
                }
            });

            countryList.startAnimation(animation);
        }
    }

    public final void initViews()
    {
        // Inflated with the application context and no parent, then attached with addView at the
        // end.
        rootView = LayoutInflater.from(AppUtils.appContext).inflate(R.layout.phonecontrol_layout, null);
        phoneText = (PhoneTextView) rootView.findViewById(R.id.tfrAmntEditTxt);

        countryButton = (Button) rootView.findViewById(R.id.button_country_code_selector);
        countryButton.setOnClickListener(this);

        keypadAdapter = new KeypadAdapter();
        keypadAdapter.clickListener = this;
		GridView keypadLayout = (GridView)rootView.findViewById(R.id.moneyGridLayout);
		keypadLayout.setAdapter (keypadAdapter);

        countryList = (ListView) rootView.findViewById(R.id.country_code_list);
        countryAdapter = new CountryAdapter(context, R.layout.country_list_row, R.id.country_name, countries);

        // Runs after the button, the adapter and the phone text all exist, so all three updates in
        // setSelectedCountry take effect.
        setSelectedCountry(defaultCountry);

        countryList.setAdapter(countryAdapter);
        countryList.setOnItemClickListener(this);

        addView(rootView);
    }

    /**
     * The null checks let this run before the views are built. A blank country code falls back to
     * the default country's code for the label. Formatting is on only for the default country, so
     * picking any other country shows the digits unformatted.
     */
    private void setSelectedCountry(Country country)
    {
        selectedCountry = country;
        String text = country.code;
        if (countryButton != null) {
            if (TextUtils.isEmpty(text)) {
                text = defaultCountry.code;
            }

            countryButton.setText(text);
        }

        if (countryAdapter != null) {
            countryAdapter.selectedCountry = country;
            countryAdapter.notifyDataSetChanged();
        }

        if (phoneText != null) {
            phoneText.setFormattingRequired(defaultCountry.equals(country));
        }
    }

    /**
     * Sets the number in the phone text view
     * @param text the number to show
     */
    public void setText(String text)
    {
        phoneText.setNumber(text);
    }

    /**
     * Sets the selected Country.
     */
    public void setCountry(Country country)
    {
        setSelectedCountry(country);
    }

    /**
     * Returns the Country selected.
     */
    public Country getCountry()
    {
        return selectedCountry;
    }

    /**
     * Returns the formatted text in the text view.
     */
    public CharSequence getText()
    {
        return phoneText.getText();
    }
    
    /**
     * Returns the original string without any formatting
     * @return Original phone number without any formatting
     */
    public String getOrginalText()
    {
        return phoneText.getOriginalString();
    }

    /**
     * Sets the Country Selection Listener
     * @param listener to be set
     */
    public void setOnCountrySelectionListener(CountrySelectionListener listener)
    {
        // A null listener is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (listener != null) {
            this.selectionListener = listener;
        }
    }
    
    /**
     * Handler used when an item in the
     * country list is clicked
     */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id)
    {
        //Set the selected country 
		Country country = countryAdapter.countries.get(pos);
		// The row position indexes the adapter's own country list.
		setSelectedCountry(country);
    
        //Hide The countries list on country click
        hideCountryList();

        //Update the add-channel screen for the selected country
        if (selectionListener != null) {
            CountrySelectionListener listener = selectionListener;
            // The listener must be a PhoneControlListener, or this cast throws. Its tab's
            // textMeButton2 is enabled only for CountryUtils.primaryCountry, and the choice is
            // copied into MFAAddChannelFragment's static selectedCountry.
            PhoneControlListener phoneControlListener = (PhoneControlListener) listener;
            Country selectedCountry = PhoneControl.selectedCountry;
            if (!selectedCountry.equals(CountryUtils.primaryCountry)) {
                phoneControlListener.tab.textMeButton2.setEnabled(false);
            } else{
                phoneControlListener.tab.textMeButton2.setEnabled(true);
            }
            int requestCode = MFAAddChannelFragmentTab.requestType;
            MFAAddChannelFragment.selectedCountry = selectedCountry;

        }
    }

    /**
     * Restores the selected country.
     */
	@Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle) {
            Bundle instanceState = (Bundle) state;
            // The country is restored before the superclass state, read from the Parcelable that
            // onSaveInstanceState stored under the same key.
            setSelectedCountry((Country) instanceState.getParcelable(KEY_SELECTED_COUNTRY));
            super.onRestoreInstanceState(instanceState.getParcelable(KEY_INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
    /**
     * Saves the selected country.
     */
	@Override
    public Parcelable onSaveInstanceState()
    {
        Bundle state = new Bundle();
        // Wraps the superclass state together with the country, so both survive;
        // onRestoreInstanceState unpacks them by the same keys.
        state.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
        state.putParcelable(KEY_SELECTED_COUNTRY, selectedCountry);
        return state;
    }
    
    /**
     * The callback when the country is selected
     *
     */
    public interface CountrySelectionListener
    {
    }
}

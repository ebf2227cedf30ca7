/*
 * Lets the user pick how a recurring transfer ends and hands that choice back to the calling
 * screen. onActivityCreated takes endConfig from the saved state or the intent, parses the start
 * date, then labels and checks three radio buttons to match the current end. Tapping no-end
 * finishes at once; tapping end date opens a date picker whose dateSetListener finishes with the
 * formatted date; tapping transfers opens a number dialog that finishes only for a positive count.
 * finishWithEnd stores a new endConfig, returns it with RESULT_OK under "ENDCONFIGKEY" and closes
 * the host, while Back closes with RESULT_CANCELED.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition.RepeatFrequencyLifeType;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.dialog.DatePickerDialogFragment;
import app.dialog.TextInputDialogFragment;
import app.p2p.ui.SessionFragment;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Chooses how a scheduled recurring transfer ends: when the user cancels it, on an end date, or
 * after a number of transfers. The end comes in and goes back as the "ENDCONFIGKEY" extra; the
 * transfer's start date ("STARTDATE", MMM dd, yyyy) is the earliest end date.
 */
public class SRTCreateSubscriptionEndsConfigurationFragment extends SessionFragment
      implements View.OnClickListener {

   /**
    * Key is a RepeatFrequencyLifeType value; the value is the display text for no end, the date in
    * MMM dd, yyyy, or the count as digits.
    */
   public SRTEndConfigurationData endConfig;

   public RadioButton noEndButton;

   public RadioButton endDateButton;

   public RadioButton transfersButton;

   /**
    * The earliest date the picker allows, and the date it opens on when no end date is set yet.
    */
   public Date startDate;

   public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(final DatePicker view, final int year, final int month, final int dayOfMonth) {
         // DatePicker months are zero-based like GregorianCalendar's, so they pass straight
         // through; the time is midnight.
         Date endDate = new GregorianCalendar(year, month, dayOfMonth).getTime();
         // Formatted with the same pattern that onActivityCreated and onClick use to parse it
         // back.
         finishWithEnd(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE,
               CommonUtils.formatDateWithPattern(endDate, "MMM dd, yyyy"));
      }
   };

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                            final Bundle savedInstanceState) {
      rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.srt_ends_configuration_fragment_layout, container, false);
      return rootView;
   }

   @Override
   public void onActivityCreated(final Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Intent intent = getHostIntent();
      if (savedInstanceState != null) {
         // After recreation the saved copy is used in place of the intent's.
         endConfig = savedInstanceState.getParcelable("ENDCONFIGKEY");
      } else {
         endConfig = intent.getParcelableExtra("ENDCONFIGKEY");
      }
      String start = intent.getStringExtra("STARTDATE");
      // Without a start date, now is the earliest end date.
      startDate = start != null ? CommonUtils.parseDateWithPattern(start, "MMM dd, yyyy") : new Date();

      // The end in effect is checked and shows its value: the end date, or the number of transfers.
      String key = endConfig.getEndsConfigKey();
      // endConfig is read here without a null check, so the caller must supply "ENDCONFIGKEY".
      String value = endConfig.getEndsConfigValue();
      boolean endDate = RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value.equals(key);
      boolean transfers = RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.value.equals(key);
      // The count is used only when the key says the transfer ends after a number of transfers.
      int count = AppUtils.parseIntOrDefault(value);
      noEndButton = (RadioButton) findViewSafe(R.id.srt_ends_no_end_date);
      endDateButton = (RadioButton) findViewSafe(R.id.srt_ends_end_date);
      transfersButton = (RadioButton) findViewSafe(R.id.srt_ends_number_of_transfers);
      noEndButton.setText(AppUtils.getString(R.string.srt_when_cancel_label));
      endDateButton.setText(endDate ? value : AppUtils.getString(R.string.srt_ends_on_date_label));
      // With key for transfers and value "3", the button shows the plural text for 3.
      transfersButton.setText(transfers
            ? AppUtils.getQuantityString2(R.plurals.srt_after_num_of_transfers_text, count, count)
            : AppUtils.getString(R.string.srt_ends_after_transfers_label));
      // No-end is checked for any other key, including null or an unknown one.
      noEndButton.setChecked(!endDate && !transfers);
      endDateButton.setChecked(endDate);
      transfersButton.setChecked(transfers);
      noEndButton.setOnClickListener(this);
      endDateButton.setOnClickListener(this);
      transfersButton.setOnClickListener(this);
   }

   @Override
   public void onClick(final View v) {
      // Matched by view identity against the buttons found above.
      if (v == noEndButton) {
         finishWithEnd(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_NO_ENDDATE,
               AppUtils.getString(R.string.srt_when_cancel_label));
      } else if (v == endDateButton) {
         // The end date can be no earlier than the start; the picker opens on the current end
         // date, or on the start date.
         Date initialDate = startDate;
         // When an end date is already set, the picker opens on it instead of the start date.
         if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value.equals(endConfig.getEndsConfigKey())) {
            initialDate = CommonUtils.parseDateWithPattern(endConfig.getEndsConfigValue(), "MMM dd, yyyy");
         }
         DatePickerDialogFragment datePickerFragment = new DatePickerDialogFragment();
         datePickerFragment.dateSetListener = dateSetListener;
         Bundle bundle = new Bundle();
         // The lower bound travels as milliseconds, the initial date as a Serializable Date.
         bundle.putLong("minimum_date", startDate.getTime());
         bundle.putSerializable("initial_date", initialDate);
         datePickerFragment.setArguments(bundle);
         datePickerFragment.show(getActivity().getSupportFragmentManager(), DatePickerDialogFragment.class.getSimpleName());
      } else if (v == transfersButton) {
         showNumberDialog();
      }
   }

   /**
    * Asks for the number of transfers; a positive whole number ends the transfer after that many.
    */
   public final void showNumberDialog() {
      TextInputDialogFragment dialog = new TextInputDialogFragment();
      Bundle args = new Bundle();
      args.putString("TITLE", AppUtils.getString(R.string.srt_ends_after_transfers_label));
      // An existing count is offered as the default text.
      if (RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.value.equals(endConfig.getEndsConfigKey())) {
         args.putString("DEFAULT_VALUE", endConfig.getEndsConfigValue());
      }
      dialog.setArguments(args);
      dialog.inputType = InputType.TYPE_CLASS_NUMBER;
      dialog.listener = new TextInputDialogFragment.TextInputListener() {
         @Override
         public void onTextSubmitted(final String text) {
            // Examples: "12 " trims to 12 and finishes; "0", "abc" or a number too big for an int
            // leave count at 0, so the screen stays open and nothing changes.
            int count = 0;
            try {
               count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
               // not a number: nothing changes
            }
            if (count > 0) {
               finishWithEnd(RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS, String.valueOf(count));
            }
         }

         // Cancelling leaves the screen open with its earlier choice.
         @Override
         public void onCancelled() {
         }
      };
      dialog.show(getActivity().getSupportFragmentManager(), TextInputDialogFragment.class.getSimpleName());
   }

   /**
    * Hands the chosen end back to the configuration screen.
    */
   public final void finishWithEnd(final RepeatFrequencyLifeType lifeType, final String value) {
      // A new object replaces endConfig, so a save before closing keeps the choice just made.
      endConfig = new SRTEndConfigurationData(lifeType.value, value);
      Intent resultIntent = new Intent();
      resultIntent.putExtra("ENDCONFIGKEY", endConfig);
      // The result is set before the host closes, so the calling screen receives it.
      getActivity().setResult(Activity.RESULT_OK, resultIntent);
      finishHost();
   }

   @Override
   public boolean handleKeyEvent(final int whichDialog, final KeyEvent event) {
      // Back returns RESULT_CANCELED, so the caller keeps its earlier end.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         // The empty intent carries no end, so the caller keeps the one it had.
         getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
         finishHost();
         return true;
      }
      // Any key other than Back goes to the parent's handling.
      return super.handleKeyEvent(whichDialog, event);
   }

   @Override
   public void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putParcelable("ENDCONFIGKEY", endConfig);
   }
}

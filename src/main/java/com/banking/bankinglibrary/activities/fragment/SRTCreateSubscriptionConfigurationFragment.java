/*
 * Edits the schedule of a recurring transfer (how often it repeats, on which day or days, when it
 * starts and when it ends) and hands the result back to the host activity. The configuration comes
 * as a parcelable under "CONFIGKEY" in the host intent, or from saved state, or is built as a
 * one-time transfer starting tomorrow; it is kept in configData, and its repeats and ends parts
 * are also held in repeatsConfig and endConfig. Row taps open a bottom-sheet picker, the
 * ends-configuration activity (request code 1) or a date picker (dialog code 100), and each choice
 * is written into the data while updateRows or updateEndsText refreshes the rows. Done checks and
 * orders the day values, then returns configData with RESULT_OK; Back returns RESULT_CANCELED.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SRTCreateSubscriptionEndsConfigurationActivity;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.tab.components.TextView;

import app.surface.EnumLookup;

import app.ui.listeners2.SubscriptionDialogDismissListener;
import app.dialog.AlertConfirmationDialogFragment;
import app.ui.adapters.SubscriptionRepeatsAdapter;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.DividerItemDecoration;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * This fragment displays the Scheduled Recurring Transfer configuration details
 */
public class SRTCreateSubscriptionConfigurationFragment extends SessionFragment
      implements SubscriptionRepeatsAdapter.SelectionListener {

   public static final int DEFAULT_VALUE_ZERO = 0;

   /**
    * Sheet built by showSelectionSheet, kept here so onItemTemplateSelection can dismiss it once a
    * value is picked.
    */
   public ExpandedBottomSheetDialog bottomSheet;

   public Button doneButton;

   public View rootView;

   public RelativeLayout repeatOnRow;

   public RelativeLayout repeatAndRow;

   public RelativeLayout endConfigurationRow;

   public RelativeLayout repeatFrequencyRow;

   public TextView endsValue;

   public TextView repeatOnValue;

   public TextView repeatAndValue;

   public TextView repeatFrequencyValue;

   public TextView dateLabel;

   public TextView dateValue;

   public LinearLayout dateRow;

   /**
    * Configuration being edited: loaded in onActivityCreated, saved in onSaveInstanceState under
    * "SAVE_CONFIG_DATA_KEY", and returned under "CONFIGKEY" when Done is tapped.
    */
   public SRTConfigurationData configData;

   /**
    * Repeats part of configData, taken from it in onActivityCreated; the pickers and updateRows
    * read and write its "on" and "and" values.
    */
   public SRTRepeatsConfigurationData repeatsConfig;

   /**
    * Ends part of configData; onActivityResult replaces it with the ends activity's answer and
    * also stores that back into configData.
    */
   public SRTEndConfigurationData endConfig;

   // selection sheet mode: 1 frequency, 2 day of week, 3 day of month
   public int pickerMode;

   /**
    * Set by repeatAndClickListener so that the next sheet pick goes to the "and" value; cleared
    * after every pick.
    */
   public boolean startDateEdit = false;

   /**
    * Takes the value picked in the selection sheet: a frequency (mode 1), or a day for the
    * "repeats on" row, or for the "and" row when the sheet was opened from it; then closes the
    * sheet.
    */
   @Override
   public void onItemTemplateSelection(final String repeat) {
      // A frequency change redraws every row, because the frequency decides which repeat rows and
      // which date label show.
      if (pickerMode == 1) {
         SubscriptionFrequencyCondition.RepeatFrequency frequency =
               SubscriptionFrequencyCondition.RepeatFrequency.frequencyFromValue(repeat);
         configData.setRepeatFrequency(frequency);
         repeatFrequencyValue.setText(repeat);
         updateRows(frequency);
      } else if (startDateEdit) {
         // Only a pick from the "and" row reaches here, and that row always opens the day-of-month
         // list.
         repeatsConfig.setRepeatsAndValue(repeat);
         repeatAndValue.setText(repeat);
      } else {
         // Picks from the "repeats on" row land here, from either the day-of-week list (mode 2) or
         // the day-of-month list (mode 3).
         repeatsConfig.setRepeatsOnValue(repeat);
         repeatOnValue.setText(repeat);
      }
      // Cleared here so that a later pick from the "repeats on" row is not written into the "and"
      // value.
      startDateEdit = false;
      if (bottomSheet != null) {
         bottomSheet.dismiss();
      }
   }

   /**
    * Shows or hides the repeat and ends rows for the given frequency, keyed on its ordinal, and
    * refreshes their text from repeatsConfig and endConfig. Callers must have set both fields,
    * configData and the row views first. The starts row always shows the start date, and the ends
    * row is visible for every ordinal except 0.
    */
   public final void updateRows(final SubscriptionFrequencyCondition.RepeatFrequency repeatFrequency) {
      // show starts row for all frequencies
      dateLabel.setText(AppUtils.getString(R.string.srt_starts_label));
      dateValue.setText(configData.getStartDate());

      endConfigurationRow.setVisibility(View.VISIBLE);
      // These ordinals line up with repeatOnClickListener: ordinals 2 to 5 show the "on" row, and
      // their taps open the day-of-week list, while 6 and 7 open the day-of-month list.
      switch (repeatFrequency.ordinal()) {
         case 1:
            repeatOnRow.setVisibility(View.GONE);
            repeatAndRow.setVisibility(View.GONE);
            break;
         case 2:
         case 3:
         case 4:
         case 5:
            repeatOnRow.setVisibility(View.VISIBLE);
            repeatAndRow.setVisibility(View.GONE);
            repeatOnValue.setText(repeatsConfig.getRepeatsOnValue());
            break;
         case 6:
            repeatOnRow.setVisibility(View.VISIBLE);
            repeatAndRow.setVisibility(View.GONE);
            // A monthly transfer with no day picked yet repeats on its start date's day.
            if (AppUtils.isEmptyString(repeatsConfig.getRepeatsOnValue())) {
               // The start date text, in "MMM dd, yyyy" form, is cut down to its two-digit day and
               // turned into day-of-month text; a start on the 7th passes "07".
               repeatsConfig.setRepeatsOnValue(TransferDisplayHelper.dayOfMonthText(
                     TransferDisplayHelper.formatDate(configData.getStartDate(), "MMM dd, yyyy", "dd")));
            }
            repeatOnValue.setText(repeatsConfig.getRepeatsOnValue());
            break;
         case 7:
            repeatOnRow.setVisibility(View.VISIBLE);
            repeatAndRow.setVisibility(View.VISIBLE);
            repeatOnValue.setText(repeatsConfig.getRepeatsOnValue());
            repeatAndValue.setText(repeatsConfig.getRepeatsAndValue());
            break;
         // Ordinal 0 reads as a single dated transfer: the repeat and ends rows are hidden, the
         // date row gets the plain date label, and endConfig is forced to no end date with the
         // "when cancel" text, so no earlier end choice is carried along.
         case 0:
            // hide repeats
            repeatOnRow.setVisibility(View.GONE);
            repeatAndRow.setVisibility(View.GONE);
            endConfigurationRow.setVisibility(View.GONE);

            dateLabel.setText(AppUtils.getString(R.string.srt_date_label));
            endConfig.setEndsConfigKey(
                  SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_NO_ENDDATE
                        .toString());
            endConfig.setEndsConfigValue(AppUtils.getString(R.string.srt_when_cancel_label));
            break;
         default:
            repeatOnRow.setVisibility(View.GONE);
            repeatAndRow.setVisibility(View.GONE);
            break;
      }
      // Runs for every frequency, so the ends text also reflects the reset made for ordinal 0.
      updateEndsText(endConfig);
   }

   /**
    * Writes the ends row text: an end after a number of transactions uses a plural string, and any
    * other end shows its stored value as is.
    */
   public final void updateEndsText(final SRTEndConfigurationData configuration) {
      if (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS
                  .toString().equals(configuration.getEndsConfigKey())) {
         // For example, a stored value of "3" is parsed to 3 and passed both as the plural
         // quantity and as the format argument.
         int num = AppUtils.parseIntOrDefault(configuration.getEndsConfigValue());

         endsValue.setText(
               AppUtils.getQuantityString2(R.plurals.srt_after_num_of_transfers_text, num, num));
      } else {
         endsValue.setText(configuration.getEndsConfigValue());
      }
   }

   /**
    * Opens the ends-configuration activity with the current ends data and start date; its answer
    * comes back to onActivityResult under request code 1.
    */
   public final View.OnClickListener endsClickListener = new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
         Intent intent = new Intent(appContext, SRTCreateSubscriptionEndsConfigurationActivity.class);
         intent.putExtra("ENDCONFIGKEY", endConfig);
         intent.putExtra("STARTDATE", configData.getStartDate());
         startActivityForResult(intent, 1);
      }
   };

   public final View.OnClickListener doneClickListener = new View.OnClickListener() {

      @Override
      public void onClick(final View v) {

         // This local hides the field of the same name and is read straight from configData, the
         // object that gets returned.
         SRTRepeatsConfigurationData repeatsConfig = configData.getRepeatsConfig();
         int repeatOnVal;
         int repeatAndVal;
         // Only the twice-monthly frequency keeps both day values, and they must differ.
         if (configData.getRepeatFrequency() == SubscriptionFrequencyCondition.RepeatFrequency.MONTHLYTWICE) {
            // we need to do date comparisons here to see which date to set first
            repeatOnVal = AppUtils
                  .parseIntOrDefault(SubscriptionFrequencyCondition
                        .stringToDayOfMonth(repeatsConfig.getRepeatsOnValue()));
            repeatAndVal = AppUtils.parseIntOrDefault(SubscriptionFrequencyCondition
                  .stringToDayOfMonth(repeatsConfig.getRepeatsAndValue()));
            // Equal days, such as both 15, show an information alert and return without finishing,
            // so the user stays on the screen to change one.
            if (repeatOnVal == repeatAndVal) {
               AlertConfirmationDialogFragment informationDialog =
                     AlertConfirmationDialogFragment.newInstance(
                           AppUtils.getString(R.string.Dialog_Information_Title),
                           -1,
                           AppUtils.getString(R.string.srt_monthly_twice_equal_message),
                           null);
               FragmentManager fragmentManager = getFragmentManager();
               String alertDialogTag =
                     getClass().getName();
               androidx.fragment.app.FragmentTransaction fragmentTransaction =
                     fragmentManager.beginTransaction();
               fragmentTransaction.add(0,
                     informationDialog, alertDialogTag);
               fragmentTransaction.commitAllowingStateLoss();
               return;
            } else {
               final int firstValue;
               final int secondValue;
               // Sorts the two days so that the "on" value is the earlier one: "on 20" and "and 5"
               // become "on 5" and "and 20".
               if (repeatOnVal > repeatAndVal) {
                  firstValue = repeatAndVal;
                  secondValue = repeatOnVal;
               } else {
                  firstValue = repeatOnVal;
                  secondValue = repeatAndVal;
               }
               repeatsConfig.setRepeatsOnValue(SubscriptionFrequencyCondition.dayOfMonthToString(firstValue));
               repeatsConfig.setRepeatsAndValue(SubscriptionFrequencyCondition.dayOfMonthToString(secondValue));
            }
         } else {
            // Frequencies matched by isDayOfWeekValue lose their "on" value, and every frequency
            // other than twice-monthly loses its "and" value.
            if (isDayOfWeekValue(configData.getRepeatFrequency())) {
               repeatsConfig.setRepeatsOnValue("");
            }
            repeatsConfig.setRepeatsAndValue("");
         }
         // A result is set only after this point, so a twice-monthly check that fails never
         // returns data to the host.
         configData.setRepeatsConfig(repeatsConfig);
         Intent intent = new Intent();
         intent.putExtra("CONFIGKEY", configData);
         // The host receives the whole configuration under "CONFIGKEY", the same key
         // onActivityCreated reads it from.
         getActivity().setResult(Activity.RESULT_OK, intent);
         finishHost();
      }
   };

   public final View.OnClickListener frequencyClickListener = new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
         // Mode 1 makes showSelectionSheet list frequencies and makes onItemTemplateSelection
         // treat the pick as a frequency.
         pickerMode = 1;
         showSelectionSheet(SRTCreateSubscriptionConfigurationFragment.this);
      }
   };

   public final View.OnClickListener repeatOnClickListener = new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
         // Ordinals 1 to 5 pick from the day-of-week list (mode 2); any other ordinal picks from
         // the days of the month (mode 3).
         switch (configData.getRepeatFrequency().ordinal()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               pickerMode = 2;
               break;
            default:
               pickerMode = 3;
               break;
         }
         showSelectionSheet(SRTCreateSubscriptionConfigurationFragment.this);
      }
   };

   public final View.OnClickListener repeatAndClickListener = new View.OnClickListener() {

      @Override
      public void onClick(final View v) {
         // This flag tells onItemTemplateSelection that the pick is for the "and" row.
         startDateEdit = true;
         // The "and" row always offers days of the month.
         pickerMode = 3;
         showSelectionSheet(SRTCreateSubscriptionConfigurationFragment.this);
      }
   };

   public final View.OnClickListener dateClickListener = new View.OnClickListener() {

      @Override
      public void onClick(final View v)
      {
         // Code 100 is the one that createDialog and onDialogPrepared handle to build and set up
         // the start date picker.
         startActivityForResultWithCaller(100);
      }
   };

   /*
    * Shows a bottom sheet listing the choices for the current picker mode.
    */
   public static void showSelectionSheet(final SRTCreateSubscriptionConfigurationFragment configurationFragment) {

      List selectionList = null;
      String header = "";

      // The switch value comes from EnumLookup.decrement of the mode. Case 2 fills the 31
      // day-of-month strings, case 1 the DayOfWeek values and case 0 the frequencies; any other
      // value leaves the list null.
      switch (EnumLookup.decrement(configurationFragment.pickerMode)) {
         case 2:

            selectionList = new ArrayList<>();
            for (int i = 1; i <= 31; i++) {
               selectionList.add(SubscriptionFrequencyCondition.dayOfMonthToString(i));
            }
            header = AppUtils.getString(R.string.srt_on_label);

            break;
         case 1:
            selectionList = Arrays.asList(SubscriptionFrequencyCondition.DayOfWeek.values());
            header = AppUtils.getString(R.string.srt_on_label);

            break;
         case 0:
            TransferConfiguration transferConfig = BankingUtils.getUserConfiguration(
                  TransferConfiguration.class);
            // The frequencies offered come from the user's transfer configuration as keys, and
            // frequencyFromKey turns each one into a RepeatFrequency after ONETIME is put first.
            List<String> serverFrequencyList = transferConfig.getScheduledRecurringTransfersConfiguration()
                  .getFrequencies();

            header = AppUtils.getString(R.string.srt_repeats_label);
            if (serverFrequencyList != null && !serverFrequencyList.isEmpty()) {
               selectionList = new ArrayList<>();
               // add one time frequency for a non-recurring transfer
               selectionList.add(SubscriptionFrequencyCondition.RepeatFrequency.ONETIME);
               for (String key : serverFrequencyList) {
                  selectionList.add(SubscriptionFrequencyCondition.RepeatFrequency.frequencyFromKey(key));
               }
            } else {
               // With no configured list, every RepeatFrequency constant is offered, ONETIME among
               // them.
               selectionList = Arrays.asList(
                     SubscriptionFrequencyCondition.RepeatFrequency.values());
            }

            break;
         default:

            break;
      }

      // A new sheet is made on each call and stored on the fragment, replacing the reference to
      // any earlier one.
      configurationFragment.bottomSheet = new ExpandedBottomSheetDialog(configurationFragment.getActivity());

      View layout = configurationFragment.getLayoutInflater().inflate(R.layout.srt_config_bottomsheet, null);
      android.widget.TextView headerView = (TextView) layout
            .findViewById(R.id.srt_config_sheet_header);
      headerView.setBackgroundColor(BankingUtils.getSectionHeaderColor());
      headerView.setText(header);
      RecyclerView listView = (RecyclerView) layout.findViewById(R.id.srt_config_sheet_list);
      listView.setHasFixedSize(true);
      listView.setLayoutManager(new LinearLayoutManager(configurationFragment.getActivity()));

      listView.addItemDecoration(new DividerItemDecoration(configurationFragment.getActivity(), R.drawable.recyclerview_divider));
      // The fragment is the adapter's SelectionListener, so a tapped row reaches
      // onItemTemplateSelection; the mode is passed along as well.
      listView.setAdapter(new SubscriptionRepeatsAdapter(selectionList, configurationFragment,
            configurationFragment.pickerMode));

      configurationFragment.bottomSheet.setContentView(layout);
      configurationFragment.bottomSheet.show();
      configurationFragment.bottomSheet.setOnDismissListener(new SubscriptionDialogDismissListener(
            configurationFragment));

   }

   /**
    * Records the request code in SessionFragment.dialogRequestCode, then builds the dialog. Code
    * 100 gives a date picker opened on today, which onDialogPrepared then moves to the start date
    * and limits; other codes go to the superclass.
    */
   @Override
   public Dialog createDialog(final int whichDialog) {
      SessionFragment.dialogRequestCode = whichDialog;
      Date date;
      GregorianCalendar calendar;

      switch (whichDialog) {
         case 100:
            date = new Date();
            calendar = new GregorianCalendar();
            calendar.setTime(date);

            return new DatePickerDialog(getActivity(),
                  dateSetListener,
                  calendar.get(Calendar.YEAR),
                  calendar.get(Calendar.MONTH),
                  calendar.get(Calendar.DAY_OF_MONTH));
         default:
            break;
      }
      return super.createDialog(whichDialog);
   }

   /**
    * True for ONETIME, DAILY, QUARTERLY, SEMIANNUALLY and ANNUALLY, whatever the method name
    * suggests; doneClickListener clears the "on" value for these.
    */
   private static boolean isDayOfWeekValue(final SubscriptionFrequencyCondition.RepeatFrequency frequency) {
      return SubscriptionFrequencyCondition.RepeatFrequency.ONETIME == frequency
            || SubscriptionFrequencyCondition.RepeatFrequency.DAILY == frequency
            || SubscriptionFrequencyCondition.RepeatFrequency.QUARTERLY == frequency
            || SubscriptionFrequencyCondition.RepeatFrequency.SEMIANNUALLY == frequency
            || SubscriptionFrequencyCondition.RepeatFrequency.ANNUALLY == frequency;
   }

   /**
    * Back finishes the host with RESULT_CANCELED and an empty intent, dropping all edits, and
    * returns true to consume the key; other keys go to the superclass.
    */
   @Override
   public boolean handleKeyEvent(final int whichDialog, final KeyEvent event)
   {
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
         Intent intent = new Intent();
         getActivity().setResult(Activity.RESULT_CANCELED, intent);
         finishHost();
         return true;
      }
      return super.handleKeyEvent(whichDialog, event);
   }

   /**
    * Finds the views and wires the listeners, then loads the configuration and draws the rows. The
    * order matters because updateRows writes into these views and reads repeatsConfig and
    * endConfig.
    */
   @Override
   public void onActivityCreated(final Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      endsValue = (TextView) findViewSafe(R.id.ends_value);
      repeatOnValue = (TextView) findViewSafe(R.id.repeat_on_value);
      repeatAndValue = (TextView) findViewSafe(R.id.repeat_and_value);
      doneButton = (Button) findViewSafe(R.id.srt_config_done_button);
      dateLabel = (TextView) findViewSafe(R.id.srt_config_date_label);
      dateValue = (TextView) findViewSafe(R.id.srt_config_date_value);
      repeatFrequencyValue = (TextView) findViewSafe(R.id.repeat_frequency_value);
      dateRow = (LinearLayout) findViewSafe(R.id.srt_config_date_row);
      repeatOnRow = (RelativeLayout) findViewSafe(R.id.repeat_on_row);
      repeatAndRow = (RelativeLayout) findViewSafe(R.id.repeat_and_row);
      repeatFrequencyRow = (RelativeLayout) findViewSafe(R.id.repeat_frequency_row);
      endConfigurationRow = (RelativeLayout) findViewSafe(R.id.end_configuration_row);

      dateRow.setOnClickListener(dateClickListener);
      doneButton.setOnClickListener(doneClickListener);
      endConfigurationRow.setOnClickListener(endsClickListener);
      repeatOnRow.setOnClickListener(repeatOnClickListener);
      repeatAndRow.setOnClickListener(repeatAndClickListener);
      repeatFrequencyRow.setOnClickListener(frequencyClickListener);

      // On first creation the data comes from the host intent, if it is there; after recreation it
      // comes from the bundle written in onSaveInstanceState, so edits carry over.
      if (savedInstanceState == null) {
         Intent intent = getHostIntent();

         if (intent.hasExtra("CONFIGKEY")) {
            configData = intent.getParcelableExtra("CONFIGKEY");
         }
      } else {
         configData = savedInstanceState.getParcelable("SAVE_CONFIG_DATA_KEY");
      }

      // With no data from either source, a one-time transfer is built that starts tomorrow and has
      // no end date.
      if (configData == null) {
         // default to a new configuration
         SRTConfigurationData defaultConfiguration = new SRTConfigurationData();
         SRTRepeatsConfigurationData defaultRepeats = new SRTRepeatsConfigurationData();
         SRTEndConfigurationData defaultEnds = new SRTEndConfigurationData();
         defaultConfiguration.setRepeatFrequency(SubscriptionFrequencyCondition.RepeatFrequency.ONETIME);
         defaultConfiguration
               .setStartDate(CommonUtils.formatDateWithPattern(CommonUtils.getTomorrowStartDate(),
                     "MMM dd, yyyy"));

         defaultEnds.setEndsConfigKey(
               SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_NO_ENDDATE
                     .toString());
         defaultEnds.setEndsConfigValue(AppUtils.getString(R.string.srt_when_cancel_label));

         defaultConfiguration.setRepeatsConfig(defaultRepeats);
         defaultConfiguration.setEndConfig(defaultEnds);
         configData = defaultConfiguration;

      }

      SubscriptionFrequencyCondition.RepeatFrequency repeatFrequency = configData.getRepeatFrequency();

      repeatFrequencyValue.setText(repeatFrequency.value);
      // Both fields are taken from configData once it is settled, and they must be set before
      // updateRows, which reads both.
      repeatsConfig = configData.getRepeatsConfig();
      endConfig = configData.getEndConfig();
      updateRows(repeatFrequency);
   }

   /**
    * Only a RESULT_OK answer to request code 1 from the ends activity is used. Its ends data
    * replaces endConfig, updates the row and is put into configData so that Done and saved state
    * carry it; other results are ignored.
    */
   @Override
   public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
      if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
         endConfig = data.getParcelableExtra("ENDCONFIGKEY");
         updateEndsText(endConfig);
         configData.setEndConfig(endConfig);
      }
   }

   /**
    * The invalid-date alerts are built with a DialogConfirmationEvent, and when such an event
    * arrives on the bus this reopens the start date picker with code 100. It is only received
    * while registered, between onResume and onPause.
    */
   @com.squareup.otto.Subscribe
   public void onConfirmationEvent(final DialogConfirmationEvent event) {
      startActivityForResultWithCaller(100);
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                            final Bundle savedInstanceState) {
      // don't attach to root when inflating views for fragments
      LayoutInflater fragmentInflater = getLayoutInflaterWithFactory(inflater);
      rootView = fragmentInflater.inflate(R.layout.srt_configuration_fragment_layout, container, false);
      return rootView;
   }

   @Override
   public void onPause() {
      // Pairs with the register in onResume, so confirmation events are not handled while the
      // fragment is paused.
      AppUtils.getInstance().unregister(this);
      super.onPause();
   }

   @Override
   public void onResume() {
      AppUtils.getInstance().register(this);
      super.onResume();
   }

   @Override
   public void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saving configData lets onActivityCreated restore the edits after recreation instead of
      // reading the host intent again.
      outState.putParcelable("SAVE_CONFIG_DATA_KEY", configData);

   }

   /**
    * Checks the picked day against the picker's own minimum and maximum. Outside them an alert is
    * shown and the start date stays as it was; inside them the date is stored as "MMM dd, yyyy"
    * text and shown on the date row.
    */
   public final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
   {
      @Override
      public void onDateSet(final DatePicker view, final int year,
                            final int monthOfYear, final int dayOfMonth)
      {
         String dateString;
         // monthOfYear is zero-based like Calendar.MONTH, and the calendar sits at midnight of the
         // picked day in the default time zone.
         GregorianCalendar calendarEdit = new GregorianCalendar(year, monthOfYear, dayOfMonth);
         Date date = calendarEdit.getTime();

         // The alert carries a DialogConfirmationEvent, which onConfirmationEvent answers by
         // opening the picker again.
         if (calendarEdit.getTimeInMillis() < view.getMinDate()) {

            AlertConfirmationDialogFragment informationDialog =
                  AlertConfirmationDialogFragment.newInstance(
                        AppUtils.getString(R.string.Dialog_Information_Title),
                        -1
                        , AppUtils.getString(R.string.invalid_date_message),
                        new DialogConfirmationEvent());
            FragmentManager fragmentManager = getFragmentManager();
            String alertDialogTag =
                  getClass().getName();
            androidx.fragment.app.FragmentTransaction fragmentTransaction =
                  fragmentManager.beginTransaction();
            fragmentTransaction.add(0,
                  informationDialog, alertDialogTag);
            fragmentTransaction.commitAllowingStateLoss();

         } else if (calendarEdit.getTimeInMillis() > view.getMaxDate()) {
            AlertConfirmationDialogFragment informationDialog =
                  AlertConfirmationDialogFragment.newInstance(
                        AppUtils.getString(R.string.Dialog_Information_Title),
                        -1
                        , AppUtils.getString(R.string.invalid_date_message),
                        new DialogConfirmationEvent());
            FragmentManager fragmentManager = getFragmentManager();
            String alertDialogTag =
                  getClass().getName();
            androidx.fragment.app.FragmentTransaction fragmentTransaction =
                  fragmentManager.beginTransaction();
            fragmentTransaction.add(0,
                  informationDialog, alertDialogTag);

            fragmentTransaction.commitAllowingStateLoss();
         } else {
            // onDialogPrepared parses this pattern back and the default start date uses it too, so
            // the three must stay in step.
            dateString = CommonUtils.formatDateWithPattern(date, "MMM dd, yyyy");
            dateValue.setText(dateString);
            configData.setStartDate(dateString);

         }

      }
   };

   /**
    * Prepares the code-100 date picker each time it shows. The earliest date is tomorrow's start;
    * the latest is the end date when the transfer ends on a date, and otherwise the date from
    * getStartOfDayPlusYears(1). The picker is then moved to the current start date.
    */
   @Override
   public void onDialogPrepared(final int dialogRequestCode, final Dialog dialog) {
      Calendar now;
      int currentYear, currentMonth, currentDay;
      switch (dialogRequestCode) {
         case 100:
            DatePickerDialog pickerDialog = (DatePickerDialog) dialog;
            // use the start date set on the row
            now = Calendar.getInstance();
            // The start date text is parsed with "MMM dd, yyyy" so that the picker opens on the
            // saved start date rather than on today, where createDialog left it.
            now.setTimeInMillis(
                  CommonUtils.parseDateWithPattern(configData.getStartDate(),
                        "MMM dd, yyyy").getTime());
            currentYear = now.get(Calendar.YEAR);
            currentMonth = now.get(Calendar.MONTH);
            currentDay = now.get(Calendar.DAY_OF_MONTH);
            // need to remove the minimum date
            pickerDialog.getDatePicker().setMinDate(0L);
            pickerDialog.getDatePicker().setMinDate(CommonUtils.getTomorrowStartDate().getTime());
            // An end-by-date caps the start date at that end date, so a start after it falls
            // outside the range and dateSetListener rejects it.
            if (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value.equals(
                  endConfig.getEndsConfigKey())) {
               pickerDialog.getDatePicker().setMaxDate(CommonUtils.getStartOfDayPlusYears(1).getTime());

               Date endDate = CommonUtils.parseDateWithPattern(endConfig.getEndsConfigValue(),
                     "MMM dd, yyyy");
               pickerDialog.getDatePicker().setMaxDate(endDate.getTime());

            } else {
               pickerDialog.getDatePicker().setMaxDate(CommonUtils.getStartOfDayPlusYears(1).getTime());
               pickerDialog.getDatePicker().setMaxDate(pickerDialog.getDatePicker().getMaxDate());
            }

            pickerDialog.getDatePicker().updateDate(currentYear, currentMonth, currentDay);

            break;
         default:
            break;
      }

   }
}

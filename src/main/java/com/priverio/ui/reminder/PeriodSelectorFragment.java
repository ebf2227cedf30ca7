/*
 * Lets the user pick a reminder period as an amount plus a time unit, and shows the date that
 * period gives when added to a receipt date. Setup values travel from newInstance through the
 * arguments bundle and are read in onSafeViewCreated, which also fills the amount field. Typed
 * edits, shortcut taps and spinner picks all lead to updateTimePeriod, a header refresh and
 * notifyOnValidationChangedListener. These paths keep mSpinnerPosition, mCurrentTimeUnit and the
 * shortcut check marks in step with each other. onAttach requires the host context to implement
 * PeriodSelectorCallback.
 */
package com.priverio.ui.reminder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverio.core.helper.SBDateHelper;
import com.priverio.ui.R;
import com.priverio.ui.models.AfterTextChangedListener;
import com.priverio.ui.utilities.ThemeUtils;
import com.priverio.ui.utilities.base.SBBaseFragment;
import com.priverio.ui.widget.CheckableLinearLayout;
import com.priverio.utils.extensions.DateExtensionsKt;

import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;

public class PeriodSelectorFragment extends SBBaseFragment {
    /**
     * Argument keys: newInstance writes these values and onSafeViewCreated reads them back.
     */
    private static String BUNDLE_REMINDER_TYPE = "BUNDLE_REMINDER_TYPE";
    private static String BUNDLE_PERIOD_TYPE = "BUNDLE_PERIOD_TYPE";
    private static String BUNDLE_RECEIPT_DATE = "BUNDLE_RECEIPT_DATE";
    private static String BUNDLE_PRIMARY_TEXT = "BUNDLE_PRIMARY_TEXT";
    private static String BUNDLE_SECONDARY_TEXT = "BUNDLE_SECONDARY_TEXT";
    private static String BUNDLE_ACTION_BUTTON_TEXT = "BUNDLE_ACTION_BUTTON_TEXT";
    private static String BUNDLE_SHOW_ACTION_BUTTON = "BUNDLE_SHOW_ACTION_BUTTON";

    /**
     * Holds the optional preset period and the list of selectable units, in spinner order.
     */
    private PeriodSelectorViewModel mPeriodViewModel;
    private ReminderSettingType mReminderType;
    private EditText mEditTimeValue;
    private TextView mTextTimeUnit;
    private Spinner mSpinnerTimeUnit;
    private TextView mHeaderTextView;
    private TextView mFirstShortcutAmount;
    private TextView mSecondShortcutAmount;
    private TextView mThirdShortcutAmount;
    private TextView mFirstShortcutTimeUnit;
    private TextView mSecondShortcutTimeUnit;
    private TextView mThirdShortcutTimeUnit;
    private CheckableLinearLayout mFirstShortcutGroup;
    private CheckableLinearLayout mSecondShortcutGroup;
    private CheckableLinearLayout mThirdShortcutGroup;
    /**
     * The unit sent to the listener and used for dates after a shortcut tap. setupShortcutViews
     * replaces it, and updateTimePeriod may replace it once.
     */
    private DefaultPeriodUnitPlural mCurrentTimeUnit;
    private AfterTextChangedListener mAfterTextChanged;
    /**
     * Receipt date text. When it is null, the header is hidden and no date is computed.
     */
    private String mReceiptDate;

	/**
	 * Index of the last spinner pick. Shortcut taps and typed amounts take their unit from this
	 * entry, so it stays 0 until the user picks a unit.
	 */
	private int mSpinnerPosition = 0;
	/**
	 * Becomes true once the preset unit has been applied to the spinner, so later updates leave
	 * the user's own choice alone.
	 */
	private boolean mSpinnerUpdated = false;

	private PeriodSelectorCallback mListener;

    /**
     * Unchecks all three groups. Callers then recheck whichever group matches the current amount.
     */
    private void clearShortCuts() {
        mFirstShortcutGroup.setChecked(false);
        mSecondShortcutGroup.setChecked(false);
        mThirdShortcutGroup.setChecked(false);
    }

    /**
     * Unchecks every group, then rechecks each group whose tag equals buffer. For example, tags 1,
     * 3 and 6 with buffer 3 leave only the second group checked, and equal tags would check more
     * than one. Nothing happens until a unit is known.
     */
    private void clearShortCutsIfNeeded(int buffer) {
        if (mCurrentTimeUnit != null) {
            clearShortCuts();
            Object tagFirst = mFirstShortcutGroup.getTag();
            if (tagFirst != null) {
                int tagFirstAmount = (Integer)tagFirst;
                if (buffer == tagFirstAmount) {
                    mFirstShortcutGroup.setChecked(true);
                }
            }
            Object tagSecond = mSecondShortcutGroup.getTag();
            if (tagSecond != null) {
                int tagSecondAmount = (Integer)tagSecond;
                if (buffer == tagSecondAmount) {
                    mSecondShortcutGroup.setChecked(true);
                }
            }
            Object tagThird = mThirdShortcutGroup.getTag();
            if (tagThird != null) {
                int tagThirdAmount = (Integer)tagThird;
                if (buffer == tagThirdAmount) {
                    mThirdShortcutGroup.setChecked(true);
                }
            }
        }
    }

    private void clearShortCutsIfNeeded(String buffer) {
        // isAmount gates parsing, so an empty field or a value too big for int leaves the shortcut checks as they are.
        if (isAmount(buffer)) {
            int bufferInt = Integer.parseInt(buffer);
            clearShortCutsIfNeeded(bufferInt);
        }
    }

    /** Digits that an int holds; a longer number counts as no number, as an empty field does. */
    private static boolean isAmount(String buffer) {
        // Worked example: "2147483647" has bitLength 31 and passes, while "2147483648" has
        // bitLength 32 and fails. StringUtils.isNumeric rejects empty text and signs, so only
        // non-negative values get this far.
        return StringUtils.isNumeric(buffer) && new BigInteger(buffer).bitLength() < 32;
    }

    /**
     * Must run before any code that reads the amount field or the shortcut views, because those
     * fields are null until this method sets them.
     */
    private void findViewMembers(View container) {
        mEditTimeValue = (EditText) container.findViewById(R.id.etTimeValue);
        mTextTimeUnit = (TextView) container.findViewById(R.id.tvTimeType);
        mSpinnerTimeUnit = (Spinner) container.findViewById(R.id.sTimeTypes);
        mFirstShortcutGroup = (CheckableLinearLayout) container.findViewById(R.id.cllFirstShortcutGroup);
        mSecondShortcutGroup = (CheckableLinearLayout) container.findViewById(R.id.cllSecondShortcutGroup);
        mThirdShortcutGroup = (CheckableLinearLayout) container.findViewById(R.id.cllThirdShortcutGroup);
        mFirstShortcutAmount = (TextView) container.findViewById(R.id.tvFirstShortcutAmount);
        mSecondShortcutAmount = (TextView) container.findViewById(R.id.tvSecondShortcutAmount);
        mThirdShortcutAmount = (TextView) container.findViewById(R.id.tvThirdShortcutAmount);
        mFirstShortcutTimeUnit = (TextView) container.findViewById(R.id.tvFirstShortcutTimeUnit);
        mSecondShortcutTimeUnit = (TextView) container.findViewById(R.id.tvSecondShortcutTimeUnit);
        mThirdShortcutTimeUnit = (TextView) container.findViewById(R.id.tvThirdShortcutTimeUnit);
    }

    /**
     * Stores every setup value in the arguments bundle so the fragment can be recreated from it.
     * The view model is stored as a Serializable.
     */
    public static Fragment newInstance(ReminderSettingType snackbarType, String receiptDate, String primaryText, String secondaryText, String actionButtonText, boolean showActionButton, PeriodSelectorViewModel periodSelectorViewModel) {
        Fragment fragment = new PeriodSelectorFragment();
        Bundle argument = new Bundle();
        argument.putSerializable(BUNDLE_REMINDER_TYPE, snackbarType);
        argument.putSerializable(BUNDLE_PERIOD_TYPE, periodSelectorViewModel);
        argument.putString(BUNDLE_RECEIPT_DATE, receiptDate);
        argument.putString(BUNDLE_PRIMARY_TEXT, primaryText);
        argument.putString(BUNDLE_PRIMARY_TEXT, primaryText);
        argument.putString(BUNDLE_SECONDARY_TEXT, secondaryText);
        argument.putString(BUNDLE_ACTION_BUTTON_TEXT, actionButtonText);
        argument.putBoolean(BUNDLE_SHOW_ACTION_BUTTON, showActionButton);
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Treats only amounts above zero as valid. For example, "12" sends 12 and true, "0" sends 0
     * and false, and empty or oversized text sends 0 and false. In every case the unit sent is
     * mCurrentTimeUnit.
     */
    private void notifyOnValidationChangedListener() {
        String buffer = mEditTimeValue.getText().toString();
        if (isAmount(buffer)) {
            Integer val = Integer.valueOf(buffer);
            boolean valid = val.intValue() > 0;
            mListener.onValidationChanged(val, valid, mCurrentTimeUnit);
        } else {
            mListener.onValidationChanged(0, false, mCurrentTimeUnit);
        }
    }

    /**
     * Shows this unit's three shortcut amounts with captions matched to each number. It stores
     * each amount as its group's tag, which clearShortCutsIfNeeded and the click listener read. It
     * also makes this unit the current one.
     */
    private void setupShortcutViews(Resources res, PeriodTimeViewModel timeViewModel){
        mFirstShortcutAmount.setText(String.valueOf(timeViewModel.getFirstShortCut()));
        mSecondShortcutAmount.setText(String.valueOf(timeViewModel.getSecondShortCut()));
        mThirdShortcutAmount.setText(String.valueOf(timeViewModel.getThirdShortCut()));
        mFirstShortcutGroup.setTag(timeViewModel.getFirstShortCut());
        mSecondShortcutGroup.setTag(timeViewModel.getSecondShortCut());
        mThirdShortcutGroup.setTag(timeViewModel.getThirdShortCut());
        mFirstShortcutTimeUnit.setText(timeViewModel.getShortcutsPeriodUnitPlural().getString(res, timeViewModel.getFirstShortCut(), true));
        mSecondShortcutTimeUnit.setText(timeViewModel.getShortcutsPeriodUnitPlural().getString(res, timeViewModel.getSecondShortCut(), true));
        mThirdShortcutTimeUnit.setText(timeViewModel.getShortcutsPeriodUnitPlural().getString(res, timeViewModel.getThirdShortCut(), true));
        mCurrentTimeUnit = timeViewModel.getTimeUnitPlural();
    }

    /**
     * With a single unit, shows a plain label and hides the spinner. With several units, rebuilds
     * the spinner's captions for the typed number and, on the first build only, attaches the
     * selection listener.
     */
    private void setupSpinnerAndShortcuts(String buffer, final List<PeriodTimeViewModel> timeViewModels, Integer timeViewModelPos) {
        // The caller has already checked buffer with isAmount, and the parsed number picks singular or
        // plural captions.
        Integer intBuffer = Integer.valueOf(buffer);
        final Resources res = getActivity().getResources();
        if (timeViewModels != null) {
            if (timeViewModels.size() == 1) {
                mTextTimeUnit.setText(timeViewModels.get(0).getTimeUnitPlural().getString(getResources(), intBuffer));
                mSpinnerTimeUnit.setVisibility(View.GONE);
                setupShortcutViews(res, timeViewModels.get(0));
            } else {
                List<String> spinnerValues = new ArrayList<>();

                for (PeriodTimeViewModel timeViewModel: timeViewModels) {
                    String stringCaption = timeViewModel.getTimeUnitPlural().getString(res, intBuffer);
                    spinnerValues.add(stringCaption);
                }

                // The adapter is null only before the first build. The code below uses this to
                // decide whether the listener still needs attaching.
                final SpinnerAdapter adapter = mSpinnerTimeUnit.getAdapter();
                // Rebuilt on every call so the captions follow the number. For example, 1 can give
                // a singular caption and 5 a plural one.
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.sb__spinner_data, spinnerValues.toArray(new String[0]));
                spinnerAdapter.setDropDownViewResource(R.layout.sb__spinner_data_dropdown);
                mSpinnerTimeUnit.setAdapter(spinnerAdapter);

                // A given position reselects that unit. Without one, the first unit's shortcuts
                // are shown directly.
                if (timeViewModelPos != null) {
                    mSpinnerTimeUnit.setSelection(timeViewModelPos.intValue());
                } else {
                    setupShortcutViews(res, timeViewModels.get(0));
                }

                // The selection listener is attached only the first time the adapter is set
                if (adapter == null) {
                    mTextTimeUnit.setVisibility(View.GONE);
                    // Each pick stores the position and switches in that unit's shortcuts and
                    // unit. It then refreshes the header when a date and a valid amount exist,
                    // reports validity, and rechecks any matching shortcut.
                    mSpinnerTimeUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            mSpinnerPosition = position;
                            setupShortcutViews(res, timeViewModels.get(position));
                            String buffer = mEditTimeValue.getText().toString();
                            if (mReceiptDate != null && isAmount(buffer)) {
                                DateTime subtractedDateTime = calculateSubtractedDate(mReceiptDate, new PeriodDurationValue(Integer.parseInt(buffer), mCurrentTimeUnit));
                                updateHeaderTextView(adapterView.getContext(), mReminderType, subtractedDateTime);
                            }
                            notifyOnValidationChangedListener();
                            clearShortCutsIfNeeded(mEditTimeValue.getText().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Ignores text that is not an amount. Otherwise it rebuilds the unit captions and shortcuts
     * for the number. On the first valid call after a preset period, it also moves the spinner to
     * the preset's unit.
     */
    private void updateTimePeriod(String buffer, Integer timeViewModelPos) {
        if (!isAmount(buffer))
            return;
        List<PeriodTimeViewModel> periodTimeViewModels = mPeriodViewModel.getPeriodTimeViewModels();
        setupSpinnerAndShortcuts(buffer, periodTimeViewModels, timeViewModelPos);

        // Runs at most once, because mSpinnerUpdated is set inside. Later typing and taps
        // therefore keep the unit the user picked.
        if (mPeriodViewModel.getPeriodDuration() != null && !mSpinnerUpdated) {
            DefaultPeriodUnitPlural currentPeriodTimeUnit = periodTimeViewModels.get(timeViewModelPos).getTimeUnitPlural();
            DefaultPeriodUnitPlural defaultTimeUnit = mPeriodViewModel.getPeriodDuration().mPeriodUnit;
            // The spinner is left as it is when there is only one unit or the current entry
            // already has the preset unit. Otherwise it moves to the entry whose unit equals the
            // preset.
            if (periodTimeViewModels.size() > 1 && !currentPeriodTimeUnit.equals(defaultTimeUnit)) {
                for (PeriodTimeViewModel periodTimeViewModel : periodTimeViewModels) {
                    if (periodTimeViewModel.getTimeUnitPlural().equals(defaultTimeUnit)) {
                        mSpinnerTimeUnit.setSelection(periodTimeViewModels.indexOf(periodTimeViewModel));
                    }
                }
            }
            // Applies the preset unit even when the spinner did not move, so the first report uses
            // the stored unit.
            mCurrentTimeUnit = defaultTimeUnit;
            mSpinnerUpdated = true;
        }
    }

    /**
     * Parses the date at the start of baseDate and adds the period's value in the matching Joda
     * field.
     */
    public DateTime calculateSubtractedDate(String baseDate, PeriodDurationValue periodDuration) {
        // Keeps only the first ten characters, the yyyy-MM-dd part, so any time portion is dropped
        // before parsing.
        String subString = baseDate.substring(0, 10);
        DateTime date = new DateTime(subString);
        DurationFieldType custom = null;
        switch (periodDuration.mPeriodUnit) {
            case DAY:
                custom = DurationFieldType.days();
                break;
            case WEEK:
                custom = DurationFieldType.weeks();
                break;
            case MONTH:
                custom = DurationFieldType.months();
                break;
            case YEAR:
                custom = DurationFieldType.years();
                break;
        }

        int amount = periodDuration.mValue;
        // A unit other than the four handled above leaves the field null and is rejected here.
        if (custom == null) {
            throw new IllegalArgumentException("Field must not be null");
        }
        // For example, WEEK with 2 moves the date two weeks forward, and a negative value moves it
        // back. A value of zero returns the parsed date unchanged.
        return amount != 0 ? date.withFieldAdded(custom, amount) : date;
    }

    /**
     * Passes the DateTime's ISO text to SBDateHelper along with a yyyy-MM-dd pattern and the given
     * format.
     */
    public String getMediumStyle(DateTime dateTime, DateFormat fmt) {
        String toParse = dateTime.toString();
        String pattern = "yyyy-MM-dd";
        return SBDateHelper.formatDate(toParse, pattern, fmt);
    }

    /**
     * Fails at attach time when the host does not implement the callback, instead of failing later
     * on first use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PeriodSelectorCallback) {
            mListener = (PeriodSelectorCallback)context;
        } else {
            throw new IllegalArgumentException(context.toString() + " must implement " + PeriodSelectorCallback.class.getName());
        }
    }

    /**
     * Clears the host reference. The action button's click handler checks for this null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Inflates without a parent, so the layout is not attached here.
     */
    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context inflaterContext = inflater.getContext();
        return View.inflate(inflaterContext, R.layout.sb__period_selector_fragment, null);
    }

    /**
     * Fills the text views from the arguments, locates the working views, seeds the amount field,
     * and sets up the header and the shortcut click handlers.
     */
    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        TextView tvPrimaryText;
        TextView tvSecondaryText;
        TextView tvActionButton;

        Bundle argument = getArguments();
        Context applicationContext = view.getContext().getApplicationContext();

        mHeaderTextView = (TextView) view.findViewById(R.id.tvHeaderText);

        tvPrimaryText = (TextView) view.findViewById(R.id.tvPrimaryText);
        tvPrimaryText.setText(argument.getString(BUNDLE_PRIMARY_TEXT));

        String secondaryText = argument.getString(BUNDLE_SECONDARY_TEXT);
        tvSecondaryText = (TextView) view.findViewById(R.id.tvSecondaryText);
        if (secondaryText != null) {
            tvSecondaryText.setText(secondaryText);
        } else {
            tvSecondaryText.setVisibility(View.GONE);
        }

        tvActionButton = (TextView) view.findViewById(R.id.tvActionButton);
        String actionString = argument.getString(BUNDLE_ACTION_BUTTON_TEXT);
        // The action button is shown only when both a label and the show flag are present.
        // Otherwise it is hidden.
        Boolean showActionButton = argument.getBoolean(BUNDLE_SHOW_ACTION_BUTTON);
        if (actionString != null && showActionButton) {
            tvActionButton.setText(actionString);
            tvActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onActionButtonClicked();
                    }
                }
            });
        } else {
            tvActionButton.setVisibility(View.GONE);
        }

        // Must come before any use of mEditTimeValue or the shortcut groups below.
        findViewMembers(view);

        mReminderType = (ReminderSettingType) argument.getSerializable(BUNDLE_REMINDER_TYPE);
        mAfterTextChanged = new PeriodEditTextListener(applicationContext, mReminderType);

        // The watcher is attached before the value is appended, so the append runs
        // afterTextChanged. That is why mPeriodViewModel and mReceiptDate are loaded before the
        // append: the watcher reads them.
        mEditTimeValue.addTextChangedListener(mAfterTextChanged);
        mPeriodViewModel = (PeriodSelectorViewModel) argument.getSerializable(BUNDLE_PERIOD_TYPE);
        mReceiptDate = argument.getString(BUNDLE_RECEIPT_DATE);
        List<PeriodTimeViewModel> periodTimeViewModels = mPeriodViewModel.getPeriodTimeViewModels();
        PeriodDurationValue periodDuration = null;

        // A stored period supplies the first value and unit. Otherwise the first unit's first
        // shortcut does, so shortcuts 1, 3 and 6 start the field at 1. With neither, the field
        // stays empty.
        PeriodDurationValue currentPeriod = mPeriodViewModel.getPeriodDuration();
        if (currentPeriod != null){
            mCurrentTimeUnit = currentPeriod.mPeriodUnit;
            mEditTimeValue.append(String.valueOf(currentPeriod.mValue));
            periodDuration = currentPeriod;
        } else if (periodTimeViewModels.size()>0){
            PeriodTimeViewModel defaultTimeViewModel = periodTimeViewModels.get(0);
            int defaultTimeValue = defaultTimeViewModel.getFirstShortCut();
            mCurrentTimeUnit =defaultTimeViewModel.getTimeUnitPlural();
            mEditTimeValue.append(String.valueOf(defaultTimeValue));
            periodDuration = new PeriodDurationValue(defaultTimeValue, mCurrentTimeUnit);
        }

        // The header needs both a receipt date and a period, and is hidden when either is missing.
        if (mReceiptDate != null && periodDuration != null) {
            DateTime subtractedDateTime = calculateSubtractedDate(mReceiptDate, periodDuration);
            updateHeaderTextView(applicationContext, mReminderType, subtractedDateTime);
        } else {
            mHeaderTextView.setVisibility(View.GONE);
        }

        // Each group gets its own listener instance, and the tapped view's tag supplies the
        // amount.
        mFirstShortcutGroup.setOnClickListener(new DefaultShortcutGroupClickListener());
        mSecondShortcutGroup.setOnClickListener(new DefaultShortcutGroupClickListener());
        mThirdShortcutGroup.setOnClickListener(new DefaultShortcutGroupClickListener());
    }

    /**
     * Writes the reminder date and an accent color into the type's header string. When the date is
     * not after now, it uses the expired variant.
     */
    public void updateHeaderTextView(Context applicationContext, ReminderSettingType reminderType, DateTime subtractedDateTime) {
        String dfm = DateExtensionsKt.formatMedium(subtractedDateTime.toDate(), requireContext());
        int actionBackgroundId = ThemeUtils.getThemedResource(requireContext(), R.attr.sb__actionBackground);
        // getColor returns an ARGB int. For example, 0xFF3366CC formats as FF3366CC, which becomes
        // #3366CC below.
        int actionBackground = applicationContext.getColor(actionBackgroundId);
        // Drop the alpha byte to get an RGB hex color for the HTML header
        String actionColorString = "#" + String.format("%X", actionBackground).substring(2);

        String header = null;
        // EXCHANGE and WARRANTY each have a current string and an expired string, and isAfterNow
        // chooses between them.
        switch (reminderType) {
            case EXCHANGE:
                header = subtractedDateTime.isAfterNow() ?
                        getString(R.string.sb__return_exchange_header, actionColorString, dfm) :
                        getString(R.string.sb__return_exchange_header_expired, actionColorString, dfm);
                break;
            case WARRANTY:
                header = subtractedDateTime.isAfterNow() ?
                        getString(R.string.sb__warranty_header, actionColorString, dfm) :
                        getString(R.string.sb__warranty_header_expired, actionColorString, dfm);
                break;
        }
        // Renders the header as HTML, with the color and the formatted date passed in as format
        // arguments.
        mHeaderTextView.setText(Html.fromHtml(header));
    }

    /**
     * Handles a shortcut tap by writing that shortcut's amount into the field and applying it
     * exactly as a typed amount would be applied.
     */
    public class DefaultShortcutGroupClickListener implements View.OnClickListener  {
        private DefaultShortcutGroupClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Checks only the tapped group, which must be Checkable, as the CheckableLinearLayout
            // groups are.
            clearShortCuts();
            ((Checkable) v).setChecked(true);
            // The watcher is detached while the text is replaced, so neither the clear nor the
            // append runs afterTextChanged. This method does that work once itself and reattaches
            // the watcher at the end.
            mEditTimeValue.removeTextChangedListener(mAfterTextChanged);
            mEditTimeValue.setText("");
            int amount = (Integer) v.getTag();
            mEditTimeValue.append(String.valueOf(amount));
            // Keeps the current spinner unit and refreshes the captions for the new amount.
            updateTimePeriod(String.valueOf(amount), mSpinnerPosition);
            if (mReceiptDate != null) {
                PeriodDurationValue periodDurationValue = new PeriodDurationValue(amount, mCurrentTimeUnit);
                DateTime subtractedDateTime = calculateSubtractedDate(mReceiptDate, periodDurationValue);
                updateHeaderTextView(v.getContext(), mReminderType, subtractedDateTime);
            }
            notifyOnValidationChangedListener();
            mEditTimeValue.addTextChangedListener(mAfterTextChanged);
        }
    }

    /**
     * Reacts to every edit of the amount field. It refreshes captions, the header and shortcut
     * checks, and always reports validity last.
     */
    public class PeriodEditTextListener extends AfterTextChangedListener {
        private ReminderSettingType mType;
        private Context mContext;

        public PeriodEditTextListener(Context context, ReminderSettingType type) {
            mContext = context;
            mType = type;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String buffer = s.toString();
            updateTimePeriod(buffer, mSpinnerPosition);
            if (isAmount(buffer) ) {
                int amount = Integer.parseInt(buffer);
                // The unit here comes from the spinner entry at mSpinnerPosition, not from
                // mCurrentTimeUnit.
                DefaultPeriodUnitPlural selectedTimeUnit = mPeriodViewModel.getPeriodTimeViewModels().get(mSpinnerPosition).getTimeUnitPlural();
                PeriodDurationValue selectedPeriodDuration = new PeriodDurationValue(amount, selectedTimeUnit);
                if (mReceiptDate != null) {
                    DateTime subtractedDateTime = calculateSubtractedDate(mReceiptDate, selectedPeriodDuration);
                    updateHeaderTextView(mContext, mType, subtractedDateTime);
                }
                // Checks the shortcut whose amount equals the typed number, if any.
                clearShortCutsIfNeeded(amount);
            } else {
                // Text that is not an amount, such as an empty field, unchecks all shortcuts.
                clearShortCuts();
            }
            notifyOnValidationChangedListener();
        }
    }
}

/*
 * Date picker dialog whose start date comes from saved state first, then the initial_date
 * argument, then the current time. Optional minimum_date and maximum_date arguments, in epoch
 * milliseconds, bound the picker. The caller supplies dateSetListener through the public field; it
 * is not stored in arguments, so it is null after recreation unless set again.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends DialogFragment
{
	public Date selectedDate;
	public DatePickerDialog.OnDateSetListener dateSetListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		// -1 marks "no bound", so a bound of exactly -1 ms cannot be requested.
		long minimumDate = -1;
		long maximumDate = -1;

		if ((args != null) && args.containsKey("minimum_date"))
		{
			minimumDate = args.getLong("minimum_date");
		}

		if ((args != null) && args.containsKey("maximum_date"))
		{
			maximumDate = args.getLong("maximum_date");
		}

		// Saved state wins over arguments, so a recreated dialog reopens on the saved date rather
		// than initial_date.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey("selected_date"))
			{
				selectedDate = (Date) savedInstanceState.getSerializable("selected_date");
			}
			else
			{
				selectedDate = new Date();
			}
		}
		else
		{
			if ((args != null) && args.containsKey("initial_date"))
			{
				selectedDate = (Date) args.getSerializable("initial_date");
			}
			else
			{
				selectedDate = new Date();
			}
		}

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged;
		// March is 2 on both sides.
		calendar.setTime(selectedDate);

		// Create a new instance of DatePickerDialog and return it
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

		// Bounds are applied after construction through the inner DatePicker.
		if (minimumDate != -1)
		{
			datePickerDialog.getDatePicker().setMinDate(minimumDate);
		}

		if (maximumDate != -1)
		{
			datePickerDialog.getDatePicker().setMaxDate(maximumDate);
		}

		datePickerDialog.setTitle("");

		return datePickerDialog;
	}

	/**
	 * This class assigns selectedDate only in onCreateDialog, so unless other code sets the public
	 * field, the saved value is the date the dialog opened with.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("selected_date", selectedDate);
	}
}

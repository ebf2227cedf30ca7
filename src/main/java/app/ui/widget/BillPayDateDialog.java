/*
 * Date-picker dialog fragment for choosing a bill payment date between a minimum and a maximum
 * bound. onCreateDialog inflates the layout, binds the views and sets the picker's starting date
 * and range. Each date change then runs updateDisplay, which tests the date with
 * CommonUtils.isBusinessDate, turns the OK button on or off, and shows either the send-on or the
 * deliver-by date for the active payment model. selectedDate is the shared state and is saved
 * across recreation. The views must be bound before updateDisplay runs, and OK passes the picked
 * date to the listener given to newInstance.
 */
package app.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BillPayDateDialog extends androidx.fragment.app.DialogFragment implements DatePicker.OnDateChangedListener {

    public DatePicker datePicker;
    public TextView warningText;
    public TextView dateText;
    public TextView labelText;
    public TextView additionalInfoDate;
    public View modelRow;
    public View additionalInfoRow;

    /**
     * Set only by newInstance and kept in a field rather than in the arguments, so it belongs to
     * this instance alone; the OK handler skips it when it is null.
     */
    public DatePicker.OnDateChangedListener dateChangedListener;

    /**
     * Stores the bounds as epoch milliseconds and the starting date in the arguments, which
     * onCreateDialog reads back; since all three keys are always written here, the defaults in
     * onCreateDialog apply only when the fragment is built some other way.
     */
    public static BillPayDateDialog newInstance(long minDate, long maxDate, Date initialDate, DatePicker.OnDateChangedListener dateChangedListener){

        BillPayDateDialog newFragment = new BillPayDateDialog();
        newFragment.dateChangedListener = dateChangedListener;
        Bundle args = new Bundle();
        args.putLong("minimum_date", minDate);
        args.putLong("maximum_date", maxDate);
        args.putSerializable("initial_date", initialDate);
        newFragment.setArguments(args);
        return newFragment;
    }

    public final void updateDisplay(Date date){

        if(date == null) return;

        selectedDate = date;

        BusinessDate busDate = CommonUtils.getBusinessDate(selectedDate.getTime());
        // All three rows are hidden first so nothing from the previously picked date remains; the
        // branches below re-show only what applies to this date.
        modelRow.setVisibility(View.GONE);
        additionalInfoRow.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);

        if(CommonUtils.isBusinessDate(selectedDate)){
            
            // getDialog() is null until onCreateDialog has run, hence the check; a non-business
            // date disables OK further down, so a valid date must turn it back on.
            AlertDialog dialog = (AlertDialog) getDialog();
            if(dialog != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

            Date paymentDate = busDate.getPaymentDate();

            modelRow.setVisibility(View.VISIBLE);

            Date expectedDelDate = busDate.getExpectedDeliveryDate();
            // In the send-on model the main row shows the payment date and the delivery date goes
            // to the extra row; in any other model the main row shows only the deliver-by date.
            if(BillPayConfiguration.BillPayPaymentModel.SEND_ON == CommonUtils.getBillPayPaymentModel()){
                if(paymentDate != null){

                    String dateStr = AppUtils.getString(R.string.bill_pay_send_on);
                    String paymentDateStr = DateFormat.getDateInstance(DateFormat.MEDIUM).format(paymentDate);

                    labelText.setText(dateStr);
                    labelText.setContentDescription(dateStr);
                    dateText.setText(paymentDateStr);
                    dateText.setContentDescription(paymentDateStr);
                }

                if(expectedDelDate != null){
                    additionalInfoRow.setVisibility(View.VISIBLE);
                    String expectedDeliveryDateStr = DateFormat.getDateInstance(DateFormat.MEDIUM).format(expectedDelDate);
                    additionalInfoDate.setText(expectedDeliveryDateStr);
                    additionalInfoDate.setContentDescription(expectedDeliveryDateStr);
                }
                
            }else if(expectedDelDate != null){

                String dateStr = AppUtils.getString(R.string.bill_pay_deliver_by);
                String expectedDeliveryDateStr = DateFormat.getDateInstance(DateFormat.MEDIUM).format(expectedDelDate);

                labelText.setText(dateStr);
                labelText.setContentDescription(dateStr);
                dateText.setText(expectedDeliveryDateStr);
                dateText.setContentDescription(expectedDeliveryDateStr);
            }
            
        }else{
            // OK stays disabled while a non-business day is picked, so that date cannot be
            // confirmed through the OK button.
            AlertDialog dialog = (AlertDialog) getDialog();
            if(dialog != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(AppUtils.getString(R.string.bill_pay_business_date_error));
        }



    }

    /**
     * Last date passed to updateDisplay; it is saved in onSaveInstanceState and restored in
     * onCreateDialog.
     */
    public Date selectedDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View dateChanger = inflater.inflate(R.layout.bill_pay_date_picker_layout, null);

        datePicker = (DatePicker) dateChanger.findViewById(R.id.bill_pay_date_picker);
        modelRow = dateChanger.findViewById(R.id.bill_pay_date_picker_model_row);
        additionalInfoRow = dateChanger.findViewById(R.id.bill_pay_date_picker_additional_info_row);
        warningText = (TextView) dateChanger.findViewById(R.id.bill_pay_date_picker_additional_warning);
        dateText = (TextView) dateChanger.findViewById(R.id.bill_pay_date_picker_model_date);
        labelText = (TextView) dateChanger.findViewById(R.id.bill_pay_date_picker_model_label);
        additionalInfoDate = (TextView) dateChanger.findViewById(R.id.bill_pay_date_picker_additional_info_date);
        Bundle args = getArguments();

        // A date saved during recreation wins over the initial argument; in both cases it falls
        // back to the current time when the key is missing.
        if(savedInstanceState != null){
            selectedDate = new Date();
            if(savedInstanceState.containsKey("selected_date"))
                selectedDate = (Date) savedInstanceState.getSerializable("selected_date");
        }else{
            selectedDate = new Date();
            if(args != null && args.containsKey("initial_date")){
                selectedDate = (Date) args.getSerializable("initial_date");
            }
        }


        GregorianCalendar date = new GregorianCalendar();
        date.setTime(selectedDate);
        // Calendar months are 0-based like the picker's, so 5 March gives month 2 on both sides;
        // passing this as the listener routes every later change to onDateChanged.
        datePicker.init(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DATE),
                BillPayDateDialog.this);

        // Without arguments, the range defaults to now through one year ahead.
        long minDate = new Date().getTime();
        if(args != null && args.containsKey("minimum_date"))
            minDate = args.getLong("minimum_date");

        datePicker.setMinDate(minDate);

        GregorianCalendar maxDateCal = new GregorianCalendar();
        maxDateCal.add(Calendar.YEAR, 1);

        long maxDate = maxDateCal.getTime().getTime();
        if(args != null && args.containsKey("maximum_date"))
            maxDate = args.getLong("maximum_date");

        datePicker.setMaxDate(maxDate);


        builder.setPositiveButton(AppUtils.getString(R.string.AlertButton_OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports the picker's current year, 0-based month and day rather than
                        // selectedDate, then closes the dialog.
                        if(dateChangedListener != null)
                            dateChangedListener.onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        BillPayDateDialog.this.dismiss();
                    }
                });


        builder.setNegativeButton(AppUtils.getString(R.string.bill_pay_date_picker_cancel_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BillPayDateDialog.this.dismiss();
                    }
                });


        builder.setView(dateChanger);
        builder.setCancelable(false);

        return builder.create();

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // Builds local midnight of the picked day, so updateDisplay works with whole days.
        GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);

        updateDisplay(calendar.getTime());
    }

    @Override
    public void onResume() {
        super.onResume();

        // By onResume the dialog has been created and shown, so the OK button can be set for the
        // restored or initial date.
        updateDisplay(selectedDate);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreateDialog checks when it rebuilds the dialog.
        outState.putSerializable("selected_date", selectedDate);
    }
}

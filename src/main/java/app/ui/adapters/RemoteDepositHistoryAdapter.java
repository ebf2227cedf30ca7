/*
 * Lists remote check deposits under sticky headers: submitted deposits form one Pending group, and
 * the rest are grouped by the local calendar day of their transaction date. getHeaderId turns each
 * row into a group key, the start of that day in milliseconds, and getHeaderView draws the
 * matching title. getView binds amount, status, date and image visibility through a view holder
 * stored in each row's tag. When the current amount differs from the submitted one, the row shows
 * the current amount with a warning icon.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.sso.BankingUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;
import org.joda.time.LocalDate;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RemoteDepositHistoryAdapter extends ArrayAdapter<RemoteDepositTransaction> implements StickyListHeadersAdapter{
    public LayoutInflater inflater;
    public final Context context;

    public RemoteDepositHistoryAdapter(Context context,
                                       int resource,
                                       List<RemoteDepositTransaction> remoteDepositHistoryList) {
        super(context, resource, remoteDepositHistoryList);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** sticky header **/
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {

        RemoteDepositTransaction checkHistoryObject = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.account_list_header, viewGroup, false);
        }

        TextView headerView = (TextView) convertView.findViewById(R.id.account_info_header);
        // getItem is used without a null check, so every position must hold a transaction.
        if (checkHistoryObject.getStatus() == RemoteDepositStatus.SUBMITTED) {
            headerView.setText(R.string.Pending);
        } else {
            Date sectionDate = checkHistoryObject.getTransactionDate();
            // A deposit with no transaction date gets an empty title and description, matching the
            // Long.MAX_VALUE group in getHeaderId.
            if (sectionDate != null) {
                String pattern = CommonUtils.getMediumDatePattern(context, "EEE, MMM d");
                String date = CommonUtils.formatDate(sectionDate, pattern);
                headerView.setText(date);
                headerView.setContentDescription(date);
            } else {
                headerView.setText("");
                headerView.setContentDescription( "");
            }
        }
        int headerColor = BankingUtils.getSectionHeaderColor();
        headerView.setBackgroundColor(headerColor);

        return convertView;
    }

    /** sticky header **/
    @Override
    public long getHeaderId(int position) {

        RemoteDepositTransaction checkHistoryObject = getItem(position);
        RemoteDepositStatus status = checkHistoryObject.getStatus();

        if (status == RemoteDepositStatus.SUBMITTED) {
            // All submitted deposits share the enum ordinal as their id, whatever their dates, so
            // they form a single Pending group when adjacent.
            return RemoteDepositStatus.SUBMITTED.ordinal();
        }

        Date transDate =  checkHistoryObject.getTransactionDate();
        if (transDate != null) {
            // Reads the local year, month and day so a Date can be rebuilt for that day in the
            // default time zone; the Date constructor takes the year minus 1900 and a zero-based
            // month.
            LocalDate jodaDate =  LocalDate.fromDateFields(transDate);
            int day  = jodaDate.getDayOfMonth();
            int year = jodaDate.getYear() - 1900;
            int month = jodaDate.getMonthOfYear() - 1;

            Date dateToUse = new Date(year, month, day);

            LocalDate jodaDateToUse =  LocalDate.fromDateFields(dateToUse);
            // If the rebuilt time lands on an earlier day, it moves forward an hour at a time
            // until it reaches the target day, then back a second at a time until it just leaves
            // it. The final added second puts it on the first second still within the day.
            if (jodaDateToUse.isBefore(jodaDate)) {
                while (!jodaDateToUse.equals(jodaDate)) {
                    // increase by 1 hour
                    dateToUse.setTime(dateToUse.getTime() + 60 * 60 * 1000);
                    jodaDateToUse =  LocalDate.fromDateFields(dateToUse);
                }

                // reduce to latest time on the date
                while (dateToUse.getDate() == day) {
                    // reduce by 1 second
                    dateToUse.setTime(dateToUse.getTime() - 1000);
                }

                // increase by 1 second
                dateToUse.setTime(dateToUse.getTime() + 1000);

            } else if (jodaDateToUse.equals(jodaDate)) {
                // When the rebuilt time is already on the right day, it is shifted back by the
                // zone's DST savings and restored if that crosses into another day. The shift only
                // holds when the rebuilt time sat at least that far past the day's start; with
                // zero DST savings nothing changes.
                dateToUse = new Date(dateToUse.getTime() - TimeZone.getDefault().getDSTSavings());
                if (dateToUse.getDate() != day) {
                    dateToUse = new Date(dateToUse.getTime() + TimeZone.getDefault().getDSTSavings());
                }
            }

            // Every transaction on the same local day yields the same millisecond value, which is
            // what makes them share one header.
            long time = dateToUse.getTime();
            return time;
        }


        // Deposits without a date share this largest possible id.
        return Long.MAX_VALUE;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        RemoteDepositTransaction checkHistoryObject = getItem(position);
        CheckHistoryRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rdc_check_history_item_cell, viewGroup, false);

            // Views are looked up and typefaces applied only when a row is inflated; recycled rows
            // reuse the holder from the tag.
            holder = new CheckHistoryRowHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.check_amount);
            holder.dateView = (TextView) convertView.findViewById(R.id.check_date);
            holder.statusView = (TextView) convertView.findViewById(R.id.check_status);
            holder.imageView = (ImageView) convertView.findViewById(R.id.check_image);
            holder.warningView = (ImageView) convertView.findViewById(R.id.check_warning);

            Typeface typeface = BankingHelper.loadRobotoTypeface(context, 13);
            holder.amountView.setTypeface(typeface);
            holder.dateView.setTypeface(typeface);
            holder.statusView.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (CheckHistoryRowHolder) convertView.getTag();
        }

        // bind check amounts
        String displayAmount = null;
        if (checkHistoryObject.getSubmittedAmount() != null) {
            displayAmount =  AppUtils.formatCurrency(checkHistoryObject.getSubmittedAmount().getAmount());
        }

        // bind check amounts
        String actualAmount = null;
        if (checkHistoryObject.getCurrentAmount() != null) {
            actualAmount =  AppUtils.formatCurrency(checkHistoryObject.getCurrentAmount().getAmount());
        }

        // Compares the formatted strings ignoring case. With submitted 100.00 and current 95.00
        // the warning shows and 95.00 is displayed, while a null current amount keeps the
        // submitted one and hides the warning.
        if (actualAmount != null && !actualAmount.equalsIgnoreCase(displayAmount)) {
            holder.warningView.setVisibility(View.VISIBLE);
            displayAmount = actualAmount;
        } else {
            holder.warningView.setVisibility(View.GONE);
        }

        holder.amountView.setText(displayAmount);
        holder.amountView.setContentDescription(AppUtils.getString(R.string.amount_accessibility) + BankingHelper.formatDisplayAmount(displayAmount));

        // bind check status
        holder.statusView.setText(PreferenceUtils.getRdcStatusText(checkHistoryObject.getStatus()));
        holder.statusView.setTextColor(PreferenceUtils.getRdcStatusColor(context, checkHistoryObject.getStatus()));

        // display check creation date under the status
        if (checkHistoryObject.getStatus() == RemoteDepositStatus.SUBMITTED) {
            // Only submitted deposits show a date under the status, formatted first as
            // year-month-day and then reformatted to month/day/two-digit-year.
            String dateStr = "";
            Date date = checkHistoryObject.getTransactionDate();
            if (date != null) {
                dateStr = CommonUtils.formatDate(date, "yyyy-MM-dd");
                dateStr = CommonUtils.reformatIsoDate(dateStr, "MM/dd/yy");
            }
            holder.dateView.setText(dateStr);
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setVisibility(View.GONE);
        }

        // bind check images
        if (!checkHistoryObject.isHasImage()) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    /**
     * Holds the row's child views so getView skips repeated findViewById calls on recycled rows.
     */
    public static final class CheckHistoryRowHolder {

        public TextView amountView;

        public TextView dateView;

        public TextView statusView;

        public ImageView imageView;

        public ImageView warningView;
    }
}

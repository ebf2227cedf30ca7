/*
 * Date picker listener for the automatic bill payment screen. It turns the picked year, month and
 * day into a Date. Only when the fragment's rule set is recurring does it write that date into the
 * recurring rule, both as a Date and as a formatted string, and enable the update action. The
 * start-on row is refreshed for every rule type.
 */
package app.ui.listeners2;

import android.widget.DatePicker;

import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import java.util.Date;
import java.util.GregorianCalendar;

import app.account.viewmodel.RecurringRuleViewModel;
import app.banking.helpers2.CommonUtils;

public class DateChangeListener implements DatePicker.OnDateChangedListener
{
  public final BillPayAutomaticPaymentFragment fragment;

  public DateChangeListener(BillPayAutomaticPaymentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // DatePicker's monthOfYear is zero-based, as GregorianCalendar expects, so picking 5 March
    // passes month 2 through unchanged.
    GregorianCalendar selected = new GregorianCalendar(year, monthOfYear, dayOfMonth);
    Date newDate = selected.getTime();
    if (PaymentRule.RuleType.RECURRING == fragment.ruleSet.getRuleType())
    {
      RecurringRuleViewModel recurringRule = fragment.ruleSet.recurringRule;
      if (newDate != null)
      {
        recurringRule.startDate = newDate;
        recurringRule.rule.setStartDate(CommonUtils.formatDate(newDate));
      }
      fragment.markUpdateEnabled();
    }
    fragment.updateStartOnRow();
  }
}

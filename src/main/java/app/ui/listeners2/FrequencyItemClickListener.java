/*
 * Applies a frequency picked from a list on the bill-pay automatic payment screen. A tap closes
 * the fragment's bottom sheet if one is open and restores resize soft-input mode. Only for a
 * recurring rule, it maps the tapped position onto the selectable frequencies and writes both the
 * view model's frequency and the rule's frequency name. The frequency row is refreshed for any
 * rule type.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import app.account.viewmodel.RecurringRuleViewModel;

import java.util.List;

public class FrequencyItemClickListener implements AdapterView.OnItemClickListener
{
    public final BillPayAutomaticPaymentFragment fragment;

    public FrequencyItemClickListener(BillPayAutomaticPaymentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View childView, int index, long id)
    {
        if (fragment.sheetDialog != null)
        {
            fragment.sheetDialog.dismiss();
        }

        fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (PaymentRule.RuleType.RECURRING == fragment.ruleSet.getRuleType())
        {
            RecurringRuleViewModel ruleViewModel = fragment.ruleSet.recurringRule;
            List<RecurringRuleViewModel.Frequency> freqList = RecurringRuleViewModel.Frequency.getSelectableFrequencies();

            // A position outside the selectable list leaves the frequency unchanged, but the
            // update is still marked enabled.
            if (index >= 0 && freqList.size() > index)
            {
                ruleViewModel.frequency = freqList.get(index);
                ruleViewModel.rule.setFrequency(ruleViewModel.frequency.name());
            }

            fragment.markUpdateEnabled();
        }
        fragment.updateFrequencyRow();
    }
}

/*
 * Text watcher for the bill payment edit screen. After every text change it asks the fragment to
 * refresh its update button, so the button follows the field's current contents; the other two
 * callbacks change nothing on the fragment.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.activities.fragment.EditBillPaymentFragment;

public class BillPaymentTextWatcher implements TextWatcher
{
  public final EditBillPaymentFragment fragment;

  public BillPaymentTextWatcher(EditBillPaymentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    fragment.refreshUpdateButton();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    s.toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}

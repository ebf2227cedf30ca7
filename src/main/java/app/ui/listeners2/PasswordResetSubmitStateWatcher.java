/*
 * Text watcher that tells the password reset fragment to re-evaluate its submit state whenever the
 * watched field changes.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.bankinglibrary.activities.fragment.PasswordResetFragment;

/**
 * Forwards each text change to the password reset fragment. Only onTextChanged does anything; the
 * other two callbacks are left empty.
 */
public class PasswordResetSubmitStateWatcher implements TextWatcher
{
  public final PasswordResetFragment fragment;

  public PasswordResetSubmitStateWatcher(PasswordResetFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Runs on every keystroke, so the handler it calls should be cheap.
    fragment.updateSubmitState();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  /**
   * Nothing runs after the change, so each edit causes exactly one updateSubmitState call.
   */
  @Override
  public void afterTextChanged(Editable s)
  {
  }
}

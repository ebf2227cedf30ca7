/*
 * Gathers the five required child views of the sb__fragment_create_email layout, whose root is a
 * ScrollView, into one object. A caller inflates through either inflate overload or hands an
 * existing root to bind. Both inflate paths end in bind, which checks the children in a fixed
 * order and either builds the binding or throws for the first one missing.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.priverio.ui.R;
import com.priverio.ui.widget.SuffixEditText;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentCreateEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SuffixEditText editableReceiptEmail;

  @NonNull
  public final TextView editableReceiptEmailLabel;

  @NonNull
  public final TextView existingReceiptEmail;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final TextView tvEmailErrorMessage;

  private SbFragmentCreateEmailBinding(@NonNull ScrollView rootView,
      @NonNull SuffixEditText editableReceiptEmail, @NonNull TextView editableReceiptEmailLabel,
      @NonNull TextView existingReceiptEmail, @NonNull AppCompatButton saveButton,
      @NonNull TextView tvEmailErrorMessage) {
    this.rootView = rootView;
    this.editableReceiptEmail = editableReceiptEmail;
    this.editableReceiptEmailLabel = editableReceiptEmailLabel;
    this.existingReceiptEmail = existingReceiptEmail;
    this.saveButton = saveButton;
    this.tvEmailErrorMessage = tvEmailErrorMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentCreateEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentCreateEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and is done with addView only when asked. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sb__fragment_create_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentCreateEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared throw, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.editableReceiptEmail;
      SuffixEditText editableReceiptEmail = rootView.findViewById(id);
      if (editableReceiptEmail == null) {
        break missingId;
      }

      id = R.id.editableReceiptEmailLabel;
      TextView editableReceiptEmailLabel = rootView.findViewById(id);
      if (editableReceiptEmailLabel == null) {
        break missingId;
      }

      id = R.id.existingReceiptEmail;
      TextView existingReceiptEmail = rootView.findViewById(id);
      if (existingReceiptEmail == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // findViewById is generic, so the cast happens at this assignment. The view under this id
      // must be an AppCompatButton or a subclass; a plain Button here would throw
      // ClassCastException.
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tvEmailErrorMessage;
      TextView tvEmailErrorMessage = rootView.findViewById(id);
      if (tvEmailErrorMessage == null) {
        break missingId;
      }

      // The constructor is private, so this is the one point where a binding is created, and it
      // runs only after all five lookups returned non-null.
      return new SbFragmentCreateEmailBinding((ScrollView) rootView, editableReceiptEmail,
          editableReceiptEmailLabel, existingReceiptEmail, saveButton, tvEmailErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * On click, focuses the clicked view, then has the owning MakeTransferFragment build an
 * overpayment view and show it as a bottom sheet.
 */
package app.ui.listeners2;

import android.view.View;

public final class FocusClickListener implements View.OnClickListener {

	public final MakeTransferFragment owner;

	public FocusClickListener(MakeTransferFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		MakeTransferFragment owner = this.owner;

		view.requestFocus();
		View bottomSheetView = owner.createOverpaymentView();
		owner.showBottomSheet(bottomSheetView);

	}
}

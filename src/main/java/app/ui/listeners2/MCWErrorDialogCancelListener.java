/*
 * Cancel handler for an MCW error dialog: cancelling, for example with Back, posts a new
 * McwExitEvent through AppUtils' shared instance.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

import app.banking.helpers2.AppUtils;
import model.McwExitEvent;

/**
 * On cancel posts McwExitEvent; the fragment argument is not kept.
 */
public class MCWErrorDialogCancelListener implements DialogInterface.OnCancelListener {

	public MCWErrorDialogCancelListener( MCWFragment fragment )
	{
	}

	@Override
	public void onCancel( DialogInterface dialog )
	{
		AppUtils.getInstance().post( new McwExitEvent() );
	}
}

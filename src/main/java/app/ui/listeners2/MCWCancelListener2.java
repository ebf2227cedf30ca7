package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

import app.banking.helpers2.AppUtils;
import model.EmptyRecordF;

/**
 * On cancel posts an empty record; the fragment argument is not kept.
 */
public class MCWCancelListener2 implements DialogInterface.OnCancelListener {

	public MCWCancelListener2( MCWFragment fragment )
	{
	}

	@Override
	public void onCancel( DialogInterface dialog )
	{
		AppUtils.getInstance().post( new EmptyRecordF() );
	}
}

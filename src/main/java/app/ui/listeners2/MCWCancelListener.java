/*
 * Forwards each click on its view to the fragment's onMCWCancel, passing along the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MCWFragment;

public class MCWCancelListener implements View.OnClickListener {

	public final MCWFragment fragment;
	
	public MCWCancelListener(MCWFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onMCWCancel(v);
	}

}

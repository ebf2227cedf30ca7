/*
 * Wraps a grid account view so it can be redrawn later: running it calls invalidate on that view.
 */
package app.ui.inflate;

import com.banking.bankinglibrary.tab.components.MyGridFullAccountView;

public class InvalidateRunnable implements Runnable {

	public final MyGridFullAccountView view;

	public InvalidateRunnable(MyGridFullAccountView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}

}

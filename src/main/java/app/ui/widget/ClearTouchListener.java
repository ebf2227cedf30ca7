/*
 * Clears an EditTextClear when a touch is lifted over its right-hand compound drawable, then
 * refreshes the icon; it always returns false, so the field still handles the touch.
 */
package app.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.banking.bankinglibrary.components.EditTextClear;

public class ClearTouchListener implements View.OnTouchListener {
	
	public final EditTextClear clearView;
	
	public ClearTouchListener(EditTextClear clearView) {
		this.clearView = clearView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EditText currField = clearView;
		Drawable clearButtonDrawable = currField.getCompoundDrawables()[2];
		
		if (clearButtonDrawable == null)
			return false;
		
		if (event.getAction() != MotionEvent.ACTION_UP)
			return false;
		
		// The hit area is clearIcon's width just inside the right padding: width 300, padding 10
		// and icon 24 clear for x above 266.
		if (event.getX() > currField.getWidth() - currField.getPaddingRight() - clearView.clearIcon.getIntrinsicWidth()){
			currField.setText("");
			clearView.updateIcon();
		}
		return false;
	}

}

/*
 * Contract for a titled toggle row whose switch changes are delivered to onCheckedChanged.
 */
package app.settings.push;

import android.widget.CompoundButton;

public interface SettingItem extends CompoundButton.OnCheckedChangeListener {

    String getTitle();

    boolean isEnabled();
}

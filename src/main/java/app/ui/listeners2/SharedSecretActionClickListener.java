/*
 * Click handler on the send-money details screen that shows the activity's tab widget again and
 * switches to the activities tab.
 */
package app.ui.listeners2;

import android.view.View;

public class SharedSecretActionClickListener implements View.OnClickListener {
    public final P2PSendMoneyDetailsFragment sourceFragment;

    public SharedSecretActionClickListener(P2PSendMoneyDetailsFragment sendMoneyDetailsFragment) {
        this.sourceFragment = sendMoneyDetailsFragment;
    }


    @Override
    public void onClick(View view) {
        sourceFragment.activity.showTabWidget();

        sourceFragment.activity.isFragmentVisible();
        sourceFragment.activity.selectActivitiesTab();

    }

}

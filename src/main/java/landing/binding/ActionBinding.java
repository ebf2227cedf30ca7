/*
 * View binding that holds a ConstraintLayout root together with an action button and a title text
 * view.
 */
package landing.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;

    public final Button actionButton;

    public final TextView titleText;

    /**
     * Only stores the given views; nothing is looked up or checked for null here.
     */
    public ActionBinding(ConstraintLayout root, Button actionButton,
        TextView titleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

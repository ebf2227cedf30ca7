/*
 * Binds a LinearLayout screen by looking up a nested content layout, an action button and a status
 * text by id and keeping them as typed fields. bind is the only factory here, and it throws if any
 * of the three children is absent, so a binding made by bind never holds a null view.
 */
package wear.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;

@SuppressWarnings("ALL")
public final class LinearLayoutBinding implements ViewBinding {
    public LinearLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull Button actionButton,
            @NonNull TextView statusText) {
        // The root is kept as headerLayout and is what getRoot returns; contentLayout is a
        // separate child found by id.
        this.headerLayout = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return headerLayout;
    }

    /**
     * Binds fragment_biometric_login: the root LinearLayout and its content_layout, action_button
     * and status_text children.
     */
    @NonNull
    public static LinearLayoutBinding bind(@NonNull View rootView) {
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        Button actionButton = rootView.findViewById(R.id.action_button);
        TextView statusText = rootView.findViewById(R.id.status_text);
        // All three views are checked together, so the exception message names the root but not
        // which child was absent.
        if (contentLayout == null || actionButton == null || statusText == null) {
            throw new NullPointerException("Missing required view in " + rootView);
        }
        // The root must itself be a LinearLayout, otherwise the cast throws ClassCastException.
        return new LinearLayoutBinding((LinearLayout) rootView, contentLayout, actionButton, statusText);
    }

    @NonNull public final Button actionButton;
    @NonNull public final TextView statusText;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final LinearLayout headerLayout;
}

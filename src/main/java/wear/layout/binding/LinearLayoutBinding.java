package wear.layout.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class LinearLayoutBinding implements ViewBinding {
    /**
     * The root is stored as headerLayout, so getRoot and headerLayout are the same view.
     */
    public LinearLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull Button actionButton,
            @NonNull TextView statusText) {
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

    @NonNull public final Button actionButton;
    @NonNull public final TextView statusText;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final LinearLayout headerLayout;
}

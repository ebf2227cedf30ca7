/*
 * Holds an item row's root view, icon and two text lines. It is built only through the
 * constructor, from views the caller has already found.
 */
package wear.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ItemRowBinding implements ViewBinding {
    /**
     * imageView is exposed as iconImage; the other arguments keep their own names as fields.
     */
    public ItemRowBinding(
            @NonNull View rootView,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull public final ImageView iconImage;
    @NonNull public final TextView titleText;
    @NonNull public final View rootView;
    @NonNull public final TextView subtitleText;
}

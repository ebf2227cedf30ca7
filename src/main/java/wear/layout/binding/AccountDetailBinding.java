/*
 * Holds typed references to the views of an account detail screen whose root is a ScrollView, so
 * callers reach them as fields instead of looking them up. It is built only through its
 * constructor, so whoever creates it must already have found each view in the hierarchy. getRoot
 * hands back the ScrollView for use as the screen's content.
 */
package wear.layout.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.components.IFSButton;

@SuppressWarnings("ALL")
public final class AccountDetailBinding implements ViewBinding {
    /**
     * Parameter names differ from the field names: body becomes submitButton, cb1 contentLayout,
     * cont primaryImage, img secondaryImage, text titleText and wb amountText. Match the arguments
     * by position when calling.
     */
    public AccountDetailBinding(
            @NonNull ScrollView rootView,
            @NonNull IFSButton body,
            @NonNull CardView btnCancel,
            @NonNull ConstraintLayout cb1,
            @NonNull ImageView cont,
            @NonNull ImageView img,
            @NonNull FrameLayout mainLayout,
            @NonNull ProgressBar progressbar,
            @NonNull AccountTitleView title,
            @NonNull TextView text,
            @NonNull TextView subTitle,
            @NonNull TextView wb,
            @NonNull TextView bottomBody) {
        this.scrollView = rootView;
        this.submitButton = body;
        this.contentLayout = cb1;
        this.primaryImage = cont;
        this.secondaryImage = img;
        this.progressBar = progressbar;
        this.accountTitleView = title;
        this.titleText = text;
        this.subtitleText = subTitle;
        this.amountText = wb;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView passed as rootView.
        return scrollView;
    }

    @NonNull public final ScrollView scrollView;
    @NonNull public final AccountTitleView accountTitleView;
    @NonNull public final IFSButton submitButton;
    @NonNull public final TextView amountText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView titleText;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final ImageView primaryImage;
    @NonNull public final ImageView secondaryImage;
    @NonNull public final ProgressBar progressBar;
}

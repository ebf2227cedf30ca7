/*
 * Binds the welcome screen whose root is a ScrollView by finding a button, three icon-with-header
 * rows and a footer text by id. bind requires all five children to exist and throws
 * NullPointerException otherwise. The constructor then keeps the ScrollView and the button as
 * fields for callers.
 */
package wear.layout.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.IconWithHeaderAndSubHeaderView;
import com.banking.bankinglibrary.tab.components.TextView;

import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;

@SuppressWarnings("ALL")
public final class ScrollButtonBinding implements ViewBinding {
    /**
     * The arguments follow bind's lookup order: the button, the detail row, the report row, the
     * security row passed as text2, and then the footer passed as text3.
     */
    public ScrollButtonBinding(
            @NonNull ScrollView rootView,
            @NonNull IFSButton btn,
            @NonNull IconWithHeaderAndSubHeaderView detail,
            @NonNull IconWithHeaderAndSubHeaderView report,
            @NonNull IconWithHeaderAndSubHeaderView text2,
            @NonNull TextView text3) {
        this.scrollView = rootView;
        this.button = btn;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return scrollView;
    }

    /**
     * Binds mobile_cash_welcome_fragment: the root ScrollView, its three info rows, footer text
     * and button.
     */
    @NonNull
    public static ScrollButtonBinding bind(@NonNull View rootView) {
        IFSButton btn = rootView.findViewById(R.id.pelnoViaWelcomeBtnGetStarted);
        IconWithHeaderAndSubHeaderView detail = rootView.findViewById(R.id.pelnoViaWelcomeDetail);
        IconWithHeaderAndSubHeaderView report = rootView.findViewById(R.id.pelnoViaWelcomeReport);
        IconWithHeaderAndSubHeaderView text2 = rootView.findViewById(R.id.pelnoViaWelcomeSecurity);
        TextView text3 = rootView.findViewById(R.id.pelnoViaWelcomeTxtFooter);
        // If any one of the five ids is absent from the layout, bind fails here with a message
        // that names the root, not the id.
        if (btn == null || detail == null || report == null || text2 == null || text3 == null) {
            throw new NullPointerException("Missing required view in " + rootView);
        }
        // The root must be a ScrollView or the cast throws ClassCastException.
        return new ScrollButtonBinding((ScrollView) rootView, btn, detail, report, text2, text3);
    }

    @NonNull public final IFSButton button;
    @NonNull public final ScrollView scrollView;
}

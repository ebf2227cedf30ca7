package wear.layout.binding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.IconWithHeaderAndSubHeaderView;
import com.banking.bankinglibrary.tab.components.TextView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("ALL")
public final class ScrollButtonBinding implements ViewBinding {
    /**
     * Only the root and button are kept; detail, report, text2 and text3 are accepted but not
     * reachable from this binding.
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

    @NonNull public final IFSButton button;
    @NonNull public final ScrollView scrollView;
}

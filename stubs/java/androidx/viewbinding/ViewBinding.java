// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served by the
// registry here): the one-method interface generated view-binding classes implement.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

/*
 * Applies the Resource inside each SingleUseContent to a ContentView through
 * BankingUtils.applyViewState, setting consumed so a resource goes through the consuming path only
 * once.
 */
package app.event;

import androidx.lifecycle.Observer;

import app.sso.BankingUtils;

public final class SingleUseObserver<T> implements Observer<SingleUseContent<Resource<T>>> {
    public final ContentView<T> view;
    public final boolean showErrors;

    public SingleUseObserver(ContentView<T> view, boolean includeError) {
        this.view = view;
        this.showErrors = includeError;
    }

    @Override
    public void onChanged(SingleUseContent value) {
        SingleUseContent singleUseContent = (SingleUseContent)value;
        // With showErrors true, a fresh Error is applied twice in one call, here and again by the
        // consuming block below; an already consumed Error is applied once, and a consumed
        // non-error is not applied at all.
        if (this.showErrors && singleUseContent != null) {
            if ((singleUseContent != null ? (Resource)singleUseContent.content : null) instanceof Resource.Error) {
                BankingUtils.applyViewState(view, (Resource<?>)singleUseContent.content);
            }
        }

        if (singleUseContent != null) {
            Object o = null;
            if (!singleUseContent.consumed) {
                singleUseContent.consumed = true;
                o = singleUseContent.content;
            }

            Resource res = (Resource)o;
            if (res != null) {
                BankingUtils.applyViewState(view, res);
            }
        }

    }
}

/*
 * Hands each observed Resource, unchanged, to BankingUtils.applyViewState together with the
 * ContentView given at construction.
 */
package app.event;

import androidx.lifecycle.Observer;

import app.sso.BankingUtils;

public final class ContentObserver<T> implements Observer<Resource<T>> {
    public final ContentView<T> view;

    public ContentObserver(ContentView<T> view) {
        this.view = view;
    }

    @Override
    public void onChanged(Resource value) {
        BankingUtils.applyViewState(view, value);
    }
}

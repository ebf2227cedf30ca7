/*
 * Supplies the view for an error-state screen by inflating a fixed layout through the inflater
 * that SessionFragment returns from getLayoutInflaterWithFactory.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;

import app.p2p.ui.SessionFragment;

public class ErrorStateFragment extends SessionFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final LayoutInflater localInflater = getLayoutInflaterWithFactory(inflater);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = localInflater.inflate(R.layout.error_state_fragment_layout, container, false);
        this.rootView = rootView;
        return rootView;
    }
}

/*
 * Lists non-receipt emails in a fragment whose ViewFlipper switches between a progress bar, the
 * list, an empty state and an error view. onSafeViewCreated injects dependencies, finds the views
 * and starts on the progress bar. Each onResume reloads emails from EmailDataProvider, and a
 * successful load builds a new adapter with this fragment as its click listener, which forwards
 * clicks to the host's listener. The select button is enabled through the refresh listener based
 * on the count kept in mNumOfEmails and, in refreshNetworkUi, the network state. That listener is
 * called without a null check, so it must be set before loading finishes or the network state is
 * reported.
 */
package com.priverio.ui.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.data.model.NonEmailReceiptPojo;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.utilities.helperclasses.SBLinearLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class SBNonReceiptEmailListFragment extends BaseNetworkPresenterFragment implements SBNonReceiptEmailAdapter.NonEmailReceiptItemClickListener {

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private TextView mNoNetworkView;
    private ViewFlipper mViewFlipper;

    /**
     * Count from the last successful load. It starts at 0 and is left unchanged when a load fails.
     */
    private int mNumOfEmails = 0;

    /**
     * Host listener that receives the clicks forwarded by onNonEmailReceiptItemClicked. It may be
     * null.
     */
    private SBNonReceiptEmailAdapter.NonEmailReceiptItemClickListener mNonEmailReceiptItemClickListener;
    private NonEmailReceiptItemRefreshListener mNonEmailReceiptItemRefreshListener;

    @Inject
    public EmailDataProvider mEmailDataProvider;

    @Nullable
    @Override
    public View onSafeCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return View.inflate(inflater.getContext(), R.layout.sb__fragment_non_receipt_email, null);
    }

    @Override
    public void onSafeViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Fills mEmailDataProvider, which loadNonReceipts needs.
        UiDaggerWrapper.getComponent().injectFragment(this);

        mViewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);

        mNoNetworkView = (TextView) view.findViewById(R.id.tvNoNetwork);

        mEmptyView = view.findViewById(R.id.emptyTextView);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new SBLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        //inital state set to indicate progressbar
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(view.findViewById(R.id.progressBar)));
    }

    private void loadNonReceipts() {

        // Each load replaces the adapter instead of updating the previous one.
        mEmailDataProvider.getEmailReceipts(new UiSafeDataProviderCallback<List<NonEmailReceiptPojo>>(this) {
            @Override
            public void onSafeSuccess(List<NonEmailReceiptPojo> nonEmailReceipts) {

                // Example: 3 emails set the count to 3, show layoutContainer and enable the select
                // button. 0 emails show emptyStateContainer and disable it.
                mNumOfEmails = nonEmailReceipts.size();

                if(mNumOfEmails != 0) {

                    SBNonReceiptEmailAdapter adapter = new SBNonReceiptEmailAdapter(getContext(), nonEmailReceipts);
                    adapter.setNonEmailReceiptItemClickListener(SBNonReceiptEmailListFragment.this);
                    mRecyclerView.setAdapter(adapter);
                    // Children are found by id and turned into indexes, so their order in the
                    // layout does not matter.
                    mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mViewFlipper.findViewById(R.id.layoutContainer)));

                    mNonEmailReceiptItemRefreshListener.enableSelectButton(true);
                }
                else {

                    mNonEmailReceiptItemRefreshListener.enableSelectButton(false);

                    //empty State
                    mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mViewFlipper.findViewById(R.id.emptyStateContainer)));
                }
            }

            @Override
            public void onSafeFailure(SBError error) {
                // On failure only the displayed child changes. The select button state and
                // mNumOfEmails stay as they were.
                mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mEmptyView));
            }
        });
    }

    @Override
    public TextView getNoNetworkTextView() {
        return mNoNetworkView;
    }

    /**
     * Enables the select button only when connected and the last load found at least one email.
     * For example, being online with 0 emails still disables it.
     */
    @Override
    public void refreshNetworkUi(boolean isNetworkConnected) {

        if(isNetworkConnected && mNumOfEmails != 0) {
            mNonEmailReceiptItemRefreshListener.enableSelectButton(true);
        }
        else {
            mNonEmailReceiptItemRefreshListener.enableSelectButton(false);
        }
    }

    /**
     * Adapter callback that passes the clicked email on to the host listener, if one is set.
     */
    @Override
    public void onNonEmailReceiptItemClicked(NonEmailReceiptPojo emailReceipt) {
        if(mNonEmailReceiptItemClickListener != null) {
            mNonEmailReceiptItemClickListener.onNonEmailReceiptItemClicked(emailReceipt);
        }
    }

    public void setNonEmailReceiptItemClickListener(SBNonReceiptEmailAdapter.NonEmailReceiptItemClickListener nonEmailReceiptItemClickListener) {
        mNonEmailReceiptItemClickListener = nonEmailReceiptItemClickListener;
    }

    /**
     * Every resume fetches the list again and installs a new adapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadNonReceipts();
    }

    public void setNonEmailReceiptItemRefreshListener(NonEmailReceiptItemRefreshListener nonEmailReceiptItemRefreshListener) {
        mNonEmailReceiptItemRefreshListener = nonEmailReceiptItemRefreshListener;
    }

    /**
     * Implemented by the host to switch its select button on or off.
     */
    public interface NonEmailReceiptItemRefreshListener {
        void enableSelectButton(boolean enable);
    }
}

package com.priverio.ui.folders.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.databinding.SbFragmentSelectFoldersBinding;

import java.util.List;

/**
 * The folder list in selection mode: the list view loads the folders itself and keeps track of
 * the checked ones; "select all" checks every folder.
 */
public class SelectableFoldersFragment extends Fragment {

    /**
     * These fields are public so that the generated injector can assign them.
     */
    public NetworkReachability mNetworkReachability;
    public FolderDataProvider mFolderDataProvider;
    public SessionStore mSessionStore;
    public AnalyticsTracker mAnalyticsTracker;

    private SbFragmentSelectFoldersBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiDaggerWrapper.getComponent().injectFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SbFragmentSelectFoldersBinding.inflate(inflater, container, false);
        binding.bSelectAll.setOnClickListener(v -> binding.rvFolderList.selectAll(false));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Ids of the checked folders; empty before the view exists. */
    public List<String> getSelectedFolderIds() {
        return binding == null ? java.util.Collections.emptyList() : binding.rvFolderList.getSelectedFolderIds();
    }

    /** Deletes the checked folders (the list view asks the server and updates itself). */
    public void deleteSelectedFolders() {
        if (binding != null) {
            binding.rvFolderList.batchDeleteFolders(binding.rvFolderList.getSelectedFolderPositions());
        }
    }
}

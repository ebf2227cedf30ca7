package com.priverio.ui.utilities.tags;

import android.widget.ArrayAdapter;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.rest.SBError;

import java.util.List;

/**
 * Loads the user's tags and offers them as "#tag" suggestions in a notes field.
 */
public final class TagsRequester {

    private TagsRequester() {
    }

    /**
     * Replaces the adapter's suggestions with the user's tags once they arrive; on failure the
     * suggestions stay as they are. The helper keeps styling the typed tags either way.
     */
    public static void requestTags(UserDataProvider userDataProvider, final ArrayAdapter<String> adapter,
                                   SBHashTagHelper hashTagHelper) {
        userDataProvider.getTags(new DataProviderCallback<List<String>>() {
            @Override
            public void onRetrieved(List<String> tags) {
                // Clearing first keeps repeated loads from listing a tag twice.
                adapter.clear();
                for (String tag : tags) {
                    // The '#' prefix matches the tokens of HashTokenizer, which start at '#'.
                    // "food" becomes "#food".
                    adapter.add(tag.startsWith("#") ? tag : "#" + tag);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(SBError error) {
            }
        });
    }
}

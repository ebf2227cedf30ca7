/*
 * Shows a notes text field that highlights hashtags and suggests tags as the user types. init
 * inflates the layout and injects mSessionStore and mUserDataProvider. It then reads the session's
 * functional configuration to decide whether the row is shown and whether tags are fetched into
 * the suggestion adapter. getText, setText and setTextChangedListener work directly on the inner
 * field.
 */
package com.priverio.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.models.OnTextChangedListener;
import com.priverio.ui.utilities.tags.SBCustomMultiAutoCompleteTextView;
import com.priverio.ui.utilities.tags.SBHashTagHelper;
import com.priverio.ui.utilities.tags.TagsRequester;

import java.util.ArrayList;

public class NotesRowView extends LinearLayout {

    public SessionStore mSessionStore;
    public UserDataProvider mUserDataProvider;

    private RelativeLayout mNotesRow;
    private SBCustomMultiAutoCompleteTextView mNotes;

    public NotesRowView(final Context context) {
        super(context);
        init();
    }

    public NotesRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotesRowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NotesRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout, performs dependency injection and sets up the notes field
     */
    private void init() {
        // Inflation comes before the edit-mode check, so the layout editor still shows the row's
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.sb__view_notes_row, this);

        if (isInEditMode()) {
            return;
        }

        // Must precede the read of mSessionStore below, which is null until injected.
        UiDaggerWrapper.getComponent().injectView(this);

        SBFunctionalConfiguration functionalConfiguration =
                mSessionStore.getSdkConfiguration().getFunctionalConfiguration();

        mNotesRow = (RelativeLayout) findViewById(R.id.rlNotesRow);
        mNotes = (SBCustomMultiAutoCompleteTextView) findViewById(R.id.etNotes);

        View notesRowHeader = findViewById(R.id.notesRowHeader);
        ViewCompat.setAccessibilityHeading(notesRowHeader, true);

        // Create noticeListAdapter, for tagging
        SBHashTagHelper hashTagHelper = SBHashTagHelper.Creator.create(getContext(), R.style.Widget_Sensibill_Notes_HashTag_Font, new String[0], null);
        // The suggestion adapter starts empty. TagsRequester fills it later, together with the
        // hashtag helper created above with no initial tags.
        ArrayAdapter<String> noticeListAdapter = new ArrayAdapter<>(getContext(), R.layout.sb__tag_list_item, new ArrayList<String>());
        hashTagHelper.handle(mNotes);
        mNotes.setAdapter(noticeListAdapter);
        // The hash tokenizer makes completion work on each hashtag token rather than on the whole
        // text.
        mNotes.setTokenizer(new SBCustomMultiAutoCompleteTextView.HashTokenizer());
        // The cursor is shown on focus or tap and hidden on the Done action, so it disappears once
        // editing is confirmed.
        mNotes.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    mNotes.setCursorVisible(true);
                }
            }
        });

        mNotes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    mNotes.setCursorVisible(false);
                }
                // Returning false lets the default handling of the editor action run as well.
                return false;
            }
        });

        mNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotes.setCursorVisible(true);
            }
        });

        // With a configuration, the row's visibility follows enableNotes, and tags are fetched
        // only when enableTags is set, even if the row is hidden. Without a configuration, the row
        // keeps its layout visibility and tags are always fetched.
        if (null != functionalConfiguration) {
            mNotesRow.setVisibility(functionalConfiguration.getEnableNotes() ? View.VISIBLE : View.GONE);

            if (functionalConfiguration.getEnableTags()) {
                TagsRequester.requestTags(mUserDataProvider, noticeListAdapter, hashTagHelper);
            }
        } else {
            TagsRequester.requestTags(mUserDataProvider, noticeListAdapter, hashTagHelper);
        }
    }

    public String getText() {
        return mNotes.getText().toString();
    }

    public void setText(String text) {
        mNotes.setText(text);
    }

    /**
     * Listener for text change
     * @param changedListener {@link OnTextChangedListener}
     */
    public void setTextChangedListener(OnTextChangedListener changedListener) {
        // Each call adds another listener, and earlier ones are kept.
        mNotes.addTextChangedListener(changedListener);
    }
}

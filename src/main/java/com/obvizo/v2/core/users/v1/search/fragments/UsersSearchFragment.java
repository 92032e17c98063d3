/*
 * Shows a keyword field and a button that both call search. search replaces the activity's
 * container with a UsersListClassicResultFragment for the trimmed keyword and adds that change to
 * the back stack, so back returns to this screen.
 */
package com.obvizo.v2.core.users.v1.search.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.fragments.UsersNavbarFragment;
import com.obvizo.v2.data.Settings;

/**
 * The user search: a keyword, whose results open over this screen.
 */
public class UsersSearchFragment extends UsersNavbarFragment {

    private EditText mSearchText;

    public static UsersSearchFragment newInstance(String sectionId) {
        return withSectionId(new UsersSearchFragment(), sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateScreen(inflater, container, savedInstanceState, R.layout.users_search_fragment, Languages.getSearchSomething());

        mSearchText = (EditText) view.findViewById(com.obvizo.v2.R.id.users_search_edit);
        mSearchText.setHint(Languages.getSearchPlaceholder());
        mSearchText.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's search action or on an Enter key event; the null
                // check is needed because editor actions can arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    // True consumes the action; any other action returns false for default
                    // handling.
                    return true;
                }
                return false;
            }
        });
        TextView searchButton = (TextView) view.findViewById(com.obvizo.v2.R.id.users_search_button);
        // The button reuses the placeholder text as its label.
        searchButton.setText(Languages.getSearchPlaceholder());
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return view;
    }

    /**
     * An empty keyword searches nothing.
     */
    public void search() {
        // Trimmed first, so a keyword of only spaces counts as empty and nothing opens.
        String keyword = mSearchText.getText().toString().trim();
        if (!Utils.isStringValid(keyword))
            return;
        // replace plus addToBackStack(null) lets back pop the results; the four animations cover
        // enter, exit, pop enter and pop exit.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation,
                        R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation)
                .replace(com.obvizo.v2.R.id.container, UsersListClassicResultFragment.newInstance(mSectionId, keyword))
                .addToBackStack(null)
                .commit();
    }
}

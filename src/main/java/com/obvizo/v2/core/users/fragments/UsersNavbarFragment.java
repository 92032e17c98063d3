package com.obvizo.v2.core.users.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;

/**
 * Base of the users screens an activity of their own shows (push list, push settings, user
 * search): the section id kept in the arguments, the screen's layout under the navbar, a back
 * button and a title.
 */
public abstract class UsersNavbarFragment extends SimpleNavbarFragment {

    /**
     * The section id goes into the arguments, which Android keeps when it recreates the fragment,
     * unlike a field set in a constructor.
     */
    protected static <T extends UsersNavbarFragment> T withSectionId(T fragment, String sectionId) {
        Bundle bundle = new Bundle();
        bundle.putString("sectionId", sectionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by withSectionId.
        mSectionId = getArguments().getString("sectionId");
    }

    /**
     * For subclasses to call from their onCreateView. It returns the whole view, with the screen's
     * layout inside the content view.
     */
    protected View inflateScreen(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId, String title) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(layoutId, getContentView(), true);
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);
        showBackButton(true);
        mNavbar.setTitle(title, true);
        return view;
    }
}

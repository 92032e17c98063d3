/*
 * Shows user search results from the classic user API inside the base result fragment's list
 * container. onCreateView adds a ListView with UsersListClassicAdapter and starts a search at once
 * with the base's mSearch keyword and its current filters. onUsersReceived feeds the reply to both
 * the adapter and the base's setUsersResult, while a failure passes null to setUsersResult. A tap
 * calls openUser, which opens a conversation only when a chat section exists.
 */
package com.obvizo.v2.core.users.v1.search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.data.GBApiClassicUserManager;
import com.obvizo.v2.core.users.v1.list.adapters.UsersListClassicAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.List;

/**
 * The users matching a search and its filters, as a list (and a map when the section has one).
 * Tapping a user opens a conversation with them when the app has a chat.
 */
public class UsersListClassicResultFragment extends UsersListBaseResultFragment implements GBApiClassicUserManager.GBApiUsersListListener {

    /**
     * Created in onCreateView; the click listener and onUsersReceived both read it.
     */
    protected UsersListClassicAdapter mAdapter;

    public UsersListClassicResultFragment() {
        super(null, -1);
    }

    public UsersListClassicResultFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    /**
     * The keyword travels in the arguments under "search", and -1 is passed as the position.
     */
    public static UsersListClassicResultFragment newInstance(String sectionId, String search) {
        UsersListClassicResultFragment fragment = new UsersListClassicResultFragment(sectionId, -1);
        Bundle bundle = new Bundle();
        bundle.putString("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mAdapter = new UsersListClassicAdapter(mSectionId);
        ListView list = new ListView(getActivity());
        // No dividers; top padding with clipToPadding false lets rows scroll under the navbar
        // while the first row starts below it.
        list.setDividerHeight(0);
        list.setPadding(0, mUnderNavbarHeight, 0, 0);
        list.setClipToPadding(false);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openUser(getActivity(), mAdapter.getItem(position));
            }
        });
        mLayoutListContainer.addView(list);
        // The search starts as soon as the view is built, with true as the requested flag.
        searchUsers(true, getFilters());
        return view;
    }

    /**
     * Opens a conversation with the user when the app has a chat.
     */
    public static void openUser(Context context, GBUser user) {
        String chatSectionId = Settings.getSectionIdForModule(SettingsConstants.ModuleType.CHAT);
        // Without a chat section id the tap does nothing.
        if (Utils.isStringValid(chatSectionId)) {
            // The conversation partner is built from the user's id, name and photo; the third
            // argument is null.
            ChatDetailActivity.startActivity(context, chatSectionId, null, new GBUserChat(user.getUserId(), user.getName(), user.getPhoto()));
        }
    }

    @Override
    protected void searchUsers(boolean search, String filters) {
        // Stores the flag in the base, then requests users for mSearch and the given filters, with
        // this fragment receiving the reply.
        mSearchRequested = search;
        GBApiClassicUserManager.classicInstance().doSearchUsers(mSearch, filters, this);
    }

    @Override
    public void onUsersReceived(List<GBUser> users) {
        if (!isAdded())
            return;
        mAdapter.setUsers(users);
        setUsersResult(users);
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        // A failure passes null where a success passes the list.
        if (isAdded())
            setUsersResult(null);
    }
}

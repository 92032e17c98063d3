/*
 * Shows the signed-in user's conversations in a ListView through ChatListClassicAdapter and acts
 * on what the rows report through the adapter's listener. On each resume, refreshConversations
 * chooses a path: a logged-out user gets a login prompt, a missing chat token is fetched first,
 * and otherwise the conversations are loaded. The result arrives in onConversationsReceived or
 * onRequestFailed. Delete and block go through mRefreshListener, which reloads the list on
 * success, while mark-as-read only updates the conversation in place. An empty panel with one
 * button stands in for the list when there is nothing to show.
 */
package com.obvizo.v2.core.chat.list.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.chat.list.adapters.ChatListClassicAdapter;
import com.obvizo.v2.core.chat.list.views.ChatListClassicCell;
import com.obvizo.v2.core.chat.search.activities.ChatNewMessageActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.users.activities.GBLoginActivity;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat section: the user's conversations, newest first. Tapping one opens it; swiping one
 * shows its delete, block or unblock and mark-as-read actions. The navbar button writes a new
 * message.
 */
public class ChatListClassicFragment extends SimpleNavbarFragment implements ChatListClassicAdapter.OnMessageClickedListener,
        GBChatApiManager.GBChatConversationsApiListener {

    private ChatListClassicAdapter mAdapter;
    private ListView mListView;
    private View mEmptyContainer;
    private TextView mEmptyText;
    private TextView mEmptyButton;
    /**
     * Set when a chat token request starts and cleared only when conversations arrive;
     * onRequestFailed retries only while it is false.
     */
    private boolean mHasAskedToken = false;

    public ChatListClassicFragment() {
    }

    public ChatListClassicFragment(String sectionId, int position) {
        super(sectionId, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout goes into the parent fragment's content view, which is padded so it starts
        // below the navbar.
        inflater.inflate(R.layout.chat_list_fragment, getContentView(), true);
        getContentView().setPadding(0, mUnderNavbarHeight, 0, 0);
        mNavbar.addRightButton(CommonNavbarButton.createTextButton(getActivity(), mSectionId, Languages.getNewMessage(), 15), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeNewMessage();
            }
        });
        getContentView().setBackgroundColor(Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));

        mAdapter = new ChatListClassicAdapter(mSectionId, this);
        mListView = (ListView) view.findViewById(com.obvizo.v2.R.id.chat_conversations_list);
        // Separator color and type are handed to each cell instead, so the list's own divider is
        // set to nothing.
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        // A plain row tap takes the same path as the listener's onMessageClicked.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClicked(position);
            }
        });

        mEmptyContainer = view.findViewById(com.obvizo.v2.R.id.chat_empty_container);
        mEmptyText = (TextView) view.findViewById(com.obvizo.v2.R.id.chat_empty_text);
        mEmptyText.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        mEmptyButton = (TextView) view.findViewById(com.obvizo.v2.R.id.chat_empty_button);
        // Hidden until a load result or the login check asks for it.
        mEmptyContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the fragment comes back to the front.
        refreshConversations();
    }

    /**
     * Logged-out users are asked to log in; the others get their conversations, with a chat token
     * asked first when there is none.
     */
    public void refreshConversations() {
        if (!GBApiUserManager.instance().isLoggedIn()) {
            // Empties the list so no conversations from an earlier session stay on screen.
            mAdapter.setConversations(new ArrayList<GBChatConversation>());
            showEmpty(Languages.getPleaseLogin(), Languages.getConnect(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GBLoginActivity.startActivity(getActivity(), 0);
                }
            });
            return;
        }
        // Without a chat token, the conversations request is made only after a token has been
        // generated.
        if (GBChatApiManager.instance().getChatToken() == null) {
            // Set before the request starts, so if this token request fails, onRequestFailed finds
            // the flag true and does not retry.
            mHasAskedToken = true;
            GBChatApiManager.instance().generateAuthTokenAsync(new GBChatApiManager.GBChatApiSimpleListener() {
                @Override
                public void onRequestSuccess() {
                    GBChatApiManager.instance().getConversationsAsync(ChatListClassicFragment.this);
                }

                @Override
                public void onRequestFailed() {
                    ChatListClassicFragment.this.onRequestFailed();
                }
            });
        } else {
            GBChatApiManager.instance().getConversationsAsync(this);
        }
    }

    /**
     * After onCreateView, only onConversationsReceived with a non-empty list hides the panel
     * again.
     */
    private void showEmpty(String text, String buttonText, View.OnClickListener listener) {
        mEmptyContainer.setVisibility(View.VISIBLE);
        mEmptyText.setText(text);
        mEmptyButton.setText(buttonText);
        mEmptyButton.setOnClickListener(listener);
    }

    @Override
    public void onConversationsReceived(List<GBChatConversation> conversations) {
        // Cleared before the isAdded check, so the flag is reset even when the fragment is gone.
        mHasAskedToken = false;
        // Answers that arrive after the fragment was detached are dropped.
        if (!isAdded())
            return;
        mAdapter.setConversations(conversations);
        if (conversations.isEmpty()) {
            showEmpty(Languages.getNoMessageYet(), Languages.getComposeNow(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    writeNewMessage();
                }
            });
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A refused token is asked again once.
     */
    @Override
    public void onRequestFailed() {
        // Example: when a token request fails, the flag is still true and nothing happens. When a
        // conversations request fails with the flag false and no token held, the whole refresh
        // runs again and sets the flag, which stops a second retry of the same kind.
        if (GBChatApiManager.instance().getChatToken() == null && !mHasAskedToken) {
            refreshConversations();
        }
    }

    /**
     * The users of the conversations not blocked are offered first.
     */
    private void writeNewMessage() {
        // Collects the other user of each conversation that is not blacklisted, in list order, and
        // passes them to the new message screen.
        ArrayList<GBUserChat> users = new ArrayList<>();
        for (GBChatConversation conversation : mAdapter.getConversations()) {
            if (!conversation.isBlacklisted())
                users.add(conversation.getOtherUser());
        }
        ChatNewMessageActivity.startActivity(getActivity(), mSectionId, users);
    }

    /**
     * Shared by delete and block: on success the list reloads while the fragment is attached, and
     * a failure leaves the list as it is.
     */
    private final GBChatApiManager.GBChatApiSimpleListener mRefreshListener = new GBChatApiManager.GBChatApiSimpleListener() {
        @Override
        public void onRequestSuccess() {
            if (isAdded())
                refreshConversations();
        }

        @Override
        public void onRequestFailed() {
        }
    };

    @Override
    public void onMessageClicked(int position) {
        GBChatConversation conversation = mAdapter.getItem(position);
        // Blacklisted conversations do not open; for the others, the detail screen is started with
        // the other user.
        if (!conversation.isBlacklisted())
            ChatDetailActivity.startActivity(getActivity(), mSectionId, null, conversation.getOtherUser());
    }

    @Override
    public void onDeleteClicked(int position, ChatListClassicCell cell) {
        // The conversation is read now, before the dialog, so the confirmed delete targets the row
        // that was swiped even if the list changes meanwhile.
        final GBChatConversation conversation = mAdapter.getItem(position);
        new AlertDialog.Builder(getActivity())
                .setMessage(Languages.getDeleteMessage())
                .setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GBChatApiManager.instance().deleteConversationAsync(conversation.getOtherUser().getUserId(), mRefreshListener);
                    }
                })
                .setNegativeButton(Languages.getNo(), null)
                .show();
    }

    @Override
    public void onBlockUserClicked(int position) {
        GBChatConversation conversation = mAdapter.getItem(position);
        // The second argument is the opposite of the current blacklist flag, so the action blocks
        // a user who is not blocked and unblocks one who is.
        GBChatApiManager.instance().blockUserAsync(conversation.getOtherUser().getUserId(), !conversation.isBlacklisted(), mRefreshListener);
    }

    @Override
    public void onMarkAsRead(int position) {
        final GBChatConversation conversation = mAdapter.getItem(position);
        GBChatApiManager.instance().markReadAsync(conversation.getOtherUser().getUserId(), new GBChatApiManager.GBChatApiSimpleListener() {
            @Override
            public void onRequestSuccess() {
                // Only the local object changes and the rows are redrawn; no reload from the
                // server follows.
                conversation.setLastMessageRead(true);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailed() {
            }
        });
    }

    /**
     * The list does not scroll while a row is swiped.
     */
    @Override
    public void onSwipeStateChange(boolean isSwiping) {
        mListView.requestDisallowInterceptTouchEvent(isSwiping);
    }
}

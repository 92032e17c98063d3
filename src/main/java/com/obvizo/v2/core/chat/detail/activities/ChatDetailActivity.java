/*
 * Runs a conversation screen on top of GBChatApiManager. onCreate builds the navbar, the message
 * list and the post bar, binds the adapter to the manager's cached list for the other user, then
 * loads the first page and sends any starting text. Paging uses mEarlierPage and mIsLoading:
 * scrolling to the top requests the page before, and its answer arrives in this class's own
 * listener methods, which keep the scroll position. Sending goes through send, which obtains a
 * token when needed; the adapter is redrawn from the same shared list after each step.
 */
package com.obvizo.v2.core.chat.detail.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.data.GBChatApiRequestUtils;
import com.obvizo.v2.core.chat.detail.adapters.ChatDetailAdapter;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * A conversation with one user: its messages oldest first with a date above each day, earlier
 * pages loaded when scrolled to the top, and the bar to write. Opening it marks it read; a
 * message given when starting is sent at once. A message that failed is sent again when tapped.
 */
public class ChatDetailActivity extends GBNavbarActivity implements GBChatApiManager.GBChatOne2OneApiListener,
        GBChatApiManager.GBChatOne2OneResendMessageClickListener {

    /**
     * Intent extra keys read in onCreate; startActivity puts the section id under "sectionId" next
     * to them.
     */
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_USER = "user";

    private GBUserChat mOtherUser;
    private List<GBChatMessage> mMessages;
    private ChatDetailAdapter mAdapter;
    private ListView mListView;
    private EditText mMessageText;
    /**
     * Url of the page before the oldest message loaded; null before the first page arrives or when
     * the server says there are no more pages, which stops loadEarlierPage.
     */
    private String mEarlierPage;
    /**
     * True while a page request is out, so the many onScroll calls at the top start only one load.
     */
    private boolean mIsLoading = false;
    /**
     * Set once loadFirstPage has asked for a token, so a later failure does not start another
     * token request from onRequestFailed.
     */
    private boolean mHasAskedToken = false;

    public static void startActivity(Context context, String sectionId, String text, GBUserChat user) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_USER, user);
        context.startActivity(intent);
        // The lateral transition is applied only when the context is an Activity; other contexts
        // start the screen with the default animation.
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOtherUser = getIntent().getParcelableExtra(EXTRA_USER);
        Utils.startActivityOnlyIfLoggedIn(this, mSectionId);

        View contentView = getLayoutInflater().inflate(R.layout.chat_detail_activity, mContent, true);
        // Content starts below the collapsed navbar height, matching isNavbarCollapsed returning
        // true.
        contentView.setPadding(0, NavbarUtils.getCollapsedNavbarHeight(mSectionId), 0, 0);
        mNavBar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavBar.setTitle(mOtherUser.getName(), true);

        mListView = (ListView) findViewById(com.obvizo.v2.R.id.chat_list_messages);
        mListView.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId)));
        mListView.setDividerHeight(0);
        // This is the manager's own cached list, so merges, sends and resends done there change
        // what the adapter was given.
        mMessages = GBChatApiManager.instance().processMessagesInitialization(mOtherUser.getUserId());
        mAdapter = new ChatDetailAdapter(mSectionId, mMessages, mOtherUser.getUrlPhoto(), this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll also fires during layout, so this can run before any page arrives;
                // loadEarlierPage returns at once while mEarlierPage is null or a load is running.
                if (firstVisibleItem == 0 && totalItemCount > 0)
                    loadEarlierPage();
            }
        });

        View postBar = findViewById(com.obvizo.v2.R.id.post_message_layout);
        postBar.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailPostBarBackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailPostBarBackgroundopacity(mSectionId)));
        mMessageText = (EditText) findViewById(com.obvizo.v2.R.id.message_edittext);
        mMessageText.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailPostbarTextfontUrl(mSectionId)));
        mMessageText.setTextSize(Settings.getGbsettingsSectionsDetailPostbarTextfontSize(mSectionId));
        mMessageText.setTextColor(Settings.getGbsettingsSectionsDetailPostbarTextfontColor(mSectionId));
        mMessageText.setHintTextColor(Settings.getGbsettingsSectionsDetailPostbarTextfontColor(mSectionId));
        mMessageText.setBackground(UiUtils.createRectangleBackground(Settings.getGbsettingsSectionsDetailPostBarFieldBackgroundcolor(mSectionId), UiUtils.convertDpToPixel(3, this)));
        mMessageText.setHint(Languages.getYourMessage());
        mMessageText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter sends, so one press sends one message; returning true
                // keeps the Enter from reaching the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    sendChatMessage(mMessageText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        TextView sendButton = (TextView) findViewById(com.obvizo.v2.R.id.send_message_button);
        sendButton.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailPostbarButtonFontUrl(mSectionId)));
        sendButton.setTextSize(Settings.getGbsettingsSectionsDetailPostbarButtonFontSize(mSectionId));
        sendButton.setTextColor(Settings.getGbsettingsSectionsDetailPostbarButtonFontColor(mSectionId));
        sendButton.setText(Languages.getEnvoyer());
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChatMessage(mMessageText.getText().toString());
            }
        });

        // The first page request starts before the starting text is sent; when there is no token
        // yet, both ask for one on their own.
        loadFirstPage();
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (Utils.isStringValid(text))
            sendChatMessage(text);
    }

    @Override
    public boolean isNavbarCollapsed() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    /**
     * The newest messages, then the conversation is marked read. A chat token is asked first when
     * there is none.
     */
    private void loadFirstPage() {
        // Without a valid app user nothing is loaded and no token is asked.
        if (!GBAppUser.instance().isValid())
            return;
        if (GBChatApiManager.instance().getChatToken() == null) {
            mHasAskedToken = true;
            GBChatApiManager.instance().generateAuthTokenAsync(new GBChatApiManager.GBChatApiSimpleListener() {
                @Override
                public void onRequestSuccess() {
                    loadFirstPage();
                }

                // A failed token request does nothing, leaving the list as the cache held it.
                @Override
                public void onRequestFailed() {
                }
            });
            return;
        }
        mIsLoading = true;
        // Passes the cached list as current, so the page is merged into the same list the adapter
        // shows.
        GBChatApiManager.instance().getOneToOneMessageAsync(GBChatApiRequestUtils.getOneToOneFirstPageUrl(mOtherUser.getUserId()),
                mOtherUser.getUserId(), new GBChatApiManager.GBChatOne2OneApiListener() {
                    @Override
                    public void onRequestSuccess(List<GBChatMessage> messages, String nextPage, String previousPage, boolean hasMorePages) {
                        mIsLoading = false;
                        // nextPage points to earlier messages; it is kept only when hasMorePages
                        // is true, otherwise scrolling up loads nothing more.
                        mEarlierPage = hasMorePages ? nextPage : null;
                        mAdapter.updateListItems(messages, true);
                        // Jumps to the last row, the newest message.
                        mListView.setSelection(mAdapter.getCount() - 1);
                        // Marked read only after the first page succeeds; its answer is ignored
                        // either way.
                        GBChatApiManager.instance().markReadAsync(mOtherUser.getUserId(), new GBChatApiManager.GBChatApiSimpleListener() {
                            @Override
                            public void onRequestSuccess() {
                            }

                            @Override
                            public void onRequestFailed() {
                            }
                        });
                    }

                    @Override
                    public void onRequestFailed(List<GBChatMessage> messages, boolean hasMorePages) {
                        ChatDetailActivity.this.onRequestFailed(messages, hasMorePages);
                    }
                }, false, mMessages);
    }

    /**
     * The page before the oldest message shown, kept in place on screen.
     */
    public void loadEarlierPage() {
        if (mIsLoading || mEarlierPage == null)
            return;
        mIsLoading = true;
        // This activity is the listener here, so the answer goes to onRequestSuccess below, which
        // keeps the view in place, rather than to the first-page handler that jumps to the end.
        GBChatApiManager.instance().getOneToOneMessageAsync(mEarlierPage, mOtherUser.getUserId(), this, true, mMessages);
    }

    @Override
    public void onRequestSuccess(List<GBChatMessage> messages, String nextPage, String previousPage, boolean hasMorePages) {
        int countBefore = mAdapter.getCount();
        mIsLoading = false;
        mEarlierPage = hasMorePages ? nextPage : null;
        mAdapter.updateListItems(messages, true);
        // Example: 20 rows before and 35 after gives selection 15, the row that was at the top
        // before the earlier messages were put above it.
        mListView.setSelection(mAdapter.getCount() - countBefore);
    }

    /**
     * A refused chat token is asked again once.
     */
    @Override
    public void onRequestFailed(List<GBChatMessage> messages, boolean hasMorePages) {
        // Also reached from a failed first page. The token may have just been cleared by execute
        // after a token error; a new one is asked through loadFirstPage only if none was asked
        // before.
        mIsLoading = false;
        if (GBChatApiManager.instance().getChatToken() == null && !mHasAskedToken)
            loadFirstPage();
    }

    /**
     * An empty message is not sent.
     */
    public void sendChatMessage(String text) {
        // Example: "  hi " is sent as "hi"; a text of spaces only returns here and leaves the
        // field as typed.
        if (!Utils.isStringValid(text.trim()))
            return;
        // The field is cleared before the request, so the text lives on only in the message
        // object.
        mMessageText.setText("");
        send(new GBChatMessage(text.trim(), GBAppUser.instance().getUserId()));
    }

    /**
     * Without a chat token yet, the token is asked first.
     */
    private void send(final GBChatMessage message) {
        // After a token is obtained, send runs again with the same message object.
        if (GBChatApiManager.instance().getChatToken() == null) {
            GBChatApiManager.instance().generateAuthTokenAsync(new GBChatApiManager.GBChatApiSimpleListener() {
                @Override
                public void onRequestSuccess() {
                    send(message);
                }

                @Override
                public void onRequestFailed() {
                    // The message never reached sendMessageAsync, so it is added to the shared
                    // list here, marked in error, letting a tap resend it.
                    message.setMessageInError(true);
                    if (!mMessages.contains(message))
                        mMessages.add(message);
                    mAdapter.updateListItems(mMessages, true);
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
            });
            return;
        }
        GBChatApiManager.instance().sendMessageAsync(mOtherUser.getUserId(), message, new GBChatApiManager.GBChatApiSimpleListener() {
            @Override
            public void onRequestSuccess() {
                // The local message has by now been replaced or removed by the manager, so the
                // redraw shows the server copy.
                mAdapter.updateListItems(mMessages, true);
                mListView.setSelection(mAdapter.getCount() - 1);
            }

            @Override
            public void onRequestFailed() {
                // Redrawn to show the error mark; the list is not scrolled.
                mAdapter.updateListItems(mMessages, true);
            }
        });
        // Runs right after sendMessageAsync returns: the manager added the message synchronously
        // before the request, so it shows at once, before any answer.
        mAdapter.updateListItems(mMessages, true);
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public void onErrorMessageClicked(GBChatMessage message) {
        // The same object is sent again: sendMessageAsync finds it already in the list and clears
        // its error mark.
        send(message);
    }
}

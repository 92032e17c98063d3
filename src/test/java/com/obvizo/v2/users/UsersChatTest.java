/*
 * Drives the chat screens with several new accounts and checks their effect through
 * GBChatApiManager's message lists and the list adapters. Each test logs in new users one after
 * another, so the one created last is the sender, then logs in as the other to read what arrived.
 * Work with the backend is asynchronous: tests poll with waitUntil until a message has its server
 * id, a page has arrived or the adapter count changes. Conversation rows are swiped open with
 * synthetic touch events and the main looper is run until the row's animation has finished.
 */
package com.obvizo.v2.users;

import static com.obvizo.v2.TestSupport.createClassicUser;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.unique;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.users.UsersTestSupport.logIn;
import static com.obvizo.v2.users.UsersTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.TestSupport;
import com.obvizo.v2.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.chat.list.adapters.ChatListClassicAdapter;
import com.obvizo.v2.core.chat.list.fragments.ChatListClassicFragment;
import com.obvizo.v2.core.chat.list.views.ChatListClassicCell;
import com.obvizo.v2.core.chat.search.activities.ChatNewMessageActivity;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat: a new message to a user found by keyword, the conversation (order, days, earlier
 * pages, sending) and the conversation list with its swipe actions.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersChatTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whatever it started, so the next test starts from
        // UsersTestSupport's clean state.
        UsersTestSupport.finish();
    }

    private static ActivityController<ChatDetailActivity> openConversation(GBUserChat other, String text) {
        // EXTRA_TEXT, when not null, is a message the screen sends on opening;
        // conversationListMarksReadBlocksAndDeletes relies on this to write its first message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class).putExtra("sectionId", "chat")
                .putExtra(ChatDetailActivity.EXTRA_USER, other).putExtra(ChatDetailActivity.EXTRA_TEXT, text);
        // setup takes the screen through create, start and resume, which starts loading the
        // conversation.
        return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup();
    }

    private static List<GBChatMessage> messagesWith(String userId) {
        // Reads the messages GBChatApiManager holds for the conversation with that user; the tests
        // call it repeatedly inside waits to see sends and pages arrive.
        return GBChatApiManager.instance().processMessagesInitialization(userId);
    }

    /** Logs in a new user; returns it as a chat user. */
    private static GBUserChat newUser(String name) throws Exception {
        // Logs out locally first so createClassicUser can log in the new account; the account
        // created last stays logged in for the test.
        GBApiUserManager.instance().doLocalLogout();
        createClassicUser(name, "secret1");
        // The user's id is taken from GBAppUser after the login, so it is the new account's id.
        return new GBUserChat(GBAppUser.instance().getUserId(), name, "");
    }

    @Test
    public void newMessageFindsTheRecipientAndOpensTheConversation() throws Exception {
        start("settings.json", null);
        String name = unique("rae");
        GBUserChat recipient = newUser(name);
        newUser(unique("sam"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatNewMessageActivity.class).putExtra("sectionId", "chat")
                .putParcelableArrayListExtra("user_list", new ArrayList<GBUserChat>());
        ActivityController<ChatNewMessageActivity> newMessage = Robolectric.buildActivity(ChatNewMessageActivity.class, intent).setup();
        // The listener does nothing: the wait below detects the token through getChatToken
        // instead.
        GBChatApiManager.instance().generateAuthTokenAsync(new GBChatApiManager.GBChatApiSimpleListener() {
            @Override
            public void onRequestSuccess() {
            }

            @Override
            public void onRequestFailed() {
            }
        });
        waitUntil("chat token", () -> GBChatApiManager.instance().getChatToken() != null);
        ((EditText) newMessage.get().findViewById(R.id.editText_search_user)).setText(name);
        ListView users = newMessage.get().findViewById(R.id.chat_list_new_users);
        // The name is unique, so exactly one row matches the search.
        waitUntil("recipient found", () -> users.getAdapter().getCount() == 1);
        // A row view from the adapter is passed to performItemClick, which picks that user as
        // recipient.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        idle();
        assertEquals(name, ((TextView) newMessage.get().findViewById(R.id.name_holder)).getText().toString());
        ((EditText) newMessage.get().findViewById(R.id.message_edittext)).setText("Hello there");
        newMessage.get().findViewById(R.id.send_message_button).performClick();
        // Sending starts the conversation screen and finishes the new-message screen.
        Intent opened = shadowOf(newMessage.get()).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(newMessage.get().isFinishing());

        Robolectric.buildActivity(ChatDetailActivity.class, opened).setup();
        // A message's id is empty until the backend has stored it, so a non-empty id means the
        // send completed.
        waitUntil("sent", () -> messagesWith(recipient.getUserId()).size() == 1 && !messagesWith(recipient.getUserId()).get(0).getId().isEmpty());
        assertEquals("Hello there", messagesWith(recipient.getUserId()).get(0).getMessage());
        // Sent by the logged-in user, so it counts as outgoing.
        assertFalse(messagesWith(recipient.getUserId()).get(0).isIncomingMessage());
    }

    @Test
    public void conversationShowsItsPagesInOrderAndRefusesEmptyMessages() throws Exception {
        start("settings.json", null);
        GBUserChat first = newUser(unique("tia"));
        GBUserChat second = newUser(unique("uma"));
        // 25 messages: more than a page of the backend
        ActivityController<ChatDetailActivity> conversation = openConversation(first, null);
        waitUntil("chat token", () -> GBChatApiManager.instance().getChatToken() != null);
        // Each send waits for its own id before the next one, so message i sits at index i - 1 and
        // the order checked later is certain.
        for (int i = 1; i <= 25; i++) {
            conversation.get().sendChatMessage("message " + i);
            final int sent = i;
            waitUntil("message " + i, () -> !messagesWith(first.getUserId()).get(sent - 1).getId().isEmpty());
        }
        conversation.get().sendChatMessage("   ");
        // A message of only spaces is not sent: the count stays 25.
        assertEquals(25, messagesWith(first.getUserId()).size());

        // The other user opens it afresh: the newest page, then the earlier one, oldest first
        GBApiUserManager.instance().doLocalLogout();
        // Logs in as the first user to read, as incoming messages, what the second one sent.
        logIn(first.getName(), "secret1");
        ActivityController<ChatDetailActivity> received = openConversation(second, null);
        // The first load returns the newest page, at least 20 of the 25.
        waitUntil("first page", () -> messagesWith(second.getUserId()).size() >= 20);
        received.get().loadEarlierPage();
        // The earlier page brings the rest, and the list then holds all 25.
        waitUntil("earlier page", () -> messagesWith(second.getUserId()).size() == 25);
        List<GBChatMessage> messages = messagesWith(second.getUserId());
        for (int i = 0; i < 25; i++) {
            // Oldest first: index 0 holds message 1 and index 24 holds message 25.
            assertEquals("message " + (i + 1), messages.get(i).getMessage());
            assertTrue(messages.get(i).isIncomingMessage());
        }
        ListView list = received.get().findViewById(R.id.chat_list_messages);
        View firstRow = list.getAdapter().getView(0, null, list);
        // The first row shows the day label, today, since all were sent during the test.
        assertEquals(Languages.getAgoToday(), ((TextView) firstRow.findViewById(R.id.textview_date_messages)).getText().toString());
        // The next row's date is hidden because it falls on the same day as the row above.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.textview_date_messages).getVisibility());
    }

    /** Runs the main thread's tasks, moving the clock, until none is due: the row has settled. */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask moves the clock to each task, so animations run without waiting in real time;
        // 500 tasks bound the loop.
        for (int i = 0; i < 500 && !looper.isIdle(); i++)
            looper.runOneTask();
        // Fails if tasks are still due after the bound, rather than going on with a row in motion.
        assertTrue("still settling", looper.isIdle());
    }

    /** Swipes the first row open as a finger does, taps one of its actions and lets the row settle back. */
    private static void swipeAndTap(ListView conversations, int action) {
        ChatListClassicCell row = (ChatListClassicCell) conversations.getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // Five points from 300 down to 60, one event each 16 ms: down, three moves and up, a drag
        // of 240 pixels to the left.
        int[] xs = {300, 280, 200, 120, 60};
        for (int i = 0; i < xs.length; i++) {
            int type = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + 16 * i, type, xs[i], row.getHeight() / 2f, 0));
        }
        settle();
        // Fully open means the main view has slid left by the width of the actions beneath it.
        assertEquals(-row.underView.getWidth(), row.mainView.getLeft());
        row.findViewById(action).performClick();
        settle();
        // After the tap the row slides back to 0.
        assertEquals(0, row.mainView.getLeft());
    }

    @Test
    public void conversationListMarksReadBlocksAndDeletes() throws Exception {
        start("settings.json", null);
        GBUserChat reader = newUser(unique("wes"));
        GBUserChat writer = newUser(unique("xan"));
        // The writer is logged in, so the text is sent to the reader on opening.
        openConversation(reader, "Are you there?");
        waitUntil("sent", () -> messagesWith(reader.getUserId()).size() == 1 && !messagesWith(reader.getUserId()).get(0).getId().isEmpty());

        GBApiUserManager.instance().doLocalLogout();
        logIn(reader.getName(), "secret1");
        // Built directly with the chat section id; the meaning of the second argument is not used
        // by this test.
        ChatListClassicFragment list = new ChatListClassicFragment("chat", -1);
        TestSupport.show(list);
        ListView conversations = list.getView().findViewById(R.id.chat_conversations_list);
        ChatListClassicAdapter adapter = (ChatListClassicAdapter) conversations.getAdapter();
        waitUntil("conversation", () -> adapter.getCount() == 1);
        GBChatConversation conversation = adapter.getItem(0);
        assertEquals(writer.getName(), conversation.getOtherUser().getName());
        assertEquals("Are you there?", conversation.getLastMessage().getMessage());
        // Not yet opened by the reader, so the last message is unread.
        assertFalse(conversation.isLastMessageRead());

        swipeAndTap(conversations, R.id.chat_mark_read);
        waitUntil("read", () -> adapter.getItem(0).isLastMessageRead());
        swipeAndTap(conversations, R.id.chat_block_user);
        // The conversation stays in the list, marked as blocked rather than removed.
        waitUntil("blocked", () -> adapter.getCount() == 1 && adapter.getItem(0).isBlacklisted());
        assertTrue(GBChatApiManager.instance().getBlockedUsers().contains(writer.getUserId()));
        View row = adapter.getView(0, null, conversations);
        // A blocked conversation's action reads as unblock, so the same button toggles.
        assertEquals(Languages.getUnblockUser(), ((TextView) row.findViewById(R.id.chat_block_textView)).getText().toString());
        swipeAndTap(conversations, R.id.chat_block_user);
        waitUntil("unblocked", () -> adapter.getCount() == 1 && !adapter.getItem(0).isBlacklisted());

        // Logged out meanwhile, the list back on screen asks to log in and no longer holds the account's conversations
        GBApiUserManager.instance().doLocalLogout();
        // onResume is called by hand to act as the list coming back on screen after the logout.
        list.onResume();
        // The account's conversations are dropped as soon as no user is logged in.
        assertEquals(0, adapter.getCount());
        requireText(list.getView(), Languages.getPleaseLogin());
        logIn(reader.getName(), "secret1");
        list.onResume();
        waitUntil("logged in again", () -> adapter.getCount() == 1);

        swipeAndTap(conversations, R.id.chat_delete_msg);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> adapter.getCount() == 0);
        // With no conversation left, the list shows its empty text.
        requireText(list.getView(), Languages.getNoMessageYet());
    }
}

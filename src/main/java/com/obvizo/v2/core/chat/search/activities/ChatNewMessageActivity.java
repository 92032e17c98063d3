/*
 * Lets the user pick a chat recipient from a searchable list, preview the conversation with them,
 * and write a first message. onCreate reads the section id and user list extras, drops blocked
 * users, styles the views and starts in the picking state through cancelUser. Typed keywords are
 * queued, and only one search request runs at a time. Choosing a user switches to the compose
 * state, shows cached messages and fetches the first server page, renewing the chat token when it
 * is missing. Sending hands the text and recipient to ChatDetailActivity and closes this screen.
 */
package com.obvizo.v2.core.chat.search.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.chat.data.GBChatApiRequestUtils;
import com.obvizo.v2.core.chat.detail.activities.ChatDetailActivity;
import com.obvizo.v2.core.chat.detail.adapters.ChatDetailAdapter;
import com.obvizo.v2.core.chat.search.adapters.MessagesUsersListAdapter;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatNewMessageActivity extends GBNavbarActivity implements GBChatApiManager.GBChatApiSimpleListener, GBChatApiManager.GBChatOne2OneApiListener, GBChatApiManager.GBChatSearchApiListener
{
	private TextView nameHolder;
	
	private TextView buttonSend;
	private EditText chatText;
	private View postBar;
	private String msg_txt;
	
	private EditText searchText;
	
	private ListView messagesListView;
	
	private ListView       usersListView;
	/**
	 * usersList is what the adapter shows; originalUsersList keeps the list received at start and
	 * is restored when the search field is emptied.
	 */
	ArrayList<GBUserChat>  usersList         = new ArrayList<GBUserChat>();
	ArrayList<GBUserChat>  originalUsersList = new ArrayList<GBUserChat>();
	private MessagesUsersListAdapter	adapter;
	private GBUserChat user_tosend = null;
	
	
	
	private LinearLayout chose_user_layout;
	
	/**
	 * pendingTextSearch holds the newest keyword not yet sent; currentTextSearched is non-empty
	 * while a search request is in flight, which blocks a second one.
	 */
	String pendingTextSearch = "";
	String currentTextSearched = "";
	
	private ChatDetailAdapter message_adapter;
	
	/**
	 * Counts token requests made by getNewToken; capped at 3 and reset to 0 when a token request
	 * succeeds.
	 */
	private int number_tries = 0;
	
	private String firstPage;
	
	private List<GBChatMessage> messages      = new ArrayList<GBChatMessage>();
	private List<String> blocked_users = new ArrayList<String>();
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Blocked ids must be loaded before remove_blocked runs, because that method is a no-op
		// while this list is empty.
		blocked_users = GBChatApiManager.instance().getBlockedUsers();
		final Bundle extras = getIntent().getExtras();
    	mSectionId = extras.getString("sectionId");
    	usersList  = extras.getParcelableArrayList("user_list");
    	
    	// remove_blocked edits the list in place and returns it, so originalUsersList and
    	// usersList are the same object until a search result replaces usersList.
    	originalUsersList = remove_blocked(usersList);
    	
		final View contentView = getLayoutInflater().inflate(R.layout.chat_new_message_activity, mContent, true);
		// The top padding equals the collapsed navbar height, matching isNavbarCollapsed returning
		// true.
		contentView.setPadding(0, NavbarUtils.getCollapsedNavbarHeight(mSectionId), 0, 0);
		
		CommonNavbarButton backButton = CommonNavbarButton.createBackButton(this, mSectionId);
		mNavBar.addLeftButton(backButton, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		
		mNavBar.setTitle(Languages.getNewMessage(),true);
		mNavBar.cleanLogoClickListeners();
		
		//List for the Messages
		messagesListView = (ListView) findViewById(com.obvizo.v2.R.id.chat_list_messages);
		
		//List for the users
		usersListView = (ListView)findViewById(com.obvizo.v2.R.id.chat_list_new_users);
		
		messagesListView.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId)));
		usersListView.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailBackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailBackgroundopacity(mSectionId)));
		
		postBar = findViewById(com.obvizo.v2.R.id.post_message_layout);
		
		int postbar_background = UiUtils.addOpacity(Settings.getGbsettingsSectionDetailPostBarBackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailPostBarBackgroundopacity(mSectionId));
		postBar.setBackgroundColor(postbar_background);
		// The post bar stays hidden until a recipient is chosen in chooseUser.
		postBar.setVisibility(View.GONE);
		
		searchText = (EditText) findViewById(com.obvizo.v2.R.id.editText_search_user);
		searchText.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailPostbarButtonFontUrl(mSectionId)));
		searchText.setTextSize(Settings.getGbsettingsSectionsDetailPostbarButtonFontSize(mSectionId));
		searchText.setTextColor(Settings.getGbsettingsSectionsDetailPostbarButtonFontColor(mSectionId));
		
		searchText.requestFocus();
		
		
		
		
		
		int receiver_corner = UiUtils.convertDpToPixel(3, this);
		
		chatText = (EditText) findViewById(com.obvizo.v2.R.id.message_edittext);
		chatText.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailPostbarTextfontUrl(mSectionId)));
		chatText.setTextSize(Settings.getGbsettingsSectionsDetailPostbarTextfontSize(mSectionId));
		chatText.setTextColor(Settings.getGbsettingsSectionsDetailPostbarTextfontColor(mSectionId));
		chatText.setHintTextColor(Settings.getGbsettingsSectionsDetailPostbarTextfontColor(mSectionId));
		chatText.setBackground(UiUtils.createRectangleBackground(Settings.getGbsettingsSectionsDetailPostBarFieldBackgroundcolor(mSectionId), receiver_corner));
		chatText.setHint(Languages.getYourMessage());
		
		
		
		TextView to = (TextView ) findViewById(com.obvizo.v2.R.id.text_to);
		to.setTextSize(13);
		to.setTextColor(Settings.getGbsettingsSectionsDetailPostbarButtonFontColor(mSectionId));
		to.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailPostbarButtonFontUrl(mSectionId)));
		to.setText(Languages.getAt());
		
		
		chatText.setOnKeyListener(new View.OnKeyListener() 
        {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {
                // Only the key-down of Enter sends, so one press triggers one send; returning true
                // consumes it so no newline reaches the field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                	sendChatMessage();
                	return true;
                }
                return false;
            }
        });
		
		nameHolder = (TextView) findViewById(com.obvizo.v2.R.id.name_holder);
		
		nameHolder.setTextColor(Settings.getGbsettingsSectionsDetailSenderTextFontColor(mSectionId));
		nameHolder.setBackground(UiUtils.createRectangleBackground(Settings.getGbsettingsSectionsDetailSenderBackgroundcolor(mSectionId), receiver_corner));
		
		
		chose_user_layout = (LinearLayout) findViewById(com.obvizo.v2.R.id.layout_chose_user);
		
		
		GBButton cancelUser = (GBButton) chose_user_layout.findViewById(com.obvizo.v2.R.id.cross_button);
		
		cancelUser.setTextColor(Settings.getGbsettingsSectionsDetailSenderTextFontColor(mSectionId));
		cancelUser.setBackground(UiUtils.createOvalBackground(Settings.getGbsettingsSectionsDetailSenderBackgroundcolor(mSectionId)));
		
		
		
		buttonSend = (TextView) findViewById(com.obvizo.v2.R.id.send_message_button);
		buttonSend.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsDetailPostbarButtonFontUrl(mSectionId)));
		buttonSend.setTextSize(Settings.getGbsettingsSectionsDetailPostbarButtonFontSize(mSectionId));
		buttonSend.setTextColor(Settings.getGbsettingsSectionsDetailPostbarButtonFontColor(mSectionId));
        buttonSend.setText(Languages.getEnvoyer());
		buttonSend.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				sendChatMessage();
			}
		});
		LinearLayout layout = (LinearLayout) findViewById(com.obvizo.v2.R.id.lay_send_message_to);
		layout.setMinimumHeight(chose_user_layout.getHeight());
		
		layout.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionDetailPostBarBackgroundcolor(mSectionId), Settings.getGbsettingsSectionDetailPostBarBackgroundopacity(mSectionId)));
		
		
		//Users list
		if(!blocked_users.isEmpty())
		{
			usersList = remove_blocked(usersList);
		}
		
		adapter = new MessagesUsersListAdapter(mSectionId, usersList);
		usersListView.setAdapter(adapter);
		usersListView.setDividerHeight(0);
		usersListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{ 
				// The position indexes the adapter's current list, which may be a search result
				// rather than usersList.
				chooseUser(adapter.getUser(position));
				
			}
		});
		
		
		searchText.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Example: typing "a" then "an" quickly sends a search for "a" and leaves "an"
				// pending; when the "a" results arrive, onSearchRequestSuccess launches "an". An
				// empty field restores the original list with no request.
				pendingTextSearch = searchText.getText().toString();
				if(Utils.isStringValid(pendingTextSearch))
				{
					launchSearchWithPendingKeyword();
				}
				else
				{
					adapter.updateListItems(originalUsersList);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
		
		
		// Puts the screen in the picking state; the View argument is never read, so null is
		// accepted.
		cancelUser(null);
		
	}
	
	
	public static void startActivity(final Context context, final String sectionId, final ArrayList<GBUserChat> usersList)
    {
		
        final Intent i = new Intent(context, ChatNewMessageActivity.class);
        i.putExtra("sectionId", sectionId);
        // The list extra is only added when non-null, so onCreate may read a missing "user_list".
        if(usersList != null)
        {
        	i.putParcelableArrayListExtra("user_list", usersList);
        }
        context.startActivity(i);
        if (context instanceof Activity)
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation,R.anim.activity_forward_exit_lateral_animation);
    }
	

	  /**
	   * Plays the backward slide on every finish; sendChatMessage calls super.finish to bypass
	   * this.
	   */
	  @Override
	    public void finish()
	    {
	        super.finish();
	        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
	    }
	
	
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		
	}
	
	/**
	 * Removes users whose id is in blocked_users through the iterator, which avoids a
	 * ConcurrentModificationException, and returns the same list. Nothing happens when either list
	 * is empty.
	 */
	private ArrayList<GBUserChat> remove_blocked(ArrayList<GBUserChat> list)
	{
		if(!blocked_users.isEmpty() && !list.isEmpty())
		{
			Iterator<GBUserChat> iterator = list.iterator();
			while (iterator.hasNext())
			{
				GBUserChat user = iterator.next();
				if(blocked_users.contains(user.getUserId()))
				{
					iterator.remove();
				}
			}
		}
		return list;
	}
	
	@Override
	public boolean isNavbarCollapsed()
	{
		return true;
	}
	
	/**
	 * Blank text is ignored. Otherwise the chat detail screen is opened with the text and
	 * user_tosend, and this activity is closed without the back animation.
	 */
	private void sendChatMessage(){
		msg_txt = chatText.getText().toString();
		if(!Utils.isStringValid(msg_txt))
			return;
		
		
		ChatDetailActivity.startActivity(this, mSectionId, msg_txt, user_tosend);
		super.finish();
		
	}
	
	/**
	 * Reads user_tosend's id, so a recipient must be chosen; the no-argument overload checks this.
	 * Without a token, a new one is requested, and onRequestSuccess repeats the fetch once it
	 * arrives.
	 */
	private void getOne2OneMessages(String firstPage){
		if (GBChatApiManager.instance().getChatToken() != null)
		{
			GBChatApiManager.instance().getOneToOneMessageAsync(firstPage, user_tosend.getUserId(), this, false, messages);
		}
		else
		{
			getNewToken();
		}
	}
	
	
	/**
	 * Callback for a successful token request: the retry count restarts and the pending one-to-one
	 * fetch is retried.
	 */
	@Override
	public void onRequestSuccess()
	{
		number_tries = 0;
		getOne2OneMessages();
		
	}
	
	
	@Override
	public void onRequestSuccess(List<GBChatMessage> messages, String nextPage, String previousPage, boolean hasMorePages)
	{
		
		// The adapter merges the page into its items and returns the result, which becomes the
		// messages passed to later fetches; the list then scrolls to its last row.
		this.messages = message_adapter.updateListItems(messages, true);
		messagesListView.setSelection(message_adapter.getCount() - 1);
		
	}
	
	@Override
	public void onRequestFailed(List<GBChatMessage> messages, boolean hasMorePages)
	{
		// A missing token triggers renewal; otherwise any messages delivered with the failure are
		// still shown.
		if (GBChatApiManager.instance().getChatToken() == null)
		{
			getNewToken();
		}
		else 
		{
			
			this.messages = message_adapter.updateListItems(messages, true);
			
		}
		
	}
	
	@Override
	public void onRequestFailed()
	{
		// Only a missing token is handled; other failures leave the screen as it is.
		if (GBChatApiManager.instance().getChatToken() == null)
		{
			getNewToken();
		} 
		
	}
	
	
	/**
	 * Requests a token only for a logged-in user and at most three times until a success resets
	 * number_tries. Example: three failures with no token make attempts 1, 2 and 3; a fourth call
	 * does nothing.
	 */
	public void getNewToken(){
		
		if(GBApiUserManager.instance().isLoggedIn())
		{
			if(number_tries < 3)
			{
				number_tries ++;
				GBChatApiManager.instance().generateAuthTokenAsync(this);
			}
		}
		
		
	}
	
	/**
	 * Shows the cached conversation first, then asks the server for fresh messages.
	 */
	private void chooseUser(GBUserChat user){
		user_tosend = user;
		chatText.requestFocus();
		messages = GBChatApiManager.instance().processMessagesInitialization(user.getUserId());
		if(messages != null){
			// Sorting by GBChatMessage's natural order and then reversing puts the list in the
			// opposite of that order before it reaches the adapter.
			Collections.sort(messages);
			Collections.reverse(messages);
		}
		message_adapter = new ChatDetailAdapter(mSectionId, messages, user_tosend.getUrlPhoto(),null);
		
		
		messagesListView.setAdapter(message_adapter);

	
		
		// Switches from the picking views to the compose views; cancelUser reverses each of these
		// changes.
		searchText.setVisibility(View.GONE);
		usersListView.setVisibility(View.GONE);

		postBar.setVisibility(View.VISIBLE);
		chose_user_layout.setVisibility(View.VISIBLE);
		
		messagesListView.setVisibility(View.VISIBLE);
		messagesListView.setSelection(message_adapter.getCount() - 1);
		
		nameHolder.setText(user.getName());
		getOne2OneMessages();
		
	}
	/**
	 * Builds the first-page URL from the recipient id; does nothing when no recipient is chosen,
	 * for example after a token arrives once the user was cancelled.
	 */
	public void getOne2OneMessages(){
		if(user_tosend!=null)
		{firstPage = GBChatApiRequestUtils.getOneToOneFirstPageUrl(user_tosend.getUserId());
		getOne2OneMessages(firstPage);
		}
	}
	/**
	 * Resets the recipient and draft and shows the picker again; translationX returns the
	 * chosen-user bar to its resting horizontal position.
	 */
	public void cancelUser(View v){
		user_tosend = null;
		chatText.setText("");
		searchText.setVisibility(View.VISIBLE);
		usersListView.setVisibility(View.VISIBLE);

		postBar.setVisibility(View.GONE);
		chose_user_layout.animate().translationX(0);
		chose_user_layout.setVisibility(View.GONE);
		messagesListView.setVisibility(View.GONE);
		nameHolder.setText("");
		nameHolder.requestFocus();
		
	}


	@Override
	public void onSearchRequestFailed()
	{
		// Clearing the in-flight marker lets the next keystroke launch a search; any pending
		// keyword is not launched here.
		currentTextSearched = "";
		if (GBChatApiManager.instance().getChatToken() == null)
		{
			getNewToken();
		} 
		
	}


	@Override
	public void onSearchRequestSuccess(Map<String, GBUserChat> data)
	{
		currentTextSearched = "";
		// Results come as a map keyed by string, so the list follows the map's iteration order.
		usersList = new ArrayList<GBUserChat>();
		for(Map.Entry<String, GBUserChat> entry : data.entrySet())
    	{
    			usersList.add(entry.getValue());
    	}
		usersList = remove_blocked(usersList);
		// Results are shown only if the field still has text, so clearing the field while a
		// request was in flight keeps the original list.
		if(Utils.isStringValid(searchText.getText().toString()))
		{
			adapter.updateListItems(usersList);
		}
		
		// Runs after currentTextSearched was cleared, so a keyword typed during the request is
		// sent now.
		launchSearchWithPendingKeyword();
		
	}
	private void launchSearchWithPendingKeyword()
	{
		// A search starts only for a valid pending keyword with none in flight; moving the keyword
		// out of pending keeps it from being sent twice.
		if(Utils.isStringValid(pendingTextSearch) && !Utils.isStringValid(currentTextSearched))
		{
			currentTextSearched = pendingTextSearch;
			pendingTextSearch = "";
			GBChatApiManager.instance().searchChatUsersListAsync(currentTextSearched, this);
		}
	}
	
}

/*
 * Shows a form for posting a comment on one item and sends it to a URL template passed in the
 * launching Intent. onCreate reads the extras, styles the form and shows either the logged-in
 * user's header or editable username and email fields. Every text change, and every onResume, runs
 * refreshUi, which enables the post button only when the author data and body are filled. The
 * button calls sendRequest, which URL-encodes the values and runs an AsyncTask that fills the
 * template, issues a GET and reads a JSON status. On success it records a stat, sets RESULT_OK and
 * closes.
 */
package com.obvizo.v2.core.comments.standard.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Implements TextWatcher itself, so one listener registered on all three EditTexts re-checks the
 * form after each edit.
 */
public class CommentPostActivity extends GBNavbarActivity implements TextWatcher {

	private final static String TAG = CommentPostActivity.class.getSimpleName();
	/**
	 * Template holding [name], [email] and [content] placeholders; doInBackground replaces each
	 * with an already encoded value.
	 */
	private String postCommentUrl;
	private EditText mAuthorEmail;
	private EditText mAuthorUsername;
	private EditText mPostBody;
	private GBTextView mPostButton;
	/**
	 * Assigned only on the guest path, in onCreate and sendRequest, so it stays null while a
	 * logged-in user posts.
	 */
	private SharedPreferences mSharedPreferences;
	/**
	 * itemId and itemTitle are used only for the stat recorded after a successful post.
	 */
	private String itemId;
	private String itemTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The launching Intent must carry these extras; getExtras is dereferenced directly.
		Bundle extras = getIntent().getExtras();
		postCommentUrl = extras.getString("postCommentUrl");
		itemId = extras.getString("itemId");
		itemTitle = extras.getString("itemTitle");

		// Inflates into mContent, the container supplied by GBNavbarActivity, below the navbar.
		getLayoutInflater().inflate(R.layout.comment_post_activity, mContent, true);
		
		findViewById(com.obvizo.v2.R.id.container).setBackgroundColor(Settings.getGbsettingsSectionCommentsListbackgroundcolor(mSectionId));
		
		GBTextView authorNameTV = (GBTextView) findViewById(com.obvizo.v2.R.id.comment_author);
		mAuthorEmail = (EditText) findViewById(com.obvizo.v2.R.id.comment_author_email);
		mAuthorUsername = (EditText) findViewById(com.obvizo.v2.R.id.comment_author_username);
		AuthorDefaultAvatarView authorAvatar = ((AuthorDefaultAvatarView) findViewById(com.obvizo.v2.R.id.comment_author_avatar));
		mPostBody = (EditText) findViewById(com.obvizo.v2.R.id.comments_post_body);
		
		// The navbar's height might be different from the default height
		// so we modify the top margin of the header to show the avatar below the navbar
		ViewGroup headerLayout = (ViewGroup) findViewById(com.obvizo.v2.R.id.comment_post_header);
		RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
		headerLayoutParams.topMargin = NavbarUtils.getCollapsedNavbarHeight(mSectionId);
		headerLayout.setLayoutParams(headerLayoutParams);

		// Logged-in path: the avatar header replaces the username field, because the account's
		// display name is sent as the author.
		if (GBApiUserManager.instance().isLoggedIn() && GBAppUser.instance().isValidClassicUser()) {
			authorAvatar.setAvatarUI(GBAppUser.instance().getClassicUser().getProfilePictureUrl(), GBAppUser.instance().getClassicUser().getDisplayName());
			findViewById(com.obvizo.v2.R.id.comment_post_header_logged_user).setVisibility(View.VISIBLE);
			findViewById(com.obvizo.v2.R.id.comment_post_header_logged_user_border).setVisibility(View.VISIBLE);
			findViewById(com.obvizo.v2.R.id.comment_post_header_logged_user_border).setBackgroundColor(Color.LTGRAY);
			
			// If the user has no email (using auth via username) we show the form's email field
			if(!Utils.isStringNonNull(GBAppUser.instance().getEmail()))
				mAuthorEmail.setVisibility(View.VISIBLE);
			else
				mAuthorEmail.setVisibility(View.GONE);
			
			// The email border stays hidden here even when the email field itself is shown.
			findViewById(com.obvizo.v2.R.id.comment_author_email_border).setVisibility(View.GONE);
			
			mAuthorUsername.setVisibility(View.GONE);
			findViewById(com.obvizo.v2.R.id.comment_author_username_border).setVisibility(View.GONE);
		} else {
			findViewById(com.obvizo.v2.R.id.comment_post_header_logged_user).setVisibility(View.GONE);
			findViewById(com.obvizo.v2.R.id.comment_post_header_logged_user_border).setVisibility(View.GONE);
			mAuthorEmail.setVisibility(View.VISIBLE);
			findViewById(com.obvizo.v2.R.id.comment_author_email_border).setVisibility(View.VISIBLE);
			mAuthorUsername.setVisibility(View.VISIBLE);
			findViewById(com.obvizo.v2.R.id.comment_author_username_border).setVisibility(View.VISIBLE);
			// Reads the same preferences file sendRequest writes, so a guest sees the last name
			// and email they submitted.
			mSharedPreferences = getSharedPreferences(GBApplication.getSandboxDirPrefix() + "GB_COMMENT_USER_DATA", MODE_PRIVATE);

			String usernameStoredInMemory = mSharedPreferences.getString("comment_username", "");
			if (Utils.isStringValid(usernameStoredInMemory))
				mAuthorUsername.setText(mSharedPreferences.getString("comment_username", ""));
			
			String emailStoredInMemory = mSharedPreferences.getString("comment_email", "");
			if (Utils.isStringValid(emailStoredInMemory))
				mAuthorEmail.setText(mSharedPreferences.getString("comment_email", ""));
		}
		
		// Right-to-left sections align the name, body and author fields to the right.
		if(Settings.getGbsettingsSectionsIsrtl(mSectionId)){
			authorNameTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mPostBody.setGravity(Gravity.RIGHT);
			mAuthorEmail.setGravity(Gravity.RIGHT);
			mAuthorUsername.setGravity(Gravity.RIGHT);
		}		
		
		mNavBar.setTitle(Languages.getCommentPostTitle(), true);
		// Closing slides the screen out top-to-bottom, the same transition used by back and after
		// a successful post.
		mNavBar.addLeftButton(CommonNavbarButton.createCloseButton(this, mSectionId), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.swipe_out_top_to_bottom); 
			}
		});
		
		mPostButton = (GBTextView)findViewById(com.obvizo.v2.R.id.comment_post_button);
		mPostButton.setTextColor(Settings.getGbsettingsSectionCommentsPostbariconcolor(mSectionId));
		mPostButton.setBackgroundColor(Settings.getGbsettingsSectionCommentsPostbarbackgroundcolor(mSectionId));
		mPostButton.setText(Languages.getEnvoyer());
		mPostButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendRequest();
			}
		});
		
		authorNameTV.setGBSettingsFont(Settings.getGbsettingsSectionCommentsAuthorfont(mSectionId));
		authorNameTV.setText(GBAppUser.instance().getClassicUser().getDisplayName());


		// The comments text font styles all three fields; a size of zero or less keeps the
		// layout's size, and the body field gets neither size nor typeface.
		GBSettingsFont fontSettings = Settings.getGbsettingsSectionCommentsTextfont(mSectionId);
		mAuthorEmail.setTextColor(fontSettings.getColor());
		if(fontSettings.getSize() > 0)
			mAuthorEmail.setTextSize(fontSettings.getSize());
		mAuthorEmail.setTypeface(DataManager.instance().getTypeface(fontSettings.getUrlFont()));
		// The asterisk in the hint marks email and username as required.
		mAuthorEmail.setHint(Languages.getEmail() + "*");
		mAuthorEmail.setHintTextColor(fontSettings.getColor());
		mAuthorEmail.addTextChangedListener(this);
		findViewById(com.obvizo.v2.R.id.comment_author_email_border).setBackgroundColor(Color.LTGRAY);
		
		mAuthorUsername.setTextColor(fontSettings.getColor());
		if(fontSettings.getSize() > 0)
			mAuthorUsername.setTextSize(fontSettings.getSize());
		mAuthorUsername.setTypeface(DataManager.instance().getTypeface(fontSettings.getUrlFont()));
		mAuthorUsername.setHint(Languages.getCommentUsername() + "*");
		mAuthorUsername.setHintTextColor(fontSettings.getColor());
		mAuthorUsername.addTextChangedListener(this);
		findViewById(com.obvizo.v2.R.id.comment_author_username_border).setBackgroundColor(Color.LTGRAY);

		mPostBody.setTextColor(fontSettings.getColor());
		mPostBody.setHint(Languages.getCommentEnterText());
		mPostBody.setHintTextColor(fontSettings.getColor());
		mPostBody.addTextChangedListener(this);
		findViewById(com.obvizo.v2.R.id.comment_post_body_border).setBackgroundColor(Color.LTGRAY);
		
		// Runs once after setup so the button starts disabled until the fields pass validation.
		refreshUi();
	}

	private void sendRequest() {

		try {
			// Parameters are expected in the order name, email, body, all already URL-encoded by
			// the caller.
			AsyncTask<String, Void, Boolean> request = new AsyncTask<String, Void, Boolean>() {

				private ProgressDialog progress;

				@Override
				protected void onPreExecute() {
					// Disabling the button and showing a non-cancelable dialog keeps a second tap
					// from starting another request.
					setPostButton(false);
					super.onPreExecute();

					progress = new ProgressDialog(CommentPostActivity.this);
					progress.setMessage(Languages.getPullToRefreshLoading());
					progress.setCancelable(false);
					progress.show();
				}

				@Override
				protected Boolean doInBackground(String... params) {

					try {
						String name = params[0];
						String email = params[1];
						String body = params[2];

						// Values are inserted already encoded; for example a body "a b" arrives as
						// "a+b", since URLEncoder turns spaces into plus signs.
						String queryStr = postCommentUrl.replace("[name]", name).replace("[email]", email).replace("[content]", body);
						if (GBApplication.isSandboxApp())
							queryStr += "&local=1";

						// A non-2XX reply returns false without reading the body.
						HttpResult result = GBNetworkManager.instance().get(queryStr, null, null, 15000);

						if(!result.is2XX())
							return false;

						// Two reply shapes count as success: "status" equal to "pending", or
						// "stat" equal to "ok". optString returns an empty string for a missing
						// key, so an absent field simply fails the comparison.
						JSONObject json = new JSONObject(Utils.getTextFromStream(result.getDownloadStream()));
						String expectedStatus = "pending"; //First try for success (response with a "status" field)
						String status = json.optString("status");

						if(expectedStatus.equals(status))
							return true;
						else {
							//Second try for success (response with a "stat" field)
							expectedStatus = "ok";
							status = json.optString("stat");
							
							return expectedStatus.equals(status);
						}
					} catch (Exception e) {
						GBLog.e(TAG, "Error while posting comment", e);
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean success) {
					// Runs on the UI thread, so dismissing the dialog and showing the toast are
					// allowed here.
					progress.dismiss();
					final String msg = success ? Languages.getCommentPosted() : Languages.getCommentNotPosted();
					Toast.makeText(CommentPostActivity.this, msg, Toast.LENGTH_LONG).show();
					if(success) {
						//Track Comment
						StatsManager.getInstance().trackItemCommented(itemId, mSectionId, itemTitle);

						// An empty Intent with RESULT_OK tells the caller a comment was posted.
						setResult(RESULT_OK, new Intent());
						finish();
						overridePendingTransition(0, R.anim.swipe_out_top_to_bottom); 
					} else
						setPostButton(true);

					super.onPostExecute(success);
				}
			};

			// Logged-in path prefers the account email and falls back to the typed one when the
			// account has none.
			if (GBApiUserManager.instance().isLoggedIn() &&GBAppUser.instance().isValidClassicUser()) {
				String email = GBAppUser.instance().getEmail();
				if (!Utils.isStringNonNull(email))
					email = mAuthorEmail.getText().toString();
				
				if (Settings.getGbsettingsSectionsServiceName(mSectionId).contentEquals("mcms"))
					email = URLEncoder.encode(email, "UTF-8");

				request.execute(URLEncoder.encode(GBAppUser.instance().getClassicUser().getDisplayName(), "UTF-8"),
								URLEncoder.encode(email, "UTF-8"),
								URLEncoder.encode(mPostBody.getText().toString(), "UTF-8"));
			} else {
				// The guest's name and email are saved before the request runs, so they are kept
				// whether or not the post succeeds.
				mSharedPreferences = getSharedPreferences(GBApplication.getSandboxDirPrefix() + "GB_COMMENT_USER_DATA", MODE_PRIVATE);
				mSharedPreferences.edit()
								  .putString("comment_email", mAuthorEmail.getText().toString())
								  .putString("comment_username", mAuthorUsername.getText().toString())
								  .commit();
				
				// Encoded here, so the execute call passes email unchanged; an "mcms" section
				// again gets a second encoding.
				String email = URLEncoder.encode(mAuthorEmail.getText().toString(), "UTF-8");
				if (Settings.getGbsettingsSectionsServiceName(mSectionId).contentEquals("mcms"))
					email = URLEncoder.encode(email, "UTF-8");
				
				request.execute(URLEncoder.encode(mAuthorUsername.getText().toString(), "UTF-8"),
								email,
								URLEncoder.encode(mPostBody.getText().toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			GBLog.e(TAG, "problem on posting comments");
		}
	}

	/**
	 * Decides whether the post button is enabled from the login state, the email, the username and
	 * the body length.
	 */
	private void refreshUi() {
		boolean isFilled = false;
		boolean isCharachterFilled = false;
		
			
		// A logged-in user passes the email check with an account email alone; otherwise the
		// trimmed typed email must be non-empty and match the pattern.
		if (GBApiUserManager.instance().isLoggedIn())
			isFilled = Utils.isStringNonNull(GBAppUser.instance().getEmail())
								|| 	(Utils.isStringValid(mAuthorEmail.getText().toString().trim())
								 &&  Utils.isRegexValid(mAuthorEmail.getText().toString().trim(), "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,10}$"));
		else 
			isFilled = Utils.isStringValid(mAuthorEmail.getText().toString().trim())
					&&  Utils.isRegexValid(mAuthorEmail.getText().toString().trim(), "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,10}$");
		
		// Logged-in users need only the email check; guests also need a non-empty trimmed
		// username. The body is checked untrimmed, so a body of spaces alone still enables the
		// button.
		if((GBApiUserManager.instance().isLoggedIn() && isFilled) || (isFilled && Utils.isStringValid(mAuthorUsername.getText().toString().trim()))){
					isCharachterFilled = mPostBody.getText().length() > 0;
					setPostButton(isCharachterFilled);
		} else {
			isCharachterFilled = false;
			setPostButton(isCharachterFilled);
		}					
	}
	
	/**
	 * Besides toggling clicks, a disabled button is drawn at half opacity.
	 */
	public void setPostButton(boolean toEnable){
		mPostButton.setEnabled(toEnable);
		if(toEnable){
			mPostButton.setAlpha(1.0f);
		} else {
			mPostButton.setAlpha(0.5f);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the decrement in onStop; the counter reaching zero there stops stats
		// tracking.
		GBApplication.incrementCounter();
		if (!StatsManager.getInstance().getIfStatManagerIsTracking()){
			StatsManager.getInstance().startTracking();
		}
		StatsManager.getInstance().startTrackingExternStats(this);
	}

	@Override
	public void onResume() {

		super.onResume();
		
		// Track the page view
		StatsManager.getInstance().trackPageView("PostComment");
		
		// Track with Facebook
		FacebookManager.getInstance().activateInstallTracker(this);
		
		// Re-validates on return, since the login state or account email may have changed while
		// the screen was paused.
		refreshUi();
	}

	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		if(GBApplication.getCounterStateForBackground() == 0)
			StatsManager.getInstance().stopTracking();
		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Uses the same exit animation as the close button.
		finish();
		overridePendingTransition(0, R.anim.swipe_out_top_to_bottom); 
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only this callback acts; the other two TextWatcher methods are empty.
		refreshUi();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public boolean isNavbarCollapsed() {
		// Matches the header margin set from getCollapsedNavbarHeight in onCreate, which keeps the
		// avatar below the navbar.
		return true;
	}

}

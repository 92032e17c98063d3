/*
 * Shows a login screen that slides up from the bottom, and is never opened when GBAppUser is
 * already valid. Callers open it through the static helpers. With isForResult, the caller's class
 * and extras are packed into the intent so that after login the caller is started again as the
 * "next action". onCreate shows a change-password fragment when the intent carries a
 * reset-password link scheme, and the standard login fragment otherwise. Once the user is valid,
 * whether found in onStart or reported by loginSuccessful, the next action runs and the activity
 * finishes. finish navigates to the profile whenever a link scheme was passed.
 */
package com.obvizo.v2.core.users.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.data.links.GBLinkScheme;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2ChangePasswordFragment;
import com.obvizo.v2.data.Settings;

public class GBLoginActivity extends FragmentActivity implements UserLoginFragment.GBUserApiLoginListener {
	
	public static void startActivity(Context context, int requestCode) {
		startActivity(context, requestCode, false);
	}
	
	public static void startActivity(Context context, int requestCode, boolean isForResult) {
		startActivity(context, requestCode, isForResult, null);
	}
	
	/**
	 * Only an Activity context launches anything, because starting for a result and overriding the
	 * transition both need an Activity. startActivityForResult is used in every case. isForResult
	 * only adds the caller as the next action.
	 */
	public static void startActivity(Context context, int requestCode, boolean isForResult, GBLinkScheme linkScheme) {
		if(GBAppUser.instance().isValid()) return;
		if(context instanceof Activity) {
			Intent intent = new Intent(context, GBLoginActivity.class);
			if(linkScheme != null)
				intent.putExtra("EXTRA_LINK_SCHEME", linkScheme);
			if(isForResult)
				initNextActivityIntent((Activity) context, intent);
			Activity activityContext = (Activity) context;
			activityContext.startActivityForResult(intent, requestCode);
			
			// Called right after starting so the login slides up while the caller stays in place.
			activityContext.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
		}
	}
	
	/**
	 * The result goes to the fragment. No link scheme or next action is attached, so finishing
	 * returns straight to the caller.
	 */
	public static void startActivityFromFragment(Activity context, Fragment fragment, int requestCode){
		if(GBAppUser.instance().isValid()) return;
		Intent intent = new Intent(context, GBLoginActivity.class);
		fragment.startActivityForResult(intent, requestCode);
		
		context.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gb_login_activity);
		
		ImageView loginCross = (ImageView) findViewById(com.obvizo.v2.R.id.login_cross);
		// MULTIPLY tints the close cross with the login title font color.
		loginCross.setColorFilter(Settings.getGbsettingsLoginTitlefontColor(), PorterDuff.Mode.MULTIPLY);
		loginCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
         });
		
		if (isResetPassword()){
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			GBLinkScheme scheme = (GBLinkScheme) getIntent().getSerializableExtra("EXTRA_LINK_SCHEME");
			
			// isResetPassword has already confirmed the scheme is non-null, so reading its query
			// params here does not fail on the scheme itself. The user_id and JWT values are cast
			// straight to String.
			UserLoginV2ChangePasswordFragment changePasswordCustomFragment = UserLoginV2ChangePasswordFragment.newInstance((String) scheme.getQparams().get("user_id"), (String) scheme.getQparams().get("JWT"));
			
			fragmentTransaction.add(com.obvizo.v2.R.id.login_fragment_container, changePasswordCustomFragment);
			fragmentTransaction.commit();
		} else {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			UserLoginFragment loginFragment = (UserLoginFragment) FragmentFactory.createLoginFragment("gbLoginActivity", this, false);
			fragmentTransaction.add(com.obvizo.v2.R.id.login_fragment_container, loginFragment);
	 		fragmentTransaction.commit();
		}
	}
	
	private boolean isResetPassword(){
		GBLinkScheme scheme = (GBLinkScheme) getIntent().getSerializableExtra("EXTRA_LINK_SCHEME");
		// Reset mode requires a scheme whose first extra path segment is exactly "reset-password".
		// The null and size checks come first so that get(0) is never reached on a missing or
		// empty list.
		if (scheme != null && scheme.getExtraPathParams() != null && scheme.getExtraPathParams().size() > 0 && scheme.getExtraPathParams().get(0).equals("reset-password")){
			return true;
		}
		return false;
	}
	
	@Override
	protected void onStart() {
		// This also covers a user who is already valid when the screen starts, so the login UI
		// closes at once instead of being shown.
		if(GBAppUser.instance().isValid()){
			checkNextAction();
			finish();
		}
		super.onStart();
	}
	
	@Override
	public void loginSuccessful() {
		if(GBAppUser.instance().isValid()) {
			checkNextAction();
			finish();
		}
	}
	
	@Override
	public void finish() {
		// Any link scheme extra, not only reset-password, sends the app to the profile on every
		// finish, including when the user closes with the cross.
		if(getIntent().getSerializableExtra("EXTRA_LINK_SCHEME") != null){
			GBLinksManager.instance().navigateToProfile(this);
		}
		super.finish();
		overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
	}
	
	@SuppressWarnings("unchecked")
    private void checkNextAction() {
		// The class stored by initNextActivityIntent is started again with the caller's original
		// extras. Without that extra nothing is launched.
		if(getIntent().getSerializableExtra("nextaction") != null) {
			Intent i = new Intent(this, (Class<?>) getIntent().getSerializableExtra("nextaction"));
			Bundle bundle = getIntent().getBundleExtra("TAG_NEXT_ACTION_BUNDLE");
			if (bundle != null) {
				i.putExtras(bundle);
			}
			startActivity(i);
		}
	}
	
    @SuppressWarnings("unchecked")
	private static void initNextActivityIntent(Activity context,
	        Intent intent) {
    	
    	// The caller's own extras are kept so the relaunched caller receives the same input. A
    	// null bundle is skipped in checkNextAction.
    	Bundle bundle = context.getIntent().getExtras();
    	
    	intent.putExtra("TAG_NEXT_ACTION_BUNDLE", bundle); 
    	intent.putExtra("nextaction", context.getClass());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to the Facebook callback manager lets a Facebook login started from the login
        // fragment receive its result.
        FacebookManager.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }
}

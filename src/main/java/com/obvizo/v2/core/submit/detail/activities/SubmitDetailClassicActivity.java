/*
 * Shows a form for sending a classic submission with an author/email field, a message field and an
 * optional media preview, all styled from the current section's settings. The layout is set before
 * super.onCreate runs. The navbar's right button calls prepareAndCheckFieldsForSubmission, which
 * fills mPostAuthor and mPostContent from the fields, and calls doSubmission only if that check
 * passes. takeBitmapAndSetItInImageView decodes the chosen photo once, scaled down to the
 * preview's size, and keeps it in mSelectedImage.
 */
package com.obvizo.v2.core.submit.detail.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.data.Settings;

public class SubmitDetailClassicActivity extends AbstractSubmitDetailActivity {

   
    /**
     * The views are looked up once in onCreate and are later read by the validation and image
     * methods.
     */
    private EditText emailEditText;
    private EditText messageEditText;
    private ImageView mediaImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.submit_classic_detail_activity);
        super.onCreate(savedInstanceState);        

        // Standard navbar
        CommonNavbar navbar = NavbarUtils.generateNavbar(this, mSectionId, -1, true, false,
        		(ViewGroup)findViewById(com.obvizo.v2.R.id.navbar_container));
        
        // The RTL flag is read once here and used further down to right-align both text fields.
        boolean isRTL = Settings.getGbsettingsSectionsIsrtl(mSectionId);
        
        navbar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SubmitDetailClassicActivity.this.finish();
            }
        });

        // The right button is labelled with the section's post button title. If the check fails,
        // the screen stays open and the faulty field is animated instead.
        CommonNavbarButton right = new CommonNavbarButton(this);
        right.initUI(Settings.getGbsettingsSectionsPostbuttontitle(mSectionId), NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(mSectionId), null);
        navbar.addRightButton(right, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (prepareAndCheckFieldsForSubmission())
                    doSubmission();
            }
        });

        // Background section
        ImageView backgroundIV = (ImageView) findViewById(com.obvizo.v2.R.id.main_background);
        // The image from the section settings is drawn over a gradient or plain colour background
        // taken from the same section.
        backgroundIV.setImageDrawable(DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId)));
        backgroundIV.setBackground(UiUtils.getGradientOrColorDrawable(
        		Settings.getGbsettingsSectionsBackgroundcolorgradient(mSectionId), 
        		Settings.getGbsettingsSectionsBackgroundcolor(mSectionId)));
        
        // Container Margins
        int paddingLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        int paddingTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int paddingRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int paddingBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        
        LinearLayout container = (LinearLayout) findViewById(com.obvizo.v2.R.id.submit_detail_classic_container_2);
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        
        // Container transparency
        float alpha = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
        // The container's background is the list colour with the section's list opacity added.
        container.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), alpha));

        // EditText
        int borderContourColor = Color.parseColor("#DADADA");
        int borderFillColor = Color.WHITE;

        emailEditText = (EditText) findViewById(com.obvizo.v2.R.id.submit_detail_classic_email_edittext);
        emailEditText.setBackground(UiUtils.createRoundedBackground(borderFillColor, borderContourColor, false));
        emailEditText.setHint(Settings.getGbsettingsSectionsServicesAuthorplaceholder(mSectionId, mServiceIndex));

        // The email is prefilled only for a valid signed-in user, and the user can still edit it.
        if (GBAppUser.instance().isValid()) {
            emailEditText.setText(GBAppUser.instance().getEmail());
        }

        messageEditText = (EditText) findViewById(com.obvizo.v2.R.id.submit_detail_classic_text_edittext);
        messageEditText.setBackground(UiUtils.createRoundedBackground(borderFillColor, borderContourColor, false));
        messageEditText.setHint(Settings.getGbsettingsSectionsServicesYourtextplaceholder(mSectionId, mServiceIndex));        
        
        if (isRTL) {
            emailEditText.setGravity(Gravity.RIGHT);
            messageEditText.setGravity(Gravity.RIGHT);
        }
        
        // ImageView
        mediaImageView = (ImageView) findViewById(com.obvizo.v2.R.id.submit_detail_classic_media);
        // Article submissions have no media preview. The message hint is swapped only when the
        // configured hint contains the add-description text.
        if (mSubmitType.contentEquals("article")) {
        	mediaImageView.setVisibility(View.GONE);
        	if (messageEditText.getHint().toString().contains(Languages.getAddDescription()))
        		messageEditText.setHint(Languages.getEnterText());
        }    
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected boolean prepareAndCheckFieldsForSubmission() {
    	// mPostAuthor is assigned even when the check below fails, but mPostContent is assigned
    	// only after the author passes. An empty message is not rejected.
    	mPostAuthor = emailEditText.getText().toString();
    	
        if (!Utils.isStringValid(mPostAuthor)) {
            animateFieldError(emailEditText, Color.parseColor("#DADADA"));
            return false;
        }

        if (Settings.getGbsettingsSectionsEmailregex(mSectionId)) {
            String regex = "^(?!\\.)[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,10}$";
            if (!Utils.isRegexValid(mPostAuthor, regex)) {
                animateFieldError(emailEditText, Color.parseColor("#DADADA"));
                return false;
            }
        }

        mPostContent = messageEditText.getText().toString();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void takeBitmapAndSetItInImageView() {
		// The file is decoded only on the first call that finds a laid-out view. Later calls reuse
		// the cached bitmap.
		if (mSelectedImage == null) {
			// Get the dimensions of the view
			int targetW = mediaImageView.getWidth();
			int targetH = mediaImageView.getHeight();

			// Check if we get the dimensions
			if (targetW == 0 || targetH == 0) {
				// The view is not laid out yet, so nothing is decoded and mSelectedImage stays
				// null, which lets a later call try again.
				return;
			}

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating pixel memory.
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mOutputFileUri.getPath(), bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;

			// Determine how much to scale down the image
			int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleFactor;
			bmOptions.inPurgeable = true;
			
			// When no file path was set, the camera output path is used for the full decode.
			if (mFilePath == null)
				mFilePath = mOutputFileUri.getPath();
			
			// Correctly rotate the bitmap
			mSelectedImage = BitmapFactory.decodeFile(mFilePath, bmOptions);
			// The file path is passed along so the helper can rotate the decoded bitmap to match
			// the file.
			mSelectedImage = UiUtils.imageFileRotationFix(mFilePath, mSelectedImage);

			// Set the Bitmap into the ImageView
			mediaImageView.setImageBitmap(mSelectedImage);
		}
		else
			mediaImageView.setImageBitmap(mSelectedImage);
	}
}

package com.obvizo.v2.core.submit.detail.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.languages.Languages;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the submit forms: reads the service the form is for from the extras ("sectionId",
 * "serviceIndex", "submitType"), lets the user attach a photo (a tap on the form's media view
 * opens the picker; the picked image is copied to {@link #mOutputFileUri}), and sends the form
 * to the content backend's "submit" call, then shows whether it was received.
 * The subclass sets its content view before this onCreate, reads and checks its fields in
 * {@link #prepareAndCheckFieldsForSubmission()} and shows the photo in
 * {@link #takeBitmapAndSetItInImageView()}.
 */
public abstract class AbstractSubmitDetailActivity extends FragmentActivity {

    private static final String TAG = AbstractSubmitDetailActivity.class.getSimpleName();
    public static final String EXTRA_SERVICE_INDEX = "serviceIndex";
    public static final String EXTRA_SUBMIT_TYPE = "submitType";
    protected static final int REQUEST_PICK_PHOTO = 1;
    private static final int SUBMIT_TIMEOUT = 30000;

    protected String mSectionId;
    protected int mServiceIndex;
    /** The service's type: "text", "photo", "article"... */
    protected String mSubmitType;

    protected String mPostAuthor;
    protected String mPostContent;
    protected Bitmap mSelectedImage;
    /** The file the attached photo is kept in */
    protected Uri mOutputFileUri;
    /** Path of the attached photo, null while none */
    protected String mFilePath;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getIntent().getStringExtra("sectionId");
        // Without the extra, the form is for the first service (index 0).
        mServiceIndex = getIntent().getIntExtra(EXTRA_SERVICE_INDEX, 0);
        mSubmitType = getIntent().getStringExtra(EXTRA_SUBMIT_TYPE);
        // A missing type becomes "" so the submit body never holds null for "service".
        if (mSubmitType == null) {
            mSubmitType = "";
        }
        // One fixed file in the cache directory, so each new pick overwrites the previous photo.
        mOutputFileUri = Uri.fromFile(new File(getCacheDir(), "submit_photo.jpg"));

        // The view is looked up here, so the subclass must have set its content view before
        // calling super.onCreate; without this view the form offers no picker.
        View media = findViewById(com.obvizo.v2.R.id.submit_detail_classic_media);
        if (media != null) {
            media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPhoto();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once a photo is attached it is shown again on each start, e.g. when coming back to the
        // form.
        if (mFilePath != null) {
            takeBitmapAndSetItInImageView();
        }
    }

    /**
     * Opens the photo picker; the photo comes back in onActivityResult.
     */
    protected void pickPhoto() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(Intent.createChooser(pick, Languages.getPluginChoosePicture()), REQUEST_PICK_PHOTO);
    }

    /**
     * A picked photo is copied to the form's photo file, then shown (once the view is laid out).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or a result with no uri leave the current photo as it
        // is.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // On any read or write failure the method returns before mFilePath is set.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(mOutputFileUri.getPath())) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            GBLog.e(TAG, "Could not read the photo " + data.getData(), e);
            return;
        }
        mFilePath = mOutputFileUri.getPath();
        // Cleared so a bitmap of the earlier photo is not sent; takeBitmapAndSetItInImageView
        // shows the new file.
        mSelectedImage = null;
        final View media = findViewById(com.obvizo.v2.R.id.submit_detail_classic_media);
        if (media != null) {
            media.post(new Runnable() {
                @Override
                public void run() {
                    takeBitmapAndSetItInImageView();
                }
            });
        }
    }

    /**
     * Reads the form's fields into mPostAuthor and mPostContent.
     *
     * @return false when a field is not valid (the field shows it)
     */
    protected abstract boolean prepareAndCheckFieldsForSubmission();

    /**
     * Shows the attached photo (mFilePath) in the form.
     */
    protected abstract void takeBitmapAndSetItInImageView();

    /**
     * Outlines the field in red for a moment, then in its colour again.
     */
    protected void animateFieldError(final View field, final int color) {
        // The red border shows at once; the delayed task below restores the given colour after
        // 1000 ms.
        field.setBackground(UiUtils.createRoundedBackground(Color.WHITE, Color.RED, false));
        // Shake: 6 dp to the side in 80 ms, then back to 0 in another 80 ms.
        field.animate().translationX(UiUtils.convertDpToPixel(6)).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                field.animate().translationX(0).setDuration(80);
            }
        });
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                field.setBackground(UiUtils.createRoundedBackground(Color.WHITE, color, false));
            }
        }, 1000);
    }

    /**
     * Sends the form (author, text and the photo when there is one, as base64 JPEG) to the content
     * backend, then shows the result.
     */
    protected void doSubmission() {
        // The body is built on the main thread before the request starts, so edits made while it
        // is sending are not included.
        final JSONObject body = new JSONObject();
        try {
            body.put("sectionId", mSectionId);
            body.put("service", mSubmitType);
            body.put("author", mPostAuthor);
            body.put("content", mPostContent);
            if (mSelectedImage != null) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // JPEG at quality 85; NO_WRAP keeps the base64 text on one line with no line
                // breaks.
                mSelectedImage.compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
                body.put("photo", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            }
        } catch (JSONException e) {
            GBLog.e(TAG, "Bad form", e);
        }
        // Read now so the message describes what was sent, even if the photo changes before the
        // answer.
        final boolean withPhoto = mSelectedImage != null;
        // The request runs off the main thread; its result is posted back to the main thread,
        // where the dialog is built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = GBNetworkManager.instance().postWithJson(CommonConstants.BASE_URL + "submit", body, null, SUBMIT_TIMEOUT);
                final boolean sent = result.is2XX();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSubmissionResult(sent, withPhoto);
                    }
                });
            }
        }).start();
    }

    /**
     * Tells whether the form was received; once it was, closing the message closes the form.
     */
    protected void showSubmissionResult(final boolean sent, boolean withPhoto) {
        // The answer can arrive after the form is closing; then no dialog is shown.
        if (isFinishing()) {
            return;
        }
        String message = withPhoto ? (sent ? Languages.getPhotoSubmited() : Languages.getPhotoNotSubmited())
                : (sent ? Languages.getTextSubmited() : Languages.getTextNotSubmited());
        new AlertDialog.Builder(this)
                .setTitle(sent ? Languages.getSuccessTitle() : Languages.getErrorTitle())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a failure OK only closes the message and keeps the form, so it can
                        // be sent again.
                        if (sent) {
                            finish();
                        }
                    }
                })
                .show();
    }
}

/*
 * Shows the overlay that reports the result of a coupon action: an optional thumbnail, a tinted
 * check icon and a message chosen by the coupon's validation mode. showDialog builds the dialog
 * and calls initUI to store the coupon and section id, then shows it at once or after a delay.
 * onCreate, which runs on the first show, builds the view and schedules an automatic dismissal
 * four seconds later. onStop cancels that dismissal if it is still pending. Completion is reported
 * through the OnLoyaltyOverlayDialogFinish listener handed to the base class.
 */
package com.obvizo.v2.core.couponing.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.views.BaseLoyaltyOverlayDialog;
import com.obvizo.v2.data.Settings;

public class CouponingResponseOverlayDialog extends BaseLoyaltyOverlayDialog {

    private static final String TAG = CouponingResponseOverlayDialog.class.getSimpleName();

    private GBCoupon gbCoupon;
    private String sectionId;
    private ImageView viewIVThumbnail;
    private ImageView viewIVIcon;
    private ViewGroup viewTextContainer;
    private GBTextView viewTVFirstLine;
    private GBTextView viewTVSecondLine;
    private GBTextView viewTVThirdLine;
    /**
     * The handler and runnable are set together in onCreate and cleared together when the runnable
     * fires or onStop cancels it; the null checks rely on that pairing.
     */
    private Handler mAutoDismissHandler;
    private Runnable mAutoDismissRunnable;

    public CouponingResponseOverlayDialog(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ViewGroup content = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.couponing_popup_response_overlay,null);
        setCenterContent(content);

        viewIVThumbnail       = (ImageView) content.findViewById(com.obvizo.v2.R.id.ivCouponingOverlayResponseThumbnail);
        viewIVIcon            = (ImageView) content.findViewById(com.obvizo.v2.R.id.ivCouponingOverlayResponseIcon);
        viewTextContainer     = (ViewGroup) content.findViewById(com.obvizo.v2.R.id.layoutCouponingOverlayResponseTextContainer);
        viewTVFirstLine       = (GBTextView) content.findViewById(com.obvizo.v2.R.id.tvCouponingOverlayResponseMessageLine1);
        viewTVSecondLine      = (GBTextView) content.findViewById(com.obvizo.v2.R.id.tvCouponingOverlayResponseMessageLine2);
        viewTVThirdLine       = (GBTextView) content.findViewById(com.obvizo.v2.R.id.tvCouponingOverlayResponseMessageLine3);

        // Depends on sectionId from initUI, so initUI must precede the first show().
        final GBSettingsFont currentFont = Settings.getGbsettingsSectionsActionScreensResultTextFont(sectionId);
        viewTVFirstLine.setGBSettingsFont(currentFont);
        viewTVSecondLine.setGBSettingsFont(currentFont);
        viewTVThirdLine.setGBSettingsFont(currentFont);
        viewTVFirstLine.setTypeface(viewTVFirstLine.getTypeface(), Typeface.NORMAL);
        viewTVSecondLine.setTypeface(viewTVSecondLine.getTypeface(), Typeface.BOLD);
        viewTVThirdLine.setTypeface(viewTVThirdLine.getTypeface(), Typeface.NORMAL);

        if(gbCoupon != null) {

            // Thumbnail
            if(Utils.isStringNonNull(gbCoupon.getThumbnail())) {
                viewIVThumbnail.setVisibility(View.VISIBLE);
                DataManager.instance().loadItemImage(
                        gbCoupon.getThumbnail(),
                        viewIVThumbnail,
                        null);
            } else {
                viewIVThumbnail.setVisibility(View.GONE);
            }

            // Messages
            switch(gbCoupon.getValidationProcessModeType()) {
                case REDEEM:
                    viewTVFirstLine.setVisibility(View.VISIBLE);
                    viewTVSecondLine.setVisibility(View.VISIBLE);
                    viewTVThirdLine.setVisibility(View.VISIBLE);

                    final String strSuccessCouponRedeem = Languages.getTheCouponHadBeenRedeemed();
                    // Text before and after the " [TITLE] " placeholder goes on lines 1 and 3
                    final int titleIndex = strSuccessCouponRedeem.indexOf(" [TITLE] ");
                    final String firstPart = titleIndex > -1 ? strSuccessCouponRedeem.substring(0, titleIndex) : "";
                    final String secondPart = titleIndex > -1 ? strSuccessCouponRedeem.substring(titleIndex + " [TITLE] ".length()) : "";
                    if(Utils.isStringNonNull(firstPart) && Utils.isStringNonNull(secondPart)) {
                        viewTVFirstLine.setText(firstPart);
                        viewTVThirdLine.setText(secondPart);
                    } else {
                        viewTVFirstLine.setVisibility(View.GONE);
                        viewTVThirdLine.setVisibility(View.GONE);
                    }
                    viewTVSecondLine.setText(gbCoupon.getTitle());
                    break;
                case PROMO_CODE:
                    viewTVFirstLine.setVisibility(View.GONE);
                    viewTVSecondLine.setVisibility(View.VISIBLE);
                    viewTVThirdLine.setVisibility(View.GONE);
                    // Only the message is shown; nothing in this class writes to the clipboard.
                    viewTVSecondLine.setText(Languages.getCodeAddedToClipboard());
                    break;
            }


        } else {
            viewTextContainer.setVisibility(View.GONE);
            viewIVThumbnail.setVisibility(View.GONE);
        }
        viewIVIcon.setImageDrawable(DataManager.getVectorDrawableFromResource(R.drawable.loyalty_punch_overlay_check_icon));
        viewIVIcon.setColorFilter(Settings.getGbsettingsSectionsActionscreensResultIconcolor(getSectionId()), PorterDuff.Mode.MULTIPLY);


        // A no-argument Handler posts to the looper of the thread running onCreate, so dismiss()
        // runs on that thread.
        mAutoDismissHandler = new Handler();
        mAutoDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // Dismisses only if the dialog is still showing and onStop has not cancelled the
                // timer. The fields are cleared first so that onStop then finds nothing to remove.
                if(isShowing() && mAutoDismissHandler != null && mAutoDismissRunnable != null) {
                    mAutoDismissRunnable = null;
                    mAutoDismissHandler = null;
                    dismiss();
                }
            }
        };
        // The 4000 ms count starts in onCreate, meaning at the first show. A delayed showDialog
        // therefore closes about delay + 4 seconds after it was called.
        mAutoDismissHandler.postDelayed(mAutoDismissRunnable, 4000L);
    }

    public Dialog initUI(final Activity activity,
                         final GBCoupon coupon,
                         final String sectionId,
                         final OnLoyaltyOverlayDialogFinish listener) {

        int backgroundColor = Settings.getGbsettingsSectionsActionscreensResultBackgroundcolor(sectionId);
        // The listener goes straight to the base class; this dialog does not listen for its own
        // animations.
        initUI(activity, sectionId, backgroundColor, listener);

        this.sectionId = sectionId;
        gbCoupon = coupon;

        return this;
    }

    public static Dialog showDialog(final Activity activity,
                                    final GBCoupon coupon,
                                    final String sectionId) {

        // Delay 0 means show immediately, and no finish listener is set.
        return showDialog(activity, coupon, sectionId, 0, null);
    }

    public static Dialog showDialog(final Activity activity,
                                    final GBCoupon coupon,
                                    final String sectionId,
                                    final OnLoyaltyOverlayDialogFinish listener) {

        return showDialog(activity, coupon, sectionId, 0, listener);
    }

    public static Dialog showDialog(final Activity activity,
                                    final GBCoupon coupon,
                                    final String sectionId,
                                    final long delay,
                                    final OnLoyaltyOverlayDialogFinish listener) {

        if(activity == null) {
            GBLog.e(TAG, "Impossible to show dialog: no activity attached");
            return null;
        }

        final CouponingResponseOverlayDialog dialog = new CouponingResponseOverlayDialog(activity);
        dialog.initUI(
                activity,
                coupon,
                sectionId,
                listener);

        // With a positive delay the returned dialog is not yet showing. The posted task skips
        // show() if the dialog is already up or the activity is finishing.
        if(delay <= 0) {
            dialog.show();
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
            }, delay);
        }

        return dialog;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending auto-dismiss when the dialog stops. Because onCreate runs only once
        // per dialog, showing the same dialog again afterwards schedules no new auto-dismiss.
        if(mAutoDismissHandler != null && mAutoDismissRunnable != null) {
            mAutoDismissHandler.removeCallbacks(mAutoDismissRunnable);
            mAutoDismissHandler = null;
            mAutoDismissRunnable = null;
        }
    }
}

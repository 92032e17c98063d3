/*
 * Shows a yes/no overlay that asks the user to confirm redeeming a coupon, built on
 * BaseLoyaltyOverlayDialog. showDialog creates the dialog and calls initUI, which stores the
 * coupon, section id and listener before show(); onCreate then reads them to build and style the
 * view. Yes sets resultReported and calls onClickYes, while No only dismisses. Dismissal and the
 * disappear animation both try to report onCancelled, and the shared resultReported flag keeps the
 * listener to a single outcome per dialog.
 */
package com.obvizo.v2.core.couponing.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBButton;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.loyalty.views.BaseLoyaltyOverlayDialog;
import com.obvizo.v2.data.Settings;

public class CouponingConfirmationOverlayDialog extends BaseLoyaltyOverlayDialog implements BaseLoyaltyOverlayDialog.OnLoyaltyOverlayDialogFinish {

    private static final String TAG = CouponingConfirmationOverlayDialog.class.getSimpleName();

    private GBCoupon gbCoupon;
    private String sectionId;
    private OnCouponingConfirmationListener listener;
    /**
     * Shared by onClick, onDialogAnimFinished and onDismiss; once true, no further outcome is sent
     * to the listener.
     */
    private boolean resultReported;

    public CouponingConfirmationOverlayDialog(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and handed to the base class, which places it as the overlay's
        // centre content.
        ViewGroup content = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.couponing_popup_confirmation_overlay,null);
        setCenterContent(content);

        ImageView ivThumbnail = (ImageView) content.findViewById(com.obvizo.v2.R.id.ivCouponingOverlayConfirmationThumbnail);
        ViewGroup layoutTextContainer = (ViewGroup) content.findViewById(com.obvizo.v2.R.id.layoutCouponingOverlayConfirmationTextContainer);
        GBTextView tvMessageLine1 = (GBTextView) content.findViewById(com.obvizo.v2.R.id.tvCouponingOverlayConfirmationMessageLine1);
        GBTextView tvMessageLine2 = (GBTextView) content.findViewById(com.obvizo.v2.R.id.tvCouponingOverlayConfirmationMessageLine2);
        GBButton btnYes = (GBButton) content.findViewById(com.obvizo.v2.R.id.btnCouponingOverlayConfirmationYes);
        GBButton btnNo = (GBButton) content.findViewById(com.obvizo.v2.R.id.btnCouponingOverlayConfirmationNo);

        // Reads sectionId, which only initUI sets, so initUI must run before the dialog is first
        // shown (onCreate runs during the first show()).
        GBSettingsFont currentFont = Settings.getGbsettingsSectionsActionScreensConfirmationTextFont(sectionId);
        tvMessageLine1.setGBSettingsFont(currentFont);
        tvMessageLine2.setGBSettingsFont(currentFont);

        if(gbCoupon != null) {
            // Thumbnail
            Bitmap thumbnail = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(sectionId));
            // The thumbnail is hidden only when the coupon has no thumbnail URL and the section
            // has no default image; otherwise loadItemImage receives the coupon URL plus the
            // default bitmap, which may be null.
            if(!Utils.isStringNonNull(gbCoupon.getThumbnail()) && thumbnail == null) {
                ivThumbnail.setVisibility(View.GONE);
            } else {
                ivThumbnail.setVisibility(View.VISIBLE);
                DataManager.instance().loadItemImage(
                        gbCoupon.getThumbnail(),
                        ivThumbnail,
                        thumbnail);
            }

            // Line1
            final String redeemNow = Languages.getRedeemNow();
            int indexLine1 = redeemNow.indexOf(" [TITLE]");
            tvMessageLine1.setText(indexLine1 > -1 ? redeemNow.substring(0, indexLine1) : "");

            // Line2
            tvMessageLine2.setText(gbCoupon.getTitle());

            // Styling
            tvMessageLine1.setTypeface(tvMessageLine1.getTypeface(), Typeface.NORMAL);
            tvMessageLine2.setTypeface(tvMessageLine2.getTypeface(), Typeface.BOLD);

            // Both buttons get the same background, gradient and text colour, so Yes and No look
            // alike and differ only by label.
            int colorText = Settings.getGbsettingsSectionsActionScreensConfirmationButtonColor(sectionId);
            btnYes.styleButton(
                    Settings.getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(sectionId),
                    Settings.getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColorGradient(sectionId),
                    colorText);
            btnNo.styleButton(
                    Settings.getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColor(sectionId),
                    Settings.getGbsettingsSectionsActionScreensConfirmationButtonBackgroundColorGradient(sectionId),
                    colorText);

            // Buttons
            btnYes.setText(Languages.getYes());
            btnNo.setText(Languages.getNo());

            // Click handling is attached only inside this branch, so with a null coupon the
            // buttons never reach this class's switch.
            btnYes.setOnClickListener(this);
            btnNo.setOnClickListener(this);
        } else {
            // With no coupon, the text and thumbnail are hidden and the buttons keep their
            // unstyled layout defaults.
            layoutTextContainer.setVisibility(View.GONE);
            ivThumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * Passes this as the base class's finish listener so animation callbacks reach
     * onDialogAnimFinished, then stores the state onCreate needs. It must be called before show().
     */
    public Dialog initUI(final Activity activity,
                         final GBCoupon coupon,
                         final String sectionId,
                         final OnCouponingConfirmationListener listener) {

        int backgroundColor = Settings.getGbsettingsSectionsActionscreensResultBackgroundcolor(sectionId);
        initUI(activity, sectionId, backgroundColor, this);

        this.sectionId = sectionId;
        gbCoupon = coupon;
        this.listener = listener;

        return this;
    }

    /**
     * Returns null after logging when there is no activity; otherwise the returned dialog is
     * already showing.
     */
    public static Dialog showDialog(final Activity activity,
                                    final GBCoupon coupon,
                                    final String sectionId,
                                    final OnCouponingConfirmationListener listener) {

        if(activity == null) {
            GBLog.e(TAG, "Impossible to show dialog: no activity attached");
            return null;
        }

        final CouponingConfirmationOverlayDialog dialog = new CouponingConfirmationOverlayDialog(activity);
        dialog.initUI(
                activity,
                coupon,
                sectionId,
                listener);
        dialog.show();

        return dialog;
    }


    @Override
    public void onClick(final View v) {
        super.onClick(v);

        switch(v.getId()) {
            case com.obvizo.v2.R.id.btnCouponingOverlayConfirmationYes:
                // Set before the listener runs, so a dismissal that follows Yes (from the listener
                // or elsewhere) does not also report onCancelled.
                resultReported = true;
                if(listener != null) {
                    listener.onClickYes();
                }
                break;
            case com.obvizo.v2.R.id.btnCouponingOverlayConfirmationNo:
                // No reports nothing itself; the resulting onDismiss (or disappear animation)
                // delivers onCancelled.
                dismiss();
                break;
        }
    }

    /**
     * Reports onCancelled when the disappear animation finishes, unless already reported or Yes was pressed.
     */
    @Override
    public void onDialogAnimFinished(final boolean appear) {
        if (!appear && !resultReported && listener != null) {
            resultReported = true;
            listener.onCancelled();
        }
    }

    /**
     * onCancelled fires here only if it was not already reported and Yes was not pressed, so
     * listeners get it at most once per dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        if (!resultReported && listener != null) {
            resultReported = true;
            listener.onCancelled();
        }
    }

    /**
     * For any one dialog, the listener receives either onClickYes or onCancelled, never both, and
     * each at most once.
     */
    public interface OnCouponingConfirmationListener {
        public void onClickYes();

        public void onCancelled();
    }
}

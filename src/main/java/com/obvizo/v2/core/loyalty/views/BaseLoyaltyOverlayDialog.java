package com.obvizo.v2.core.loyalty.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Full-screen overlay of the loyalty and couponing actions: a coloured background with a content
 * centred on it. A tap on the background closes it. Its finish listener is told when the overlay
 * has appeared (true) and when it has gone (false).
 */
public class BaseLoyaltyOverlayDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    public interface OnLoyaltyOverlayDialogFinish {
        void onDialogAnimFinished(boolean appear);
    }

    private FrameLayout mBackground;
    private String mSectionId;
    private int mBackgroundColor;
    private OnLoyaltyOverlayDialogFinish mFinishListener;

    public BaseLoyaltyOverlayDialog(Context context) {
        // A translucent theme with no title, so only the coloured background covers the screen.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The dialog is its own dismiss listener. Setting another one would replace it and silence
        // the "false" callback.
        setOnDismissListener(this);
    }

    /**
     * To call before show().
     */
    public void initUI(Activity activity, String sectionId, int backgroundColor, OnLoyaltyOverlayDialogFinish finishListener) {
        // onCreate reads these values. Set after show(), the colour would not be applied.
        mSectionId = sectionId;
        mBackgroundColor = backgroundColor;
        mFinishListener = finishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackground = new FrameLayout(getContext());
        mBackground.setBackgroundColor(mBackgroundColor);
        mBackground.setOnClickListener(this);
        // This setup happens once. Calling initUI again later does not change the colour.
        setContentView(mBackground, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Puts the overlay's content in the middle of the screen.
     */
    public void setCenterContent(ViewGroup content) {
        // Being clickable, the content takes its own taps, so they do not reach the background and
        // close the overlay.
        content.setClickable(true);
        // mBackground exists only after onCreate, so this is called once the dialog has been
        // shown.
        mBackground.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public String getSectionId() {
        return mSectionId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts fully transparent on every start and fades in. The listener hears "true" when the
        // fade ends.
        mBackground.setAlpha(0F);
        mBackground.animate().alpha(1F).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (mFinishListener != null) {
                    mFinishListener.onDialogAnimFinished(true);
                }
            }
        });
    }

    /**
     * A tap on the background closes the overlay; subclasses handle their own buttons after this.
     */
    @Override
    public void onClick(View v) {
        // Other views routed here fall through, so subclasses can handle them.
        if (v == mBackground) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Called for every dismissal, including the back key and a tap on the background.
        if (mFinishListener != null) {
            mFinishListener.onDialogAnimFinished(false);
        }
    }
}

/*
 * A dialog that shows caller-supplied option views stacked in a column over a full-screen window
 * of 40%-opaque black, with an optional cancel button added last. The column slides up from the
 * bottom on each show. initUI builds the content and must run before show, which looks up the
 * buttons container. A tap outside the column cancels only while both cancel flags are set.
 */
package com.obvizo.v2.core.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;

import java.util.List;

public class GBBottomSheetDialog extends Dialog {

    /**
     * These mirror the framework flags, which are not readable from here, so the outside-tap
     * handler can check them.
     */
    boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;

    public GBBottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window fills the screen and its own animations are turned off, so only the column's
        // slide-up plays.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(UiUtils.addOpacity(Color.BLACK, 0.4f)));
        getWindow().setWindowAnimations(0);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        if (mCancelable != flag) {
            mCancelable = flag;
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Allowing cancel on an outside touch also makes the dialog cancelable, which keeps the
        // mirror consistent.
        if (cancel && !mCancelable) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
    }

    public void initUI(List<View> buttonsList, View cancelButton) {
        FrameLayout view = (FrameLayout) View.inflate(getContext(), R.layout.bottom_sheet_layout, null);
        LinearLayout listContainer = (LinearLayout) view.findViewById(com.obvizo.v2.R.id.bottom_sheet_buttons_container);

        for (View optionView : buttonsList) {
            listContainer.addView(optionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        view.findViewById(com.obvizo.v2.R.id.touch_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The window fills the screen, so outside taps arrive at this view rather than the
                // window, and the mirrored flags decide whether they cancel.
                if (mCancelable && isShowing() && mCanceledOnTouchOutside) {
                    cancel();
                }
            }
        });

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses whatever the cancel flags are.
                    dismiss();
                }
            });
            listContainer.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // Loaded on every show, so each showing slides the buttons up again.
        Animation slideInLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.swipe_in_bottom_to_top);
        slideInLeftAnimation.setInterpolator(new DecelerateInterpolator());

        findViewById(com.obvizo.v2.R.id.bottom_sheet_buttons_container).startAnimation(slideInLeftAnimation);
    }
}

/*
 * Stacks two full-size children in a FrameLayout: a TextView with the initials on a grey oval, and
 * above it a RoundedImageView clipped to a circle. setAvatarUI sets the initials on every call,
 * then either shows the image view and hands it with the url to DataManager.loadItemImage, or
 * clears and hides it so the initials are seen.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;

/**
 * Round author avatar: the author's picture, or the initials of the name on a grey disc when there
 * is no picture.
 */
public class AuthorDefaultAvatarView extends FrameLayout {

    private RoundedImageView mImageView;
    private TextView mInitialsView;

    public AuthorDefaultAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.GRAY);

        mInitialsView = new TextView(getContext());
        mInitialsView.setGravity(Gravity.CENTER);
        mInitialsView.setTextColor(Color.WHITE);
        mInitialsView.setBackground(disc);
        // Added first so it lies beneath the image view and shows wherever the image view draws
        // nothing.
        addView(mInitialsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mImageView = new RoundedImageView(getContext());
        // 1 is the largest radius RoundedImageView accepts, so the picture is clipped to a circle.
        mImageView.setImageRadius(1f);
        mImageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the picture at url, else the initials of name (at most two).
     */
    public void setAvatarUI(String url, String name) {
        // Set whether or not there is a url, so the initials never belong to an earlier name.
        mInitialsView.setText(getInitials(name));
        if (Utils.isStringValid(url)) {
            mImageView.setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(url, mImageView, null);
        } else {
            // Clearing the drawable keeps an earlier picture from appearing when the view is shown
            // again.
            mImageView.setImageDrawable(null);
            mImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Size of the initials, in sp.
     */
    public void setTextSize(int size) {
        mInitialsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private static String getInitials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            // Takes the upper-cased first letter of the first two words: " jean  paul sartre"
            // gives "JP", while a null or blank name gives an empty string because the only word
            // left after the split is empty.
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
        }
        return initials.toString();
    }
}

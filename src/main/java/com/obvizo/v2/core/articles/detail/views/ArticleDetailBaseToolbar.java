/*
 * Builds the detail screens' button bar for one section: it inflates the share, bookmark and
 * comment buttons into itself, colors them from the section's navbar settings and sends each tap
 * to a ToolbarListener. initUI must run first, because the setters below use the views it finds. A
 * bookmark tap shows the state the listener returns. In a vertical toolbar, only the buttons the
 * section enables are kept.
 */
package com.obvizo.v2.core.articles.detail.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The detail screens' actions: share, bookmark and comments (with their count). Each toolbar kind
 * places the same buttons in its own way.
 */
public class ArticleDetailBaseToolbar extends LinearLayout {

    public interface ToolbarListener {
        void onShareClicked();

        /**
         * @return whether the item is bookmarked now
         */
        boolean onFavoriteClicked();

        void onCommentClicked();
    }

    protected View mShareButton;
    protected View mFavoriteButton;
    protected View mCommentButton;
    protected ImageButton mFavoriteIcon;
    protected TextView mCommentCount;

    public ArticleDetailBaseToolbar(Context context) {
        super(context);
    }

    public ArticleDetailBaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initUI(Activity activity, String sectionId, final ToolbarListener listener) {
        // Inflates straight into this layout, so the button ids below are found on this view.
        LayoutInflater.from(activity).inflate(R.layout.article_detail_toolbar_buttons, this, true);
        mShareButton = findViewById(com.obvizo.v2.R.id.toolbar_share_button);
        mFavoriteButton = findViewById(com.obvizo.v2.R.id.toolbar_favorite_button);
        mCommentButton = findViewById(com.obvizo.v2.R.id.toolbar_comment_button);
        mFavoriteIcon = (ImageButton) findViewById(com.obvizo.v2.R.id.toolbar_favorite_icon);
        mCommentCount = (TextView) findViewById(com.obvizo.v2.R.id.toolbar_comment_count);

        // The bar takes the navbar's background color, and the icons are tinted with the navbar's
        // button icon color so that they match it.
        setBackgroundColor(NavbarUtils.getNavbarBackgroundColor(sectionId));
        int iconColor = NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId);
        for (int id : new int[]{com.obvizo.v2.R.id.toolbar_share_icon, com.obvizo.v2.R.id.toolbar_favorite_icon, com.obvizo.v2.R.id.toolbar_comment_icon}) {
            ((ImageButton) findViewById(id)).setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }
        for (int id : new int[]{com.obvizo.v2.R.id.toolbar_share_label, com.obvizo.v2.R.id.toolbar_favorite_label, com.obvizo.v2.R.id.toolbar_comment_label, com.obvizo.v2.R.id.toolbar_comment_count}) {
            ((TextView) findViewById(id)).setTextColor(iconColor);
        }

        mShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClicked();
            }
        });
        mFavoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener toggles the bookmark and returns the new state, which sets the icon
                // and label.
                setFavoriteSelected(listener.onFavoriteClicked());
            }
        });
        mCommentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClicked();
            }
        });

        // A horizontal toolbar keeps all three buttons with their inflated sizes.
        if (getOrientation() == VERTICAL) {
            // A column (the overflow's toolbars): each button the section enables, as wide as the column
            List<Integer> enabled = Settings.getGbsettingsSectionDetailToolbarButtonsEnabledIndexes(sectionId);
            View[] buttons = {mShareButton, mFavoriteButton, mCommentButton};
            for (int i = 0; i < buttons.length; i++) {
                // Every button is made as wide as the column before the disabled ones are taken
                // out.
                buttons[i].setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (!enabled.contains(i))
                    removeView(buttons[i]);
            }
        }
    }

    public void setShareEnabled(boolean enabled) {
        mShareButton.setEnabled(enabled);
        // A disabled share button stays in place but is dimmed to 40% opacity.
        mShareButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setFavoriteSelected(boolean selected) {
        // Selected state, icon and label change together, so all three show the same bookmark
        // state.
        mFavoriteButton.setSelected(selected);
        mFavoriteIcon.setImageResource(selected ? R.drawable.ic_bookmark_on : R.drawable.ic_bookmark_off);
        ((TextView) mFavoriteButton.findViewById(com.obvizo.v2.R.id.toolbar_favorite_label)).setText(selected ? R.string.media_bookmarked : R.string.media_bookmark);
    }

    /**
     * @param useVisibilityGone whether a hidden button leaves its room to the others
     */
    public void showCommentButton(boolean show, boolean useVisibilityGone, int nbComments) {
        // GONE frees the button's room for the others; INVISIBLE keeps the gap.
        mCommentButton.setVisibility(show ? VISIBLE : (useVisibilityGone ? GONE : INVISIBLE));
        // The count is written even when the button is hidden, so it is already right when the
        // button is shown.
        mCommentCount.setText(String.valueOf(nbComments));
    }

    public void showCommentButtonUsingVisibilityGone(boolean show, int nbComments) {
        showCommentButton(show, true, nbComments);
    }
}

/*
 * An entry in a multi-level expandable swipe menu. The entry shows a title and a container of
 * nested entries of the same class. A click either toggles the entry open or closed, or sends
 * open-section and select-element actions. Opening builds one child per target section through
 * UIParams.generateNextLevel, measures them and animates this container and every ancestor
 * container taller. Closing animates them shorter and then discards the children. Each entry
 * observes a shared LiveData and combines it with the hosting activity's current menu entry and
 * origin key to restyle its title as selected.
 */
package com.obvizo.v2.core.roots.views.swipe;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

public class SwipeMenuEExpandableChildView extends RelativeLayout implements View.OnClickListener
{
    private static final String TAG = SwipeMenuEExpandableChildView.class.getSimpleName();


    /**
     * Null until initUI runs; onClick checks for this so a click before initialisation does
     * nothing.
     */
    private UIParams uiParams;
    private LiveData<Boolean> isMenuElementSelected;


    private ViewGroup mViewTitleContainer;
    private ImageView mIVTitleBackground;
    private GBTextView mTVTitle;

    private LinearLayout mViewChildsContainer;
    /**
     * Ancestor containers whose heights are animated together with this entry's own container.
     * This field is assigned only by the constructor that takes the list; children receive the
     * parent's list plus the parent's child container.
     */
    private ArrayList<LinearLayout> mParentsContainers;

    private boolean menuIsOpened;
    /**
     * Set when a collapse starts and cleared when the collapse animation ends; while it is true,
     * switchOpenedMenu ignores every request.
     */
    private boolean menuIsClosing = false;

    /**
     * The full measured height of the children as laid out just before the expand animation.
     */
    private int addedHeight;


    public SwipeMenuEExpandableChildView(Context context)
    {
        super(context);
        initLayout();
    }

    public SwipeMenuEExpandableChildView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout();
    }

    public SwipeMenuEExpandableChildView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Used for nested entries created in switchOpenedMenu. The list is stored after initLayout, so
     * nothing in initLayout can rely on it.
     */
    public SwipeMenuEExpandableChildView(Context context, ArrayList<LinearLayout> mParentsContainers)
    {
        super(context);
        initLayout();

        this.mParentsContainers =  mParentsContainers;
    }

    /**
     * permet d'inflater la view
     */
    private void initLayout()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.browsing_swipe_expandable_child_layout, this, true);

        mViewTitleContainer = (ViewGroup) findViewById(com.obvizo.v2.R.id.view_title_container);
        mIVTitleBackground = (ImageView) findViewById(com.obvizo.v2.R.id.iv_browsing_element_bg);
        mTVTitle = (GBTextView) findViewById(com.obvizo.v2.R.id.tv_title);
        mViewChildsContainer = (LinearLayout) findViewById(com.obvizo.v2.R.id.view_list_container);

        menuIsOpened = false;

        // The whole row is the click target, so a tap anywhere on the entry reaches onClick.
        setOnClickListener(this);
    }


    /**
     * Stores the params and the shared selection LiveData, styles the title and child container,
     * and starts observing. The context is cast to LifecycleOwner for observe, so the entry must
     * live in a context that is one.
     */
    public void initUI(UIParams params, LiveData<Boolean> isMenuElementSelected)
    {
        this.uiParams = params;
        GBLog.d(TAG, "originKey: " + params.getOriginKey());

        // Save selection status.
        this.isMenuElementSelected = isMenuElementSelected;

        // Set title properties.
        mTVTitle.setGBSettingsFont(params.browsingElementExpandable.isOverridable() ? params.browsingElementExpandable.getOverridableTitlefont() : params.parentUIParams.mOverridableTitleFont);
        mTVTitle.setText(Settings.getGbsettingsSectionsTitle(params.sectionId));

        // The horizontal gravity from the params is combined with CENTER_VERTICAL, so the title
        // stays vertically centred whatever the horizontal alignment.
        mTVTitle.setGravity(uiParams.gravity | Gravity.CENTER_VERTICAL);

        mViewChildsContainer.setGravity(uiParams.gravity);
        mTVTitle.setMinimumHeight(uiParams.minimumHeight);

        int gap = getResources().getDimensionPixelSize(R.dimen.common_padding);
        // The left padding applies only when gravity is exactly LEFT. Combined gravities such as
        // LEFT or CENTER_VERTICAL get no left inset.
        mViewChildsContainer.setPadding((uiParams.gravity == Gravity.LEFT) ? gap : 0, gap, 0, 0);
        mTVTitle.setPadding(this.uiParams.leftMargin, 0, this.uiParams.rightMargin, 0);

        LayoutParams params2 = (LayoutParams)mViewChildsContainer.getLayoutParams();
        // With LEFT gravity the children are indented by an extra 15 dp, so each nesting level
        // shifts further right on top of the padding.
        params2.leftMargin = (uiParams.gravity == Gravity.LEFT) ? UiUtils.convertDpToPixel(15) : 0;
        mViewChildsContainer.setLayoutParams(params2);

        // Live data Observable.
        this.isMenuElementSelected.observe((LifecycleOwner)getContext(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean selected) {
                boolean isSelected = false;

                if (getContext() instanceof AbsRootBrowsingActivity) {
                    String currentMenuElementId = ((AbsRootBrowsingActivity)getContext()).getCurrentMenuEntry();
                    String currentMenuElementOriginKey = ((AbsRootBrowsingActivity)getContext()).getOriginKey();

                    // The section ids are compared without regard to case. If the activity has no
                    // valid origin key, any entry with the matching section id counts as selected.
                    // Otherwise the origin keys must also match, for example an activity key
                    // "menu_shoes" selects only the entry whose getOriginKey returns that value.
                    if (Utils.isStringValid(currentMenuElementId) && currentMenuElementId.equalsIgnoreCase(uiParams.sectionId)) {
                        if (!Utils.isStringValid(currentMenuElementOriginKey) || currentMenuElementOriginKey.equalsIgnoreCase(uiParams.getOriginKey())) {
                            isSelected = true;
                        }
                    }
                }

                updateSelectedUI(isSelected && selected);
            }
        });
    }

    /**
     * @function: updateSelectedUI
     * Apply selected style if it was selected or not by user.
     *
     * @param selected: {boolean}
     */
    private void updateSelectedUI(boolean selected)
    {
        mTVTitle.setGBSettingsFont(uiParams.titleFont);

        mTVTitle.useSelectedColor(selected);
        if (uiParams.browsingElementExpandable.isOverridable())
        {
            mViewTitleContainer.setBackgroundColor(selected ? uiParams.browsingElementExpandable.getOverridableSelectedBackgroundColor() : uiParams.browsingElementExpandable.getOverridableBackgroundColor());
        }
        else
        {
            mViewTitleContainer.setBackgroundColor(selected ? uiParams.parentUIParams.mOverridableSelectedBackgroundcolor : Color.TRANSPARENT);

            if (uiParams.parentUIParams.mSelectedBackgroundimage != null && uiParams.parentUIParams.mSelectedBackgroundimage.isValid() && selected)
            {
                // This branch is only reached when selected is true, so the bitmap is always the
                // one fetched for the selected image URL.
                mIVTitleBackground.setImageBitmap(selected ? DataManager.instance().getSettingsBitmap(uiParams.parentUIParams.mSelectedBackgroundimage.getImageUrl()) : null);
                // The colour is cleared so that the background image shown behind the title is not
                // covered.
                mViewTitleContainer.setBackgroundColor(Color.TRANSPARENT);
                mIVTitleBackground.setVisibility(View.VISIBLE);
            }
            else
            {
                mIVTitleBackground.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View view)
    {
        // An expandable entry toggles open or closed and never navigates. A non-expandable,
        // linkable entry opens its section using the entry's own origin key. If neither flag is
        // set, the click has no effect.
        if (uiParams != null)
        {
            if (uiParams.isExpandable)
            {
                switchOpenedMenu(!menuIsOpened);
            }
            else if (uiParams.isLinkable)
            {
                BrowsingMenuControllerHelper.sendOpenSectionAction(view.getContext(), uiParams.sectionId, uiParams.originKey);
                // The select action uses the element id of the top-level element shared by the
                // whole tree, not this nested section's id.
                BrowsingMenuControllerHelper.sendSelectElementAction(view.getContext(), uiParams.browsingElementExpandable.getElementId(), false);
            }
        }
    }

    /**
     * Plays together, over 300 ms, one animator per ancestor, each growing from its current
     * measured height by heightToPlus, and one that grows this entry's child container from 0. For
     * example, an ancestor measured at 400 px with heightToPlus 120 animates to 520 px.
     */
    public void expandViewAnimation(int heightToPlus)
    {
        ArrayList<Animator> list = new ArrayList<Animator>();

        for (final LinearLayout linearLayout : mParentsContainers)
        {
            ValueAnimator parentAnim = ValueAnimator.ofInt(linearLayout.getMeasuredHeight(), linearLayout.getMeasuredHeight() + heightToPlus);
            parentAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator)
                {
                    int value = (Integer)valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    layoutParams.height = value;
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.requestLayout();
                }
            });
            parentAnim.setInterpolator(new AccelerateInterpolator());
            list.add(parentAnim);
        }

        ValueAnimator heightAnim = ValueAnimator.ofInt(0, heightToPlus);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                // The container is made visible on each frame because collapse leaves it GONE.
                mViewChildsContainer.setVisibility(View.VISIBLE);
                int value = (Integer)valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = mViewChildsContainer.getLayoutParams();
                params.height = value;
                mViewChildsContainer.setLayoutParams(params);
                mViewChildsContainer.requestLayout();
            }
        });
        heightAnim.setInterpolator(new AccelerateInterpolator());
        list.add(heightAnim);

        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.playTogether(list);
        mAnimationSet.setDuration(300);
        mAnimationSet.start();
    }


    /**
     * Shrinks each ancestor by the child container's current measured height while the container
     * animates from that height to 0, all in 300 ms. Heights are read when the call is made, so
     * they reflect the layout at that moment.
     */
    public void collapseViewAnimation()
    {
        ArrayList<Animator> list = new ArrayList<Animator>();

        for (final LinearLayout linearLayout : mParentsContainers)
        {
            ValueAnimator parentAnim = ValueAnimator.ofInt(linearLayout.getMeasuredHeight(), linearLayout.getMeasuredHeight() - mViewChildsContainer.getMeasuredHeight());
            parentAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator)
                {
                    int value = (Integer)valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    layoutParams.height = value;
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.requestLayout();
                }
            });
            parentAnim.setInterpolator(new AccelerateInterpolator());
            list.add(parentAnim);
        }

        ValueAnimator heightAnim = ValueAnimator.ofInt(mViewChildsContainer.getMeasuredHeight(), 0);
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                int value = (Integer)valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = mViewChildsContainer.getLayoutParams();
                params.height = value;
                mViewChildsContainer.setLayoutParams(params);
                mViewChildsContainer.requestLayout();
            }
        });
        heightAnim.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator arg0)
            {

            }

            @Override
            public void onAnimationRepeat(Animator arg0)
            {

            }

            // Only the end callback does cleanup. Hiding and removing the children makes the next
            // open rebuild them from scratch, and clearing the closing flag allows toggling again.
            @Override
            public void onAnimationEnd(Animator arg0)
            {
                mViewChildsContainer.setVisibility(View.GONE);
                mViewChildsContainer.removeAllViews();

                menuIsClosing = false;
            }

            @Override
            public void onAnimationCancel(Animator arg0)
            {

            }
        });
        heightAnim.setInterpolator(new AccelerateInterpolator());
        list.add(heightAnim);

        AnimatorSet mAnimationSet = new AnimatorSet();
        mAnimationSet.playTogether(list);
        mAnimationSet.setDuration(300);
        mAnimationSet.start();
    }


    private void switchOpenedMenu(boolean shouldBeOpened)
    {
        // Repeated requests for the current state are ignored, as are requests while a collapse is
        // still running.
        if (this.menuIsOpened == shouldBeOpened || menuIsClosing)
            return;

        // The copy keeps this entry's own list unchanged while giving each child every container
        // above it, including this entry's child container, to resize.
        ArrayList<LinearLayout> linLayouts = new ArrayList<LinearLayout>(mParentsContainers);
        linLayouts.add(mViewChildsContainer);

        if (shouldBeOpened)
        {
            for (String libelle : uiParams.targets)
            {
                SwipeMenuEExpandableChildView childView = new SwipeMenuEExpandableChildView(getContext(), linLayouts);
                // The children inherit the title's current minimum height through
                // generateNextLevel.
                uiParams.minimumHeight = mTVTitle.getMinimumHeight();
                childView.initUI(UIParams.generateNextLevel(libelle, uiParams), isMenuElementSelected);

                mViewChildsContainer.addView(childView);
            }

            // Measuring with UNSPECIFIED on both axes gives the children's full natural height,
            // which becomes the target height of the expansion.
            mViewChildsContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            addedHeight = mViewChildsContainer.getMeasuredHeight();
            expandViewAnimation(addedHeight);
        }
        else
        {
            menuIsClosing = true;
            collapseViewAnimation();
        }

        // The state flips as soon as the animation starts, not when it ends.
        this.menuIsOpened = shouldBeOpened;
    }

    /**
     * Holds the data for one entry. The top-level instance is built with the constructor and
     * filled in by the caller; each deeper level comes from generateNextLevel.
     */
    public static class UIParams
    {
        public String[] targets;

        public boolean isExpandable;
        public boolean isLinkable;

        public String sectionId;
        public String originKey;
        public int childLevel;

        public GBSettingsFont titleFont;
        public int gravity;
        public int bottomMargin;
        public int leftMargin;
        public int rightMargin;
        public int minimumHeight;

        public SwipeBrowsingElementClassicLink browsingElementExpandable;
        public SwipeBaseElementUIParams parentUIParams;


        /**
         * Both sectionId and originKey start as the same key. childLevel, the flags and the layout
         * values keep their Java defaults until assigned.
         */
        public UIParams(String key, SwipeBrowsingElementClassicLink browsingElementExpandable, SwipeBaseElementUIParams baseUIParams)
        {
            this.sectionId = key;
            this.originKey = key;
            this.parentUIParams = baseUIParams;
            this.browsingElementExpandable = browsingElementExpandable;
        }


        /**
         * Builds the params for a child section. The child's origin key is the parent's key, an
         * underscore and the child's id, so "menu" then "shoes" gives "menu_shoes". Only
         * COMMERCE_COLLECTIONS sections that have targets expand. Every other section type is
         * linkable, and a COMMERCE_COLLECTIONS section without targets is neither.
         */
        public static UIParams generateNextLevel(String libelle, UIParams parentUIParam)
        {
            UIParams uiParams = new UIParams(libelle, parentUIParam.browsingElementExpandable, parentUIParam.parentUIParams);

            uiParams.sectionId = libelle;
            uiParams.originKey = parentUIParam.originKey + "_" + uiParams.sectionId;
            uiParams.targets = Settings.getGbsettingsSectionsTargets(libelle);
            uiParams.childLevel = parentUIParam.childLevel + 1;
            uiParams.isExpandable = uiParams.targets != null && uiParams.targets.length > 0 && Settings.getGbsettingsSectionsType(libelle) == SettingsConstants.ModuleType.COMMERCE_COLLECTIONS;
            uiParams.isLinkable = Settings.getGbsettingsSectionsType(libelle) != SettingsConstants.ModuleType.COMMERCE_COLLECTIONS;

            // The font is cloned so that the size change below affects only this level, not the
            // parent's or the overridable font.
            uiParams.titleFont = GBSettingsFont.CloneGBSettinsFont(parentUIParam.browsingElementExpandable.isOverridable() ? parentUIParam.browsingElementExpandable.getOverridableTitlefont() : parentUIParam.titleFont);

            uiParams.gravity = parentUIParam.gravity;
            uiParams.bottomMargin = parentUIParam.bottomMargin;
            uiParams.leftMargin = parentUIParam.leftMargin;
            uiParams.rightMargin = parentUIParam.rightMargin;
            uiParams.minimumHeight = parentUIParam.minimumHeight;

            if (uiParams.bottomMargin < 0)
                uiParams.bottomMargin = 0;

            // Shrink the title font per nesting level, never below 12
            int textSizeRemove = uiParams.childLevel * 2;
            if (uiParams.titleFont.getSize() - textSizeRemove >= 12)
            {
                uiParams.titleFont.setSize(uiParams.titleFont.getSize() - textSizeRemove);
            }
            else
            {
                uiParams.titleFont.setSize(12);
            }

            return uiParams;
        }

        /**
         * Falls back to sectionId when originKey is not a valid string.
         */
        public String getOriginKey() { return Utils.isStringValid(originKey)? originKey: sectionId; }
    }
}

package com.obvizo.v2.core.roots.views.swipe;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.arch.lifecycle.LiveData;
import android.content.Context;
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
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.elements.swipe.SwipeBrowsingElementClassicLink;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;

/**
 * Class :  SwipeMenuEExpandableView
 * This view describe an element that can be expanded but also clicked (link)
 * A LinearLayout is used as container so we can add some childs if they exists
 */
public class SwipeMenuEExpandableView extends RelativeLayout {

    private SwipeMenuEClassicLinkView mViewClassicLink;

    /** Define the uiparams used by this view and the different childs*/
    private ExpandableUIParams uiParams;

    /** Boolean used to know if the view is opened*/
    private boolean menuIsOpened;

    /** Boolean used to know if the view is in expandable state */
    private boolean isExpandable;

    /** Boolean used to know if the view is in linked state */
    private boolean isLinkable;

    /** String representing the sectionId of the being clicked*/
    private String sectionId;

    /** Boolean used to indicate if this element has an icon or not */
    private boolean hasIcon;

    /** Boolean used to know when the animation is sliding to close*/
    private boolean menuIsClosing = false;

    private static final int LAYOUT_ID = R.layout.browsing_swipe_expandable_container_layout;

    /** Interface relative to the status of an element. If it is selected or not */
    private LiveData<Boolean> isMenuElementSelected;

    private LinearLayout mViewChildsContainer;

    public SwipeMenuEExpandableView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuEExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuEExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initiate the layout of this view and some elements
     * The layout's content is dependant on the type of layout used*/
    private void init() {
        LayoutInflater.from(getContext()).inflate(LAYOUT_ID,this,true);
        mViewChildsContainer = (LinearLayout) findViewById(R.id.view_container);
        mViewClassicLink = (SwipeMenuEClassicLinkView) findViewById(com.obvizo.v2.R.id.view_classic_link);
        menuIsOpened = false;
    }

    /**
     * Initiate the ui based on the two ui params.
     * @param sectionId, String representing the sectionId id of the being clicked
     * @param uiParams, object SwipeBaseElementUIParams which contains different common/generic properties
     * @param browsingElementExpandable, SwipeBrowsingElementClassicLink containing specific properties of the element being clicked
     */
    public void initUI(String sectionId, SwipeBaseElementUIParams uiParams, SwipeBrowsingElementClassicLink browsingElementExpandable, LiveData<Boolean> isMenuElementSelected) {
        this.isMenuElementSelected = isMenuElementSelected;
        this.sectionId = sectionId;
        // The ExpandableUIParams are built only once; later calls keep the first margins and
        // alignment and only refresh the classic link view.
        if (this.uiParams == null) {
            this.uiParams = new ExpandableUIParams(uiParams, browsingElementExpandable);

            this.uiParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);
            this.uiParams.horizontalAlign = uiParams.mBodyHorizontalAlignGravity;

            int rightPadding = getResources().getDimensionPixelSize(R.dimen.browsing_default_element_padding);

            // Left or right aligned content uses the body left margin plus a default right
            // padding; centered content gets no side margins so it stays centered.
            if(this.uiParams.horizontalAlign != Gravity.CENTER_HORIZONTAL) {
                this.uiParams.leftMargin = uiParams.mBodyMarginLeft;
                this.uiParams.rightMargin = rightPadding;
            } else{
                this.uiParams.leftMargin = this.uiParams.rightMargin = 0;
            }

        }
        // Padding is applied on every call, using the stored margins even when a later uiParams
        // differs.
        mViewClassicLink.setPadding(this.uiParams.leftMargin,0, this.uiParams.rightMargin,0);
        mViewClassicLink.initUI(uiParams);

        //Retrieve if the element is expandable or not, and linkable or not
        String[] sectionTargets = Settings.getGbsettingsSectionsTargets(this.sectionId);
        // The element counts as expandable only when its section has at least one target; a null
        // or empty array means plain link.
        isExpandable = sectionTargets != null && sectionTargets.length > 0;
        // Commerce collection sections are never linkable, so a tap on them can only expand.
        isLinkable = Settings.getGbsettingsSectionsType(this.sectionId) != SettingsConstants.ModuleType.COMMERCE_COLLECTIONS;
    }

    /**
     * Return the layout container which hold and display the title's view of the root element
     * @return LinearLayout
     */
    public ViewGroup getViewLayoutContent() {
        return mViewClassicLink.getViewLayoutContent();
    }

    /**
     * Return the background image of this element
     * @return ImageView
     */
    public ImageView getViewImageBackground() {
        return mViewClassicLink.getViewImageBackground();
    }

    public SwipeMenuEClassicLinkView getViewClassicLink(){
        return mViewClassicLink;
    }

    /**
     * Method used to animate an element so it will be opened/visible/displayed
     * @param height, int representing the max height of the view.
     */
    public void expandViewAnimation(int height) {
        // Height grows from 0 to the given height over 300 ms; pass the measured height of the
        // filled container.
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The container is made visible on the first frame, so it stays hidden until
                    // the animation actually runs.
                    mViewChildsContainer.setVisibility(VISIBLE);
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mViewChildsContainer.getLayoutParams();
                layoutParams.height = val;
                mViewChildsContainer.setLayoutParams(layoutParams);
                mViewChildsContainer.requestLayout();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    /**
     * Method used to animate an element so it will be hidden/not visible/not displayed
     */
    public void collapseViewAnimation() {
        // Starts from the current measured height, so the collapse begins from wherever the
        // container is now.
        ValueAnimator animator = ValueAnimator.ofInt(mViewChildsContainer.getMeasuredHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mViewChildsContainer.getLayoutParams();
                layoutParams.height = val;
                mViewChildsContainer.setLayoutParams(layoutParams);
                mViewChildsContainer.requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mViewChildsContainer.setVisibility(GONE);
                mViewChildsContainer.removeAllViews();
                // Clearing this flag re-enables switchOpenedMenu; while a collapse runs, every
                // open or close request is ignored.
                menuIsClosing = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Opens the menu by adding and expanding its child views, or collapses it
     * @param shouldBeOpened, true to open the menu, false to close it
     */
    public void switchOpenedMenu(boolean shouldBeOpened) {
        // Requests that match the current state, or arrive during a collapse, do nothing.
        if (menuIsOpened != shouldBeOpened && !menuIsClosing) {
            if (shouldBeOpened) {

                ArrayList<LinearLayout> viewChilds = new ArrayList<>();
                viewChilds.add(mViewChildsContainer);
                String[] childTargets = Settings.getGbsettingsSectionsTargets(sectionId);
                // Assumes the section has targets; callers should only open elements for which
                // isExpandable() is true, since a null array would throw here.
                for (String target : childTargets) {
                    SwipeMenuEExpandableChildView.UIParams childUIParams = new SwipeMenuEExpandableChildView.UIParams(target,uiParams.browsingElementExpandable,uiParams.parentUIParams);
                    childUIParams.targets = Settings.getGbsettingsSectionsTargets(target);
                    GBSettingsFont font = uiParams.browsingElementExpandable.isOverridable() ? uiParams.browsingElementExpandable.getOverridableTitlefont() : uiParams.parentUIParams.mOverridableTitleFont;

                    // The font is cloned so the size reduction below does not change the shared
                    // parent font.
                    childUIParams.titleFont = GBSettingsFont.CloneGBSettinsFont(font);
                    childUIParams.minimumHeight = getMinimumHeight();
                    childUIParams.childLevel = 1;


                    //Reduce the font-size for the collection's items, down to a minimum of 12
                    int fontSizeOffset = -2;
                    // Children use the title size minus 2, floored at 12; for example 16 becomes
                    // 14 and 13 becomes 12.
                    if ( childUIParams.titleFont.getSize() + fontSizeOffset >= 12)
                        childUIParams.titleFont.setSize(childUIParams.titleFont.getSize() + fontSizeOffset);
                    else
                        childUIParams.titleFont.setSize( 12 );
                    childUIParams.sectionId = target;
                    childUIParams.gravity = uiParams.horizontalAlign;
                    childUIParams.bottomMargin = uiParams.bottomMargin;
                    childUIParams.rightMargin = uiParams.rightMargin;
                    // When an icon is shown at the left, children get the extra icon offset so
                    // their text lines up with the parent title.
                    childUIParams.leftMargin = uiParams.leftMargin + uiParams.leftExtraMargin;
                    // Unlike the parent, a child expands only if it has targets and is itself a
                    // commerce collection.
                    childUIParams.isExpandable = childUIParams.targets != null && childUIParams.targets.length > 0 && Settings.getGbsettingsSectionsType(target) == SettingsConstants.ModuleType.COMMERCE_COLLECTIONS;
                    childUIParams.isLinkable = Settings.getGbsettingsSectionsType(target) != SettingsConstants.ModuleType.COMMERCE_COLLECTIONS;

                    SwipeMenuEExpandableChildView linearLayoutChild = new SwipeMenuEExpandableChildView(getContext(), viewChilds);
                    linearLayoutChild.initUI(childUIParams, isMenuElementSelected);
                    mViewChildsContainer.addView(linearLayoutChild);
                }
                // Measured with unspecified specs so the full natural height of all children is
                // known before the expand animation starts.
                mViewChildsContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                expandViewAnimation(mViewChildsContainer.getMeasuredHeight());
            } else {
                menuIsClosing = true;
                collapseViewAnimation();
            }
            // The state flips immediately, before the animation finishes.
            menuIsOpened = shouldBeOpened;
        }
    }

    public boolean isMenuIsOpened() {
        return menuIsOpened;
    }

    public boolean isExpandable(){
        return isExpandable;
    }

    public boolean isLinkable(){
        return isLinkable;
    }

    /**
     * Sets the params only if initUI has not already done so; must run before setHasIcon, which
     * dereferences uiParams.
     */
    public void setSwipeBrowsingElementClassicLink (SwipeBaseElementUIParams uiParams, SwipeBrowsingElementClassicLink browsingElementExpandable){
        if (this.uiParams == null)
            this.uiParams = new ExpandableUIParams(uiParams, browsingElementExpandable);
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
        // Only left gravity with an icon adds the icon width plus its right margin as extra indent
        // for children.
        if (hasIcon && uiParams.horizontalAlign  == Gravity.LEFT){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewClassicLink.getViewImageIcon().getLayoutParams();
            uiParams.leftExtraMargin = params.width + params.rightMargin ;
        } else {
            uiParams.leftExtraMargin = 0;
            // Without that indent the container's left padding is reset to 0, keeping its other
            // paddings.
            mViewChildsContainer.setPadding(0, mViewChildsContainer.getPaddingTop(), mViewChildsContainer.getPaddingRight(), mViewChildsContainer.getPaddingBottom());

        }
    }

    public class ExpandableUIParams {

        /** Describe the left margin to apply for this element (generally equals to the leftmargin used by the browsing element)*/
        public int leftMargin;

        /** Describe the right margin to apply for this element */
        public int rightMargin;

        /**
         * Extra indent for children, set by setHasIcon; 0 when no left-aligned icon is shown.
         */
        public int leftExtraMargin = 0;

        /** Describe the bottom margin to apply for this element */
        public int bottomMargin;

        /** Describe the gravity which has to be applied to the elements' content */
        public int horizontalAlign;

        /** Object SwipeBaseElementUIParams describing the parents ui params for this element*/
        public SwipeBaseElementUIParams parentUIParams;

        /** Object SwipeBrowsingElementClassicLink describing the specific properties of this element*/
        public SwipeBrowsingElementClassicLink browsingElementExpandable;


        public ExpandableUIParams(SwipeBaseElementUIParams uiParams, SwipeBrowsingElementClassicLink browsingElementExpandable) {
            this.browsingElementExpandable = browsingElementExpandable;
            this.parentUIParams = uiParams;
        }
    }
}

/*
 * Keeps a tab-bar bottom-menu cell's bullet counter in step with the shopping bag. initCell styles
 * the bullet from the shared UI parameters. refreshCell runs the superclass refresh first, may
 * restyle the bullet with the element's own colors, then subscribes a fresh observer to the bag
 * variants LiveData. Each emission writes the current bag count into the bullet.
 */
package com.obvizo.v2.core.roots.indicators.tabbar;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.siga.R;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.commerce.data.database.models.GBBagVariant;
import com.obvizo.v2.core.roots.elements.tabbar.TabBarBrowsingElementClassicLink;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBaseElementUIParams;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomMenuItemView;

import java.util.List;

public class TabBarBottomBagClassicLinkIndicator extends TabBarBottomClassicLinkIndicator {

    /**
     * The observer added by the latest refreshCell, null until the first refresh. Keeping it lets
     * the next refresh unsubscribe it before adding a new one, so one indicator does not leave
     * older observers on the same LiveData.
     */
    private Observer<List<GBBagVariant>> mBagObserver;

    public TabBarBottomBagClassicLinkIndicator(TabBarBrowsingElementClassicLink element) {
        super(element);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder<TabBarBottomMenuItemView> viewHolder, TabBarBaseElementUIParams uiParams) {
        super.initCell(viewHolder, uiParams);
        // This is the same bullet text size dimension that refreshCell uses. Here the colors come
        // from uiParams, the defaults shared by the whole menu.
        int textSizeBullet = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_tabbar_bullet_textsize);
        viewHolder.getView().getViewBulletCounter().initUI(textSizeBullet, uiParams.bulletColor, uiParams.bulletBackgroundColor);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder<TabBarBottomMenuItemView> viewHolder, GBBaseRecyclerAdapter parentAdapter, TabBarBaseElementUIParams uiParams, int position, int pageNumber) {
        super.refreshCell(viewHolder, parentAdapter, uiParams, position, pageNumber);
        // Overridable elements replace the uiParams bullet colors set in initCell with their own
        // bulletColor and bulletBackgroundColor. Non-overridable elements keep the initCell
        // styling.
        if(getObjectData().isOverridable()){
            int textSizeBullet = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_tabbar_bullet_textsize);
            viewHolder.getView().getViewBulletCounter().initUI(textSizeBullet, getObjectData().bulletColor, getObjectData().bulletBackgroundColor);
        }
        LiveData<List<GBBagVariant>> listLiveData = CommerceRepository.getInstance().getBagRepository().getListBagVariants();
        // The view's context is cast to LifecycleOwner, so the hosting activity must implement it
        // or this throws ClassCastException. Each refresh replaces this indicator's previous
        // observer on the LiveData.
        if (mBagObserver != null) {
            listLiveData.removeObserver(mBagObserver);
        }
        mBagObserver = new Observer<List<GBBagVariant>>() {
            @Override
            public void onChanged(@Nullable List<GBBagVariant> bagVariants) {
                int count = CommerceRepository.getInstance().getBagRepository().getListBagCount();
                viewHolder.getView().getViewBulletCounter().setBulletValue(count, false);
            }
        };
        listLiveData.observe((LifecycleOwner) viewHolder.getView().getContext() , mBagObserver);
    }
}

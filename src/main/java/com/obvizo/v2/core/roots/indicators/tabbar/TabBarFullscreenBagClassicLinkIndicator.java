/*
 * Fullscreen tab-bar counterpart of the bottom bag indicator. On each refreshCell it runs the
 * superclass refresh, restyles the bullet counter when the element is overridable, and rebinds a
 * single bag-variants observer that copies the bag count into the cell's bullet. This class does
 * not override initCell, so here the bullet is styled only on the overridable path.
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
import com.obvizo.v2.core.roots.views.tabbar.TabBarFullscreenElementView;

import java.util.List;

public class TabBarFullscreenBagClassicLinkIndicator extends TabBarFullscreenClassicLinkIndicator {
    /**
     * The last observer added by refreshCell, null before the first refresh. It is kept so the
     * next refresh can unsubscribe it.
     */
    private Observer<List<GBBagVariant>> mBagObserver;

    public TabBarFullscreenBagClassicLinkIndicator(TabBarBrowsingElementClassicLink menuEClassicLink) {
        super(menuEClassicLink);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder<TabBarFullscreenElementView> viewHolder, GBBaseRecyclerAdapter parentAdapter, TabBarBaseElementUIParams uiParams, int position, int pageNumber) {
        super.refreshCell(viewHolder, parentAdapter, uiParams, position, pageNumber);
        // The colors come from the element itself, not from uiParams. Non-overridable elements
        // keep whatever styling the bullet already has.
        if(getObjectData().isOverridable()){
            int textSizeBullet = viewHolder.getView().getResources().getDimensionPixelSize(R.dimen.browsing_tabbar_bullet_textsize);
            viewHolder.getView().getViewBulletCounter().initUI(textSizeBullet, getObjectData().bulletColor, getObjectData().bulletBackgroundColor);
        }

        LiveData<List<GBBagVariant>> listLiveData = CommerceRepository.getInstance().getBagRepository().getListBagVariants();
        // Needs a context that is a LifecycleOwner, else ClassCastException; each refresh replaces
        // this indicator's previous observer.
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

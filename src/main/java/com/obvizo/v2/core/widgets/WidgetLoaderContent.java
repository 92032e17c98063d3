package com.obvizo.v2.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.music.MusicPlayerClient;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.photos.list.fragments.PhotoListFragment;
import com.obvizo.v2.core.sounds.list.fragments.SoundListFragment;
import com.obvizo.v2.core.users.data.GBApiClassicUserManager;
import com.obvizo.v2.core.users.v1.search.fragments.UsersListClassicResultFragment;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the widgets showing the content of their section: loads the section's items through
 * DataManager (a user list's members through the user API, as the section does), then builds one
 * widget item per item (the first mNbItems), side by side in one banner item for the banner
 * templates. A leaf gives its item code (and span or banner kind) in its constructor.
 */
public abstract class WidgetLoaderContent extends WidgetLoader {

    /**
     * Created on the first sound tap, then reused for the later ones.
     */
    private MusicPlayerClient mPlayerClient;

    public WidgetLoaderContent(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    protected WidgetLoaderContent(Context context, String widgetId, WidgetLoaderListener listener, int itemType) {
        super(context, widgetId, listener, itemType);
    }

    /**
     * Loads the section's items; createGBWidgetItemsFromDataList gets them (an empty list when
     * they could not be loaded).
     */
    @Override
    public void buildGBWidgetItems() {
        // A user list's members come from the user API with an empty query, not from DataManager.
        if (Settings.getGbsettingsSectionsType(mParentSectionWidgetId) == SettingsConstants.ModuleType.USERLIST) {
            GBApiClassicUserManager.classicInstance().doSearchUsers("", null, new GBApiClassicUserManager.GBApiUsersListListener() {
                @Override
                public void onUsersReceived(List<GBUser> users) {
                    // Copied into a new list to widen List<GBUser> to List<GBItem>.
                    createGBWidgetItemsFromDataList(new ArrayList<GBItem>(users));
                }

                @Override
                public void onRequestFailed(String errorMsg) {
                    // A failure still builds and notifies, with no items, so the previous rows are
                    // dropped.
                    createGBWidgetItemsFromDataList(new ArrayList<GBItem>());
                }
            });
            // DataManager must not be asked as well, or the items would be built twice.
            return;
        }
        DataManager.instance().getItems(new IDataManager.ItemsListener() {
            @Override
            public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
                createGBWidgetItemsFromDataList(itemsContainer.items);
            }

            @Override
            public void itemsNotRetrieved() {
                createGBWidgetItemsFromDataList(new ArrayList<GBItem>());
            }
        }, WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId), 0, true);
    }

    /**
     * Builds the widget items from the section's items; a tap opens the item.
     */
    public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {
        // At most mNbItems items, copied since subList is a view of dataList: 12 items with
        // mNbItems 5 keep items 0 to 4; mNbItems 0 keeps none.
        final ArrayList<GBItem> items = new ArrayList<>(dataList.subList(0, Math.min(dataList.size(), mNbItems)));

        // Set before publishing, since getWidgetItems reads it when it builds the header.
        mHeaderOnlyVerticalMargins = true;

        List<GBWidgetItem> widgetItems = new ArrayList<>();
        // The configured highlight tile, when there is one, comes first.
        int offset = mStaticHighlightItemType != 0 && Utils.isStringValid(WidgetsSettings.getGbsettingsWidgetsHighlightTitle(mWidgetId)) ? 1 : 0;
        // count includes the tile so the last item still gets the bottom border: 3 items after a
        // tile take positions 1 to 3 of 4.
        int count = items.size() + offset;
        // No tile without items, so an empty widget stays empty.
        if (offset == 1 && !items.isEmpty()) {
            widgetItems.add(setupWidgetItem(new GBWidgetItem.Builder(mWidgetId, mStaticHighlightItemType), 0, count)
                    .setId(mWidgetId + "_HIGHLIGHT")
                    .build());
        }
        for (int i = 0; i < items.size(); i++) {
            // Index within items, tile excluded, as openItem expects.
            final int itemPosition = i;
            // The first code goes only to shown position 0, so after a tile every item uses
            // mItemType.
            widgetItems.add(setupWidgetItem(createItemBuilder(items.get(i), i + offset == 0 ? mFirstItemType : mItemType), i + offset, count)
                    .setId(items.get(i).getId())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(v, items, itemPosition);
                        }
                    })
                    .build());
        }
        publishWidgetItems(widgetItems);
    }

    /**
     * Opens the item at this position among the widget's items as its section does: a sound plays
     * with the widget's sounds as playlist, a photo opens the slideshow of the widget's photos, a
     * member as in the user list, the others their detail screen.
     */
    protected void openItem(View view, ArrayList<GBItem> items, int position) {
        // The parent section's type, which is the host section's for a widget without sectionid.
        switch (Settings.getGbsettingsSectionsType(mParentSectionWidgetId)) {
            case SOUND:
                if (mPlayerClient == null) {
                    mPlayerClient = new MusicPlayerClient(mContext, mParentSectionWidgetId, null);
                }
                SoundListFragment.play(mPlayerClient, mParentSectionWidgetId, mWidgetId, items, position);
                break;
            case PHOTO:
                // This cast needs mContext to be an Activity for photo widgets.
                PhotoListFragment.openSlideshow((Activity) mContext, mParentSectionWidgetId, items, position, view);
                break;
            case USERLIST:
                // Holds because a user list's items were loaded as GBUser by buildGBWidgetItems.
                UsersListClassicResultFragment.openUser(mContext, (GBUser) items.get(position));
                break;
            default:
                startActivityWithAnim(createDetailIntent(items, position),
                        R.anim.activity_forward_enter_lateral_animation,
                        R.anim.activity_forward_exit_lateral_animation);
        }
    }

    /**
     * The detail screen of the item at this position among the widget's items; for an item
     * without one (a product), the widget's section.
     */
    protected Intent createDetailIntent(ArrayList<GBItem> items, int position) {
        Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext, mParentSectionWidgetId, items, position);
        return intent != null ? intent : NavigationAndDetailsFactory.getNavigationIntent(mContext, mParentSectionWidgetId);
    }

    @SuppressWarnings("rawtypes")
    private GBWidgetItem.Builder createItemBuilder(GBItem item, int itemType) {
        if (item instanceof GBLivePlus) {
            return new GBWidgetLive.Builder(mWidgetId, itemType).setLive((GBLivePlus) item);
        }
        if (item instanceof GBMaps) {
            return new GBWidgetMap.Builder(mWidgetId, itemType).setPlace((GBMaps) item);
        }
        // Anything that is neither a live nor a map gets the generic content cell.
        return new GBWidgetContentItem.Builder(mWidgetId, itemType).setItem(item);
    }
}

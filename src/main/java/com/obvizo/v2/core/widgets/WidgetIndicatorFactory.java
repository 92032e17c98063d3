/*
 * Turns widget descriptions into the indicator objects that a recycler list consumes, one
 * indicator per widget. getWidgetIndicator reads the integer type code from a GBWidgetItem and
 * builds the matching indicator class. It passes the item itself and, for some codes, a layout
 * variant. getGBWidgetIndicatorsList runs that lookup over a whole list, keeps input order and
 * drops items whose code has no match. Both methods are static and hold no state, so each call
 * builds fresh indicator objects and the two can be called in any order.
 */
package com.obvizo.v2.core.widgets;

import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.widgets.ads.indicators.GBWidgetAdsIndicator;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetCatalogButtonIndicator;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetCatalogCardIndicator;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetCatalogGridBannerIndicator;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetCatalogGridIndicator;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetCatalogSlideshowIndicator;
import com.obvizo.v2.core.widgets.commerce.catalog.indicators.GBWidgetEmptyIndicator;
import com.obvizo.v2.core.widgets.commerce.navigation.indicators.GBWidgetCommerceBannerNavigationSlideshowIndicator;
import com.obvizo.v2.core.widgets.commerce.promo.indicator.GBWidgetPromoBannerIndicator;
import com.obvizo.v2.core.widgets.commerce.promo.indicator.GBWidgetPromoButtonIndicator;
import com.obvizo.v2.core.widgets.commerce.search.GBWidgetCommerceSearchClassicIndicator;
import com.obvizo.v2.core.widgets.common.header.indicators.GBWidgetHeaderListIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticGridIndicator;
import com.obvizo.v2.core.widgets.common.indicators.GBWidgetCommonHighlightStaticUneGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListCardIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListClassicIndicator;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListVisualIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListCardIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListClassicIndicator;
import com.obvizo.v2.core.widgets.content.events.indicators.GBWidgetEventListUneIndicator;
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.live.indicators.GBWidgetLiveBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListCardIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListClassicIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapListVisualIndicator;
import com.obvizo.v2.core.widgets.content.maps.indicators.GBWidgetMapViewIndicator;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListCardCell;
import com.obvizo.v2.core.widgets.content.newsletter.indicators.GBWidgetNewsletterClassicIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoEdgeToEdgeIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.photos.indicators.GBWidgetPhotoListGridIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWIdgetPodcastBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListCardIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListClassicIndicator;
import com.obvizo.v2.core.widgets.content.podcast.indicators.GBWidgetPodcastListUneIndicator;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;
import com.obvizo.v2.core.widgets.content.separator.indicators.GBWidgetSeparatorIndicator;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.users.indicators.GBWidgetUserListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerMinimalIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerPolaroidIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoBannerVisualIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoHighlightGridIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListCardIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListClassicIndicator;
import com.obvizo.v2.core.widgets.content.videos.indicators.GBWidgetVideoListVisualIndicator;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListCardCell;
import com.obvizo.v2.core.widgets.custom.indicators.GBWidgetHtmlClassicIndicator;
import com.obvizo.v2.core.widgets.legal.GBWidgetLegalIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationCarouselIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetBannerNavigationSlideshowIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIconIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationGridIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationShortcutsIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationVisualIconIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetListNavigationVisualIndicator;
import com.obvizo.v2.core.widgets.navigation.indicators.GBWidgetRemoteNavigationGridIndicator;
import com.obvizo.v2.core.widgets.search.indicators.GBWidgetSearchIndicator;
import com.obvizo.v2.core.widgets.social.indicators.GBWidgetSocialClassicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory method which maps GBWidgetItem objects into their type related indicators.
 *
 * @see WidgetBaseIndicator
 *
 */

public class WidgetIndicatorFactory {

    /**
     * Maps the provided GBWidgetItem object into its type related indicator
     *
     * @param widgetItem The GBWidgetItem to map
     * @return The GBWidgetItem indicator, or null for an unknown type
     */
    public static WidgetBaseIndicator getWidgetIndicator(GBWidgetItem widgetItem) {

        // Starts as null so that a type code matched by no case leaves the switch unchanged. The
        // switch has no default branch, so this initial value is what the caller receives for
        // codes outside 1 through 94, for example 0, -1 or 95.
        WidgetBaseIndicator widgetIndicator = null;

        // The code is read once and compared against integer labels, and each value from 1 through
        // 94 has exactly one case. A null widgetItem fails at this call with a
        // NullPointerException before any case is tried, so callers must filter nulls first. A new
        // widget type needs a new label with its own break; reusing a number already present does
        // not compile, because duplicate case labels are rejected.
        switch(widgetItem.getWidgetItemType()) {

            // Every case ends in break. Dropping one would fall through into the next case, build
            // a second indicator and overwrite this one, so the item would render as the following
            // type. For example, without this break, code 1 would end up as a
            // GBWidgetArticleListClassicIndicator.
            case 1:
                widgetIndicator = new GBWidgetHeaderListIndicator(widgetItem);
                break;

            case 2:
                widgetIndicator = new GBWidgetArticleListClassicIndicator(widgetItem);
                break;

            case 3:
                widgetIndicator = new GBWidgetArticleListVisualIndicator(widgetItem);
                break;

            // Codes 4 and 5 build the same card indicator class and differ only in the
            // CardViewType passed: 4 gives SPLIT and 5 gives CARD. The same class-plus-variant
            // pattern repeats for podcasts (10, 11), videos (14, 15), maps (17, 18) and events
            // (27, 28), each using the CardViewType enum of its own cell class.
            case 4:
                widgetIndicator = new GBWidgetArticleListCardIndicator(widgetItem, WArticleListCardCell.CardViewType.SPLIT);
                break;

            case 5:
                widgetIndicator = new GBWidgetArticleListCardIndicator(widgetItem, WArticleListCardCell.CardViewType.CARD);
                break;

            case 6:
                widgetIndicator = new GBWidgetPhotoEdgeToEdgeIndicator(widgetItem);
                break;

            case 7:
                widgetIndicator = new GBWidgetPhotoListGridIndicator(widgetItem);
                break;

            case 8:
                widgetIndicator = new GBWidgetPodcastListUneIndicator(widgetItem);
                break;

            case 9:
                widgetIndicator = new GBWidgetPodcastListClassicIndicator(widgetItem);
                break;

            case 10:
                widgetIndicator = new GBWidgetPodcastListCardIndicator(widgetItem, WPodcastListCardCell.CardViewType.SPLIT);
                break;

            case 11:
                widgetIndicator = new GBWidgetPodcastListCardIndicator(widgetItem, WPodcastListCardCell.CardViewType.CARD);
                break;

            case 12:
                widgetIndicator = new GBWidgetVideoListClassicIndicator(widgetItem);
                break;

            case 13:
                widgetIndicator = new GBWidgetVideoListVisualIndicator(widgetItem);
                break;

            case 14:
                widgetIndicator = new GBWidgetVideoListCardIndicator(widgetItem, WVideoListCardCell.CardViewType.SPLIT);
                break;

            case 15:
                widgetIndicator = new GBWidgetVideoListCardIndicator(widgetItem, WVideoListCardCell.CardViewType.CARD);
                break;

            case 16:
                widgetIndicator = new GBWidgetMapListClassicIndicator(widgetItem);
                break;

            // For maps the variant order is the reverse of articles, podcasts and videos: 17 gives
            // CARD and 18 gives SPLIT. Events follow the same CARD-then-SPLIT order at 27 and 28.
            // A card variant therefore cannot be inferred from neighbouring numbers and must be
            // read from this table.
            case 17:
                widgetIndicator = new GBWidgetMapListCardIndicator(widgetItem, WMapListCardCell.CardViewType.CARD);
                break;

            case 18:
                widgetIndicator = new GBWidgetMapListCardIndicator(widgetItem, WMapListCardCell.CardViewType.SPLIT);
                break;

            case 19:
                widgetIndicator = new GBWidgetMapListVisualIndicator(widgetItem);
                break;

            // GBWidgetBannerIndicator has no import above, so it is resolved from this class's own
            // package. Moving it to another package requires adding an import here.
            case 20:
                widgetIndicator = new GBWidgetBannerIndicator(widgetItem);
                break;

            case 21:
                widgetIndicator = new GBWidgetArticleBannerClassicIndicator(widgetItem);
                break;

            case 22:
                widgetIndicator = new GBWidgetArticleBannerVisualIndicator(widgetItem);
                break;

            case 23:
                widgetIndicator = new GBWidgetArticleBannerMinimalIndicator(widgetItem);
                break;

            case 24:
                widgetIndicator = new GBWidgetArticleBannerPolaroidIndicator(widgetItem);
                break;

            case 25:
                widgetIndicator = new GBWidgetEventListClassicIndicator(widgetItem);
                break;

            case 26:
                widgetIndicator = new GBWidgetEventListUneIndicator(widgetItem);
                break;

            case 27:
                widgetIndicator = new GBWidgetEventListCardIndicator(widgetItem, WEventListCardCell.CardViewType.CARD);
                break;

            case 28:
                widgetIndicator = new GBWidgetEventListCardIndicator(widgetItem, WEventListCardCell.CardViewType.SPLIT);
                break;

            case 29:
                widgetIndicator = new GBWidgetUserListClassicIndicator(widgetItem);
                break;

            case 30:
                widgetIndicator = new GBWidgetPhotoBannerMinimalIndicator(widgetItem);
                break;

            case 31:
                widgetIndicator = new GBWidgetPhotoBannerPolaroidIndicator(widgetItem);
                break;

            case 32:
                widgetIndicator = new GBWidgetPhotoBannerClassicIndicator(widgetItem);
                break;

            case 33:
                widgetIndicator = new GBWidgetPhotoBannerVisualIndicator(widgetItem);
                break;

            case 34:
                widgetIndicator = new GBWidgetVideoBannerClassicIndicator(widgetItem);
                break;

            case 35:
                widgetIndicator = new GBWidgetVideoBannerMinimalIndicator(widgetItem);
                break;

            case 36:
                widgetIndicator = new GBWidgetVideoBannerPolaroidIndicator(widgetItem);
                break;

            case 37:
                widgetIndicator = new GBWidgetVideoBannerVisualIndicator(widgetItem);
                break;

            case 38:
                widgetIndicator = new GBWidgetEventBannerVisualIndicator(widgetItem);
                break;

            case 39:
                widgetIndicator = new GBWidgetEventBannerMinimalIndicator(widgetItem);
                break;

            case 40:
                widgetIndicator = new GBWidgetEventBannerPolaroidIndicator(widgetItem);
                break;

            case 41:
                widgetIndicator = new GBWidgetLiveBannerClassicIndicator(widgetItem);
                break;

            case 42:
                widgetIndicator = new GBWidgetLiveBannerMinimalIndicator(widgetItem);
                break;

            case 43:
                widgetIndicator = new GBWidgetPodcastBannerMinimalIndicator(widgetItem);
                break;

            case 44:
                widgetIndicator = new GBWIdgetPodcastBannerPolaroidIndicator(widgetItem);
                break;

            case 45:
                widgetIndicator = new GBWidgetPodcastBannerVisualIndicator(widgetItem);
                break;

            // Codes 46 and 47 share GBWidgetUserBannerClassicIndicator and differ only in the
            // integer passed second: 0 for 46 and 1 for 47. What that integer selects is decided
            // inside the indicator's constructor.
            case 46:
                widgetIndicator = new GBWidgetUserBannerClassicIndicator(widgetItem, 0);
                break;

            case 47:
                widgetIndicator = new GBWidgetUserBannerClassicIndicator(widgetItem, 1);
                break;

            case 48:
                widgetIndicator = new GBWidgetMapBannerVisualIndicator(widgetItem);
                break;

            case 49:
                widgetIndicator = new GBWidgetMapBannerMinimalIndicator(widgetItem);
                break;

            case 50:
                widgetIndicator = new GBWidgetMapBannerPolaroidIndicator(widgetItem);
                break;

            case 51:
                widgetIndicator = new GBWidgetCommonHighlightStaticGridIndicator(widgetItem);
                break;

            case 52:
                widgetIndicator = new GBWidgetCommonHighlightStaticUneGridIndicator(widgetItem);
                break;

            // From 53 to 64 the codes come in pairs for each content type: podcast, photo, event,
            // article, video and map. The lower code passes the type's GRID_CELL value and the
            // higher one its UNEGRID_CELL value, each from an enum nested in that highlight grid
            // indicator class. For example, 57 builds an event highlight grid with GRID_CELL and
            // 58 builds the same class with UNEGRID_CELL.
            case 53:
                widgetIndicator = new GBWidgetPodcastHighlightGridIndicator(widgetItem, GBWidgetPodcastHighlightGridIndicator.PodcastHighlightGridType.GRID_CELL);
                break;

            case 54:
                widgetIndicator = new GBWidgetPodcastHighlightGridIndicator(widgetItem, GBWidgetPodcastHighlightGridIndicator.PodcastHighlightGridType.UNEGRID_CELL);
                break;

            case 55:
                widgetIndicator = new GBWidgetPhotoHighlightGridIndicator(widgetItem, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.GRID_CELL);
                break;

            case 56:
                widgetIndicator = new GBWidgetPhotoHighlightGridIndicator(widgetItem, GBWidgetPhotoHighlightGridIndicator.PhotoHighlightGridType.UNEGRID_CELL);
                break;

            case 57:
                widgetIndicator = new GBWidgetEventHighlightGridIndicator(widgetItem, GBWidgetEventHighlightGridIndicator.EventHighlightGridType.GRID_CELL);
                break;

            case 58:
                widgetIndicator = new GBWidgetEventHighlightGridIndicator(widgetItem, GBWidgetEventHighlightGridIndicator.EventHighlightGridType.UNEGRID_CELL);
                break;

            case 59:
                widgetIndicator = new GBWidgetArticleHighlightGridIndicator(widgetItem, GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.GRID_CELL);
                break;

            case 60:
                widgetIndicator = new GBWidgetArticleHighlightGridIndicator(widgetItem, GBWidgetArticleHighlightGridIndicator.ArticleHighlightGridType.UNEGRID_CELL);
                break;

            case 61:
                widgetIndicator = new GBWidgetVideoHighlightGridIndicator(widgetItem, GBWidgetVideoHighlightGridIndicator.VideoHighlightGridType.GRID_CELL);
                break;

            case 62:
                widgetIndicator = new GBWidgetVideoHighlightGridIndicator(widgetItem, GBWidgetVideoHighlightGridIndicator.VideoHighlightGridType.UNEGRID_CELL);
                break;

            case 63:
                widgetIndicator = new GBWidgetMapHighlightGridIndicator(widgetItem, GBWidgetMapHighlightGridIndicator.MapHighlightGridType.GRID_CELL);
                break;

            case 64:
                widgetIndicator = new GBWidgetMapHighlightGridIndicator(widgetItem, GBWidgetMapHighlightGridIndicator.MapHighlightGridType.UNEGRID_CELL);
                break;

            // Codes 65 to 68 each map to a separate list navigation class with no variant
            // argument, as do 73 for the remote grid and 92 for shortcuts. Unlike the pairs around
            // them, their layout is fixed by the class alone.
            case 65:
                widgetIndicator = new GBWidgetListNavigationVisualIndicator(widgetItem);
                break;

            case 66:
                widgetIndicator = new GBWidgetListNavigationGridIndicator(widgetItem);
                break;

            case 67:
                widgetIndicator = new GBWidgetListNavigationVisualIconIndicator(widgetItem);
                break;

            case 68:
                widgetIndicator = new GBWidgetListNavigationGridIconIndicator(widgetItem);
                break;

            // Codes 69 and 70 pick the small or big slide layout of one slideshow class, and 71
            // and 72 do the same for the carousel class with SMALL_CARROUSSEL and BIG_CARROUSSEL.
            // Each class supplies its own TypeView enum, so the values are not interchangeable
            // between them.
            case 69:
                widgetIndicator = new GBWidgetBannerNavigationSlideshowIndicator(widgetItem, GBWidgetBannerNavigationSlideshowIndicator.TypeView.SMALL_SLIDE);
                break;

            case 70:
                widgetIndicator = new GBWidgetBannerNavigationSlideshowIndicator(widgetItem, GBWidgetBannerNavigationSlideshowIndicator.TypeView.BIG_SLIDE);
                break;

            case 71:
                widgetIndicator = new GBWidgetBannerNavigationCarouselIndicator(widgetItem, GBWidgetBannerNavigationCarouselIndicator.TypeView.SMALL_CARROUSSEL);
                break;

            case 72:
                widgetIndicator = new GBWidgetBannerNavigationCarouselIndicator(widgetItem, GBWidgetBannerNavigationCarouselIndicator.TypeView.BIG_CARROUSSEL);
                break;

            case 73:
                widgetIndicator = new GBWidgetRemoteNavigationGridIndicator(widgetItem);
                break;

            case 74:
                widgetIndicator = new GBWidgetMapViewIndicator(widgetItem);
                break;

            case 75:
                widgetIndicator = new GBWidgetAdsIndicator(widgetItem);
                break;

            case 76:
                widgetIndicator = new GBWidgetNewsletterClassicIndicator(widgetItem);
                break;

            case 77:
                widgetIndicator = new GBWidgetLegalIndicator(widgetItem);
                break;

            case 78:
                widgetIndicator = new GBWidgetCatalogCardIndicator(widgetItem);
                break;

            case 79:
                widgetIndicator = new GBWidgetCatalogButtonIndicator(widgetItem);
                break;

            case 80:
                widgetIndicator = new GBWidgetCatalogGridIndicator(widgetItem);
                break;

            // Codes 81, 82 and 83 all build GBWidgetEmptyIndicator and differ only by TypeView:
            // SEPARATOR_BOTTOM, SEPARATOR_TOP and EMPTY. These still return a non-null indicator,
            // so the list method keeps them instead of skipping them as it does unknown codes.
            case 81:
                widgetIndicator = new GBWidgetEmptyIndicator(widgetItem, GBWidgetEmptyIndicator.TypeView.SEPARATOR_BOTTOM);
                break;

            case 82:
                widgetIndicator = new GBWidgetEmptyIndicator(widgetItem, GBWidgetEmptyIndicator.TypeView.SEPARATOR_TOP);
                break;

            case 83:
                widgetIndicator = new GBWidgetEmptyIndicator(widgetItem, GBWidgetEmptyIndicator.TypeView.EMPTY);
                break;

            case 84:
                widgetIndicator = new GBWidgetCatalogGridBannerIndicator(widgetItem);
                break;

            case 85:
                widgetIndicator = new GBWidgetCatalogSlideshowIndicator(widgetItem);
                break;

            case 86:
                widgetIndicator = new GBWidgetCommerceSearchClassicIndicator(widgetItem);
                break;

            case 87:
                widgetIndicator = new GBWidgetPromoButtonIndicator(widgetItem);
                break;

            case 88:
                widgetIndicator = new GBWidgetPromoBannerIndicator(widgetItem);
                break;

            case 89:
                widgetIndicator = new GBWidgetSearchIndicator(widgetItem);
                break;

            case 90:
                widgetIndicator = new GBWidgetSeparatorIndicator(widgetItem);
                break;

            case 91:
                widgetIndicator = new GBWidgetSocialClassicIndicator(widgetItem);
                break;

            case 92:
                widgetIndicator = new GBWidgetListNavigationShortcutsIndicator(widgetItem);
                break;

            case 93:
                widgetIndicator = new GBWidgetHtmlClassicIndicator(widgetItem);
                break;

            // The commerce slideshow class is reached only with BIG_SLIDE. It is a different class
            // from the one used for codes 69 and 70, so its TypeView enum is a separate type even
            // though the constant name matches.
            case 94:
                widgetIndicator = new GBWidgetCommerceBannerNavigationSlideshowIndicator(widgetItem, GBWidgetCommerceBannerNavigationSlideshowIndicator.TypeView.BIG_SLIDE);
                break;
        }

        // Returns the newly built indicator, or null when no case matched. Each call allocates a
        // new object, so two calls with the same item yield distinct indicators wrapping that same
        // item.
        return widgetIndicator;
    }

    /**
     * Maps a list of GBWidgetItem objects into a list of their associated indicators
     *
     * @param widgetItems The list of GBWidgetItem objects to map
     * @return The list of GBWidgetItem indicators
     */
    public static List<GBRecyclerViewIndicator> getGBWidgetIndicatorsList(List<GBWidgetItem> widgetItems) {

        // A new ArrayList is built on every call and handed to the caller; the input list is only
        // read, never modified. An empty input yields an empty list, and a null input fails at
        // size() below with a NullPointerException.
        List<GBRecyclerViewIndicator> widgetIndicators = new ArrayList<>();

        // The size is read once into len, so the list must not change length while the loop runs.
        // Elements are fetched by index, which takes constant time on an ArrayList but walks a
        // LinkedList on each get.
        for (int i = 0, len = widgetItems.size(); i < len; i++) {

            // A null element inside the list is passed straight to getWidgetIndicator and fails
            // there, so nulls must be removed before calling this method.
            WidgetBaseIndicator currentWidgetIndicator = getWidgetIndicator(widgetItems.get(i));
            // Unknown type codes are dropped instead of being stored as null entries, so the
            // result can be shorter than the input and positions shift. Example: items with codes
            // 1, 999, 2 give a list of size 2, with a header list indicator at index 0 and a
            // classic article list indicator at index 1. The item at input index 2 ends up at
            // output index 1.
            if (currentWidgetIndicator == null) continue;

            // The WidgetBaseIndicator is stored in a list of GBRecyclerViewIndicator, which
            // compiles only because WidgetBaseIndicator is a subtype of it. Input order is kept
            // for all surviving items.
            widgetIndicators.add(currentWidgetIndicator);

        }

        // The returned list is a mutable ArrayList owned by the caller, who may add or remove
        // indicators without affecting this factory.
        return widgetIndicators;

    }


}

/*
 * Builds a new WidgetLoader for a widget id by reading the widget's configured type and template
 * numbers from WidgetsSettings, dispatching first on type to a family helper and then on template
 * to a concrete loader class. createWidgetLoader is the only public entry point, and each private
 * helper constructs its chosen class with the same context, widget id and listener it was given.
 * The live, sound and ad helpers consult further settings before choosing: the service of the
 * widget's section, or the campaign type and external network. Some families fall back to a
 * default class for unknown templates, while others return null, as does an unknown type, so
 * callers must be ready for a null loader. No state is kept between calls, and every call builds a
 * fresh loader.
 */
package com.obvizo.v2.core.widgets;

import android.content.Context;

import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderAdmob;
import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderCheetahMobile;
import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderDfp;
import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderInternalAds;
import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderMobfox;
import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderSmaato;
import com.obvizo.v2.core.widgets.ads.loaders.WidgetLoaderSwelen;
import com.obvizo.v2.core.widgets.commerce.catalog.loaders.WidgetLoaderCatalogCard;
import com.obvizo.v2.core.widgets.commerce.catalog.loaders.WidgetLoaderCatalogGrid;
import com.obvizo.v2.core.widgets.commerce.catalog.loaders.WidgetLoaderCatalogGridBanner;
import com.obvizo.v2.core.widgets.commerce.catalog.loaders.WidgetLoaderCatalogSlideshow;
import com.obvizo.v2.core.widgets.commerce.navigation.loaders.WidgetLoaderCommerceBannerNavigationBigSlideshow;
import com.obvizo.v2.core.widgets.commerce.promo.loader.WidgetLoaderPromo;
import com.obvizo.v2.core.widgets.commerce.search.GBWidgetLoaderCommerceSearchClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerMinimal;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerPolaroid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleBannerVisual;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListCard;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListClassic;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListSplit;
import com.obvizo.v2.core.widgets.content.articles.loaders.WidgetLoaderArticleListUneClassic;
import com.obvizo.v2.core.widgets.content.events.loaders.BaseWidgetLoaderEvent;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerMinimal;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerPolaroid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventBannerVisual;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventHighlightGrid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListCard;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListClassic;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListSplit;
import com.obvizo.v2.core.widgets.content.events.loaders.WidgetLoaderEventListUneClassic;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerClassic;
import com.obvizo.v2.core.widgets.content.live.loaders.WidgetLoaderLiveBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerMinimal;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerPolaroid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapBannerVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListCard;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListClassic;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListSplit;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapListVisual;
import com.obvizo.v2.core.widgets.content.maps.loaders.WidgetLoaderMapView;
import com.obvizo.v2.core.widgets.content.newsletter.loaders.WidgetLoaderNewsletterClassic;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerClassic;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerMinimal;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerPolaroid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosBannerVisual;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListEdgeToEdge;
import com.obvizo.v2.core.widgets.content.photos.loaders.WidgetLoaderPhotosListGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerMinimal;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerPolaroid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastBannerVisual;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastHighlightGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListCard;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListCardSplit;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListClassic;
import com.obvizo.v2.core.widgets.content.podcast.loaders.WidgetLoaderPodcastListUneClassic;
import com.obvizo.v2.core.widgets.content.separator.loaders.WidgetLoaderSeparator;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUserBannerClassicRounded;
import com.obvizo.v2.core.widgets.content.users.loaders.WidgetLoaderUsersListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerMinimal;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerPolaroid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoBannerVisual;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightGrid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoHighlightUneGrid;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListCard;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListClassic;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListSplit;
import com.obvizo.v2.core.widgets.content.videos.loaders.WidgetLoaderVideoListUneClassic;
import com.obvizo.v2.core.widgets.custom.loaders.WidgetLoaderHtmlClassic;
import com.obvizo.v2.core.widgets.legal.WidgetLoaderLegal;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationBigSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallCarousel;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderBannerNavigationSmallSlideshow;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGrid;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationGridIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationShortcuts;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationVisual;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderListNavigationVisualIcon;
import com.obvizo.v2.core.widgets.navigation.loaders.WidgetLoaderRemoteNavigationGrid;
import com.obvizo.v2.core.widgets.search.loaders.WidgetLoaderSearchClassic;
import com.obvizo.v2.core.widgets.social.loaders.WidgetLoaderSocial;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Holds only static members. The factory keeps no reference to the loaders, contexts or listeners
 * it handles, so each created loader is owned by the caller.
 */
public class WidgetsFactory {

	private static final String TAG = "WidgetsFactory";

	/**
	 * Returns a new loader, or null when the type is not one of the codes 1 to 20 or the chosen
	 * family helper finds no match. For example, type 5 with template 11 goes through
	 * createEventWidget and yields a WidgetLoaderEventBannerMinimal. Type 1 with template 7 has no
	 * explicit article case, so it falls to that helper's default and yields a
	 * WidgetLoaderArticleListClassic.
	 */
	public static WidgetLoader createWidgetLoader(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener) {

		WidgetLoader loader = null;

		// Both values are looked up on every call. The template is read even for types 11 and 12,
		// whose helpers never receive it.
		int type = WidgetsSettings.getGbsettingsWidgetsType(widgetid);
		int template = WidgetsSettings.getGbsettingsWidgetsTemplate(widgetid);
		// Each case delegates to exactly one family helper. A new family needs both a case here
		// and a helper; without the case its type falls to the default branch and the caller gets
		// null.
		switch (type) {
			// Basic widgets
			case 1:
				loader = createArticleWidget(context, widgetid, listener, template);
				break;
			case 2:
				loader = createVideoWidget(context, widgetid, listener, template);
				break;
			case 3:
				loader = createLiveWidget(context, widgetid, listener, template);
				break;
			case 4:
				loader = createMapWidget(context, widgetid, listener, template);
				break;
			case 5:
				loader = createEventWidget(context, widgetid, listener, template);
				break;
			case 6:
				loader = createPhotoWidget(context, widgetid, listener, template);
				break;
			case 7:
				loader = createSoundWidget(context, widgetid, listener, template);
				break;
			case 8:
				loader = createUserWidget(context, widgetid, listener, template);
				break;
			case 9:
				loader = createNavigationWidget(context, widgetid, listener, template);
				break;
			case 10:
				loader = createNewsletterWidget(context, widgetid, listener, template);
				break;
			case 11:
				// Ad loaders are selected from the widget's campaign settings inside
				// createAdWidget, not from the template number.
				loader = createAdWidget(context, widgetid, listener);
				break;
			case 12:
				// Legal widgets have a single loader class, so the template is not passed on.
				loader = createLegalWidget(context, widgetid, listener);
				break;
			case 13:
				loader = createCommerceSearchWidget(context, widgetid, listener, template);
				break;

			case 14:
				loader = createCatalogWidget(context, widgetid, listener, template);
				break;

            case 15:
                    loader = createCommercePromoWIdget(context, widgetid, listener, template);
                    break;
            case 16:
                loader = createCommerceNavigationWidget(context, widgetid, listener, template);
                break;
			case 17:
				loader = createSearchWidget(context, widgetid, listener, template);
				break;
			case 18:
				loader = createSeparatorWidget(context, widgetid, listener, template);
				break;
			case 19:
				loader = createSocialWidget(context, widgetid, listener, template);
                break;
            case 20:
                loader = createHtmlWidget(context, widgetid, listener, template);
                break;
			// Unknown type codes produce no loader rather than a fallback, unlike several template
			// switches below.
			default:
				loader = null;
		}

		return loader;
	}

    /**
     * Only template 2 produces a promo loader. Any other template leaves the variable at null, and
     * null is returned.
     */
    private static WidgetLoader createCommercePromoWIdget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
        WidgetLoader loader = null;
        switch (template){
            case 2:
                loader = new WidgetLoaderPromo(context, widgetid, listener);
        }
        return loader;
    }

    /**
     * Only template 2 produces a social loader; every other template returns null.
     */
    private static WidgetLoader createSocialWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
        WidgetLoader loader = null;
        switch (template){
            case 2:
                loader = new WidgetLoaderSocial(context, widgetid, listener);

        }
        return loader;
    }


    /**
     * Recognises templates 4, 8, 11 and 23, each mapped to a different catalog class. There is no
     * default branch, so for example template 10 returns null instead of falling back to a catalog
     * loader.
     */
    private static WidgetLoader createCatalogWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template){
		WidgetLoader loader = null;
		switch (template){
			case 4:
				loader = new WidgetLoaderCatalogCard(context, widgetid, listener);
				break;
            case 8:
                loader = new WidgetLoaderCatalogGrid(context, widgetid, listener);
                break;
			case 11:
				loader = new WidgetLoaderCatalogSlideshow(context, widgetid, listener);
				break;
			case 23:
				loader = new WidgetLoaderCatalogGridBanner(context, widgetid, listener);
				break;
		}
		return loader;
	}
    /**
     * Templates 2 and 22 both yield the classic newsletter loader; every other template returns
     * null.
     */
    private static WidgetLoader createNewsletterWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
        WidgetLoader loader = null;
        switch (template){
            case 2:
            // Stacked directly under case 2 with no statement between them, so template 22 runs
            // the same construction as template 2.
            case 22:
                loader = new WidgetLoaderNewsletterClassic(context, widgetid, listener);
        }
        return loader;
    }

	/**
	 * Only template 2 yields a separator loader; any other template returns null.
	 */
	private static WidgetLoader createSeparatorWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoader loader = null;
		switch (template){
			case 2:
				loader = new WidgetLoaderSeparator(context, widgetid, listener);
				break;
		}
		return loader;
	}

	/**
	 * Create new instance of navigation widget loader.
	 */
	private static WidgetLoader createNavigationWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoader loader = null;
		switch (template) {
		// visual list
		case 6:
			loader = new WidgetLoaderListNavigationVisual(context, widgetid, listener);
			break;

		// icon visual list
		case 7:
			loader = new WidgetLoaderListNavigationVisualIcon(context, widgetid, listener);
			break;

		// list grid
		case 8:
			loader = new WidgetLoaderListNavigationGrid(context, widgetid, listener);
			break;

		// list grid icon
		case 9:
			loader = new WidgetLoaderListNavigationGridIcon(context, widgetid, listener);
			break;

		// Templates 14 to 17 select the four banner navigation variants, each a separate class
		// with no shared fallback.
		case 14:
			loader = new WidgetLoaderBannerNavigationSmallSlideshow(context, widgetid, listener);
			break;

		case 15:
			loader = new WidgetLoaderBannerNavigationBigSlideshow(context, widgetid, listener);
			break;

		case 16:
			loader = new WidgetLoaderBannerNavigationSmallCarousel(context, widgetid, listener);
			break;

		case 17:
			loader = new WidgetLoaderBannerNavigationBigCarousel(context, widgetid, listener);
			break;

		case 20:
			// Template 20 is the only navigation template that builds
			// WidgetLoaderRemoteNavigationGrid. It is distinct from template 8, which builds
			// WidgetLoaderListNavigationGrid.
			loader = new WidgetLoaderRemoteNavigationGrid(context, widgetid, listener);
			break;
        // Template 25 builds the shortcuts list loader. Because it is the last case, control
        // leaves the switch after it either way.
        case 25:
            loader = new WidgetLoaderListNavigationShortcuts(context, widgetid, listener);
        break;
		}

		return loader;
	}

	/**
	 * Create new instance of article widget loader.
	 */
	private static WidgetLoader createArticleWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoaderContent loader = null;
		switch (template) {

		// classic UNE
		case 1:
			loader = new WidgetLoaderArticleListUneClassic(context, widgetid, listener);
			break;
		case 2:
			loader = new WidgetLoaderArticleListClassic(context, widgetid, listener);
			break;
		case 3:
			loader = new WidgetLoaderArticleListSplit(context, widgetid, listener);
			break;
		case 4:
			loader = new WidgetLoaderArticleListCard(context, widgetid, listener);
			break;
		// Case labels are not in numeric order (13 comes before 11, 10 and 12). Order has no
		// effect because every label is a distinct constant and each case ends with break.
		case 13:
			loader = new WidgetLoaderArticleBannerClassic(context, widgetid, listener);
			break;
		case 11:
			loader = new WidgetLoaderArticleBannerMinimal(context, widgetid, listener);
			break;
		case 10:
			loader = new WidgetLoaderArticleBannerVisual(context, widgetid, listener);
			break;
		case 12:
			loader = new WidgetLoaderArticleBannerPolaroid(context, widgetid, listener);
			break;
		case 19:
			loader = new WidgetLoaderArticleHighlightGrid(context, widgetid, listener);
			break;
		case 18:
			loader = new WidgetLoaderArticleHighlightUneGrid(context, widgetid, listener);
			break;
		// default list classic
		default:
			loader = new WidgetLoaderArticleListClassic(context, widgetid, listener);
			break;
		}
		return loader;
	}

	/**
	 * Create new instance of a video widget loader.
	 */
	private static WidgetLoader createVideoWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoaderContent loader = null;
		switch (template) {

		// list UNE
		case 1:
			loader = new WidgetLoaderVideoListUneClassic(context, widgetid, listener);
			break;
		case 2:
			loader = new WidgetLoaderVideoListClassic(context, widgetid, listener);
			break;
		case 3:
			loader = new WidgetLoaderVideoListSplit(context, widgetid, listener);
			break;
		case 4:
			loader = new WidgetLoaderVideoListCard(context, widgetid, listener);
			break;
		case 13:
			loader = new WidgetLoaderVideoBannerClassic(context, widgetid, listener);
			break;
		case 11:
			loader = new WidgetLoaderVideoBannerMinimal(context, widgetid, listener);
			break;
		case 10:
			loader = new WidgetLoaderVideoBannerVisual(context, widgetid, listener);
			break;
		case 12:
			loader = new WidgetLoaderVideoBannerPolaroid(context, widgetid, listener);
			break;
		case 19:
			loader = new WidgetLoaderVideoHighlightGrid(context, widgetid, listener);
			break;
		case 18:
			loader = new WidgetLoaderVideoHighlightUneGrid(context, widgetid, listener);
			break;
		// Template 2 and any unlisted template both build WidgetLoaderVideoListClassic, so type 2
		// never produces null.
		default:
			loader = new WidgetLoaderVideoListClassic(context, widgetid, listener);
			break;
		}
		return loader;
	}

	/**
	 * Create new instance of an event widget loader.
	 */
	private static WidgetLoader createEventWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		BaseWidgetLoaderEvent loader = null;
		switch (template) {
		case 1:
			loader = new WidgetLoaderEventListUneClassic(context, widgetid, listener);
			break;
		case 2:
			loader = new WidgetLoaderEventListClassic(context, widgetid, listener);
			break;
		case 3:
			loader = new WidgetLoaderEventListSplit(context, widgetid, listener);
			break;
		case 4:
			loader = new WidgetLoaderEventListCard(context, widgetid, listener);
			break;
		case 10:
			loader = new WidgetLoaderEventBannerVisual(context, widgetid, listener);
			break;
		case 11:
			loader = new WidgetLoaderEventBannerMinimal(context, widgetid, listener);
			break;
		case 12:
			loader = new WidgetLoaderEventBannerPolaroid(context, widgetid, listener);
			break;
		case 18:
			loader = new WidgetLoaderEventHighlightUneGrid(context, widgetid, listener);
			break;
		case 19:
			loader = new WidgetLoaderEventHighlightGrid(context, widgetid, listener);
			break;
		// default minimal banner
		default:
			loader = new WidgetLoaderEventBannerMinimal(context, widgetid, listener);
			break;
		}
		return loader;
	}

	/**
	 * Create new instance of a live widget loader.
	 */
	private static WidgetLoader createLiveWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoader loader = null;
		// Resolves the service in two steps: first the widget's section id from WidgetsSettings,
		// then that section's service from Settings.
		if (Settings.getGbsettingsSectionsService(WidgetsSettings.getGbsettingsWidgetsSectionid(widgetid)) == SettingsConstants.Service.LIVEPLUS) {
			switch (template) {
			// minimal banner
			case 11:
				loader = new WidgetLoaderLiveBannerMinimal(context, widgetid, listener);
				break;
			// classic banner
			case 13:
				loader = new WidgetLoaderLiveBannerClassic(context, widgetid, listener);
				break;
			// Falls back to the same class as template 13, so a LIVEPLUS section always yields a
			// classic banner unless the template is 11.
			default:
				loader = new WidgetLoaderLiveBannerClassic(context, widgetid, listener);
				break;
			}

		}

		return loader;
	}

	/**
	 * Create new instance of a map widget loader.
	 */
	private static WidgetLoader createMapWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoaderContent loader = null;

		switch (template) {

		case 21:
			loader = new WidgetLoaderMapView(context, widgetid, listener);
			break;

		case 6:
			loader = new WidgetLoaderMapListVisual(context, widgetid, listener);
			break;
		case 2:
			loader = new WidgetLoaderMapListClassic(context, widgetid, listener);
			break;
		case 3:
			loader = new WidgetLoaderMapListSplit(context, widgetid, listener);
			break;
		case 4:
			loader = new WidgetLoaderMapListCard(context, widgetid, listener);
			break;
		case 11:
			loader = new WidgetLoaderMapBannerMinimal(context, widgetid, listener);
			break;
		case 10:
			loader = new WidgetLoaderMapBannerVisual(context, widgetid, listener);
			break;
		case 12:
			loader = new WidgetLoaderMapBannerPolaroid(context, widgetid, listener);
			break;
		case 19:
			loader = new WidgetLoaderMapHighlightGrid(context, widgetid, listener);
			break;
		case 18:
			loader = new WidgetLoaderMapHighlightUneGrid(context, widgetid, listener);
			break;
		// Template 2 and any unlisted template, for example 13, build WidgetLoaderMapListClassic,
		// so type 4 never yields null.
		default:
			loader = new WidgetLoaderMapListClassic(context, widgetid, listener);
			break;
		}
		return loader;
	}

	/**
	 * Create new instance of a photo widget loader.
	 */
	private static WidgetLoader createPhotoWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoaderContent loader = null;
		switch (template) {
		case 8:
			loader = new WidgetLoaderPhotosListGrid(context, widgetid, listener);
			break;
		case 5:
			loader = new WidgetLoaderPhotosListEdgeToEdge(context, widgetid, listener);
			break;
		case 13:
			loader = new WidgetLoaderPhotosBannerClassic(context, widgetid, listener);
			break;
		case 11:
			loader = new WidgetLoaderPhotosBannerMinimal(context, widgetid, listener);
			break;
		case 10:
			loader = new WidgetLoaderPhotosBannerVisual(context, widgetid, listener);
			break;
		case 12:
			loader = new WidgetLoaderPhotosBannerPolaroid(context, widgetid, listener);
			break;
		case 19:
			loader = new WidgetLoaderPhotosHighlightGrid(context, widgetid, listener);
			break;
		case 18:
			loader = new WidgetLoaderPhotosHighlightUneGrid(context, widgetid, listener);
			break;
		// default list grid
		default:
			loader = new WidgetLoaderPhotosListGrid(context, widgetid, listener);
			break;
		}
		return loader;
	}

	/**
	 * Create new instance of a sound widget loader.
	 */
	private static WidgetLoader createSoundWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoaderContent loader = null;
		// The widget id is resolved to its section id, then to that section's service. The switch
		// below runs only when the result is not SOUNDCLOUD.
		if (Settings.getGbsettingsSectionsService(WidgetsSettings.getGbsettingsWidgetsSectionid(widgetid)) != SettingsConstants.Service.SOUNDCLOUD) {
			switch (template) {
			case 1:
				loader = new WidgetLoaderPodcastListUneClassic(context, widgetid, listener);
				break;
			case 4:
				loader = new WidgetLoaderPodcastListCard(context, widgetid, listener);
				break;
			case 2:
				loader = new WidgetLoaderPodcastListClassic(context, widgetid, listener);
				break;
			case 3:
				loader = new WidgetLoaderPodcastListCardSplit(context, widgetid, listener);
				break;
			case 11:
				loader = new WidgetLoaderPodcastBannerMinimal(context, widgetid, listener);
				break;
			case 10:
				loader = new WidgetLoaderPodcastBannerVisual(context, widgetid, listener);
				break;
			case 12:
				loader = new WidgetLoaderPodcastBannerPolaroid(context, widgetid, listener);
				break;
			case 19:
				loader = new WidgetLoaderPodcastHighlightGrid(context, widgetid, listener);
				break;
			case 18:
				loader = new WidgetLoaderPodcastHighlightUneGrid(context, widgetid, listener);
				break;
			// Template 2 and any unlisted template, for example 13, build
			// WidgetLoaderPodcastListClassic whenever the service check passes.
			default:
				loader = new WidgetLoaderPodcastListClassic(context, widgetid, listener);
				break;
			}

		}
		return loader;
	}

	/**
	 * Create new instance of a user widget loader.
	 */
	private static WidgetLoader createUserWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoader loader = null;
		switch (template) {
		case 2:
			loader = new WidgetLoaderUsersListClassic(context, widgetid, listener);
			break;
		case 13:
			loader = new WidgetLoaderUserBannerClassicRounded(context, widgetid, listener);
			break;
		default:
			loader = new WidgetLoaderUsersListClassic(context, widgetid, listener);
			break;
		}
		return loader;
	}

	/**
	 * Create new instance of an ad widget loader.
	 */
	private static WidgetLoader createAdWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener) {
		WidgetLoaderAds loader = null;

		int type = WidgetsSettings.getGbsettingsWidgetsCampainAndroidType(widgetid);
		// Read on every call, but only consulted when the campaign type is 2. For an internal
		// campaign the provider code has no effect.
		int externalProvider = WidgetsSettings.getGbsettingsWidgetsCampainIdasexternalAdnetwork(widgetid);

		// 1: internal campaign, 2: external ad network
		if (type == 1) {
			loader = new WidgetLoaderInternalAds(context, widgetid, listener);
		} else if (type == 2) {
			// Case 8 appears before cases 6 and 7. Order is irrelevant because each label is
			// distinct and ends with break; the switch has no default.
			switch (externalProvider) {
			case 2:
				loader = new WidgetLoaderAdmob(context, widgetid, listener);
				break;
			case 3:
				loader = new WidgetLoaderDfp(context, widgetid, listener);
				break;
			case 4:
				loader = new WidgetLoaderSmaato(context, widgetid, listener);
				break;
			case 8:
				loader = new WidgetLoaderMobfox(context, widgetid, listener);
				break;
			case 6:
				loader = new WidgetLoaderCheetahMobile(context, widgetid, listener);
				break;
			case 7:
				loader = new WidgetLoaderSwelen(context, widgetid, listener);
				break;
			}
		}

		return loader;
	}

	/**
	 * Create new instance of a search widget loader.
	 */
	private static WidgetLoader createSearchWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoader loader = null;
		switch (template) {
			case 2:
				loader = new WidgetLoaderSearchClassic(context, widgetid, listener);
				break;
		}
		return loader;
	}

	/**
	 * Create new instance of a legal widget loader.
	 */
	private static WidgetLoader createLegalWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener) {
		return new WidgetLoaderLegal(context, widgetid, listener);
	}

	/**
	 * Create new instance of a commerce search widget loader.
	 */
	private static WidgetLoader createCommerceSearchWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
		WidgetLoader loader = null;
		switch (template) {
			case 2:
				loader = new GBWidgetLoaderCommerceSearchClassic(context, widgetid, listener);
				break;
			default:
				loader = new GBWidgetLoaderCommerceSearchClassic(context, widgetid, listener);
				break;
		}
		return loader;
	}

    /**
     * Create new instance of an html widget loader.
     */
    private static WidgetLoader createHtmlWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
        WidgetLoader loader = null;
        switch (template){
            case 26:
            default:
                loader = new WidgetLoaderHtmlClassic(context, widgetid, listener);
                break;
        }
        return loader;
    }

    /**
     * Only template 15 yields a loader, here the commerce big slideshow class rather than the
     * navigation family's class for the same code. Any other template returns null.
     */
    private static WidgetLoader createCommerceNavigationWidget(Context context, String widgetid, WidgetLoader.WidgetLoaderListener listener, int template) {
        WidgetLoader loader = null;
        switch (template) {

            case 15:
                loader = new WidgetLoaderCommerceBannerNavigationBigSlideshow(context, widgetid, listener);
                break;
        }
        return loader;
    }
}

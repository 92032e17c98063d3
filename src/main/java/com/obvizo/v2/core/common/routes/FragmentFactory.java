/*
 * Turns a section id into the fragment that displays it. It reads the section's module type,
 * template type and service from Settings, and for some commerce modules a design template from
 * DesignSettings, then dispatches to one private builder per module type. Each builder switches on
 * the template and constructs a concrete SimpleNavbarFragment. When the template is not one it
 * handles, a builder falls back either to a NotFoundFragment or to a default variant. Separate
 * public entry points build a live fragment from explicit string parameters, a login fragment
 * chosen by the active user API and the global login template, and a not-authorized screen. All
 * methods are static and share no state beyond the log tag, so they need no call order.
 */
package com.obvizo.v2.core.common.routes;

import com.obvizo.v2.CommonConstants.MinimalMode;
import com.obvizo.v2.core.about.fragments.AboutListClassic;
import com.obvizo.v2.core.about.fragments.AboutListImage;
import com.obvizo.v2.core.articles.list.fragments.ArticleListMinimalFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListPagerFragment;
import com.obvizo.v2.core.bookmarks.fragments.BookmarkListClassicFragment;
import com.obvizo.v2.core.chat.list.fragments.ChatListClassicFragment;
import com.obvizo.v2.core.commerce.bag.list.fragments.CommerceBagListFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListCardFragment;
import com.obvizo.v2.core.commerce.catalog.list.fragments.CatalogListGridFragment;
import com.obvizo.v2.core.commerce.collections.list.fragments.CollectionListClassicFragment;
import com.obvizo.v2.core.commerce.collections.list.fragments.CollectionListVisualFragment;
import com.obvizo.v2.core.commerce.policy.fragments.PrivacyPolicyFragment;
import com.obvizo.v2.core.commerce.policy.fragments.RefundPolicyFragment;
import com.obvizo.v2.core.commerce.policy.fragments.TermsOfServiceFragment;
import com.obvizo.v2.core.commerce_search.fragments.CommerceSearchSectionFragment;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.contact.fragments.ContactListButtonFragment;
import com.obvizo.v2.core.contact.fragments.ContactListClassicFragment;
import com.obvizo.v2.core.couponing.list.fragments.CouponingListPagerFragment;
import com.obvizo.v2.core.events.list.fragments.EventListMapPagerFragment;
import com.obvizo.v2.core.events.list.fragments.EventListPagerFragment;
import com.obvizo.v2.core.forms.fragments.FormsListClassic;
import com.obvizo.v2.core.home.fragments.HomeListFragment;
import com.obvizo.v2.core.html.fragments.CustomClassic;
import com.obvizo.v2.core.html.fragments.CustomShopUrlClassic;
import com.obvizo.v2.core.html.fragments.CustomUrl;
import com.obvizo.v2.core.live.fragments.LivePlusRadioClassic;
import com.obvizo.v2.core.live.fragments.LiveRadioClassic;
import com.obvizo.v2.core.live.fragments.LiveVideoClassic;
import com.obvizo.v2.core.loyalty.punch.fragments.LoyaltyListMainFragment;
import com.obvizo.v2.core.maps.list.fragments.MapSingle;
import com.obvizo.v2.core.maps.list.fragments.MapsListPagerFragment;
import com.obvizo.v2.core.nodes.fragments.NodeListClassic;
import com.obvizo.v2.core.nodes.fragments.NodeListGrid;
import com.obvizo.v2.core.nodes.fragments.NodeListScratch;
import com.obvizo.v2.core.nodes.fragments.NodeListSlideshow;
import com.obvizo.v2.core.nodes.fragments.NodeListUneGrid;
import com.obvizo.v2.core.nodes.fragments.NodeListVisuels;
import com.obvizo.v2.core.photos.list.fragments.PhotoListPagerFragment;
import com.obvizo.v2.core.qrcode.QRCodeReaderFragment;
import com.obvizo.v2.core.roots.fragments.TabbarRootOtherMenuFragment;
import com.obvizo.v2.core.searchv4.fragments.SearchSectionFragment;
import com.obvizo.v2.core.settings.fragments.SettingsListClassic;
import com.obvizo.v2.core.sounds.list.fragments.SoundListPagerFragment;
import com.obvizo.v2.core.submit.list.fragments.SubmitListClassic;
import com.obvizo.v2.core.twitter.list.fragments.TwitterListPagerFragment;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;
import com.obvizo.v2.core.users.fragments.UserLoginFragment.GBUserApiLoginListener;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListPagerFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginLongFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginShortFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserLoginSocialFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserNotAuthorizedClassicFragment;
import com.obvizo.v2.core.users.v1.login.fragments.UserNotAuthorizedClassicFragment.NotAuthorizedLogoutListener;
import com.obvizo.v2.core.users.v1.profile.fragments.ProfileListClassic;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2LongFragment;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2ShortFragment;
import com.obvizo.v2.core.users.v2.login.fragment.UserLoginV2SocialFragment;
import com.obvizo.v2.core.users.v2.profile.fragments.ProfileListCustomerFragment;
import com.obvizo.v2.core.videos.list.fragments.VideoListPagerFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListMinimalFragment;
import com.obvizo.v2.data.DesignSettings;
import com.obvizo.v2.data.DesignSettings.DesignType;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.LoginTemplate;
import com.obvizo.v2.data.SettingsConstants.ModuleType;
import com.obvizo.v2.data.SettingsConstants.Service;
import com.obvizo.v2.data.SettingsConstants.TemplateType;

import java.util.Properties;

/**
 * This is the factory of a SimpleNavbarFragment.
 *  It will create the correct SimpleNavbarFragment object depending of the sectionId and of the design selected
 */
public class FragmentFactory {

    /**
     * Log tag shared by every trace and warning message written here, so all of them can be
     * filtered under one name.
     */
    private static final String TAG = "FragmentFactory";

    /**
     * Builds the fragment for a section, forwarding position only to builders whose fragments take
     * it. For example, a section whose module type is NODE and whose template is
     * NODE_LIST_GRID_COLOR goes to createNodeFragment and comes back as new
     * NodeListGrid(sectionId, true). Module types with no case below, and templates most builders
     * do not recognise, end in a NotFoundFragment rather than an exception.
     */
    public static SimpleNavbarFragment createSimpleNavbarFragment(String sectionId, int position, boolean isComingFromTab) {

        GBLog.d(TAG, "Section "+sectionId+" subsection "+position);
        // The null check comes first, so a null id skips the comparison and goes on to the
        // Settings lookups. The match ignores case, so "Others" or "OTHERS" also return a
        // TabbarRootOtherMenuFragment before any settings are read.
        if( sectionId != null && sectionId.equalsIgnoreCase("others")) {
            return new TabbarRootOtherMenuFragment();
        }

        // The module type selects the branch of the switch below. It must be non-null, because
        // both this toString call and the enum switch dereference it.
        ModuleType typeModule = Settings.getGbsettingsSectionsType(sectionId);
        GBLog.i(TAG, "ModuleType "+typeModule.toString());

        // The template is read once here and handed to most builders. COMMERCE, COMMERCE_SEARCH
        // and COMMERCE_COLLECTIONS do not use it; they look up their own template from
        // DesignSettings. It must be non-null for the same reason as the module type.
        TemplateType typeTemplate = Settings.getGbsettingsSectionsTemplate(sectionId);
        GBLog.i(TAG, "TemplateType "+typeTemplate.toString());

        // Only the SOUND, LIVE and COMMERCE_TOS builders receive the service. For LIVE it picks
        // the player class, and for COMMERCE_TOS it picks which policy page is built.
        Service service = Settings.getGbsettingsSectionsService(sectionId);

        SimpleNavbarFragment fragment;
        switch (typeModule) {
            case ABOUT:
                fragment = createAboutFragment(sectionId,typeTemplate);
                break;
            case ARTICLE:
                fragment = createArticleFragment(sectionId,position, typeTemplate);
                break;
            case PHOTO:
                fragment = createPhotoFragment(sectionId,position,typeTemplate);
                break;
            case VIDEO:
                fragment = createVideoFragment(sectionId,position,typeTemplate);
                break;
            case TWITTER:
                fragment = createTwitterFragment(sectionId,position,typeTemplate);
                break;
            case MAP:
                fragment = createMapFragment(sectionId,position, typeTemplate);
                break;
            case MAPS_DISTANT:
                fragment = createMapsDistantFragment(sectionId,position, typeTemplate);
                break;
            case CONTACT:
                fragment = createContactFragment(sectionId, typeTemplate);
                break;
            case SUBMIT:
                fragment = createSubmitFragment(sectionId, typeTemplate);
                break;
            case SETTINGS:
                fragment = createSettingsFragment(sectionId, typeTemplate);
                break;
            case SHOP:
                fragment = createShopFragment(sectionId,position,typeTemplate);
                break;
            case SOUND:
                fragment = createSoundFragment(sectionId,position,typeTemplate, service);
                break;
            case EVENT:
                fragment = createEventFragment(sectionId,position,typeTemplate);
                break;
            case BOOKMARK:
                fragment = createFavoritesFragment(sectionId,position,typeTemplate);
                break;
            case CUSTOM:
                // CUSTOM and PLUGIN both hand the module type itself to their builder, because the
                // CustomClassic fragments they create take it as a constructor argument.
                fragment = createCustomFragment(sectionId,position, typeTemplate, typeModule);
                break;
            case PLUGIN:
                fragment = createPluginFragment(sectionId,position, typeTemplate, typeModule);
                break;
            case PROFILE:
                fragment = createProfileFragment(sectionId, typeTemplate);
                break;
            case PROFILE_COMMERCE:
                fragment = createProfileCommerceFragment(sectionId, typeTemplate);
                break;
            case LIVE:
                fragment = createLiveFragment(sectionId, typeTemplate, service);
                break;
            case NODE:
                fragment = createNodeFragment(sectionId,typeTemplate);
                break;
            case FORM:
                fragment = createFormFragment(sectionId, typeTemplate);
                break;
            case QRCODE:
                fragment = createQRCodeReaderFragment(sectionId, typeTemplate);
                break;
            case USERLIST:
                fragment = createUserlistFragment(sectionId,position,typeTemplate);
                break;
            case CHAT:
                fragment = createChatlistFragment(sectionId,position,typeTemplate);
                break;
            case COUPONING:
                fragment = createCouponingFragment(sectionId,position,typeTemplate);
                break;
            case HOME:
                fragment = createHomeFragment(sectionId,typeTemplate);
                break;
            case SEARCH:
                // SEARCH is built inline with no template choice, so every search section gets the
                // same fragment class whatever its template.
                fragment = new SearchSectionFragment(sectionId, position);
                break;
            case LOYALTY:
                fragment = createLoyaltyFragment(sectionId);
                break;
            case COMMERCE:
                // This design lookup uses DesignType.COMMERCE. createCommerceFragment compares the
                // result with catalog template constants, so the design type passed must match
                // what that builder expects.
                fragment = createCommerceFragment(sectionId, DesignSettings.getGbsettingsSectionsDesignTemplate(sectionId, DesignType.COMMERCE));
                break;
            case COMMERCE_TOS:
                fragment = createCommerceTOSFragment(sectionId, service);
                break;
            case COMMERCE_BAG:
                fragment = createCommerceBagFragment(sectionId, typeTemplate);
                break;
            case COMMERCE_SEARCH:
                // The design type here is COMMERCE_SEARCH, and for collections it is
                // COMMERCE_COLLECTIONLIST. Each builder tests the returned template against its
                // own constants, so pairing a builder with the wrong design type would send it to
                // its fallback branch.
                fragment = createCommerceSearchFragment(sectionId,position, DesignSettings.getGbsettingsSectionsDesignTemplate(sectionId, DesignType.COMMERCE_SEARCH));
                break;
            case COMMERCE_COLLECTIONS:
                fragment = createCommerceCollectionsFragment(sectionId, DesignSettings.getGbsettingsSectionsDesignTemplate(sectionId, DesignType.COMMERCE_COLLECTIONLIST));
                break;
            // Any module type without a case above lands here. A warning is logged and the section
            // still receives a NotFoundFragment instead of a null.
            default:
                GBLog.w(TAG,"Cannot instanciate list TYPE for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Builds a fragment from plain strings and a Properties bag without reading the section's type
     * or template from Settings. Only the module type "live" is handled, matched exactly and
     * case-sensitively by contentEquals. Anything else logs a warning and yields a
     * NotFoundFragment. moduleType must be non-null, since contentEquals is called on it.
     */
    public static SimpleNavbarFragment createSimpleNavbarFragmentWithParams(String sectionId, String moduleType, String templateType, Properties params) {

        SimpleNavbarFragment fragment;
        if (moduleType.contentEquals("live"))
            fragment = createLiveFragmentWithParams(sectionId, templateType, params);
        else {
            GBLog.w(TAG, "Cannot instanciate list TYPE for section " + moduleType);
            fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Builds a plugin section as a CustomClassic with every access flag in PluginParams switched
     * on. The template and position choice play no part in which flags are set.
     */
    private static SimpleNavbarFragment createPluginFragment(String sectionId, int position, TemplateType typeTemplate,
                                                             ModuleType moduleType) {
        // A new PluginParams is created on every call, so flags set here belong to this fragment's
        // params object alone.
        CustomClassic.PluginParams params = new CustomClassic.PluginParams();
        params.LOCATION_ACCESS = true;
        params.MEDIA_ACCESS = true;
        params.ALERT_ACCESS = true;
        params.SHARE_ACCESS = true;
        params.AUTHENTICATE_ACCESS = true;
        params.HTTPREQUEST_ACCESS = true;
        params.NAVIGATION_PUSH_ACCESS = true;
        params.NAVIGATION_MODAL_ACCESS = true;
        params.NAVIGATION_BACK_ACCESS = true;
        params.GET_REACHABILITY_ACCESS = true;
        params.GET_PREFERENCES_ACCESS = true;
        params.SET_PREFERENCES_ACCESS = true;
        params.CREATE_SECTION_ACCESS = true;
        params.GET_PLAYING_LIVE_SECTION_ACCESS = true;
        params.GET_TIMEZONE_OFFSET = true;
        params.GET_USER_INFO = true;

        // Unlike createCustomFragment, this uses the six-argument constructor so the params object
        // reaches the fragment. The last two arguments are passed as null.
        return new CustomClassic(sectionId,position, moduleType, params, null, null);
    }

    /**
     * Only the COMMERCE_SEARCH value, taken from the caller's design-settings lookup, yields the
     * commerce search fragment. Any other value is logged and replaced by a NotFoundFragment.
     */
    private static SimpleNavbarFragment createCommerceSearchFragment(String sectionId, int position, TemplateType typeTemplate) {
        switch (typeTemplate) {
            case COMMERCE_SEARCH:
                return new CommerceSearchSectionFragment(sectionId, position);
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                return new NotFoundFragment(sectionId);
        }
    }

    /**
     * Chooses between two fragments by the section's default-template string rather than by
     * typeTemplate. The constant sits on the left of equals, so a null default template does not
     * throw and simply falls through to CustomClassic. For example, "GBModuleTypeCustomUrl" gives
     * CustomUrl, while null or any other string gives CustomClassic.
     */
    private static SimpleNavbarFragment createCustomFragment(String sectionId, int position, TemplateType typeTemplate, ModuleType typeModule) {

        String defaultTemplate = Settings.getGbsettingsSectionsDefaulttemplate(sectionId);
        if("GBModuleTypeCustomUrl".equals(defaultTemplate))
            return new CustomUrl(sectionId, position);
        return new CustomClassic(sectionId,position, typeModule);
    }

    /**
     * A shop section has one supported template, SHOP_LIST_CLASSIC, which gives a
     * CustomShopUrlClassic. Every other template is logged and shown as not found.
     */
    private static SimpleNavbarFragment createShopFragment(String sectionId, int position, TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case SHOP_LIST_CLASSIC:
                fragment = new CustomShopUrlClassic(sectionId, position);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * AGENDA_LIST_MAP_EXPANDABLE selects EventListMapPagerFragment and AGENDA_LIST_EXPANDABLE
     * selects EventListPagerFragment. Both receive the template and position. Other templates get
     * a NotFoundFragment.
     */
    private static SimpleNavbarFragment createEventFragment(String sectionId, int position,TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case AGENDA_LIST_MAP_EXPANDABLE:
                fragment = new EventListMapPagerFragment(sectionId, position, typeTemplate);
                break;
            case AGENDA_LIST_EXPANDABLE:
                fragment = new EventListPagerFragment(sectionId, position, typeTemplate);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Twitter sections have no template switch. The pager receives whatever template value the
     * settings hold, so no Twitter template ends in a not-found screen here.
     */
    private static SimpleNavbarFragment createTwitterFragment(String sectionId,int position, TemplateType typeTemplate) {
        return new TwitterListPagerFragment(sectionId,position, typeTemplate);
    }

    /**
     * Video sections accept the article minimal templates as well as the video ones. A section set
     * to ARTICLE_LIST_MINIMAL_PHOTOS therefore still gets VideosListMinimalFragment in PICTURE
     * mode, and one set to ARTICLE_LIST_MINIMAL_COLOR gets COLOR mode. Any other template falls
     * back to the video pager, which receives the template, so this builder never yields a
     * NotFoundFragment.
     */
    private static SimpleNavbarFragment createVideoFragment(String sectionId, int position,TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case VIDEO_LIST_MINIMAL_PHOTOS:
            case ARTICLE_LIST_MINIMAL_PHOTOS:
                fragment = new VideosListMinimalFragment(sectionId, position, MinimalMode.PICTURE);
                break;
            case VIDEO_LIST_MINIMAL_COLOR:
            case ARTICLE_LIST_MINIMAL_COLOR:
                fragment = new VideosListMinimalFragment(sectionId, position, MinimalMode.COLOR);
                break;
            default:
                GBLog.w(TAG,"Video Pager Multicat fragment");
                fragment = new VideoListPagerFragment(sectionId, position, typeTemplate);
        }

        return fragment;
    }

    /**
     * Photo sections go straight to a pager with position and template forwarded, so no photo
     * template yields a not-found screen.
     */
    private static SimpleNavbarFragment createPhotoFragment(String sectionId, int position,TemplateType typeTemplate) {
        return new PhotoListPagerFragment(sectionId, position, typeTemplate);
    }

    /**
     * Article sections never produce a NotFoundFragment. Unknown templates are logged but still
     * shown as an ArticleListPagerFragment with the template forwarded.
     * ARTICLE_LIST_CLASSIC_MAP_SINGLE switches to MapSingle, whose constructor takes only the
     * section id, so position is dropped in that case.
     */
    private static SimpleNavbarFragment createArticleFragment(String sectionId, int position, TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case ARTICLE_LIST_MINIMAL_PHOTOS:
                fragment = new ArticleListMinimalFragment(sectionId, position, MinimalMode.PICTURE);
                break;
            case ARTICLE_LIST_MINIMAL_COLOR:
                fragment = new ArticleListMinimalFragment(sectionId, position, MinimalMode.COLOR);
                break;
            case ARTICLE_LIST_CLASSIC_MAP_SINGLE:
                fragment = new MapSingle(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new ArticleListPagerFragment(sectionId, position, typeTemplate);
                break;
        }

        return fragment;
    }

    /**
     * MAP sections share MapSingle with the article map template. Only MAP_LIST_CLASSIC is
     * accepted, position is not used, and other templates are logged and not found.
     */
    private static SimpleNavbarFragment createMapFragment(String sectionId, int position,TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case MAP_LIST_CLASSIC:
                fragment = new MapSingle(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Unlike createMapFragment, MAP_LIST_CLASSIC here selects a MapsListPagerFragment, and
     * MAP_LIST_GRID does too. The template is forwarded, so the pager receives which of the two
     * was set. Other templates are not found.
     */
    private static SimpleNavbarFragment createMapsDistantFragment(String sectionId, int position,TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case MAP_LIST_CLASSIC:
            case MAP_LIST_GRID:
                fragment = new MapsListPagerFragment(sectionId, position,typeTemplate);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Both banner templates map to AboutListImage, which gets only the section id, so nothing
     * passed here tells those two apart. ABOUT_LIST_CLASSIC has its own fragment, and any other
     * template is not found.
     */
    private static SimpleNavbarFragment createAboutFragment(String sectionId, TemplateType typeTemplate) {
        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case ABOUT_LIST_CLASSIC:
                fragment = new AboutListClassic(sectionId);
                break;
            case ABOUT_LIST_BANNER:
            case ABOUT_LIST_BANNER_TITLE:
                fragment = new AboutListImage(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }
        return fragment;
    }

    /**
     * Submit sections support only SUBMIT_LIST_CLASSIC. Every other template logs a warning and
     * yields a NotFoundFragment.
     */
    private static SimpleNavbarFragment createSubmitFragment(String sectionId, TemplateType typeTemplate) {
        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case SUBMIT_LIST_CLASSIC:
                fragment = new SubmitListClassic(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }
        return fragment;
    }

    /**
     * CONTACT_LIST_CLASSIC and CONTACT_LIST_BUTTON pick different contact fragments, both built
     * from the section id alone. Other templates are not found.
     */
    private static SimpleNavbarFragment createContactFragment(String sectionId, TemplateType typeTemplate) {
        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case CONTACT_LIST_CLASSIC:
                fragment = new ContactListClassicFragment(sectionId);
                break;
            case CONTACT_LIST_BUTTON:
                fragment = new ContactListButtonFragment(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }
        return fragment;
    }

    /**
     * Settings sections support only SETTINGS_LIST_CLASSIC, and any other template is logged and
     * not found.
     */
    private static SimpleNavbarFragment createSettingsFragment(String sectionId, TemplateType typeTemplate) {
        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case SETTINGS_LIST_CLASSIC:
                fragment = new SettingsListClassic(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }
        return fragment;
    }

    /**
     * The default branch repeats the PROFILE_CLASSIC case, so every profile template gives
     * ProfileListClassic and no warning is logged.
     */
    private static SimpleNavbarFragment createProfileFragment(String sectionId, TemplateType typeTemplate) {
        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case PROFILE_CLASSIC:
                fragment = new ProfileListClassic(sectionId);
                break;
            default:
                fragment = new ProfileListClassic(sectionId);
        }
        return fragment;
    }

    /**
     * Same pattern for commerce profiles: every template, known or not, gives
     * ProfileListCustomerFragment.
     */
    private static SimpleNavbarFragment createProfileCommerceFragment(String sectionId, TemplateType typeTemplate) {
        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case PROFILE_COMMERCE_CLASSIC:
                fragment = new ProfileListCustomerFragment(sectionId);
                break;
            default:
                fragment = new ProfileListCustomerFragment(sectionId);
        }
        return fragment;
    }

    /**
     * Sound sections go straight to the pager with section id, position and template. No sound
     * template leads to a not-found screen.
     */
    private static SimpleNavbarFragment createSoundFragment(String sectionId, int position, TemplateType typeTemplate, Service service) {
        return new SoundListPagerFragment(sectionId, position, typeTemplate);
    }

    /**
     * Chat sections do not consult the template; the classic chat list gets only the section id
     * and position.
     */
    private static SimpleNavbarFragment createChatlistFragment(String sectionId, int position, TemplateType typeTemplate) {

        return new ChatListClassicFragment(sectionId, position);
    }

    /**
     * COUPONING_LIST_CLASSIC and COUPONING_LIST_VISUAL share one pager, which receives the
     * template and position. Every other template gives a NotFoundFragment, and nothing is logged
     * for it.
     */
    private static SimpleNavbarFragment createCouponingFragment(String sectionId, int position, TemplateType typeTemplate) {
        switch (typeTemplate) {
            case COUPONING_LIST_CLASSIC:
            case COUPONING_LIST_VISUAL:
                return new CouponingListPagerFragment(sectionId, position, typeTemplate);
            case COUPONING_LIST_MINIMAL:
                return new NotFoundFragment(sectionId);
            default:
                return new NotFoundFragment(sectionId);
        }
    }

    /**
     * Every home template, whether HOME_LIST_CLASSIC or another value, gives HomeListFragment
     * built from the section id.
     */
    private static SimpleNavbarFragment createHomeFragment(String sectionId, TemplateType typeTemplate) {
        switch(typeTemplate) {
            case HOME_LIST_CLASSIC:
                return new HomeListFragment(sectionId);
            default:
                return new HomeListFragment(sectionId);
        }
    }

    /**
     * CATALOG_LIST_GRID gives the grid catalog. Any other design template, including one not meant
     * for catalogs, gives the card catalog, so this builder never yields a NotFoundFragment. Both
     * fragments come from static newInstance factories rather than constructors.
     */
    private static SimpleNavbarFragment createCommerceFragment(String sectionId, TemplateType typeTemplate) {
        switch(typeTemplate) {
            case CATALOG_LIST_GRID:
                return CatalogListGridFragment.newInstance(sectionId);
            default:
                return CatalogListCardFragment.newInstance(sectionId);
        }
    }

    /**
     * COMMERCE_COLLECTIONS_VISUAL gives the visual collection list, and anything else the classic
     * one. Both get -1 as their second constructor argument, since no position reaches this
     * builder.
     */
    private static SimpleNavbarFragment createCommerceCollectionsFragment(String sectionId, TemplateType templateType) {
        switch(templateType) {
            case COMMERCE_COLLECTIONS_VISUAL:
                return new CollectionListVisualFragment(sectionId, -1);
            default:
                return new CollectionListClassicFragment(sectionId, -1);
        }
    }

    /**
     * The single case label falls through to default, so every template, known or not, gives the
     * bag list from CommerceBagListFragment.newInstance.
     */
    private static SimpleNavbarFragment createCommerceBagFragment(String sectionId, TemplateType typeTemplate) {
        switch(typeTemplate) {
            case COMMERCE_BAG_CLASSIC:
            default:
                return CommerceBagListFragment.newInstance(sectionId);
        }
    }

    /**
     * Chooses the policy page by the section's service rather than its template. TOS_TOS,
     * TOS_PRIVACY and TOS_REFUND each map to their own fragment built from the section id.
     */
    private static SimpleNavbarFragment createCommerceTOSFragment(String sectionId, Service service) {
        SimpleNavbarFragment fragment;

        switch (service) {
            case TOS_TOS:
                fragment = new TermsOfServiceFragment(sectionId);
                break;
            case TOS_PRIVACY:
                fragment = new PrivacyPolicyFragment(sectionId);
                break;
            case TOS_REFUND:
                fragment = new RefundPolicyFragment(sectionId);
                break;
            default:
                fragment = CommerceBagListFragment.newInstance(sectionId);
        }

        return fragment;
    }

    /**
     * Bookmark sections support only BOOKMARK_LIST_CLASSIC, which receives the position too. Other
     * templates are logged and not found.
     */
    private static SimpleNavbarFragment createFavoritesFragment(String sectionId, int position,TemplateType typeTemplate) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case BOOKMARK_LIST_CLASSIC:
                fragment = new BookmarkListClassicFragment(sectionId, position);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * For LIVE_LIST_CLASSIC the service picks the player. LIVERADIO gives LiveRadioClassic,
     * LIVEPLUS gives LivePlusRadioClassic and LIVEVIDEO gives LiveVideoClassic. Any other service,
     * null included since the checks use ==, gets LiveRadioClassic. LIVE_LIST_PLUS does not look
     * at the service and builds LivePlusRadioClassic. Other templates are logged and not found.
     */
    private static SimpleNavbarFragment createLiveFragment(String sectionId, TemplateType typeTemplate, Service service) {

        SimpleNavbarFragment fragment;
        switch (typeTemplate) {
            case LIVE_LIST_CLASSIC:
                fragment = service == Service.LIVERADIO ? new LiveRadioClassic(sectionId) :
                        service == Service.LIVEPLUS ? new LivePlusRadioClassic(sectionId) :
                        service == Service.LIVEVIDEO ? new LiveVideoClassic(sectionId):
                                new LiveRadioClassic(sectionId);
                break;
            case LIVE_LIST_PLUS:
                fragment = new LivePlusRadioClassic(sectionId);
                break;
            default:
                GBLog.w(TAG,"Cannot instanciate list template for section"+sectionId);
                fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Companion of createSimpleNavbarFragmentWithParams. Only the exact, case-sensitive template
     * string "livePlus" is accepted, and the Properties go to the LivePlusRadioClassic constructor
     * that takes them. templateType must be non-null.
     */
    private static SimpleNavbarFragment createLiveFragmentWithParams(String sectionId, String templateType, Properties params) {
        SimpleNavbarFragment fragment;
        if (templateType.contentEquals("livePlus"))
            fragment = new LivePlusRadioClassic(sectionId, params);
        else {
            GBLog.w(TAG, "Cannot instanciate list template for section" + sectionId);
            fragment = new NotFoundFragment(sectionId);
        }

        return fragment;
    }

    /**
     * Each of four node layouts has a plain and a _COLOR template, and each pair maps to one
     * fragment class with its boolean argument false or true. For example, NODE_LIST_UNE_GRID
     * gives new NodeListUneGrid(sectionId, false). Slideshow and scratch have no colour variant,
     * and unknown templates yield a NotFoundFragment without a warning.
     */
    private static SimpleNavbarFragment createNodeFragment(String sectionId, TemplateType typeTemplate) {
        GBLog.i(TAG, "TemplateType "+ typeTemplate.toString() + " sectionId " + sectionId);
        switch (typeTemplate) {
            case NODE_LIST_VISUELS:
                return new NodeListVisuels(sectionId, false);
            case NODE_LIST_VISUELS_COLOR:
                return new NodeListVisuels(sectionId, true);
            case NODE_LIST_UNE_GRID:
                return new NodeListUneGrid(sectionId, false);
            case NODE_LIST_UNE_GRID_COLOR:
                return new NodeListUneGrid(sectionId, true);
            case NODE_LIST_GRID:
                return new NodeListGrid(sectionId, false);
            case NODE_LIST_GRID_COLOR:
                return new NodeListGrid(sectionId, true);
            case NODE_LIST_CLASSIC:
                return new NodeListClassic(sectionId, false);
            case NODE_LIST_CLASSIC_COLOR:
                return new NodeListClassic(sectionId, true);
            case NODE_LIST_SLIDESHOW:
                return new NodeListSlideshow(sectionId);
            case NODE_LIST_SCRATCH:
                return new NodeListScratch(sectionId);
            default:
                return new NotFoundFragment(sectionId);
        }
    }

    /**
     * Every form template gives FormsListClassic; the log line above only records which template
     * the section had.
     */
    private static SimpleNavbarFragment createFormFragment(String sectionId, TemplateType typeTemplate) {
        GBLog.i(TAG, "TemplateType "+ typeTemplate.toString() + " sectionId " + sectionId);
        switch (typeTemplate) {
            case FORM_LIST_CLASSIC:
                return new FormsListClassic(sectionId);
            default:
                return new FormsListClassic(sectionId);
        }
    }

    /**
     * Public entry for login screens. GBApiUserManager.isCommerceAPI decides between the V2 and V1
     * fragment families. Both families then choose short, social or long from the app-wide login
     * template, so sectionId is passed through and does not affect which class is built.
     */
    public static SimpleNavbarFragment createLoginFragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {
        if(GBApiUserManager.isCommerceAPI())
            return createLoginV2Fragment(sectionId, listener, isModal);

        return createLoginV1Fragment(sectionId, listener, isModal);
    }

    /**
     * LONG and any unlisted login template share the default branch, so an unrecognised value
     * yields the long form. The template must be non-null, since toString and the switch both
     * dereference it.
     */
    private static SimpleNavbarFragment createLoginV1Fragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {

        LoginTemplate typeTemplate = Settings.getGbsettingsLoginTemplate();
        GBLog.i(TAG, "TemplateType "+ typeTemplate.toString() + " sectionId " + sectionId);

        UserLoginFragment fragment;
        switch (typeTemplate) {
            case SHORT:
                fragment = new UserLoginShortFragment(sectionId, listener, isModal);
                break;
            case SOCIAL:
                fragment = new UserLoginSocialFragment(sectionId, listener, isModal);
                break;
            case LONG:
            default:
                fragment = new UserLoginLongFragment(sectionId, listener, isModal);
        }

        return fragment;
    }

    /**
     * Mirrors createLoginV1Fragment case for case with the V2 classes. Keeping the two switches
     * aligned keeps a given login template showing the same form style under either user API.
     */
    private static SimpleNavbarFragment createLoginV2Fragment(String sectionId, GBUserApiLoginListener listener, boolean isModal) {

        LoginTemplate typeTemplate = Settings.getGbsettingsLoginTemplate();
        GBLog.i(TAG, "TemplateType "+ typeTemplate.toString() + " sectionId " + sectionId);

        UserLoginFragment fragment;
        switch (typeTemplate) {
            case SHORT:
                fragment = new UserLoginV2ShortFragment(sectionId, listener, isModal);
                break;
            case SOCIAL:
                fragment = new UserLoginV2SocialFragment(sectionId, listener, isModal);
                break;
            case LONG:
            default:
                fragment = new UserLoginV2LongFragment(sectionId, listener, isModal);
        }

        return fragment;
    }

    /**
     * QR code sections do not consult the template; the reader fragment gets only the section id.
     */
    private static SimpleNavbarFragment createQRCodeReaderFragment(String sectionId, TemplateType typeTemplate) {

        return new QRCodeReaderFragment(sectionId);
    }

    /**
     * User lists have no template switch. Position and template are forwarded to the pager as they
     * are.
     */
    private static SimpleNavbarFragment createUserlistFragment(String sectionId, int position, TemplateType typeTemplate) {

        return new UsersListPagerFragment(sectionId,position, typeTemplate);
    }

    /**
     * Builds the not-authorized screen directly, with no settings lookup. The modal flag and
     * logout listener go straight to UserNotAuthorizedClassicFragment.
     */
    public static SimpleNavbarFragment createNotAuthorizedFragmentNavbarFragment(String sectionId, boolean isModal, NotAuthorizedLogoutListener logoutListener) {

        return new UserNotAuthorizedClassicFragment(sectionId, isModal,logoutListener);
    }

    /**
     * Loyalty sections have no template choice, and the caller passes no template; the main
     * loyalty fragment gets only the section id.
     */
    private static SimpleNavbarFragment createLoyaltyFragment(String sectionId) {
        return new LoyaltyListMainFragment(sectionId);
    }
}

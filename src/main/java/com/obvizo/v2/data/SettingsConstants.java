package com.obvizo.v2.data;

import android.view.Gravity;

/**
 * The enums of the settings file. Each value is written in the file by its name, in any case
 * ("article", "ARTICLE_LIST_CLASSIC"...) and read with {@link #valueOf(Class, String, Enum)}.
 */
public class SettingsConstants {

    /**
     * The module of a section: what it shows and which screen opens it (FragmentFactory).
     */
    public enum ModuleType {
        /**
         * Each name is the spelling the settings file uses. Renaming a constant makes files with
         * the old name read as the caller's default.
         */
        ABOUT,
        ARTICLE,
        PHOTO,
        VIDEO,
        TWITTER,
        MAP,
        MAPS_DISTANT,
        CONTACT,
        SUBMIT,
        SETTINGS,
        SHOP,
        SOUND,
        EVENT,
        BOOKMARK,
        CUSTOM,
        PLUGIN,
        PROFILE,
        PROFILE_COMMERCE,
        LIVE,
        NODE,
        FORM,
        QRCODE,
        USERLIST,
        CHAT,
        COUPONING,
        HOME,
        SEARCH,
        LOYALTY,
        COMMERCE,
        COMMERCE_TOS,
        COMMERCE_BAG,
        COMMERCE_SEARCH,
        COMMERCE_COLLECTIONS,
        /**
         * A section id that the file does not hold.
         */
        UNKNOWN
    }

    /**
     * The template of a section: how its screen lays out its items.
     */
    public enum TemplateType {
        /**
         * As with ModuleType, a renamed constant no longer matches files written with the old
         * name.
         */
        ABOUT_LIST_CLASSIC,
        ABOUT_LIST_BANNER,
        ABOUT_LIST_BANNER_TITLE,
        AGENDA_LIST_MAP_EXPANDABLE,
        AGENDA_LIST_EXPANDABLE,
        ARTICLE_LIST_CLASSIC,
        ARTICLE_LIST_CLASSIC_UNE,
        ARTICLE_LIST_GRID_UNE,
        ARTICLE_LIST_VISUELS,
        ARTICLE_LIST_SLIDESHOW,
        ARTICLE_LIST_GRID,
        ARTICLE_LIST_CHECKERBOARD,
        ARTICLE_LIST_MINIMAL_PHOTOS,
        ARTICLE_LIST_MINIMAL_COLOR,
        ARTICLE_LIST_CLASSIC_MAP_SINGLE,
        VIDEO_LIST_CLASSIC,
        VIDEO_LIST_GRID,
        VIDEO_LIST_CLASSIC_UNE,
        VIDEO_LIST_GRID_UNE,
        VIDEO_LIST_MINIMAL_PHOTOS,
        VIDEO_LIST_MINIMAL_COLOR,
        MAP_LIST_CLASSIC,
        MAP_LIST_GRID,
        SUBMIT_LIST_CLASSIC,
        CONTACT_LIST_CLASSIC,
        CONTACT_LIST_BUTTON,
        SETTINGS_LIST_CLASSIC,
        SHOP_LIST_CLASSIC,
        PROFILE_CLASSIC,
        PROFILE_COMMERCE_CLASSIC,
        COUPONING_LIST_CLASSIC,
        COUPONING_LIST_VISUAL,
        COUPONING_LIST_MINIMAL,
        HOME_LIST_CLASSIC,
        CATALOG_LIST_GRID,
        CATALOG_LIST_CARD,
        COMMERCE_COLLECTIONS_VISUAL,
        COMMERCE_COLLECTIONS_CLASSIC,
        COMMERCE_BAG_CLASSIC,
        COMMERCE_SEARCH,
        BOOKMARK_LIST_CLASSIC,
        LIVE_LIST_CLASSIC,
        LIVE_LIST_PLUS,
        NODE_LIST_VISUELS,
        NODE_LIST_VISUELS_COLOR,
        NODE_LIST_UNE_GRID,
        NODE_LIST_UNE_GRID_COLOR,
        NODE_LIST_GRID,
        NODE_LIST_GRID_COLOR,
        NODE_LIST_CLASSIC,
        NODE_LIST_CLASSIC_COLOR,
        NODE_LIST_SLIDESHOW,
        NODE_LIST_SCRATCH,
        FORM_LIST_CLASSIC,
        CHAT_DETAIL_SQUARE,
        CHAT_DETAIL_ROUNDED,
        CHAT_DETAIL_NO_PIC,
        CHAT_LIST_SQUARE,
        CHAT_LIST_ROUNDED,
        CHAT_LIST_NO_PIC,
        /**
         * A section with no template in the file.
         */
        UNKNOWN
    }

    /**
     * The service behind a section (live stream kind, policy page, sound provider...).
     */
    public enum Service {
        LIVERADIO,
        LIVEPLUS,
        LIVEVIDEO,
        TOS_TOS,
        TOS_PRIVACY,
        TOS_REFUND,
        SOUNDCLOUD
    }

    public enum LoginTemplate {
        SHORT,
        LONG,
        SOCIAL
    }

    public enum UserApiType {
        CLASSIC,
        COMMERCE
    }

    public enum SeparatorType {
        NONE,
        PLAIN,
        DASHED,
        POINT
    }

    public enum ButtonStyle {
        SQUARE_LIGHT,
        SQUARE_NORMAL,
        ROUNDED_LIGHT,
        ROUNDED_NORMAL,
        SQUARE_ROUNDED_LIGHT,
        SQUARE_ROUNDED_NORMAL
    }

    public enum ButtonStyleV2 {
        SQUARE,
        SQUARE_ROUNDED,
        ROUNDED
    }

    public enum ThumbFormat {
        SQUARE,
        WIDE
    }

    public enum ThumbPosition {
        LEFT,
        RIGHT
    }

    /**
     * The overlay drawn over a picture; its int is the effect UiUtils.generateEffectImageOverlay
     * draws (1 gradient, 2 opacity, other none).
     */
    public enum EffectImage {
        /**
         * Callers use the int, not the ordinal. Keep each int when reordering or adding constants.
         */
        NONE(0),
        GRADIENT(1),
        OPACITY(2),
        BLUR(3);

        private final int mIntImageEffect;

        EffectImage(int intImageEffect) {
            mIntImageEffect = intImageEffect;
        }

        public int getIntImageEffect() {
            return mIntImageEffect;
        }
    }

    public enum HorizontalAlign {
        /**
         * LEFT and RIGHT are absolute gravities, not START and END, so they do not swap in
         * right-to-left layouts.
         */
        LEFT(Gravity.LEFT),
        CENTER(Gravity.CENTER_HORIZONTAL),
        RIGHT(Gravity.RIGHT);

        private final int mGravity;

        HorizontalAlign(int gravity) {
            mGravity = gravity;
        }

        public int getGravity() {
            return mGravity;
        }
    }

    public enum VerticalAlign {
        TOP,
        CENTER,
        BOTTOM
    }

    /**
     * What an event's date bullet shows.
     */
    public enum BulletDisplayType {
        DATE,
        HOUR
    }

    /**
     * The overlay of a video cell's picture.
     */
    public enum VideoItem {
        NONE,
        CAMERA,
        DURATION,
        PLAY
    }

    public enum LoyaltyRewardsTemplate {
        LIST,
        MINIMAL
    }

    /**
     * The item fields a minimal list cell shows, in the order of the settings' array.
     */
    public enum MinimalArticlesParams {
        TITLE,
        SUBTITLE
    }

    /**
     * The constant of enumType named by value (case and '-' or ' ' ignored), or defaultValue when
     * value is null or names none.
     */
    public static <T extends Enum<T>> T valueOf(Class<T> enumType, String value, T defaultValue) {
        // A missing key gives the default rather than an exception.
        if (value == null) {
            return defaultValue;
        }
        // Upper-cased in Locale.US so the match does not depend on the device's language. For
        // example, "article-list classic" becomes "ARTICLE_LIST_CLASSIC".
        String name = value.trim().toUpperCase(java.util.Locale.US).replace('-', '_').replace(' ', '_');
        // An enum's names are unique, so at most one constant matches. Unlike Enum.valueOf, a name
        // matching none returns defaultValue instead of throwing.
        for (T constant : enumType.getEnumConstants()) {
            if (constant.name().equals(name)) {
                return constant;
            }
        }
        return defaultValue;
    }
}

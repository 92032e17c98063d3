/*
 * Holds app-wide constants read from Android resources and the date settings, plus the locale
 * choice and lazily built date formatters used to parse and print dates. Every static field is set
 * when the class is first touched, so GBApplication must already supply a context and resources,
 * and the Settings date patterns are captured at that moment. A CommonFormater keeps a pattern and
 * builds its DateFormat on first request, choosing the locale then. The DateTagFormatter and
 * DateTag enums point placeholder strings at those same shared instances, so a tag and its field
 * share one cached DateFormat.
 */
package com.obvizo.v2;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.Settings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CommonConstants {

    public enum ImageSize {
        ORIGINAL,
        FULLSCREEN_WIDTH,
        HALFSCREEN_WIDTH,
        QUARTERSCREEN_WIDTH,
    }

    public static String APP_GENERAL_SHARED_PREFERENCES = "GB_app_general_preferences";
    public static String SOCIAL_NETWORK_SHARED_PREFERENCES = "GB_social_network_preferences";
    public static String FACEBOOK_SHARED_PREFERENCES = "facebook_had_been_logged";
    public static String TWITTER_SHARED_PREFERENCES = "twitter_had_been_logged";
    public static String APP_START_SHARED_PREFERENCES = "GB_app_start_preferences";
    public static String STAT_SHARED_PREFERENCES = "GB_stat_preferences";
    public static String LOGIN_SECRET_SHARED_PREFERENCES = "secret_valid_login";
    public static String LOGIN_LAST_VALID_SHARED_PREFERENCES = "last_valid_login";
    public static String LOGIN_LAST_CONNECTION_TIMESTAMP = "last_connection_timestamp";
    public static String CURRENT_PLAYING_SHARED_PREFERENCES = "currentPlaying";
    public static String DEEP_LINKING_CUSTOM_SCHEME_REGEX = "([a-zA-Z0-9]+):\\/\\/([\\S]+)";
    /**
     * These final values are read from resources once, during class initialization, and are never
     * refreshed afterwards.
     */
    public final static String BASE_URL = GBApplication.getAppContext().getString(R.string.base_url);
     public final static String APP_DOMAIN = GBApplication.getAppContext().getString(R.string.app_domain);
    public final static String SECONDARY_APP_DOMAIN = GBApplication.getAppContext().getString(R.string.secondary_app_domain);
    public final static String CUSTOM_SETTINGS_URL = GBApplication.getAppContext().getString(R.string.custom_settings_url);
    public final static String WM_API_KEY = GBApplication.getAppContext().getString(R.string.wm_api_key);
    public final static String WM_API_SECRET = GBApplication.getAppContext().getString(R.string.wm_api_secret);

    public final static String APP_NAME = GBApplication.getAppContext().getString(R.string.app_name);
    public final static String APP_ID = GBApplication.getAppContext().getString(R.string.wm_webzine);
    public final static boolean LOCATION_ENABLED = GBApplication.getAppResources().getBoolean(R.bool.location_enabled);

    public final static int NB_AUTHENT_RETRY = GBApplication.getAppResources().getInteger(R.integer.nb_connection_retry);

    // Favorites migration
    @Deprecated
    public static String FAVORITES_MIGRATED_FROM_V3_TO_V4 = "favorites_v3_to_v4";

    //Deep Linking values
    public static String DEEP_LINKING_CUSTOM_SCHEME = GBApplication.getAppContext().getString(R.string.deep_link_custom_scheme) + "://";
    /**
     * Built from DEEP_LINKING_CUSTOM_SCHEME at load time, so reassigning that non-final field
     * later does not change this value.
     */
    public final static String APP_ARTICLE_INDEXING_BASE = DEEP_LINKING_CUSTOM_SCHEME + "article/";
    /**
     * Holds two %s placeholders after the article segment; the scheme here is the raw resource
     * value, without the "://" that DEEP_LINKING_CUSTOM_SCHEME appends.
     */
    public final static String APP_ARTICLE_INDEXING_URI = "android-app://com.obvizo.siga/" + GBApplication.getAppContext().getString(R.string.deep_link_custom_scheme) + "/article/%s/%s/";

    public enum MinimalMode {
        COLOR,
        PICTURE
    }

    /**
     * "zh1" and "zh2" pick Taiwan and China. Any unlisted code falls back to Locale.US, and so
     * does null, because the literal is the receiver of equals.
     */
    private static Locale getLocale(String locale) {

        if ("us".equals(locale)) {
            return Locale.US;
        } else if ("fr".equals(locale)) {
            return Locale.FRANCE;
        } else if ("it".equals(locale)) {
            return Locale.ITALY;

        } else if ("no".equals(locale)) {
            // Locale has no constants for Norwegian, Spanish, Dutch or Portuguese, so these are
            // built from language and country codes.
            return new Locale("no", "NO");
        } else if ("es".equals(locale)) {
            return new Locale("es", "ES");
        } else if ("nl".equals(locale)) {
            return new Locale("nl", "NL");
        } else if ("de".equals(locale)) {
            return Locale.GERMANY;
        } else if ("jp".equals(locale)) {
            return Locale.JAPAN;
        } else if ("pt".equals(locale)) {
            return new Locale("pt", "PT");
        } else if ("zh1".equals(locale)) {
            return Locale.TAIWAN;
        } else if ("zh2".equals(locale)) {
            return Locale.CHINA;
        } else {
            return Locale.US;
        }
    }

    // Uses the "xx_YY" locale from the settings when present, otherwise the app language
    public static Locale getAppLocale() {
        try {
            String localisation = Settings.getGbsettingsDatelocalisationLocale();
            // A five-character value containing an underscore is split around index 2, so "fr_CA"
            // gives language "fr" and country "CA". The character at index 2 is skipped rather
            // than checked.
            if(localisation.length() == 5 && localisation.contains("_")){
                return new Locale(localisation.substring(0, 2), localisation.substring(3));
            }
            // Other lengths, two-letter values included, go through the language mapping, unlike
            // getDateFormat, which accepts a bare two-letter language.
            return getLocale(Settings.getLang());
        }catch(Exception e) {
            // Any failure while reading or splitting the setting, such as a null value, is logged,
            // and the device default locale is returned.
            GBLog.e("LOCALE", "Problem on getting app Locale", e);
            return Locale.getDefault();
        }
    }

    /**
     * Pairs a SimpleDateFormat pattern with an optional fixed locale and builds the formatter on
     * first use, so the settings locale is read then rather than at class load.
     */
    public static class CommonFormater {
        public String mPattern;
        /**
         * Null means the locale comes from the settings on the first getDateFormat call.
         */
        Locale mCustomLocale;
        /**
         * Once set, it is reused for every later call and is never rebuilt, even if the locale
         * settings change.
         */
        DateFormat mFormat;

        public CommonFormater(String pattern) {
            super();
            mPattern = pattern;
        }

        /**
         * The HTTP date patterns use this form with Locale.US, so English day and month names are
         * handled whatever the app language.
         */
        public CommonFormater(String pattern, Locale locale) {
            super();
            mPattern = pattern;
            mCustomLocale = locale;
        }

        /**
         * Without a fixed locale, the settings value decides: "de_AT" gives Locale("de","AT"),
         * "it" gives Locale("it"), and anything else goes through getLocale on the app language.
         * Nothing is caught here, so a failing settings read reaches the caller.
         */
        public DateFormat getDateFormat() {
            if (mFormat == null) {
                if (mCustomLocale == null) {

                    String localisation = Settings.getGbsettingsDatelocalisationLocale();
                    if(localisation.length() == 5 && localisation.contains("_")){
                        mFormat = new SimpleDateFormat(mPattern, new Locale(localisation.substring(0, 2), localisation.substring(3)));
                    } else if (localisation.length() == 2) {
                        mFormat = new SimpleDateFormat(mPattern, new Locale(localisation));
                    } else {
                        mFormat = new SimpleDateFormat(mPattern, getLocale(Settings.getLang()));
                    }

                } else {
                    mFormat = new SimpleDateFormat(mPattern, mCustomLocale);
                }
            }
            return mFormat;
        }
    }

    // HTTP date formats
    private final static CommonFormater DATE_INPUT_PATTERN_ASCTIME = new CommonFormater("EEE' 'MMM' 'd' 'HH':'mm':'ss' 'yyyy", Locale.US);
    /**
     * Literal separators are single-quoted so only pattern letters are interpreted; EEEE reads the
     * full weekday name, yy a two-digit year, and zzz a zone name.
     */
    private final static CommonFormater DATE_INPUT_PATTERN_RFC1036 = new CommonFormater("EEEE', 'dd'-'MMM'-'yy' 'HH':'mm':'ss' 'zzz", Locale.US);
    private final static CommonFormater DATE_INPUT_PATTERN_RFC1123 = new CommonFormater("EEE', 'dd' 'MMM' 'yyyy' 'HH':'mm':'ss' 'zzz", Locale.US);

    /**
     * Z reads a numeric offset such as +0100 right after the seconds. GMT2 and the date-only
     * pattern have no zone part, so they use the formatter's default time zone.
     */
    public static CommonFormater DATE_INPUT_FORMATTER_GMT1 = new CommonFormater("yyyy'-'MM'-'dd'T'HH':'mm':'ssZ");
    public static CommonFormater DATE_INPUT_FORMATTER_GMT2 = new CommonFormater("yyyy'-'MM'-'dd' 'HH':'mm':'ss");
    public static CommonFormater DATE_INPUT_FORMATTER_GMT3 = new CommonFormater("yyyy'-'MM'-'dd' 'HH':'mm':'ss.SSSSSSZ");
    public static CommonFormater DATE_INPUT_FORMATTER_WITHOUT_HOURS = new CommonFormater("yyyy'-'MM'-'dd");

    public static CommonFormater DATE_OUTPUT_FORMATTER_WITHOUT_HOURS = new CommonFormater("yyyy'-'MM'-'dd");

    public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMyyyy = new CommonFormater("dd'/'MM'/'yyyy");
    /**
     * Prints the full month name in the locale chosen by getDateFormat, followed by the literal
     * text " Uhr".
     */
    public static CommonFormater DATE_OUTPUT_FORMATTER_ddMMMMyyyy_HHmmUhr = new CommonFormater("dd'. 'MMMM' 'yyyy', 'HH':'mm' Uhr'");
    public static CommonFormater DATE_OUTPUT_FORMATTER_yyyyMMdd = new CommonFormater("yyyy'/'MM'/'dd");
    public static CommonFormater DATE_OUTPUT_FORMATTER_HHmm = new CommonFormater("HH':'mm");
    public static CommonFormater DATE_OUTPUT_FORMATTER_hmmaa = new CommonFormater("h':'mmaa");
    public static CommonFormater DATE_OUTPUT_FORMATTER_EEEE = new CommonFormater("EEEE");
    public static CommonFormater DATE_OUTPUT_FORMATTER_dd = new CommonFormater("dd");
    public static CommonFormater DATE_OUTPUT_FORMATTER_mmss = new CommonFormater("mm:ss");
    public static CommonFormater DATE_OUTPUT_FORMATTER_HHmmss = new CommonFormater("HH:mm:ss");
    public static CommonFormater DATE_OUTPUT_FORMATTER_MMM = new CommonFormater("MMM");

    /**
     * Patterns are taken from the settings at class load. Every c becomes E, quoted text included,
     * so a setting such as "cccc d MMMM" is used as "EEEE d MMMM".
     */
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATEHOUR = new CommonFormater(Settings.getGbsettingsDatelocalisationFormathour());
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT1 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt1().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT2 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt2().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT3 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt3().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT4 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt4().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT5 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt5().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT6 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt6().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT7 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt7().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT8 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt8().replace("c","E"));
    public static CommonFormater DATE_OUTPUT_FORMATTER_GB_DATETXT9 = new CommonFormater(Settings.getGbsettingsDatelocalisationFormattxt9().replace("c","E"));


    public enum DATE_TYPE {
        START,
        END,
        GENERIC
    }

    /**
     * Links each placeholder to the formatter that renders it and to whether it takes the start or
     * the end date. DATE_START and DATE_END reuse the TXT2 formatter, and the HOUR and HEURE
     * spellings share the hour formatter.
     */
    public enum DateTagFormatter {
        DATE_START(DATE_OUTPUT_FORMATTER_GB_DATETXT2, "[DATE_START]", DATE_TYPE.START),
        DATE_STARTHOUR(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[DATE_STARTHOUR]", DATE_TYPE.START),
        DATE_STARTHEURE(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[DATE_STARTHEURE]", DATE_TYPE.START),
        DATE_START1(DATE_OUTPUT_FORMATTER_GB_DATETXT1, "[DATE_START1]", DATE_TYPE.START),
        DATE_START2(DATE_OUTPUT_FORMATTER_GB_DATETXT2, "[DATE_START2]", DATE_TYPE.START),
        DATE_START3(DATE_OUTPUT_FORMATTER_GB_DATETXT3, "[DATE_START3]", DATE_TYPE.START),
        DATE_START4(DATE_OUTPUT_FORMATTER_GB_DATETXT4, "[DATE_START4]", DATE_TYPE.START),
        DATE_START5(DATE_OUTPUT_FORMATTER_GB_DATETXT5, "[DATE_START5]", DATE_TYPE.START),
        DATE_START6(DATE_OUTPUT_FORMATTER_GB_DATETXT6, "[DATE_START6]", DATE_TYPE.START),
        DATE_START7(DATE_OUTPUT_FORMATTER_GB_DATETXT7, "[DATE_START7]", DATE_TYPE.START),
        DATE_START8(DATE_OUTPUT_FORMATTER_GB_DATETXT8, "[DATE_START8]", DATE_TYPE.START),
        DATE_START9(DATE_OUTPUT_FORMATTER_GB_DATETXT9, "[DATE_START9]", DATE_TYPE.START),

        DATE_END(DATE_OUTPUT_FORMATTER_GB_DATETXT2, "[DATE_END]", DATE_TYPE.END),
        DATE_ENDHOUR(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[DATE_ENDHOUR]", DATE_TYPE.END),
        DATE_ENDHEURE(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[DATE_ENDHEURE]", DATE_TYPE.END),
        DATE_END1(DATE_OUTPUT_FORMATTER_GB_DATETXT1, "[DATE_END1]", DATE_TYPE.END),
        DATE_END2(DATE_OUTPUT_FORMATTER_GB_DATETXT2, "[DATE_END2]", DATE_TYPE.END),
        DATE_END3(DATE_OUTPUT_FORMATTER_GB_DATETXT3, "[DATE_END3]", DATE_TYPE.END),
        DATE_END4(DATE_OUTPUT_FORMATTER_GB_DATETXT4, "[DATE_END4]", DATE_TYPE.END),
        DATE_END5(DATE_OUTPUT_FORMATTER_GB_DATETXT5, "[DATE_END5]", DATE_TYPE.END),
        DATE_END6(DATE_OUTPUT_FORMATTER_GB_DATETXT6, "[DATE_END6]", DATE_TYPE.END),
        DATE_END7(DATE_OUTPUT_FORMATTER_GB_DATETXT7, "[DATE_END7]", DATE_TYPE.END),
        DATE_END8(DATE_OUTPUT_FORMATTER_GB_DATETXT8, "[DATE_END8]", DATE_TYPE.END),
        DATE_END9(DATE_OUTPUT_FORMATTER_GB_DATETXT9, "[DATE_END9]", DATE_TYPE.END);

        public final CommonFormater formatter;
        public final String tag;
        public final DATE_TYPE dateType;

        DateTagFormatter(CommonFormater formatter, String tag, DATE_TYPE dateType) {
            this.formatter = formatter;
            this.tag = tag;
            this.dateType = dateType;
        }
    }

    /**
     * Placeholders with no start or end role; DATE renders with the TXT4 pattern, and HOUR and
     * HEURE are two spellings for the same hour formatter.
     */
    public enum DateTag {
        DATE(DATE_OUTPUT_FORMATTER_GB_DATETXT4, "[DATE]"),
        HOUR(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[HOUR]"),
        HEURE(DATE_OUTPUT_FORMATTER_GB_DATEHOUR, "[HEURE]"),
        DATETXT1(DATE_OUTPUT_FORMATTER_GB_DATETXT1, "[DATETXT1]"),
        DATETXT2(DATE_OUTPUT_FORMATTER_GB_DATETXT2, "[DATETXT2]"),
        DATETXT3(DATE_OUTPUT_FORMATTER_GB_DATETXT3, "[DATETXT3]"),
        DATETXT4(DATE_OUTPUT_FORMATTER_GB_DATETXT4, "[DATETXT4]"),
        DATETXT5(DATE_OUTPUT_FORMATTER_GB_DATETXT5, "[DATETXT5]"),
        DATETXT6(DATE_OUTPUT_FORMATTER_GB_DATETXT6, "[DATETXT6]"),
        DATETXT7(DATE_OUTPUT_FORMATTER_GB_DATETXT7, "[DATETXT7]"),
        DATETXT8(DATE_OUTPUT_FORMATTER_GB_DATETXT8, "[DATETXT8]"),
        DATETXT9(DATE_OUTPUT_FORMATTER_GB_DATETXT9, "[DATETXT9]");

        public final String tag;
        public final CommonFormater formater;

        DateTag(final CommonFormater formater, String tag) {
            this.tag = tag;
            this.formater = formater;
        }

    }

    /**
     * Input formatters in this order: date-time with T and an offset, space-separated date-time,
     * fractional seconds with an offset, and date only.
     */
    public final static CommonFormater[] FORMATERS = {DATE_INPUT_FORMATTER_GMT1,
            DATE_INPUT_FORMATTER_GMT2,
            DATE_INPUT_FORMATTER_GMT3,
            DATE_INPUT_FORMATTER_WITHOUT_HOURS};

    /**
     * The three HTTP date forms, all fixed to Locale.US, listed with RFC 1123 first, then asctime,
     * then RFC 1036.
     */
    public final static CommonFormater[] NETWORK_FORMATERS = {DATE_INPUT_PATTERN_RFC1123, DATE_INPUT_PATTERN_ASCTIME, DATE_INPUT_PATTERN_RFC1036};
}

/*
 * Looks up user-facing text and date patterns by key in a JSON language node, with a built-in
 * default for each key. getCurrentLanguage loads the node for the language code from Settings
 * through DataManager on first use and keeps it in one static field that every text accessor
 * reads. invalidateLanguage empties that field so the next access reloads, which is the only way a
 * changed language setting is picked up. Each text accessor passes its key and default to
 * getString, which returns the default when the node or key is absent, the value is empty text, or
 * the lookup throws. Most results are templates whose bracketed tokens such as [X] or [DATE] come
 * back unreplaced; only four methods substitute tokens themselves.
 */
package com.obvizo.v2.core.data.languages;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * <b>Languages</b>
 *
 * <p>
 * This class provide helpers to locals strings based on the current language in the json
 * 
 */
public class Languages {
    /**
     * Holds the simple class name, so every fallback message written by getString is tagged
     * Languages.
     */
    private static final String TAG = Languages.class.getSimpleName();

    /**
     * Cache of the loaded language node, shared by every accessor. It is null until
     * getCurrentLanguage fills it and again after invalidateLanguage. It does not record which
     * language code it came from, so a changed Settings.getLang value has no effect until the
     * cache is cleared.
     */
    private static JsonNode inMemoryLanguage = null;
    
    /*
     * Language parsing helpers
     */
    public static void invalidateLanguage() {
        // Drop the in memory version of the language so the next access loads it again
        inMemoryLanguage = null;
    }
    
    /**
     * Returns the cached node and loads it only when the cache is empty. If the load gives null,
     * the field stays null, so the next call tries again. Meanwhile getString turns the null root
     * into the default for every key.
     */
    public static JsonNode getCurrentLanguage() {
        if (inMemoryLanguage == null) {
            // The language code is read from Settings only here, at load time. Later calls reuse
            // the stored node without checking that the code still matches.
            inMemoryLanguage = DataManager.instance().getLanguage(Settings.getLang());
        }
        return inMemoryLanguage;
    }
    
    /**
     * Return String from language by key
     * @param root JsonNode from language
     * @param key String name of language
     * @param defaultValue String default value if the key is missing or its value is empty
     * @return String
     */
    public static String getString(JsonNode root, String key, String defaultValue) {
        // A null root or a missing key both end in a NullPointerException inside this block. That
        // exception is handled by the catch below instead of reaching the caller.
        try {
            // Jackson's get returns null for a missing field, which makes asText throw. For
            // present values, asText gives the text of a string, the printed form of a number or
            // boolean, and an empty string for an object or array. An explicit JSON null gives the
            // word null, and that word is returned as is.
            String ret = root.get(key).asText();
            // Empty text counts as missing: a key mapped to "" yields defaultValue without any log
            // line. Whitespace such as a single space has length 1, so it is returned unchanged.
            return ret.length() == 0 ? defaultValue : ret;
        } catch (Exception ex) {
            // Reached for any exception from the lookup. For key GB_TXT_3 with default "Posted on
            // [DATE]", the message reads: String 'GB_TXT_3' impossible to get, default is 'Posted
            // on [DATE]'.
            GBLog.v(TAG, "String '" + key + "' impossible to get, default is '" + defaultValue + "'");
            // The exception is not rethrown, so getString never propagates a lookup failure. The
            // caller gets defaultValue exactly as passed, even when that is null or empty.
            return defaultValue;
        }
    }
    
    /**
     * Looks up an arbitrary key in the cached language for callers that hold only a key. Behaves
     * exactly like getLanguageByKey further down.
     */
    public static String getLanguageString(String key, String defaultValue) {
        return getString(getCurrentLanguage(), key, defaultValue);
    }
    
    /*
     * Generic
     */
    public static String getGB_DATEHOUR() {return getString(getCurrentLanguage(), "GB_DATEHOUR", "hh':'mm' 'a");}
    /**
     * Unlike its neighbours, this default is a locale identifier in language_country underscore
     * form rather than a date pattern.
     */
    public static String getGB_DATELOCALE() {return getString(getCurrentLanguage(), "GB_DATELOCALE", "en_US");}
    /**
     * The GB_DATEHOUR and GB_DATETXT defaults follow java.text.SimpleDateFormat pattern syntax.
     * Here EEEE is the full weekday name, MMMM the full month name, d the day without padding and
     * yyyy the year. In GB_DATEHOUR, hh is a zero-padded 12-hour clock and a is the AM/PM marker,
     * so quarter past two in the afternoon gives 02:15 PM.
     */
    public static String getGB_DATETXT1() {return getString(getCurrentLanguage(), "GB_DATETXT1", "EEEE, MMMM d yyyy");}
    public static String getGB_DATETXT2() {return getString(getCurrentLanguage(), "GB_DATETXT2", "MMMM d yyyy");}
    public static String getGB_DATETXT3() {return getString(getCurrentLanguage(), "GB_DATETXT3", "EEEE, MMMM d");}
    /**
     * Text inside single quotes is literal in that syntax. The slashes therefore print as-is
     * between two-digit month, two-digit day and year.
     */
    public static String getGB_DATETXT4() {return getString(getCurrentLanguage(), "GB_DATETXT4", "MM'/'dd'/'yyyy");}
    public static String getGB_DATETXT5() {return getString(getCurrentLanguage(), "GB_DATETXT5", "MM'/'dd");}
    public static String getGB_DATETXT6() {return getString(getCurrentLanguage(), "GB_DATETXT6", "MM'/'yyyy");}
    /**
     * The quoted space keeps the separator literal, giving full month name, a space, then the
     * year.
     */
    public static String getGB_DATETXT7() {return getString(getCurrentLanguage(), "GB_DATETXT7", "MMMM' 'yyyy");}
    public static String getGB_DATETXT8() {return getString(getCurrentLanguage(), "GB_DATETXT8", "MMMM' 'dd");}
    /**
     * MMM is the abbreviated month name, so this pattern pairs a two-digit day with a short month.
     */
    public static String getGB_DATETXT9() {return getString(getCurrentLanguage(), "GB_DATETXT9", "dd' 'MMM");}
    
    /*
     * Labels utilised in dates, according to whether the dates are singular or plural
     */
    public static String getDateHour()           { return getString(getCurrentLanguage(), "DATE_HOUR",  "hour");}
    /**
     * Singular and plural labels come in pairs under separate keys, such as DATE_HOUR and
     * DATE_HOURS. Which one to show for a count is decided by the caller; nothing here looks at a
     * number.
     */
    public static String getDateHours()          { return getString(getCurrentLanguage(), "DATE_HOURS", "hours");}
    public static String getDateMin()            { return getString(getCurrentLanguage(), "DATE_MIN",   "minute");}
    public static String getDateMins()           { return getString(getCurrentLanguage(), "DATE_MINS",  "minutes");}
    public static String getDateSec()            { return getString(getCurrentLanguage(), "DATE_SEC",   "second");}
    public static String getDateSecs()           { return getString(getCurrentLanguage(), "DATE_SECS",   "seconds");}
    
    /**
     * The CETAITQUAND_ keys form the relative-time family. Their numeric suffixes do not follow
     * the order of the durations: _11 is days while _12 is the over-a-month text. Match them by
     * key, not by position.
     */
    public static String getAgoNow()             { return getString(getCurrentLanguage(), "CETAITQUAND_1",   "Just now");}
    /**
     * [X] stays in the returned string; this method does not insert the count.
     */
    public static String getAgoSeconds()         { return getString(getCurrentLanguage(), "CETAITQUAND_2",   "[X] seconds ago");}
    public static String getAgoOneMinute()       { return getString(getCurrentLanguage(), "CETAITQUAND_3",   "1 minute ago");}
    public static String getAgoMinutes()         { return getString(getCurrentLanguage(), "CETAITQUAND_4",   "[X] minutes ago");}
    /**
     * Unlike _2, _4 and _6, the single-unit variants carry no [X] token, so they need no
     * substitution.
     */
    public static String getAgoOneHour()         { return getString(getCurrentLanguage(), "CETAITQUAND_5",   "About 1 hour ago");}
    public static String getAgoHours()           { return getString(getCurrentLanguage(), "CETAITQUAND_6",   "[X] hours ago");}
    public static String getAgoYesterday()       { return getString(getCurrentLanguage(), "CETAITQUAND_7",   "Yesterday");}
    public static String getAgoMonths()          { return getString(getCurrentLanguage(), "CETAITQUAND_8",   "[X] months ago");}
    /**
     * _9 and _12 are fixed texts for open-ended ranges, so no count is embedded in them.
     */
    public static String getAgoOneYear()         { return getString(getCurrentLanguage(), "CETAITQUAND_9",   "More than 1 year ago");}
    public static String getAgoYears()           { return getString(getCurrentLanguage(), "CETAITQUAND_10",  "[X] years ago");}
    public static String getAgoDays()            { return getString(getCurrentLanguage(), "CETAITQUAND_11",  "[X] days ago");}
    public static String getAgoOneMonth()        { return getString(getCurrentLanguage(), "CETAITQUAND_12",  "More than a month ago");}
    /**
     * _13 and _14 sit in the same key family as the past-time texts, so today and tomorrow wording
     * is translated alongside them.
     */
    public static String getAgoToday()           { return getString(getCurrentLanguage(), "CETAITQUAND_13",  "Today");}
    public static String getAgoTomorrow()        { return getString(getCurrentLanguage(), "CETAITQUAND_14",  "Tomorrow");}
    
    
    /*
     * Generic actions
     */
    public static String getCancel()        { return getString(getCurrentLanguage(), "ANNULER", "Cancel");}
    /**
     * Key ENVOYER has no GB_ prefix. getString matches keys exactly as written, so case and prefix
     * must agree with the language JSON.
     */
    public static String getEnvoyer()       { return getString(getCurrentLanguage(), "ENVOYER", "Send");}
    /**
     * Posted-comment confirmation. Its failure counterpart is read from GB_SETTINGS_11 by
     * getCommentNotPosted.
     */
    public static String getCommentPosted() { return getString(getCurrentLanguage(), "COMMENTAIRE_23",  "Your comment has been posted");}
    
    /*
     * Settings Menu items
     */
    public static String getCredits() {return getString(getCurrentLanguage(), "GB_SETTINGS_1", "Credit");}
    /**
     * The GB_SETTINGS_ suffixes read in this class are 1, 2, 3, 4, 7, 8, 11 and 17, so they do not
     * form a contiguous range.
     */
    public static String getContactSupport() {return getString(getCurrentLanguage(), "GB_SETTINGS_2", "Contact support");}
    public static String getRecommendApp() {return getString(getCurrentLanguage(), "GB_SETTINGS_3", "Recommend the application");}
    public static String getGeneralInfo() {return getString(getCurrentLanguage(), "GB_SETTINGS_4", "General information");}
    public static String getSuccessTitle() {return getString(getCurrentLanguage(), "GB_SETTINGS_7", "Success");}
    public static String getErrorTitle() {return getString(getCurrentLanguage(), "GB_SETTINGS_8", "Error");}
    public static String getCommentNotPosted() {return getString(getCurrentLanguage(), "GB_SETTINGS_11", "Your comment couldn't be posted");}
    public static String getFirstToComment() {return getString(getCurrentLanguage(), "GB_SETTINGS_17", "Be the first to post a comment");}
    
    /**
     * The event date templates use [DATE_START1] and [DATE_END1] for dates and [DATE_STARTHOUR]
     * and [DATE_ENDHOUR] for times. None of these tokens are replaced here.
     */
    public static String getEventStartDatePattern() {return getString(getCurrentLanguage(), "GB_TXT_311", "[DATE_START1]");}
    public static String getEventStartDateAndTimePattern() {return getString(getCurrentLanguage(), "GB_TXT_312", "[DATE_START1], at [DATE_STARTHOUR]");}
    /**
     * The same-day and different-days variants differ in whether [DATE_END1] appears. Choosing
     * between them is left to the caller.
     */
    public static String getEventStartsEndsSameDayPattern() {return getString(getCurrentLanguage(), "GB_TXT_313", "[DATE_START1] from [DATE_STARTHOUR] to [DATE_ENDHOUR]");}
    public static String getEventStartsEndsDifferentDaysPattern() {return getString(getCurrentLanguage(), "GB_TXT_314", "From [DATE_START1] at [DATE_STARTHOUR] to [DATE_END1] at [DATE_ENDHOUR]");}
    /**
     * GB_TXT_338 and GB_TXT_365 (next line) share the same default under different keys. A
     * translation can therefore make them differ even though their fallbacks match.
     */
    public static String getEventPeriodesPatternWithoutHour() {return getString(getCurrentLanguage(), "GB_TXT_338", "From [DATE_START1] to [DATE_END1]");}
    public static String getFromStartDateToEndDate() {return getString(getCurrentLanguage(), "GB_TXT_365", "From [DATE_START1] to [DATE_END1]");}
    /*
     * Article Helpers
     */
    public static String getArticleSubtitle() {return getString(getCurrentLanguage(), "GB_TXT_1", "[AUTHOR] on [DATE]");}
    /**
     * The default carries a <br/> tag, so plain-text display would show the tag literally. [DATE]
     * and [VIEWS] are left for the caller.
     */
    public static String getVideoSubtitle() {return getString(getCurrentLanguage(), "GB_TXT_2", "Posted on [DATE]<br/>[VIEWS]");}
    public static String getPostedOn() {return getString(getCurrentLanguage(), "GB_TXT_3", "Posted on [DATE]");}
    public static String getEventInfostrip() {return getString(getCurrentLanguage(), "GB_TXT_7", "Get directions");}
    /**
     * Date and time are kept as separate tokens, [DATE] and [HOUR], and neither is filled here.
     */
    public static String getCommentsPostedOn() {return getString(getCurrentLanguage(), "GB_TXT_9",  "on [DATE] at [HOUR]");}
    /**
     * Returns the whole-article HTML template. The escaped quotes become plain double quotes
     * around the class names. [TITLE], [DATE], [AUTHOR] and [CONTENT] are returned unreplaced.
     */
    public static String getArticleTemplateHTML() {
        return getString(getCurrentLanguage(), "GB_TXT_10",  "<h1>[TITLE]</h1><div class=\"date\">Written on [DATE]</div><div class=\"author\">[AUTHOR]</div><hr class=\"sep\"/><div class=\"content\">[CONTENT]</div>");
    }
    
    /**
     * Video variant of the article template. [DURATION] and [VIEWS] share the author div, and
     * [EMBEDHTML] sits between the separator and the content div, outside any wrapper.
     */
    public static String getVideoTemplateHTML() {
        return getString(getCurrentLanguage(), "GB_TXT_11",  "<h1>[TITLE]</h1><div class=\"date\">Posted on [DATE]</div><div class=\"author\">[DURATION] | [VIEWS]</div><hr class=\"sep\"/>[EMBEDHTML]<div class=\"content\">[CONTENT]</div>");
    }
    
    /**
     * Counter template. With [CURRENT] 3 and [TOTAL] 12 it reads 3 / 12 once both tokens are
     * substituted.
     */
    public static String getPhotoDetailTitle() {return getString(getCurrentLanguage(), "GB_TXT_12", "[CURRENT] / [TOTAL]");}
    
    /**
     * Minimal template with only the content wrapper and no title, date or separator.
     */
    public static String getSoundTemplateHTML() {
        return getString(getCurrentLanguage(), "GB_TXT_14",  "<div class=\"content\">[CONTENT]</div>");
    }
    /*
     * Multimedia
     */
    public static String getSoundSubtitle() {return getString(getCurrentLanguage(), "GB_TXT_15", "[DATE]");}
    public static String getEventDescriptionTitle() {return getString(getCurrentLanguage(), "GB_TXT_16", "Description");}
    /**
     * Address-only variant: it drops the [HOUR] part that GB_TXT_8 (getEventSubtitlePattern)
     * carries.
     */
    public static String getEventSubtitlePatternAdressOnly() {return getString(getCurrentLanguage(), "GB_TXT_19", "[ADDRESS]");}
    /**
     * GB_TXT_21 and GB_TXT_24 are the photo and video instruction texts. GB_TXT_23 and GB_TXT_25
     * are the matching submit labels.
     */
    public static String getUsePhotoInstructions() {return getString(getCurrentLanguage(), "GB_TXT_21", "Use the camera to take a photo or choose from your library");}
    public static String getAddDescription() {return getString(getCurrentLanguage(), "GB_TXT_22", "Add a description");}
    public static String getSubmitPhoto() {return getString(getCurrentLanguage(), "GB_TXT_23", "Post a picture");}
    public static String getUseVideoInstructions() {return getString(getCurrentLanguage(), "GB_TXT_24", "Use the camera to record a video or choose from your library");}
    public static String getSubmitVideo() {return getString(getCurrentLanguage(), "GB_TXT_25", "Post a video");}
    public static String getWriteTextInApp() {return getString(getCurrentLanguage(), "GB_TXT_26", "Enter your text directly into the application");}
    public static String getEnterText() {return getString(getCurrentLanguage(), "GB_TXT_27", "Enter your text");}
    /**
     * ENTERTEXT is a separate key with the same default as GB_TXT_27 above, so the two can be
     * translated differently.
     */
    public static String getCommentEnterText() {return getString(getCurrentLanguage(), "ENTERTEXT", "Enter your text");}
    public static String getSubmitText() {return getString(getCurrentLanguage(), "GB_TXT_28", "Post your text");}
    public static String getNoFavouriteText() {return getString(getCurrentLanguage(), "GB_TXT_29", "You haven't added any content in your favourites");}
    /**
     * Plural of GB_TXT_32 on the next line; both keep [X]. Choosing between them by count happens
     * outside this class.
     */
    public static String getVideoViewsCount() {return getString(getCurrentLanguage(), "GB_TXT_31", "[X] views");}
    public static String getVideoViewCount() {return getString(getCurrentLanguage(), "GB_TXT_32", "[X] view");}
    
    /*
     * Settings menu 
     */
    public static String getCache() {return getString(getCurrentLanguage(), "GB_TXT_34", "Cache");}
    /**
     * Cache labels GB_TXT_34 to GB_TXT_38. Only the wording comes from here; no cache action is
     * performed.
     */
    public static String getCleanCache() {return getString(getCurrentLanguage(), "GB_TXT_35", "Flush cache");}
    public static String getForceUpdate() {return getString(getCurrentLanguage(), "GB_TXT_36", "Force update");}
    public static String getYourAppWillUpdate() {return getString(getCurrentLanguage(), "GB_TXT_37", "Your app will be updated after its next restart.");}
    public static String getCacheFilesHaveBeenRemoved() {return getString(getCurrentLanguage(), "GB_TXT_38", "Cached files have been deleted.");}
    
    /*
     * Pull To refresh initial set up
     */
    public static String getPullToRefreshLoading() {return getString(getCurrentLanguage(), "GB_TXT_40", "Loading\u2026");}
    
    /*
     * Comments
     */
    public static String getCommentPostTitle() {return getString(getCurrentLanguage(), "GB_TXT_43", "Post a comment");}
    public static String getCommentUsername() {return getString(getCurrentLanguage(), "GB_TXT_44", "Username");}
    /**
     * GB_TXT_45 defaults to Mail, while getNewsletterEmail uses the separate key GB_TXT_175 with
     * default Email.
     */
    public static String getEmail() {return getString(getCurrentLanguage(), "GB_TXT_45", "Mail");}
    public static String getYourEmailIsInvalid() {return getString(getCurrentLanguage(), "GB_TXT_46", "Your mail is invalid");}
    
    /*
     * Actions menu
     */
    public static String getPluginChoosePicture() {return getString(getCurrentLanguage(), "GB_TXT_47", "Choose a picture");}
    /**
     * Plugin picker labels GB_TXT_47 and GB_TXT_48; the next line, GB_TXT_51, is the library
     * option.
     */
    public static String getPluginChooseVideo() {return getString(getCurrentLanguage(), "GB_TXT_48", "Choose a video");}
    public static String getChooseInLibrary() {return getString(getCurrentLanguage(), "GB_TXT_51", "Choose from library");}
    
    /*
     * Contact Support Plugin (email)
     */
    public static String getAppVersion() {return getString(getCurrentLanguage(), "GB_TXT_52", "App Version");}
    /**
     * Labels for the support-mail fields. The version and device values themselves are not
     * produced here.
     */
    public static String getModel() {return getString(getCurrentLanguage(), "GB_TXT_53", "Device");}
    public static String getWriteDetailsOfIssue() {return getString(getCurrentLanguage(), "GB_TXT_55", "Fill in details of your request below.");}
    
    /*
     * Share
     */
    public static String getShare() {return getString(getCurrentLanguage(), "GB_TXT_56", "Share");}
    
    /*
     * Comments
     * x = actual count 
     */
    public static String getXComments() {return getString(getCurrentLanguage(), "GB_TXT_65", "[X] comments");}
    /**
     * Singular partner of GB_TXT_65 on the line above; both keep [X] for the count.
     */
    public static String getXComment() {return getString(getCurrentLanguage(), "GB_TXT_66", "[X] comment");}
    
    /*
     * Search plugin
     */
    public static String getSearchPlaceholder() {return getString(getCurrentLanguage(), "GB_TXT_67", "Search");}
    
    /* 
     * Submit media plugin
     */
    public static String getSelectOrTakeVideo() {return getString(getCurrentLanguage(), "GB_TXT_70", "Select or make a video");}
    /**
     * GB_TXT_70 and GB_TXT_71 are the video and photo prompts. GB_TXT_73 to GB_TXT_78 that follow
     * alternate sent and not-sent texts for text, photo and video in turn.
     */
    public static String getSelectOrTakePhoto() {return getString(getCurrentLanguage(), "GB_TXT_71", "Select or take a photo");}
    public static String getTextSubmited() {return getString(getCurrentLanguage(), "GB_TXT_73", "Your text has been sent.");}
    public static String getTextNotSubmited() {return getString(getCurrentLanguage(), "GB_TXT_74", "Your text hasn't been sent.");}
    public static String getPhotoSubmited() {return getString(getCurrentLanguage(), "GB_TXT_75", "Your photo has been sent.");}
    public static String getPhotoNotSubmited() {return getString(getCurrentLanguage(), "GB_TXT_76", "Your photo hasn't been sent.");}
    public static String getVideoSubmited() {return getString(getCurrentLanguage(), "GB_TXT_77", "Your video has been sent.");}
    public static String getVideoNotSubmited() {return getString(getCurrentLanguage(), "GB_TXT_78", "Your video hasn't been sent.");}
    
    public static String getAndroidVersion() {return getString(getCurrentLanguage(), "GB_TXT_79", "Android version");}
    
    /**
     * GB_TXT_8 is read here, out of numeric order among later keys. Its default carries both
     * [ADDRESS] and [HOUR].
     */
    public static String getEventSubtitlePattern() {return getString(getCurrentLanguage(), "GB_TXT_8", "[ADDRESS] at [HOUR]");}
    /**
     * Notification labels: GB_TXT_80 is the section title and GB_TXT_81 the allow toggle text.
     */
    public static String getPush() {return getString(getCurrentLanguage(), "GB_TXT_80", "Notifications");}
    public static String getAllowPush() {return getString(getCurrentLanguage(), "GB_TXT_81", "Allow notifications");}
    public static String getAuthor() {return getString(getCurrentLanguage(), "GB_TXT_82", "Author");}
    
    /*
     * Plugins - SMS
     */
    public static String getPluginAlertSMSTitle() {return getString(getCurrentLanguage(), "GB_TXT_85", "SMS this");}
    
    /*
     * Plugin - Authentication
     */
    public static String getPluginAuthenticateTitle() {return getString(getCurrentLanguage(), "GB_TXT_86", "Connect to");}
    
    /*
     * Browse website
     */
    public static String getBrowseWebsite() {return getString(getCurrentLanguage(), "GB_TXT_99", "Browse website");}
    
    /*
     * Plugin - Save picture
     */
    public static String getChooseSize() { return getString(getCurrentLanguage(), "GB_TXT_100", "Choose a size");}
    /**
     * Size choice labels use GB_TXT_100 to GB_TXT_103; getBig's default reads Large.
     */
    public static String getSmall() {      return getString(getCurrentLanguage(), "GB_TXT_101", "Small");}
    public static String getMedium() {     return getString(getCurrentLanguage(), "GB_TXT_102", "Medium");}
    public static String getBig() {        return getString(getCurrentLanguage(), "GB_TXT_103", "Large");}
    /**
     * GB_TXT_104 sits among the picture keys. GB_TXT_105, GB_TXT_107 and GB_TXT_109 are not read
     * by any method in this class.
     */
    public static String getSuccessfulSend() {
        return getString(getCurrentLanguage(), "GB_TXT_104", "Successful submission");
    }
    public static String getFailed() { return getString(getCurrentLanguage(), "GB_TXT_106", "Fail"); }
    public static String getSavePictureInGallery() { return getString(getCurrentLanguage(), "GB_TXT_108", "Save picture in Gallery ?"); }
    /**
     * OK label under GB_TXT_110, distinct from the Yes, No and Confirm keys.
     */
    public static String getOk() { return getString(getCurrentLanguage(), "GB_TXT_110", "OK"); }
    
    /*
     * Change language
     */
    public static String getChangeWillTakeEffect() {return getString(getCurrentLanguage(), "GB_TXT_121", "This change will take effect after restarting the app");}
    
    /**
     * GB_TXT_122 to GB_TXT_125 are plain labels with no [X] token, so no count is embedded in
     * them.
     */
    public static String getTweetsString() {return getString(getCurrentLanguage(), "GB_TXT_122", "Tweets");}
    public static String getFollowers() {return getString(getCurrentLanguage(), "GB_TXT_123", "Followers");}
    public static String getFollowing() {return getString(getCurrentLanguage(), "GB_TXT_124", "Following");}
    public static String getFollow() {return getString(getCurrentLanguage(), "GB_TXT_125", "Follow");}
    
    /**
     * Yes and No have their own keys, separate from OK (GB_TXT_110) and Confirm (GB_TXT_199).
     */
    public static String getYes() {return getString(getCurrentLanguage(), "GB_TXT_127", "Yes");}
    public static String getNo() {return getString(getCurrentLanguage(), "GB_TXT_128", "No");}
    
    public static String getDownloadInProgress() {return getString(getCurrentLanguage(), "GB_TXT_134", "Download in progress");}
    
    /*
     * Media download and bookmarks
     */
    public static String getDoYouWantToDownloadFile() {return getString(getCurrentLanguage(), "GB_TXT_145", "Do you want to download the media ?");}
    /**
     * Removal question under GB_TXT_146. GB_TXT_147 and GB_TXT_148 on the next lines are separate
     * keys with their own defaults.
     */
    public static String getRemoveFileOrFavorite() {return getString(getCurrentLanguage(), "GB_TXT_146", "Delete from bookmarks or just remove the local file ?");}
    public static String getFileInCache() {return getString(getCurrentLanguage(), "GB_TXT_147", "Only local file");}
    public static String getFavorites() {return getString(getCurrentLanguage(), "GB_TXT_148", "Bookmarks");}
    
    /*
     * Rating app popup
     */
    public static String getPopupAskLaterText() {return getString(getCurrentLanguage(), "GB_TXT_156", "Later");}
    /**
     * The rating popup texts use GB_TXT_156, 158 and 159, and GB_TXT_157 is not read here. The
     * contact option comes from GB_TXT_424 through getContactUsRatingPopup.
     */
    public static String getPopupLikeText() {return getString(getCurrentLanguage(), "GB_TXT_158", "Do you like this App?");}
    public static String getPopupRateText() {return getString(getCurrentLanguage(), "GB_TXT_159", "Would you like to help us rating this app on the store?");}
    
    public static String getArticleInfosContentType() { 
        // The default holds two newline characters, giving three lines: date, author and title,
        // each with its own token.
        return getString(getCurrentLanguage(), "GB_TXT_160", "Written on [DATE]\n[AUTHOR]\n[TITLE]");
    }
    
    public static String getAt() {return getString(getCurrentLanguage(), "GB_TXT_161", "at:");}
    
    public static String getSendMail() {return getString(getCurrentLanguage(), "GB_TXT_163", "Send mail");}
    
    public static String getDistances() {return getString(getCurrentLanguage(), "GB_TXT_164", "Distances");}
    /**
     * GB_TXT_164 to GB_TXT_166 label the distance-unit choice; the chosen unit is not stored here.
     */
    public static String getInMiles() {return getString(getCurrentLanguage(), "GB_TXT_165", "In miles");}
    public static String getInKilometers() {return getString(getCurrentLanguage(), "GB_TXT_166", "In kilometers");}
    public static String getAddress() {return getString(getCurrentLanguage(), "GB_TXT_167", "Address");}
    /**
     * Address form labels GB_TXT_167 to GB_TXT_171, read one key per field.
     */
    public static String getAddressLine2() {return getString(getCurrentLanguage(), "GB_TXT_168", "Address line 2");}
    public static String getStateOrRegion() {return getString(getCurrentLanguage(), "GB_TXT_169", "State / Region");}
    public static String getPostalOrZipCode() {return getString(getCurrentLanguage(), "GB_TXT_170", "Postal / Zip Code");}
    public static String getCity() {return getString(getCurrentLanguage(), "GB_TXT_171", "City");}
    
    public static String getLogin() {return getString(getCurrentLanguage(), "GB_TXT_173", "Login");}
    public static String getSignup() {return getString(getCurrentLanguage(), "GB_TXT_174", "Sign up");}
    /**
     * Email label under its own key, distinct from GB_TXT_45 used by getEmail.
     */
    public static String getNewsletterEmail() {return getString(getCurrentLanguage(), "GB_TXT_175", "Email");}
    
    public static String getPassword() {return getString(getCurrentLanguage(), "GB_TXT_176", "Password");}
    
    public static String getConnect() {return getString(getCurrentLanguage(), "GB_TXT_177", "Connect");}
    /**
     * GB_TXT_178 is the login screen's link text; the commerce flow reads
     * GBCOMMERCE_COMMERCE_FORGOT_PASSWORD instead.
     */
    public static String getForgotPassword() {return getString(getCurrentLanguage(), "GB_TXT_178", "Forgot password ?");}
    public static String getOr() {return getString(getCurrentLanguage(), "GB_TXT_179", "or");}
    
    public static String getRegister() {return getString(getCurrentLanguage(), "GB_TXT_180", "Register");}
    public static String getName() {return getString(getCurrentLanguage(), "GB_TXT_181", "Name");}
    
    public static String getNotYetRegistred() {return getString(getCurrentLanguage(), "GB_TXT_182", "Not yet registred ?");}
    
    public static String getAgreeWithTermsOfService() {return getString(getCurrentLanguage(), "GB_TXT_184", "By using your app you agree with the terms of services");}
    public static String getPleaseEnterEmail() {return getString(getCurrentLanguage(), "GB_TXT_185", "Please enter your email address and we\u2019ll send you a reset link");}
    
    public static String getEditYourProfile() {return getString(getCurrentLanguage(), "GB_TXT_188", "Edit your profile");}
    public static String getChangeYourPhoto() {return getString(getCurrentLanguage(), "GB_TXT_189", "Change your photo");}
    /**
     * Several keys default to Save: GB_TXT_190 here, GB_TXT_351 in getSavePassword and the two
     * GBCOMMERCE save keys. Each is looked up on its own, so translations can differ.
     */
    public static String getSave() {return getString(getCurrentLanguage(), "GB_TXT_190", "Save");}
    
    public static String getSettings() {return getString(getCurrentLanguage(), "GB_TXT_192", "Settings");}
    
    public static String getDeleteAccount() {return getString(getCurrentLanguage(), "GB_TXT_193", "Delete my account");}
    public static String getProfile() {return getString(getCurrentLanguage(), "GB_TXT_194", "Profile");}
    public static String getSkip() {return getString(getCurrentLanguage(), "GB_TXT_195", "Skip");}
    public static String getModify() {return getString(getCurrentLanguage(), "GB_TXT_196", "Modify");}
    
    public static String getOldPassword() {return getString(getCurrentLanguage(), "GB_TXT_198", "Old Password");}
    public static String getConfirm() {return getString(getCurrentLanguage(), "GB_TXT_199", "Confirm");}
    /**
     * Deletion warning under GB_TXT_201; the button label comes from GB_TXT_193
     * (getDeleteAccount).
     */
    public static String getAccountWillBeDeleted() {return getString(getCurrentLanguage(), "GB_TXT_201", "Your account will be permanently removed, are you sure you want to continue?");}
    public static String getNewPassword() {return getString(getCurrentLanguage(), "GB_TXT_202", "New Password");}
    
    public static String getEmailWithPasswordWillBeSent() {return getString(getCurrentLanguage(), "GB_TXT_203", "An email containing a password reset link has been sent");}
    public static String getLocation() {return getString(getCurrentLanguage(), "GB_TXT_204", "Location");}
    
    public static String getUnauthorized() {return getString(getCurrentLanguage(), "GB_TXT_205", "Unauthorized");}
    public static String getYouAreNotAuthorizedToAccess() {return getString(getCurrentLanguage(), "GB_TXT_206", "You are not authorized to access this part of the application.");}
    public static String getUserNameOrEmail() {return getString(getCurrentLanguage(), "GB_TXT_207", "Email or Username");}
    /**
     * Reads GB_TXT_153, out of sequence among keys in the 200s. Lookup is by name, so placement in
     * this class has no effect.
     */
    public static String getLogout() {return getString(getCurrentLanguage(), "GB_TXT_153", "Log Out");}
    public static String getQRCodeNoCamera() {return getString(getCurrentLanguage(), "GB_TXT_208", "Sorry, your device does not have a camera.");}
    public static String getQRCodeNoCameraAuthorization() {return getString(getCurrentLanguage(), "GB_TXT_209", "You forbade the camera use. Go to your apps settings to be able to scan QR Codes.");}
    /**
     * [URL] is left in the confirmation text, and this method inserts no address.
     */
    public static String getQRCodeConfirmOpenURL() {return getString(getCurrentLanguage(), "GB_TXT_210", "Are you sure you want to open url : [URL] ?");}
    public static String getQRCodeScan() {return getString(getCurrentLanguage(), "GB_TXT_211", "Scan your QRCode");}
    public static String getBuyTicket() {return getString(getCurrentLanguage(), "GB_TXT_212", "Buy Ticket");}
    
    public static String getScanQrcode() {return getString(getCurrentLanguage(), "GB_TXT_234", "Scan QRcode");}
    public static String getCheckin() {return getString(getCurrentLanguage(), "GB_TXT_235", "Check-in");}
    /**
     * The default contains a Unicode escape for its apostrophe. Translations replace the whole
     * string, so the escape only matters on fallback.
     */
    public static String getYoureChekdedin() {return getString(getCurrentLanguage(), "GB_TXT_236", "You\u2019re checked in");}
    public static String getScanSuccessful() {return getString(getCurrentLanguage(), "GB_TXT_237", "Scan successful");}
    public static String getAreYourSureReward() {return getString(getCurrentLanguage(), "GB_TXT_239", "Are you sure you want to redeem this reward?");}
    public static String getRewardRedeemed() {return getString(getCurrentLanguage(), "GB_TXT_240", "Reward redeemed");}
    /**
     * [DATE] is returned unformatted in both this text and the expiry text on the next line.
     */
    public static String getRedeemedOnDate() {return getString(getCurrentLanguage(), "GB_TXT_268", "Redeemed on [DATE]");}
    public static String getExpiresOnDate() {return getString(getCurrentLanguage(), "GB_TXT_271", "Expires on [DATE]");}

    /**
     * The club card templates use [TOTAL] here, and [PUNCHES] and [STATE] in the next lines. With
     * 5 punches and state Gold, the GB_TXT_274 default would read 5 punches before becoming a Gold
     * member once filled.
     */
    public static String getClubCardTotalPunches() {return getString(getCurrentLanguage(), "GB_TXT_273", "Total punches : [TOTAL]");}
    public static String getClubCardPunchesBeforeBecomeMember274() {return getString(getCurrentLanguage(), "GB_TXT_274", "[PUNCHES] punches before becoming a [STATE] member");}
    public static String getClubCardYouMustHavePunchesToBecomeMember() {return getString(getCurrentLanguage(), "GB_TXT_275", "You must have [PUNCHES] punches to become a [STATE] member");}
    /**
     * [STATE] is followed by a fixed upper-case word in the default; a translation may place it
     * differently.
     */
    public static String getClubCardStateMember() {return getString(getCurrentLanguage(), "GB_TXT_284", "[STATE] MEMBER");}

    public static String getNoQrCodeFound() {return getString(getCurrentLanguage(), "GB_TXT_277", "No QR Code found");}
    public static String getQRCodeIsInvalid() {return getString(getCurrentLanguage(), "GB_TXT_278", "The QR Code is invalid");}
    public static String getTooManyPunchesAttemps() {return getString(getCurrentLanguage(), "GB_TXT_279", "Too many punches attempts. Please try again later");}
    public static String getSorryYourPositionNotRetrieved() {return getString(getCurrentLanguage(), "GB_TXT_281", "Sorry, your position could not be retrieved");}
    
    public static String getAddYourPhoto() {return getString(getCurrentLanguage(), "GB_TXT_214", "Add your photo");}
    public static String getMyaccount() {return getString(getCurrentLanguage(), "GB_TXT_215", "My account");}
    public static String getMyinfos() {return getString(getCurrentLanguage(), "GB_TXT_216", "My infos");}
    public static String getPushNotifications() {return getString(getCurrentLanguage(), "GB_TXT_217", "Push Notifications");}
    public static String getYourMessage() {return getString(getCurrentLanguage(), "GB_TXT_221", "Your message");}
    public static String getSendAMessage() {return getString(getCurrentLanguage(), "GB_TXT_222", "Send a message");}
    public static String getNewMessage() {return getString(getCurrentLanguage(), "GB_TXT_223", "New message");}
    /**
     * Block and unblock labels use GB_TXT_224 and GB_TXT_227. The state that picks one is held
     * outside this class.
     */
    public static String getBlockUser() {return getString(getCurrentLanguage(), "GB_TXT_224", "Block User");}
    public static String getMarkAsReadMessage() {return getString(getCurrentLanguage(), "GB_TXT_225", "Mark as read");}
    public static String getDeleteMessage() {return getString(getCurrentLanguage(), "GB_TXT_226", "Delete message");}
    public static String getUnblockUser() {return getString(getCurrentLanguage(), "GB_TXT_227", "Unblock User");}
    public static String getAllowUsersToContactMe() {return getString(getCurrentLanguage(), "GB_TXT_228", "Allow user to contact me");}
    public static String getContactRules() {return getString(getCurrentLanguage(), "GB_TXT_229", "Contact rules");}
    public static String getMyMessages() {return getString(getCurrentLanguage(), "GB_TXT_230", "My messages");}
    public static String getMyGifts() {return getString(getCurrentLanguage(), "GB_TXT_231", "My Gifts");}
    public static String getMyCard() {return getString(getCurrentLanguage(), "GB_TXT_232", "My Card");}
    /**
     * Prompt above the topic list under GB_TXT_233, distinct from the GB_TXT_217 section title.
     */
    public static String getChoosePushNotifications() {return getString(getCurrentLanguage(), "GB_TXT_233", "Choose here push notifications topic you want to receive:");}

    public static String getRedeem() {return getString(getCurrentLanguage(), "GB_TXT_241", "Redeem");}
    public static String getContinue() {return getString(getCurrentLanguage(), "GB_TXT_245", "Continue");}

    /**
     * Permission texts: location under GB_TXT_248 and storage under GB_TXT_249. Camera is further
     * down under a GENERAL_ key.
     */
    public static String getPleaseGrantLocationPermission() {return getString(getCurrentLanguage(), "GB_TXT_248", "Please grant the location permission for a better experience");}
    public static String getStoragePermissionMustBeGranted() {return getString(getCurrentLanguage(), "GB_TXT_249", "Storage permission must be granted to perform this action");}
    public static String getSomethingWrongHappened() {return getString(getCurrentLanguage(), "GB_TXT_250", "Something wrong happened");}

    public static String getPunches() {return getString(getCurrentLanguage(), "GB_TXT_253", "Punches");}
    public static String getClubCard() {return getString(getCurrentLanguage(), "GB_TXT_254", "Club card");}
    public static String getNoMessageYet() {return getString(getCurrentLanguage(), "GB_TXT_258", "No message yet");}
    public static String getComposeNow() {return getString(getCurrentLanguage(), "GB_TXT_259", "Compose now");}
    public static String getSendAgain() {return getString(getCurrentLanguage(), "GB_TXT_260", "Do you want to send again this message?");}
    public static String getPleaseLogin() {return getString(getCurrentLanguage(), "GB_TXT_261", "Please Log In to send a message");}
    /**
     * GB_TXT_251 appears here among GB_TXT_26x keys; order in this class has no bearing on lookup.
     */
    public static String getNoPunchCardAvailable() {return getString(getCurrentLanguage(), "GB_TXT_251", "No punch card available");}
    public static String getPunchesCantBeValidated() {return getString(getCurrentLanguage(), "GB_TXT_262", "Punch can\u2019t be validated, please try again later.");}
    public static String getNotRightNow() {return getString(getCurrentLanguage(), "GB_TXT_263", "Not right now");}
    public static String getNothingToRedeem() {return getString(getCurrentLanguage(), "GB_TXT_265", "Nothing to redeem");}
    /**
     * GB_TXT_269 is read both here and by getComeBackLater below, so one translation serves both.
     */
    public static String getNoGiftsComeBackLater() {return getString(getCurrentLanguage(), "GB_TXT_269", "Come back later");}
    public static String getNoGiftsRedeemed() {return getString(getCurrentLanguage(), "GB_TXT_266", "No gifts redeemed");}
    public static String getNoRedeemedForTheMoment() {return getString(getCurrentLanguage(), "GB_TXT_270", "No gifts for the moment");}
    /**
     * [PUNCHES] is left unreplaced. The default ends with until, and no target text is appended
     * here.
     */
    public static String getPunchesUntilTemplate() {return getString(getCurrentLanguage(), "GB_TXT_255", "[PUNCHES] punches until");}
    /**
     * With [PROGRESS] 4 and [TOTAL] 10, the template reads 4/10 after substitution.
     */
    public static String getPunchesProgressionTemplate() {return getString(getCurrentLanguage(), "GB_TXT_256", "[PROGRESS]/[TOTAL]");}
    public static String getYouMustAcceptTermsToSignup() {return getString(getCurrentLanguage(), "GB_TXT_264", "To sign up you must accept the Terms of Service");}
    public static String getHistorical() {return getString(getCurrentLanguage(), "GB_TXT_267", "Historical");}
    public static String getComeBackLater() {return getString(getCurrentLanguage(), "GB_TXT_269", "Come back later");}

    public static String getActivateGeolocation() {return getString(getCurrentLanguage(), "GB_TXT_272", "Activate the geolocation to perform this action");}
    
    /**
     * Abuse report question GB_TXT_282. The confirmation after reporting is GB_TXT_577
     * (getSpamReportConfirmation).
     */
    public static String getReportConvAbuse() {return getString(getCurrentLanguage(), "GB_TXT_282", "Are you sure to report this conversation as an abuse?");}
    public static String getSpamReport() {return getString(getCurrentLanguage(), "GB_TXT_283", "Spam report");} 
    
    /**
     * Saved Coupons also appears under GB_TXT_302 (getSavedCouponsProfile), and Historical under
     * GB_TXT_267 and GB_TXT_301. Each key is looked up independently.
     */
    public static String getSavedCoupons() {return getString(getCurrentLanguage(), "GB_TXT_285", "Saved Coupons");}
    public static String getNoCouponSaved() {return getString(getCurrentLanguage(), "GB_TXT_286", "No coupon saved");}
    public static String getNoCouponRedeemed() {return getString(getCurrentLanguage(), "GB_TXT_287", "No coupon redeemed");}
    /**
     * [TITLE] appears in both redeem texts and is not replaced here.
     */
    public static String getRedeemNow() {return getString(getCurrentLanguage(), "GB_TXT_288", "Redeems Now [TITLE]");}
    public static String getTheCouponHadBeenRedeemed() {return getString(getCurrentLanguage(), "GB_TXT_289", "The coupon [TITLE] had been redeemed");}
    /**
     * GB_TXT_290 and GB_TXT_300 (getCouponValidDate) share this default. Their tokens are
     * [DATE_START] and [DATE_END], without the digit suffix used by the event templates.
     */
    public static String getValidFromToDate() {return getString(getCurrentLanguage(), "GB_TXT_290", "Valid from [DATE_START] to [DATE_END]");}
    /**
     * [NUM_OFFERS_TOTAL] is left for the caller to fill with the offer count.
     */
    public static String getOffersAvailable() {return getString(getCurrentLanguage(), "GB_TXT_291", "[NUM_OFFERS_TOTAL] offers available");}
    public static String getNoCouponsAvailable() {return getString(getCurrentLanguage(), "GB_TXT_292", "No coupons available");}
    /**
     * Password validation messages GB_TXT_293 to GB_TXT_296. This class supplies the text only and
     * checks no password.
     */
    public static String getSpacesNotAllowed(){return getString(getCurrentLanguage(), "GB_TXT_293", "Spaces are not allowed in password.");}
    public static String getEnterCurrentPass(){return getString(getCurrentLanguage(), "GB_TXT_294", "Please enter your current password");}
    public static String getEnterAndConfirmNewPass(){return getString(getCurrentLanguage(), "GB_TXT_295", "Please enter and confirm your new password");}
    public static String getPassNotTheSame(){return getString(getCurrentLanguage(), "GB_TXT_296", "The new and confirmation password are not the same");}
    public static String getCodeAddedToClipboard() {return getString(getCurrentLanguage(), "GB_TXT_297", "Code added to ClipBoard");}
    /**
     * Single-bound variant of the validity text, using only [DATE_START].
     */
    public static String getValidFromDate() {return getString(getCurrentLanguage(), "GB_TXT_299", "Valid From [DATE_START]");}
    public static String getCouponValidDate() {return getString(getCurrentLanguage(), "GB_TXT_300", "Valid from [DATE_START] to [DATE_END]");}
    public static String getHistoricalCoupons() {return getString(getCurrentLanguage(), "GB_TXT_301", "Historical");}
    public static String getSavedCouponsProfile() {return getString(getCurrentLanguage(), "GB_TXT_302", "Saved Coupons");}

    public static String getPlay () {return getString(getCurrentLanguage(), "GB_TXT_304", "Play");}

    public static String getNow () {return getString(getCurrentLanguage(), "GB_TXT_321", "now");}

    /**
     * Refine results
     */
    public static String getRefineResults() {return getString(getCurrentLanguage(), "GB_TXT_316", "Refine results");}

    /**
     * Pattern String from hour to hour
     * 
     * Parameters : [DATE_STARTHOUR] , [DATE_ENDHOUR]
     */
    public static String getFromHourToHour() { return getString(getCurrentLanguage(), "GB_TXT_319", "From [DATE_STARTHOUR] to [DATE_ENDHOUR]");}

    /**
     * Pattern String at hour
     * 
     * Parameter : [DATE_STARTHOUR]
     */
    public static String getAtHour() { return getString(getCurrentLanguage(), "GB_TXT_320", "at [DATE_STARTHOUR]");}

    public static String getPleaseEnterCredentials() { return getString(getCurrentLanguage(), "GB_TXT_386", "Please enter a login and a password");}


    /**
     * Builds the key from the argument: account MAIL gives GB_TXT_PROFILE_MAIL. A null argument is
     * concatenated as the text null, giving GB_TXT_PROFILE_null, which falls back unless that key
     * exists.
     */
    public static String getProfileAccountWithType(String account) {
        String keyAccount = "GB_TXT_PROFILE_" + account;
        // Every account type shares the same fallback, so any type without a translation shows
        // Enter your username.
        return getString(getCurrentLanguage(), keyAccount, "Enter your username");
    }

    /**
     * The key is GB_TXT_USERS_ followed by the type, so type FRIENDS gives GB_TXT_USERS_FRIENDS.
     */
    public static String getTabText(String type) {
        String key = "GB_TXT_USERS_" + type;
        // Empty default: a missing or empty value yields "", never null. Callers cannot tell a
        // missing key from a blank one.
        return getString(getCurrentLanguage(), key, "");
    }


    /**
     * Same behaviour as getLanguageString; either accepts an arbitrary key and fallback.
     */
    public static String getLanguageByKey(String key, String defValue){
        return getString(getCurrentLanguage(), key, defValue);
    }

    public static String getNextStep() {
        return getString(getCurrentLanguage(), "GB_TXT_213", "Next Step");
    }

    /**
     * CODE_COMMENT uses its own prefix and is matched exactly like the GB_ keys.
     */
    public static String getCommentsTitle() {
        return getString(getCurrentLanguage(),"CODE_COMMENT", "Comments");
    }

    public static String getNoComments(){
        return getString(getCurrentLanguage(),"GB_TXT_336", "No comments");
    }

    public static String getPageNotFound() {
        return getString(getCurrentLanguage(),"GB_TXT_337", "Page not found");
    }

    public static String getCountry() {
        return getString(getCurrentLanguage(),"GB_TXT_343", "Country");
    }
    public static String getSavePassword() {
        return getString(getCurrentLanguage(),"GB_TXT_351", "Save");
    }

    public static String getRecommendAppText() {
        // The default is only the [APPNAME] token, so without a translation the result is the bare
        // token.
        return getString(getCurrentLanguage(), "GB_TXT_356", "[APPNAME]");
    }

    public static String getSearchNoResults(String word) {
        // The keyword is inserted after getString returns, so both the translated text and the
        // default receive it. String.replace throws NullPointerException for a null word, and this
        // call is outside getString's try, so the exception reaches the caller. For word shoes the
        // default becomes: No result for "shoes", try with another keyword.
        return getString(getCurrentLanguage(), "GB_TXT_357", "No result for \"[KEYWORDS]\", try with another keyword.").replace("[KEYWORDS]", word);
    }

    public static String getSearchSomething() {
        return getString(getCurrentLanguage(), "GB_TXT_358", "Search something");
    }

    public static String getRecentSearchTitle() {
        return getString(getCurrentLanguage(), "GB_TXT_359", "Recent Search");
    }

    /**
     * Apply here is GB_TXT_361. The promo form reads its own Apply key,
     * GBCOMMERCE_CHECKOUT_PROMO_APPLY.
     */
    public static String getUserSearchApply() {
        return getString(getCurrentLanguage(), "GB_TXT_361", "Apply");
    }

    public static String getUserSearchClear() {
        return getString(getCurrentLanguage(), "GB_TXT_364", "Clear");
    }

    public static String getNoSpecialCharactersAndSpacesAllowed() {
        return getString(getCurrentLanguage(), "GB_TXT_367", "No special characters and spaces allowed");
    }

    public static String getFavoriteDeleted() {
        return getString(getCurrentLanguage(), "GB_TXT_368", "Favorite deleted");
    }

    /**
     * Newsletter outcomes use GB_TXT_372 to GB_TXT_374; the already-registered case has its own
     * text rather than the generic failure.
     */
    public static String getNewsletterSubscriptionSuccess() {
        return getString(getCurrentLanguage(), "GB_TXT_372", "Newsletter subscribed with success");
    }

    public static String getNewsletterSubscriptionFailed() {
        return getString(getCurrentLanguage(), "GB_TXT_373", "Newsletter subscription failed");
    }

    public static String getNewsletterAlreadySubscribed() {
        return getString(getCurrentLanguage(), "GB_TXT_374", "This email is already registered");
    }

    public static String getReply() {
        return getString(getCurrentLanguage(), "GB_TXT_370", "Reply");
    }

    /**
     * GB_TXT_387 and GB_TXT_388 are sign-in button labels. These two method names start with an
     * upper-case letter, so calls must use them exactly as written.
     */
    public static String ContinueWithFacebook() {
        return getString(getCurrentLanguage(), "GB_TXT_387", "Continue with Facebook");
    }

    public static String ContinueWithTwitter() {
        return getString(getCurrentLanguage(), "GB_TXT_388", "Continue with Twitter");
    }

    public static String getNotifNoCategorie(){return getString(getCurrentLanguage(), "GB_TXT_418", "No Category");}

    public static String getNotifMedia(){return getString(getCurrentLanguage(), "GB_TXT_419", "Media");}

    public static String getNotifMessages(){return getString(getCurrentLanguage(), "GB_TXT_420", "Messages");}

    /**
     * Contact option of the rating popup, next to the GB_TXT_156 to 159 texts above.
     */
    public static String getContactUsRatingPopup(){return getString(getCurrentLanguage(), "GB_TXT_424", "Contact us via email");}

    /**
     * Day range using the 9-suffixed tokens [DATE_START9] and [DATE_END9].
     */
    public static String getEventStartDayEndDay() {return getString(getCurrentLanguage(), "GB_TXT_434", "[DATE_START9] - [DATE_END9]");}

    /**
     * GB_FORM_ keys: the question text and its button. The button default matches Confirm under
     * GB_TXT_199 but is a separate key.
     */
    public static String getFormConfirmText() { return getString(getCurrentLanguage(), "GB_FORM_CONFIRM_TEXT", "Do you want to send this form?");}
    public static String getFormButtonConfirmText() { return getString(getCurrentLanguage(), "GB_FORM_CONFIRM_BUTTON_TEXT", "Confirm");}

    /**
     * The key number differs from the neighbouring GB_TXT_5xx only by name. The long default is
     * returned whole, with no length limit applied.
     */
    public static String getSpamReportConfirmation() { return getString(getCurrentLanguage(), "GB_TXT_577", "Abusive behavior has been reported. This user is blocked. The content of your conversation remains private but the app owner has been informed about the abusive behavior of this user.");}

    public static String getApplicationNotInstalledPopup() {
        return getString(getCurrentLanguage(), "GB_TXT_579", "No application detected. Please install the corresponding application to open this link.");
    }

    /**
     * Card form labels under GBCOMMERCE_CHECKOUT_CARD_. They are labels only; no card data passes
     * through here.
     */
    public static String getShopCardCVC() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CARD_CVC", "CVC");
    }

    public static String getShopCardExpiry() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CARD_EXPIRATION", "Expiration date");
    }

    public static String getShopCardNumber() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CARD_NUMBER", "Card Number");
    }

    public static String getShopCardOwnerName() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CARD_OWNER_NAME", "Cardholder name");
    }

    public static String getShopCardRegister() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CARD_REGISTER", "Save this card for future use");
    }

    public static String getCommerceFilter() {
        // Filter title. GBCOMMERCE_FILTER_SEE_RESULTS and GBCOMMERCE_FILTER_NO_RESULTS further
        // down complete the filter texts.
        return getString(getCurrentLanguage(), "GBCOMMERCE_FILTER_SIDE_TITLE", "Filter");
    }

    public static String getPasswordLengthError(int minSize) {
        // minSize is inserted with String.valueOf, so 8 gives Please enter at least 8 characters.
        // No range check is made, so -1 would appear as -1.
        return getString(getCurrentLanguage(), "GBCOMMERCE_PASSWORD_LENGTH_ERROR", "Please enter at least [X] characters").replace("[X]", String.valueOf(minSize));
    }

    public static String getProfileAddAdress() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_ADD_ADDRESS", "Add an address");
    }

    public static String getProfileAddCard() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_ADD_CARD", "Add a card");
    }

    public static String getProfileContactUs() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_CONTACT_US", "Contact us");
    }

    /**
     * Returns the greeting word only; no user name is appended here.
     */
    public static String getProfileHello() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_HELLO", "Hello");
    }

    /**
     * Success text after a profile save under GBCOMMERCE_PROFILE_INFOS_UPDATED_SUCCESS.
     */
    public static String getProfileInfosUpdated() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_INFOS_UPDATED_SUCCESS", "Your profile has been saved");
    }

    public static String getProfileMyAddresses() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_MY_ADDRESSES", "My addresses");
    }

    public static String getProfileMyCards() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_MY_CARDS", "My cards");
    }

    public static String getProfileMyInfo() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_MY_INFORMATIONS", "My details");
    }

    public static String getProfileMyOrders() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_MY_ORDERS", "My orders");
    }

    public static String getProfileMyWishlist() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_MY_WISHLIST", "My wishlist");
    }

    public static String getProfileNewAddress() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_NEW_ADDRESS", "New Address");
    }

    public static String getProfileNewCard() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_NEW_CARD", "New Card");
    }

    public static String getProfileNoCard() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PROFILE_NO_CARD", "You don't have any cards saved");
    }

    /**
     * Shop Save labels for addresses and infos sit under separate keys from GB_TXT_190 and
     * GB_TXT_351.
     */
    public static String getShopProfileAddressSave() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_SHOP_PROFILE_ADDRESS_SAVE", "Save");
    }

    public static String getShopProfileInfoSave() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_SHOP_PROFILE_INFOS_SAVE", "Save");
    }

    public static String getShopProfileNoAddress() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_SHOP_PROFILE_NO_ADDRESS", "You don't have any saved addresses");
    }

    public static String getShopProfileNoOrders() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_SHOP_PROFILE_NO_ORDERS", "You don't have any orders");
    }

    /**
     * VAT, company and phone labels use the GBCOMMERCE_COMMERCE_ prefix, while first and last name
     * below use plain GBCOMMERCE_.
     */
    public static String getShopVatNumber(){
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_VAT", "VAT number");
    }

    public static String getShopCompany(){
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_COMPANY", "Company");
    }

    public static String getShopFirstName() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_FIRST_NAME", "First name");
    }

    public static String getShopLastName() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_LAST_NAME", "Last name");
    }

    public static String getShopPhoneNumber(){
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_PHONE_NUMBER", "Phone Number");
    }

    public static String getShopBirthday() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_BIRTHDAY", "Birthdate");
    }


    /**
     * The default reads Reset password even though the key says CHANGE_PASSWORD. The success text
     * is GBCOMMERCE_CHANGE_PASSWORD_SUCCESS.
     */
    public static String getShopChangePassword() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_CHANGE_PASSWORD", "Reset password");
    }

    public static String getShopConfirmPassword() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_CONFIRM_PASSWORD", "Confirm password");
    }

    public static String getShopConnect() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_CONNECT", "Log in");
    }

    public static String getShopNewPassword() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_NEW_PASSWORD", "New password");
    }

    /**
     * Invalid-email error for the shop. The general app uses GB_TXT_46 (getYourEmailIsInvalid).
     */
    public static String getShopInvalidEmailError() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_INVALID_EMAIL_ERROR", "Please enter a valid email address");
    }

    public static String getShopLoginPassword() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_PASSWORD", "Password");
    }

    public static String getShopErrorCardInvalid() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_CARD_INVALID", "Invalid card. Please try another payment method");
    }

    public static String getShopErrorEmailRequired() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_EMAIL_REQUIRED", "Please enter an email address");
    }

    public static String getShopErrorFirstnameRequired() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_FIRST_NAME_REQUIRED", "Please enter a first name");
    }

    public static String getShopErrorGeneric(String code) {
        // The code is inserted only where the localized text contains [ERR_CODE]. The built-in
        // default has no such token, so on fallback the code does not appear. A null code makes
        // String.replace throw NullPointerException outside getString's try.
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_GENERIC", "An error has occurred. Please contact the support.").replace("[ERR_CODE]", code);
    }

    public static String getShopErrorLastnameRequired() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_LAST_NAME_REQUIRED", "Please enter a last name");
    }

    public static String getShopErrorPaymentFailed() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_PAYMENT_FAILED", "Payment failed. Please contact our support team.");
    }

    public static String getShopErrorPaymentNotFound() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_PAYMENT_NOT_FOUND", "No payment found for this order. Please contact our support team.");
    }

    /**
     * [PRODUCT_TITLE] comes back unreplaced. Unlike getShopErrorGeneric, this method takes no
     * argument to fill it.
     */
    public static String getShopErrorProductNotFound() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_PRODUCT_NOT_FOUND", "Product [PRODUCT_TITLE] not found.");
    }

    public static String getShopErrorRetry() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_RETRY", "An error occurred, try again.");
    }

    public static String getShopErrorTosRequired() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_TOS_REQUIRED", "Please tick the terms and conditions before proceeding to payment");
    }

    public static String getShopErrorWrongCardPayment() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_ERROR_WRONG_CARD_FOR_PAYMENT", "Payment with the selected card failed.");
    }

    public static String getShopErrorFieldRequired() {
        // Generic required-field message, separate from the email, first-name and last-name
        // required texts above.
        return getString(getCurrentLanguage(), "GBCOMMERCE_FIELD_REQUIRED_ERROR", "This field is mandatory");
    }


    public static String getShopForgotPassword() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_FORGOT_PASSWORD", "Forgot password?");
    }

    public static String getShopForgotPasswordDescription() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_FORGOT_PASSWORD_DESCRIPTION", "Enter your email to reset password");
    }

    public static String getShopLoginEmail() {
        return getString(getCurrentLanguage(),"GBCOMMERCE_COMMERCE_LOGIN_MAIL", "Email");
    }

    public static String getShopLoginNotYetRegistered() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_NOT_YET_REGISTERED", "Not registered yet?");
    }

    public static String getShopLoginPrivacy() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_PRIVACY", "Privacy policy");
    }

    public static String getShopLoginRegister() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_REGISTER", "Register");
    }

    public static String getShopLoginSignup() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_SIGNUP", "Sign Up");
    }

    /**
     * [TOS] and [PRIVACY] are left in place. Their link texts come from
     * GBCOMMERCE_COMMERCE_LOGIN_TOS and GBCOMMERCE_COMMERCE_LOGIN_PRIVACY, and they are not joined
     * here.
     */
    public static String getShopLoginTerms() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_TERMS", "By using this application, you agree to the [TOS] and [PRIVACY]");
    }

   public static String getShopLogin() {
        // Title under GBCOMMERCE_COMMERCE_LOGIN_TITLE. Its default matches
        // GBCOMMERCE_COMMERCE_CONNECT, but the two keys are independent.
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_TITLE", "Log in");
    }

    public static String getShopLoginTos() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_LOGIN_TOS", "Terms of use");
    }

    public static String getShopSuccessSendPassword() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_SUCCESS_SEND_PASSWORD", "An email with a password reset link has been sent");
    }

    public static String getShopChangePasswordSuccess() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHANGE_PASSWORD_SUCCESS", "Your password has been reset");
    }

    /**
     * Message for a new password equal to the old one. No comparison happens in this class.
     */
    public static String getShopPasswordMustBeDifferent() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_PASSWORD_MUST_BE_DIFFERENT", "The new password must be different from the old one");
    }


    /**
     * [X] is the result count and is not replaced here.
     */
    public static String getCommerceFilterSeeResults() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_FILTER_SEE_RESULTS", "[X] results");
    }

    public static String getCommerceFilterNoResults() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_FILTER_NO_RESULTS", "No Results");
    }
    /**
     * Sold out is also the default of GBCOMMERCE_BAG_OUT_OF_STOCK (getCommerceBagOutOfStock), but
     * under a separate key.
     */
    public static String getCommerceProductNoStock() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_DETAILS_OUT_OF_STOCK", "Sold out");
    }

    public static String getCommerceSimilarProducts() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_DETAILS_SIMILAR_PRODUCTS", "Similar products");
    }

    public static String getCommerceDetailsAddToCart() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_DETAILS_ADD_TO_CART", "Add to cart");
    }

    public static String getCommerceWidgetSeeAllProducts() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_SEE_ALL", "See all products");
    }

    /**
     * Camera permission text under a GENERAL_ prefix. The storage and location counterparts use
     * GB_TXT_249 and GB_TXT_248.
     */
    public static String getCameraPermissionMustBeGranted() {
        return getString(getCurrentLanguage(), "GENERAL_PERMISSION_CAMERA_MUST_BE_GRANTED", "The camera permission must be granted to use this feature");
    }

    /**
     * Order status labels, one key per status. ONGOING and PENDING both default to Order pending
     * but can be translated apart.
     */
    public static String getCommerceOrderStatusCancelled() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_CANCELLED", "Order canceled");
    }

    public static String getCommerceOrderStatusDelivered() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_DELIVERED", "Order delivered");
    }

    public static String getCommerceOrderStatusExpired() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_EXPIRED", "Order expired");
    }

    public static String getCommerceOrderStatusFulfilled() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_FULFILLED", "Order shipped");
    }

    public static String getCommerceOrderStatusOngoing() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_ONGOING", "Order pending");
    }

    public static String getCommerceOrderStatusPaid() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_PAID", "Order payed");
    }

    public static String getCommerceOrderStatusPending() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_PENDING", "Order pending");
    }

    public static String getCommerceOrderStatusRecovered() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_RECOVERED", "Order recovered");
    }

    public static String getCommerceOrderStatusRefund() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDER_STATUS_REFUND", "Order refunded");
    }

    public static String getProfileContinueShopping() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_CONTINUE_SHOPPING", "Continue shopping");
    }

    public static String getCommerceOrderShippingMode() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDERS_SHIPPING_MODE", "Shipping method");
    }

    public static String getCommerceOrderBillingAdress() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_BILLING_ADDRESS_SUBTITLE", "Billing address");
    }

    public static String getCommerceOrderShippinggAdress() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_ADDRESS_SUBTITLE", "Shipping address");
    }

    /**
     * GBCOMMERCE_CHECKOUT_SUBTOTAL is also read by getCommerceCheckoutOrderSubtotal, so one
     * translation serves both methods.
     */
    public static String getCommerceCheckoutSubtotal() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SUBTOTAL", "Subtotal");
    }

    public static String getCommerceCheckoutAddAddress() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_ADD_ADDRESS", "New address");
    }

    public static String getCommerceCheckoutAddCard() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_ADD_CARD", "New card");
    }

    public static String getCommerceOrdersTotal() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDERS_TOTAL", "Total");
    }

    public static String getCommerceOrdersDate() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDERS_DATE", "Order date");
    }

    public static String getCommerceOrdersBill() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDERS_SEE_BILL", "View invoice");
    }

    public static String getCommerceOrdersTrackOrder() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_ORDERS_SEE_TRACKING", "Track my order");
    }

    /**
     * Add-to-cart outcome labels GBCOMMERCE_DETAILS_ADD_TO_CART_SUCCESS and _FAIL, distinct from
     * the button label above.
     */
    public static String getCommerceDetailsAddToCartSuccess() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_DETAILS_ADD_TO_CART_SUCCESS", "Added");
    }

    public static String getCommerceDetailsAddToCartFailed() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_DETAILS_ADD_TO_CART_FAIL", "Error");
    }

    /**
     * The bag subtotal uses its own key, separate from the checkout subtotal key, even though both
     * default to Subtotal.
     */
    public static String getCommerceBagSubtotal() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_SUBTOTAL", "Subtotal");
    }

    public static String getCommerceBagShippingCost() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_SHIPPING_COST", "Shipping fees will be added when you place your order");
    }

    public static String getCommerceBagEmptyTitle() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_EMPTY_TITLE", "Your cart is empty");
    }

    public static String getCommerceBagEmptyBaseline() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_EMPTY_BASELINE", "You don't have any products in your cart");
    }

    public static String getCommerceBagEmptyDeleteItem() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_DELETE_ITEM", "Delete");
    }

    /**
     * Three stock alerts, for some products out, all products out and quantities adjusted, each
     * under its own key.
     */
    public static String getCommerceBagAlertNoStock() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_ALERT_NO_STOCK", "Some products are out of stock");
    }

    public static String getCommerceBagAlertNoStockAtAll() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_ALERT_NO_STOCK_AT_ALL", "All products are out of stock");
    }

    public static String getCommerceBagAlertQuantity() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_ALERT_QUANTITY", "Some products are low in stock, quantities have been adjusted");
    }

    public static String getCommerceBagEmptyStartShopping() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_START_SHOPPING", "Start shopping");
    }

    public static String getCommerceBagCheckout() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_CHECKOUT", "Checkout");
    }

    public static String getCommerceBagOutOfStock() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_BAG_OUT_OF_STOCK", "Sold out");
    }

    public static String getCommerceCheckoutCheckout() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CHECKOUT", "Order");
    }

    /**
     * GBCOMMERCE_CHECKOUT_ORDER and GBCOMMERCE_CHECKOUT_ORDER_DETAIL share the default Order
     * details.
     */
    public static String getCommerceCheckoutOrder() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_ORDER", "Order details");
    }

    public static String getCommerceCheckoutOrderDetail() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_ORDER_DETAIL", "Order details");
    }
    /**
     * Same key as getCommerceCheckoutSubtotal; the two methods always return the same text.
     */
    public static String getCommerceCheckoutOrderSubtotal() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SUBTOTAL", "Subtotal");
    }
    public static String getCommerceCheckoutOrderShipping() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING", "Shipping");
    }
    /**
     * Shipping label variant that states tax is included, next to the plain shipping label above.
     */
    public static String getCommerceCheckoutOrderShippingTaxIncl() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_TAX_INCL", "Shipping (tax incl.)");
    }
    public static String getCommerceCheckoutTotal() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_TOTAL", "Total");
    }

    public static String getCommerceCheckoutPromotionLabel() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PROMO_LABEL", "Discount");
    }

    /**
     * Tax labels come in two keys, TAX_INCL and TAX_EXCL. Choosing which applies is done outside
     * this class.
     */
    public static String getCommerceCheckoutTaxesIncl() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_TAX_INCL", "Taxes (incl.)");
    }

    public static String getCommerceCheckoutTaxesExcl() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_TAX_EXCL", "Taxes");
    }

    /**
     * Promo flow texts: toggle, placeholder, apply button and the invalid-code error that follows.
     */
    public static String getCommerceCheckoutPromo() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PROMO", "I have a discount code");
    }

    public static String getCommerceCheckoutEnterPromo() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PROMO_PLACEHOLDER", "Enter your code");
    }

    public static String getCommerceCheckoutApplyCode() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PROMO_APPLY", "Apply");
    }
    public static String getCommerceCheckoutPromoCodeInvalid() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PROMO_ERROR", "This promo code is not valid");
    }

    public static String getCommerceCheckoutShippingSubtitle() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_SUBTITLE", "Shipping method");
    }

    public static String getCommerceCheckoutPayment() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT", "Payment");
    }

    public static String getCommerceCheckoutPaymentSubtitle() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_SUBTITLE", "Payment mode");
    }

    public static String getCommerceCheckoutPaymentEmptyMessage() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_METHODS_PLACEHOLDER", "No payment method available");
    }

    /**
     * The no-argument overload uses the fixed DELIVERY_DAY key. The two-argument one below reads
     * DELIVERY_RANGE.
     */
    public static String getCommerceCheckoutShippingDeliveryDay() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_DELIVERY_DAY", "24h delivery");
    }
    /**
     * [MIN] is replaced first, then [MAX]. With min 2 and max 5 the default becomes Delivery
     * between 2 and 5 days. A min value that itself contains [MAX] would be rewritten by the
     * second replace. A null min or max makes String.replace throw NullPointerException.
     */
    public static String getCommerceCheckoutShippingDeliveryDay(String min, String max) {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_DELIVERY_RANGE", "Delivery between [MIN] and [MAX] days")
                .replace("[MIN]", min)
                .replace("[MAX]", max);
    }

    /**
     * The two shipping placeholders cover an address with no method available and no address
     * entered yet.
     */
    public static String getCommerceCheckoutShippingPlaceholderUnavailable() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_PLACEHOLDER_UNAVAILABLE", "No shipping method available for this address");
    }

    public static String getCommerceCheckoutShippingPlaceholderUnfilled() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIPPING_PLACEHOLDER_UNFILLED", "Please enter a shipping address to see the options available");
    }

    public static String getCommerceCheckoutProceed() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PROCEED", "Pay now");
    }

    public static String getCommerceCheckoutInformations() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_INFORMATIONS", "Your details");
    }

    public static String getCommerceCheckoutBillDifferent() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_BILL_DIFFERENT", "Different billing address");
    }

    /**
     * Different-shipping-address toggle, paired with the billing toggle
     * GBCOMMERCE_CHECKOUT_BILL_DIFFERENT above.
     */
    public static String getCommerceCheckoutShippingifferent() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_SHIP_DIFFERENT", "Different shipping address");
    }

    public static String getCommerceCheckoutCreateAccount() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CREATE_ACCOUNT", "Create an account for later use");
    }

    public static String getCommerceCheckoutDetails() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_DETAIL", "Details");
    }

    public static String getCommerceCheckoutAccountQuestion() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_ACCOUNT_QUESTION", "Already client?");
    }

    /**
     * The terms text comes in two keys; the _LOGGED variant words it around the Pay Now button.
     * Both keep [TOS] and [PRIVACY].
     */
    public static String getCommerceCheckoutTerms() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_TERMS", "I read and accepted the [TOS] and [PRIVACY]");
    }

    public static String getCommerceCheckoutTermsLogged() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_TERMS_LOGGED", "By clicking \"Pay Now\", I agree to the [TOS] and [PRIVACY]");
    }

    public static String getCommerceCheckoutCreditCard() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_CREDIT_CARD", "Credit card");
    }

    /**
     * Label for the test payment option, under its own key like the credit card label.
     */
    public static String getCommerceCheckoutFakePayment() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_FAKE_PAYMENT", "Test (Fake payment)");
    }

    public static String getCommerceCheckoutPaymentConfirmTitle() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_CONFIRMATION_TITLE", "Thank you!");
    }

    public static String getCommerceCheckoutPaymentConfirmSubtitle() {
        // [X] is the order number and [EMAIL] on the next text is the address. Neither is replaced
        // here.
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_CONFIRMATION_SUBTITLE", "Your order # [X] is confirmed");
    }

    public static String getCommerceCheckoutPaymentConfirmText() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_CONFIRMATION_TEXT", "A confirmation email has been sent to [EMAIL]");
    }

    public static String getCommerceCheckoutPaymentConfirmReturnHomeButton() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_CONFIRMATION_RETURN_HOME", "Return to homepage");
    }

    /**
     * Wait message shown while payment processing is in progress, under
     * GBCOMMERCE_CHECKOUT_PAYMENT_LOADING.
     */
    public static String getCommerceCheckoutPaymentLoading(){
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_PAYMENT_LOADING", "Your payment is being processed. Please wait...");
    }

    public static String getCommerceCheckoutOneClickPay() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_ONE_CLICK_ORDER", "1-click purchase");
    }

    /**
     * Free and Free from are separate keys, and neither carries a token for an amount.
     */
    public static String getCommerceCheckoutFree() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_FREE", "Free");
    }

    public static String getCommerceCheckoutFreeFrom() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_CHECKOUT_FREE_FROM", "Free from");
    }

    public static String getCommerceProductSeeAttachment() {
        return getString(getCurrentLanguage(), "GBCOMMERCE_COMMERCE_PRODUCT_SEE_ATTACHMENT", "See attachment");
    }

    public static String getChooseAnApp(){
        return getString(getCurrentLanguage(), "GB_TXT_CHOOSE_APP", "Choose another app to open the link");
    }

    /**
     * Link-handling texts: choose-app, cannot-open and, earlier, GB_TXT_579 for a missing
     * application.
     */
    public static String getCantOpenLink(){
        return getString(getCurrentLanguage(), "GB_TXT_CANT_OPEN_LINK", "We can't open this link in our app");
    }

    public static String getNoConnectionError(){
        return getString(getCurrentLanguage(), "GB_TXT_NO_CONNECTION_ERROR", "You are in offline mode");
    }

    public static String getAppMandatoryUpdateMessage() {
        // The default carries <b> markup, so plain-text display would show the tags literally. The
        // suggested-update text below does the same.
        return getString(getCurrentLanguage(), "GB_TEXT_UPDATE_MANDATORY_MESSAGE", "An <b>update is necessary</b> for the proper functioning of the application");
    }

    public static String getAppSuggestedUpdateMessage() {
        return getString(getCurrentLanguage(), "GB_TEXT_UPDATE_SUGGESTED_MESSAGE", "An <b>update is available</b> to benefit from the latest version of our application");
    }

    /**
     * Later under GB_TEXT_UPDATE_LATER_BUTTON, separate from the rating popup's Later under
     * GB_TXT_156.
     */
    public static String getAppHasUpdateLaterButton() {
        return getString(getCurrentLanguage(), "GB_TEXT_UPDATE_LATER_BUTTON", "Later");
    }

    public static String getAppHasUpdateDownloadButton() {
        return getString(getCurrentLanguage(), "GB_TEXT_UPDATE_DOWNLOAD_BUTTON", "Download now");
    }

    /**
     * Supplies the warning text only; nothing in this class decides whether a certificate is
     * accepted.
     */
    public static String getSslErrorMessage() {
        return getString(getCurrentLanguage(), "GB_TXT_SSL_NOTSECURE", "CAUTION: The navigation will not be secure (Untrusted SSL certificate)");
    }
}

package com.obvizo.v2.data;

/**
 * The design templates of the commerce sections, read from a section's "design" object:
 * {"commerce": "CATALOG_LIST_GRID", "commerce_search": "COMMERCE_SEARCH",
 * "commerce_collectionlist": "COMMERCE_COLLECTIONS_VISUAL"}.
 */
public class DesignSettings {

    /**
     * The constant names double as the keys under "design", so renaming a constant changes the key
     * that is read.
     */
    public enum DesignType {
        COMMERCE,
        COMMERCE_SEARCH,
        COMMERCE_COLLECTIONLIST
    }

    /**
     * Never null: without a design template of that type, the section's own template.
     */
    public static SettingsConstants.TemplateType getGbsettingsSectionsDesignTemplate(String sectionId, DesignType designType) {
        // The key is the constant name lower-cased under Locale.US, so COMMERCE_SEARCH reads
        // "commerce_search". A fixed locale keeps the result independent of the device language.
        return Settings.getEnum(Settings.path(Settings.getSectionNode(sectionId), "design", designType.name().toLowerCase(java.util.Locale.US)),
                SettingsConstants.TemplateType.class, Settings.getGbsettingsSectionsTemplate(sectionId));
    }
}

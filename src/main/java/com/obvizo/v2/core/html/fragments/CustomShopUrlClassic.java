package com.obvizo.v2.core.html.fragments;

import com.obvizo.v2.data.SettingsConstants;

/**
 * A shop section: the shop's web page (its "url").
 */
public class CustomShopUrlClassic extends CustomUrl {

    public CustomShopUrlClassic() {
    }

    public CustomShopUrlClassic(String sectionId, int position) {
        super(sectionId, position);
        // The parent constructor sets the module type to CUSTOM; this replaces it with SHOP.
        mModuleType = SettingsConstants.ModuleType.SHOP;
    }
}

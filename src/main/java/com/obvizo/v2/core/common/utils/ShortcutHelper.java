package com.obvizo.v2.core.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The launcher's shortcuts of the app: its first sections, each starting the app on that section
 * (the splash's "sectionId" extra).
 */
public class ShortcutHelper {

    private static final String TAG = ShortcutHelper.class.getSimpleName();

    public static void addShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return;
        }
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        Iterator<String> sectionIds = Settings.getGbsettingsNode().path("sections").fieldNames();
        while (sectionIds.hasNext() && shortcuts.size() < shortcutManager.getMaxShortcutCountPerActivity()) {
            String sectionId = sectionIds.next();
            String title = Settings.getGbsettingsSectionsTitle(sectionId);
            if (!Utils.isStringValid(title)) {
                continue;
            }
            Intent intent = new Intent(context, SplashscreenActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.putExtra("sectionId", sectionId);
            shortcuts.add(new ShortcutInfo.Builder(context, "section_" + sectionId)
                    .setShortLabel(title)
                    .setIcon(Icon.createWithResource(context, R.drawable.icon))
                    .setIntent(intent)
                    .build());
        }
        try {
            shortcutManager.setDynamicShortcuts(shortcuts);
        } catch (RuntimeException e) {
            GBLog.w(TAG, "Shortcuts not set: " + e.getMessage());
        }
    }
}

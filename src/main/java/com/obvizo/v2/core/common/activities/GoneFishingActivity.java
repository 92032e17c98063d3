/*
 * A blocking screen that replaces the whole app task with the gone-fishing layout.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.cells.GoneFishingCell;

/**
 * Shown instead of the app when the app or this version of it is not active.
 */
public class GoneFishingActivity extends Activity {

    public static void startGoneFishingActivity(Activity activity) {
        Intent intent = new Intent(activity, GoneFishingActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so back cannot
        // return to the app behind this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gone_fishing_activity);
        // The cell comes from the layout, so the layout must hold a GoneFishingCell with that id
        // or the cast fails.
        GoneFishingCell cell = (GoneFishingCell) findViewById(com.obvizo.v2.R.id.viewGoneFishingCell);
        cell.initUI(this, 0, 0, null);
    }
}

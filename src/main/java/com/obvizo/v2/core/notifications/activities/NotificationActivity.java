package com.obvizo.v2.core.notifications.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.languages.Languages;

/**
 * The web page of a notification (its "url" extra), also the app's own web page screen. Closing
 * it when it was opened from a notification, with nothing of the app behind, opens the root
 * screen (on the notification's section when it names one).
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        WebView webView = (WebView) findViewById(com.obvizo.v2.R.id.notification_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        Button close = (Button) findViewById(com.obvizo.v2.R.id.notification_close);
        close.setText(Languages.getOk());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Only a notification intent has notifType. isTaskRoot means nothing of the app is below
        // this screen, so without this the user would leave the app. When sectionId is absent, the
        // root screen opens as usual.
        if (getIntent().hasExtra("notifType") && isTaskRoot()) {
            Intent intent = NavigationAndDetailsFactory.getNavigationIntent(this, getIntent().getStringExtra("sectionId"));
            startActivity(intent);
        }
        // This finishes only after the root screen is started.
        super.finish();
    }
}

/*
 * Opens each service section through `showSection` and follows what its taps do: started intents,
 * broadcasts, web pages, dialogs and toasts. Robolectric only records an activity start, so detail
 * screens are built from the recorded intent with `Robolectric.buildActivity(...).setup()`. Some
 * tests reload the settings from the `settings.json` asset after a string edit, to turn a flag on
 * or drop a field. The submit tests read what was sent from `SectionsApi.submissions` and the
 * outcome from the latest `AlertDialog`, so they depend on that list starting empty in each test.
 */
package com.obvizo.v2.sections;

import static com.obvizo.v2.TestSupport.findShownViews;
import static com.obvizo.v2.TestSupport.idle;
import static com.obvizo.v2.TestSupport.requireText;
import static com.obvizo.v2.TestSupport.waitUntil;
import static com.obvizo.v2.sections.SectionsTestSupport.cell;
import static com.obvizo.v2.sections.SectionsTestSupport.findAll;
import static com.obvizo.v2.sections.SectionsTestSupport.loadedList;
import static com.obvizo.v2.sections.SectionsTestSupport.nextStarted;
import static com.obvizo.v2.sections.SectionsTestSupport.rowTitle;
import static com.obvizo.v2.sections.SectionsTestSupport.showSection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.standin.QRCodeScanner;
import com.obvizo.standin.SectionsApi;
import com.obvizo.v2.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.contact.views.ContactButtonCell;
import com.obvizo.v2.core.contact.views.ContactClassicCell;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.html.fragments.CustomClassic;
import com.obvizo.v2.core.html.fragments.CustomShopUrlClassic;
import com.obvizo.v2.core.html.fragments.CustomUrl;
import com.obvizo.v2.core.searchv4.activities.SearchActivityClassic;
import com.obvizo.v2.core.settings.activities.SettingsDetailClassicActivity;
import com.obvizo.v2.core.submit.detail.activities.SubmitDetailClassicActivity;
import com.obvizo.v2.core.submit.list.views.SubmitListClassicCell;
import com.obvizo.v2.data.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Contact, settings, submit, forms, custom pages, QR code and search sections, each
 * opened as the app opens a section.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsServicesTest {

    @Before
    public void reset() throws Exception {
        // Runs before every test; tests here reload settings and count submissions, so each relies
        // on starting from the state `SectionsTestSupport.reset` sets up.
        SectionsTestSupport.reset();
    }

    @Test
    public void contactEntriesStartTheirCallMailWebAndSectionIntents() throws Exception {
        FragmentActivity activity = showSection("contact");
        List<ContactClassicCell> cells = findAll(activity, ContactClassicCell.class);
        assertEquals(4, cells.size());
        assertEquals("Call us", rowTitle(cells.get(0)));
        // Parallel arrays: entry i of `actions` and of `links` describes the intent the i-th cell
        // must start, so their order must match the cells' order.
        String[] actions = {Intent.ACTION_DIAL, Intent.ACTION_SENDTO, Intent.ACTION_VIEW};
        String[] links = {"tel:+15550100", "mailto:contact@content.backend.example", "https://content.backend.example/"};
        for (int i = 0; i < 3; i++) {
            cells.get(i).performClick();
            Intent intent = nextStarted(activity);
            assertEquals(actions[i], intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
        // An app link opens its section in the root screen
        cells.get(3).performClick();
        // The fourth cell is an in-app link, so it starts an intent that names the `articles`
        // section rather than an action with a URI.
        assertEquals("articles", nextStarted(activity).getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
        // The list's background takes the section's opacity (0..1)
        int background = ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.contact_scroll_container).getBackground()).getColor();
        // 255 is the top of the 0..255 alpha range, so the section's opacity here is full.
        assertEquals(255, Color.alpha(background));

        FragmentActivity buttons = showSection("contact_buttons");
        List<ContactButtonCell> buttonCells = findAll(buttons, ContactButtonCell.class);
        assertEquals(4, buttonCells.size());
        buttonCells.get(1).performClick();
        // In the button layout the second cell starts the mail intent, the same action as the
        // second classic row.
        assertEquals(Intent.ACTION_SENDTO, nextStarted(buttons).getAction());
    }

    @Test
    public void settingsRowsWriteToSupportShareTheStoreLinkAndShowTheVersion() throws Exception {
        FragmentActivity activity = showSection("settings");
        // Fails the test if the general-info heading is not shown anywhere in the window.
        requireText(activity.getWindow().getDecorView(), Languages.getGeneralInfo());
        List<ContactClassicCell> rows = findAll(activity, ContactClassicCell.class);
        assertEquals(Languages.getCredits(), rowTitle(rows.get(2)));
        // The version row joins the localized label, a space and the version 1.0.
        assertEquals(Languages.getAppVersion() + " 1.0", rowTitle(rows.get(3)));
        rows.get(0).performClick();
        Intent mail = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@content.backend.example", mail.getDataString());
        rows.get(1).performClick();
        // The share row starts a chooser; the actual send intent is wrapped in its `EXTRA_INTENT`.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Siga https://play.google.com/store/apps/details?id=com.obvizo.siga", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsOpensTheCreditsInTextOrHtml() throws Exception {
        FragmentActivity activity = showSection("settings");
        findAll(activity, ContactClassicCell.class).get(2).performClick();
        Intent credits = nextStarted(activity);
        assertEquals(SettingsDetailClassicActivity.class.getName(), credits.getComponent().getClassName());

        // Builds the credits screen from the recorded intent, because Robolectric does not start
        // it on its own.
        SettingsDetailClassicActivity text = Robolectric.buildActivity(SettingsDetailClassicActivity.class, credits).setup().get();
        assertEquals(Settings.getGbsettingsSectionsCreditscontent("settings"),
                ((TextView) text.findViewById(R.id.settings_detail_classic_textview)).getText().toString());

        // In HTML, line breaks become <br> and the content fills the credits template
        Settings.load(readSettings().replace("\"creditshtml\": 0", "\"creditshtml\": 1")
                .replace("Siga, an app of the content backend example.", "Siga\\nby the newsroom"));
        // A new activity is built so it reads the reloaded settings; the one above was set up
        // before the change.
        SettingsDetailClassicActivity html = Robolectric.buildActivity(SettingsDetailClassicActivity.class, credits).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) html.findViewById(R.id.settings_detail_classic_webview));
        String page = webView.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<div class=\"credits\">Siga<br>by the newsroom</div>"));
        // The template's placeholder must be filled in, so no raw `[MARGINLEFT]` is left in the
        // page.
        assertFalse(page.contains("[MARGINLEFT]"));
        // In HTML mode the plain-text scroll view is hidden and the web view carries the credits.
        assertEquals(View.GONE, html.findViewById(R.id.settings_detail_classic_scrollview).getVisibility());
    }

    private static String readSettings() throws Exception {
        // Each call reads the untouched asset, so an edit passed to `Settings.load` applies only
        // to that load and edits do not pile up.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("settings.json")) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static String submitTitle(int service) {
        // Opens a fresh submit section on each call; `service` is the cell's zero-based position.
        SubmitListClassicCell cell = findAll(showSection("submit"), SubmitListClassicCell.class).get(service);
        return ((TextView) cell.findViewById(R.id.submit_cell_title)).getText().toString();
    }

    @Test
    public void submitListShowsEachServiceTitleOrWhatItPosts() throws Exception {
        assertEquals("A message", submitTitle(0));
        assertEquals("A photo", submitTitle(1));
        // Removing the whole title line, trailing comma included, keeps the JSON valid; without a
        // title the photo service falls back to `Languages.getSubmitPhoto()`. The match is exact,
        // so a change in the asset's spacing would leave the text as is.
        Settings.load(readSettings().replace("\"title\": \"A photo\",", ""));
        assertEquals(Languages.getSubmitPhoto(), submitTitle(1));
    }

    private static SubmitDetailClassicActivity openSubmitForm(int service) throws Exception {
        FragmentActivity list = showSection("submit");
        List<SubmitListClassicCell> cells = findAll(list, SubmitListClassicCell.class);
        // Exactly two services are expected, so `service` is 0 or 1.
        assertEquals(2, cells.size());
        cells.get(service).performClick();
        Intent form = nextStarted(list);
        assertEquals(SubmitDetailClassicActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the intent the cell tap recorded, with its extras choosing which
        // service it submits to.
        return Robolectric.buildActivity(SubmitDetailClassicActivity.class, form).setup().get();
    }

    private static void send(Activity form) {
        List<CommonNavbarButton> buttons = findShownViews(form.getWindow().getDecorView(), CommonNavbarButton.class);
        // Takes the last shown navbar button as the send button; this depends on the navbar order.
        buttons.get(buttons.size() - 1).performClick();
    }

    @Test
    public void submitChecksTheFieldsAttachesAPhotoAndTellsTheResult() throws Exception {
        SubmitDetailClassicActivity form = openSubmitForm(1);
        EditText email = form.findViewById(R.id.submit_detail_classic_email_edittext);
        EditText text = form.findViewById(R.id.submit_detail_classic_text_edittext);

        // A wrong address is refused on the form
        email.setText("not an address");
        send(form);
        idle();
        // Nothing is sent and no dialog opens: a malformed address stops the form before any
        // request.
        assertEquals(0, SectionsApi.submissions.size());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // A photo picked is attached and sent with the text
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40×30 PNG is written to the cache, so the form has a real file to read when the
            // pick returns.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.submit_detail_classic_media).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the pick with `RESULT_OK` and the file's URI, the path the form takes after a
        // real choice.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        // A drawable in the media view shows the picked image was loaded.
        assertNotNull(((ImageView) form.findViewById(R.id.submit_detail_classic_media)).getDrawable());

        // Mixed case is accepted, and is sent as typed, as the author check below shows.
        email.setText("Reader@Example.com");
        text.setText("The bridge is closed");
        send(form);
        // The result dialog appears only after the submission completes, so this polls for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, SectionsApi.submissions.size());
        assertEquals("Reader@Example.com", SectionsApi.submissions.get(0).optString("author"));
        // The photo field is not empty, so the attached image went out with the text.
        assertFalse(SectionsApi.submissions.get(0).optString("photo").isEmpty());
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Languages.getPhotoSubmited(), shadowOf(result).getMessage().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void submitWithNothingToSendShowsTheError() throws Exception {
        SubmitDetailClassicActivity form = openSubmitForm(0);
        ((EditText) form.findViewById(R.id.submit_detail_classic_email_edittext)).setText("reader@example.com");
        send(form);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A valid address alone sends nothing: with no text the message service shows the
        // not-submitted error.
        assertEquals(0, SectionsApi.submissions.size());
        assertEquals(Languages.getTextNotSubmited(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the error the form stays open, so the reader can still fill it in.
        assertFalse(form.isFinishing());
    }

    @Test
    public void formsListsItsFormsAndOpensOne() throws Exception {
        FragmentActivity activity = showSection("form");
        GBRecyclerView list = loadedList(activity);
        assertEquals("Report a problem", ((GBItem) SectionsTestSupport.data(list, 0)).getTitle());
        cell(list, 1).performClick();
        Intent form = nextStarted(activity);
        assertEquals(ArticleDetailClassicActivity.class.getName(), form.getComponent().getClassName());
        // The tapped cell's position (1) is passed on, so the detail opens at that form.
        assertEquals(1, form.getIntExtra(NavigationAndDetailsFactory.EXTRA_POSITION, -1));
    }

    /** The custom page shown, once it is a page of the class. */
    private static ShadowWebView page(FragmentActivity activity, Class<? extends CustomClassic> type) {
        // `assertEquals` on `getClass()` needs the exact class, so a subclass in the content
        // container fails the check.
        assertEquals(type, activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        return shadowOf((WebView) activity.findViewById(R.id.custom_webview));
    }

    @Test
    public void customPagesShowTheirHtmlOrUrlAndHandOtherLinksToTheApp() throws Exception {
        // A URL page loads its address with `loadUrl`, which the shadow records as the last loaded
        // URL.
        assertEquals("https://content.backend.example/pages/custom.html", page(showSection("custom"), CustomUrl.class).getLastLoadedUrl());

        FragmentActivity html = showSection("custom_html");
        ShadowWebView htmlPage = page(html, CustomClassic.class);
        // An HTML page goes through `loadDataWithBaseURL` after the section opens, so this waits
        // until one is recorded.
        waitUntil(() -> htmlPage.getLastLoadDataWithBaseURL() != null);
        assertTrue(htmlPage.getLastLoadDataWithBaseURL().data.contains("Opening hours of the town hall"));
        // Web links stay in the page, a phone link goes to the system
        WebView webView = html.findViewById(R.id.custom_webview);
        // `false` leaves a web link to the web view itself, keeping it in the page.
        assertFalse(htmlPage.getWebViewClient().shouldOverrideUrlLoading(webView, "https://content.backend.example/pages/about.html"));
        // `true` means the page does not load the phone link; the app starts the dial intent
        // checked on the next line.
        assertTrue(htmlPage.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+15550100"));
        assertEquals(Intent.ACTION_DIAL, nextStarted(html).getAction());

        ShadowWebView pluginPage = page(showSection("plugin"), CustomClassic.class);
        waitUntil(() -> pluginPage.getLastLoadDataWithBaseURL() != null);
        // The plugin section is shown by the same HTML page class, filled with its own content.
        assertTrue(pluginPage.getLastLoadDataWithBaseURL().data.contains("Weather"));

        assertEquals("https://content.backend.example/pages/shop.html", page(showSection("shop"), CustomShopUrlClassic.class).getLastLoadedUrl());
    }

    @Test
    public void qrCodeReadOpensItsLinkAfterConfirmation() throws Exception {
        FragmentActivity activity = showSection("qrcode");
        // `show` hands text to the scanner and returns whether a scan screen is open; text without
        // a link then raises the invalid-code toast.
        assertTrue("the screen has the camera open", QRCodeScanner.show("no link here"));
        assertEquals(Languages.getQRCodeIsInvalid(), ShadowToast.getTextOfLatestToast());

        QRCodeScanner.show("siga://section/events");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Before opening anything, the confirmation dialog shows the scanned link.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("siga://section/events"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once confirmed, the link's target section is passed in the started intent's section
        // extra.
        assertEquals("events", nextStarted(activity).getStringExtra(NavigationAndDetailsFactory.EXTRA_SECTION_ID));
    }

    @Test
    public void searchGivesTheMatchingItemsOfTheTargetSections() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityClassic.class)
                .putExtra("sectionId", "search").putExtra("keyword", "event 3");
        SearchActivityClassic activity = Robolectric.buildActivity(SearchActivityClassic.class, intent).setup().get();
        GBRecyclerView list = loadedList(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        // One match, and its title differs in case from the keyword, so matching ignores case.
        assertEquals("Event 3", ((GBItem) SectionsTestSupport.data(list, 0)).getTitle());

        // From the section: typing words and searching
        FragmentActivity section = showSection("search");
        EditText field = section.findViewById(R.id.search_field);
        field.setText("video");
        // The search starts from the keyboard's search action, not on each typed letter.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        GBRecyclerView results = loadedList(section);
        for (int i = 0; i < results.getAdapter().getItemCount(); i++) {
            // Every result must contain the word, ignoring case; if the list were empty this loop
            // would check nothing.
            assertTrue(((GBItem) SectionsTestSupport.data(results, i)).getTitle().toLowerCase().contains("video"));
        }
        // No words, no results
        field.setText(" ");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Words made only of blanks clear the results; `results` is the same list read above.
        assertEquals(0, results.getAdapter().getItemCount());
    }
}

/*
 * Shows a newsletter subscription field by reusing the search field cell. initCell styles the cell
 * and sets a fallback hint, and refreshCell points the search icon and the Enter key at subscribe.
 * subscribe checks the trimmed text against the email pattern, posts it as JSON on a new thread
 * and reports the HTTP status in a toast on the main thread. A 2xx status clears the field and 409
 * gets its own message. Any other code gets the failure message, including 0 when building the
 * JSON fails.
 */
package com.obvizo.v2.core.widgets.content.newsletter.indicators;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.search.views.WSearchCell;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Newsletter (code 76): an email field, shown with the search field cell; its button or the Enter
 * key subscribes the address at the widget's url.
 */
public class GBWidgetNewsletterClassicIndicator extends WidgetBaseIndicator {

    /**
     * This tag goes on the warning logged when the request body cannot be built.
     */
    private static final String TAG = "GBWidgetNewsletterClassicIndicator";

    public GBWidgetNewsletterClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WSearchCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<View> holder, CommonListCellBaseUIParameters uiParameters) {
        WSearchCell cell = (WSearchCell) holder.itemView;
        cell.initUI((WSearchCell.WSearchUIParameters) uiParameters);
        // The fallback hint is used only when the UI parameters leave the hint null or empty, so a
        // configured hint is kept.
        if (cell.getSearchField().getHint() == null || cell.getSearchField().getHint().length() == 0) {
            cell.getSearchField().setHint(Languages.getNewsletterEmail());
        }
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<View> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int positionInSection) {
        super.refreshCell(holder, adapter, uiParameters, position, positionInSection);
        final WSearchCell cell = (WSearchCell) holder.itemView;
        manageMargins(cell, uiParameters);
        manageBorders(cell, uiParameters);

        // Each View holds one click listener, so setting it on every refresh replaces the one from
        // a previous binding of a recycled cell.
        cell.getSearchIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe(cell);
            }
        });
        cell.getSearchField().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter subscribes, so one press sends one request; the
                // key-down and other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    subscribe(cell);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts {"email"} to the widget's url off the main thread; the answer is told in a toast (409:
     * already registered).
     */
    private void subscribe(final WSearchCell cell) {
        final Context context = cell.getContext();
        final String email = cell.getSearchField().getText().toString().trim();
        // Empty or invalid text stops here with a toast, and no request is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(context, Languages.getYourEmailIsInvalid(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The url is read on the calling thread, before the worker starts.
        final String url = WidgetsSettings.getGbsettingsSectionsSectionurl(widgetItem.getWidgetId());
        // The post runs on its own thread because Android forbids network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // code stays 0 if the JSON body fails to build, and 0 falls through to the failure
                // message below.
                int code = 0;
                try {
                    HttpResult result = GBNetworkManager.instance().postWithJson(url, new JSONObject().put("email", email), null, -1);
                    code = result.getHTTPCode();
                } catch (JSONException e) {
                    GBLog.w(TAG, e.getMessage());
                }
                // This final copy lets the inner Runnable capture the status.
                final int httpCode = code;
                // Toasts and setText must run on the UI thread, hence the post to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String message;
                        // The bounds cover 200 to 299, so 201 counts as a success while 300 does
                        // not.
                        if (httpCode >= 200 && httpCode < 300) {
                            message = Languages.getNewsletterSubscriptionSuccess();
                            // The field is cleared only on success, so after an error the user can
                            // correct the address they typed.
                            cell.getSearchField().setText("");
                        } else if (httpCode == 409) {
                            message = Languages.getNewsletterAlreadySubscribed();
                        } else {
                            message = Languages.getNewsletterSubscriptionFailed();
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WSearchCell.WSearchUIParameters().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
    }
}

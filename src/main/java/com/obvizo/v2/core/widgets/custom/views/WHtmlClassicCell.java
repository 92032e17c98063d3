/*
 * A widget cell that inflates the custom-cell layout into the base cell's content area and exposes
 * the HTML web view found in it. getWebView returns null until findViews has looked up the view.
 * WCustomUIParameters adds no fields; it only narrows the return type of generateWidgetParameters,
 * so callers get this class without a cast.
 */
package com.obvizo.v2.core.widgets.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.WidgetHtmlWebview;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WHtmlClassicCell extends WidgetCommonCell {

    private WidgetHtmlWebview mWebview;

    public WHtmlClassicCell(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // All three constructors inflate the same layout into mContent after the super call, so
        // the web view id is only found after inflation.
        LayoutInflater.from(context).inflate(R.layout.widget_custom_cell, mContent, true);
    }

    public WHtmlClassicCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.widget_custom_cell, mContent, true);
    }

    public WHtmlClassicCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_custom_cell, mContent, true);
    }

    public WidgetHtmlWebview getWebView() {
        return mWebview;
    }



    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParams) {
        super.initUI(uiParams);

    }

    @Override
    protected void findViews() {
        // The WebView id comes from the com.obvizo.v2 resource class, not the app's own R.
        mWebview = (WidgetHtmlWebview) findViewById(com.obvizo.v2.R.id.widget_custom_webview);
    }

    public static class WCustomUIParameters extends WidgetCommonBaseUIParameters {

        @Override
        public WCustomUIParameters generateWidgetParameters(String widgetID, String widgetClass) {
            super.generateWidgetParameters(widgetID, widgetClass);
            return this;
        }
    }
}

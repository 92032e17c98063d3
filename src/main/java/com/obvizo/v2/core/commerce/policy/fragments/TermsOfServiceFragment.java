/*
 * Shows one shop policy as HTML text in a scrolling view under the navbar. onCreateView adds the
 * text view to the parent's content view, then asks the shop API for policies/ followed by
 * getPolicyType(). Subclasses change only that name. The answer's body field is rendered as
 * compact HTML, or a generic error text is shown if the call did not return a 2XX status.
 */
package com.obvizo.v2.core.commerce.policy.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.commerce.data.CommerceRepository;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.network.AuthJWTRequests;
import com.obvizo.v2.core.common.utils.network.HttpResultAuth;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.users.data.GBApiUserAsyncRequest;
import com.obvizo.v2.data.Settings;

/**
 * The shop's terms of service, as the shop API gives them. The privacy and refund policies are
 * shown the same way.
 */
public class TermsOfServiceFragment extends SimpleNavbarFragment {

    private GBTextView mPolicyText;

    public TermsOfServiceFragment() {
    }

    public TermsOfServiceFragment(String sectionId) {
        super(sectionId, -1);
    }

    /**
     * The policy's name in the shop API.
     */
    protected String getPolicyType() {
        return "tos";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Twice the common padding on every side; for example, 16 px becomes 32 px.
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding) * 2;
        ScrollView scrollView = new ScrollView(getActivity());
        mPolicyText = new GBTextView(getActivity());
        mPolicyText.setGBSettingsFont(Settings.getGbsettingsSectionsTitlefont(mSectionId));
        // The top padding also adds mUnderNavbarHeight, so the text starts below the navbar.
        mPolicyText.setPadding(padding, padding + mUnderNavbarHeight, padding, padding);
        scrollView.addView(mPolicyText);
        getContentView().addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GBApiUserAsyncRequest.execute(new GBApiUserAsyncRequest.Call() {
            @Override
            public HttpResultAuth run() {
                // For example, "tos" gives the shop url of path policies/tos, and a subclass
                // returning "refund" gives policies/refund.
                return AuthJWTRequests.get(CommerceRepository.getShopUrl("policies/" + getPolicyType()), null);
            }
        }, new GBApiUserAsyncRequest.Result() {
            @Override
            public void onResult(HttpResultAuth result) {
                // The callback sets the text of the view built in this same onCreateView call; any
                // non-2XX answer shows the error text.
                mPolicyText.setText(result.is2XX() ? Html.fromHtml(result.getJsonBody().optString("body"), Html.FROM_HTML_MODE_COMPACT)
                        : Languages.getSomethingWrongHappened());
            }
        });
        return view;
    }
}

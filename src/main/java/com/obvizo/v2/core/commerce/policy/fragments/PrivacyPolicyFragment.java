package com.obvizo.v2.core.commerce.policy.fragments;

/**
 * The shop's privacy policy, as the shop API gives it.
 */
public class PrivacyPolicyFragment extends TermsOfServiceFragment {

    public PrivacyPolicyFragment() {
    }

    public PrivacyPolicyFragment(String sectionId) {
        super(sectionId);
    }

    @Override
    protected String getPolicyType() {
        // Requested as policies/privacy from the shop API.
        return "privacy";
    }
}

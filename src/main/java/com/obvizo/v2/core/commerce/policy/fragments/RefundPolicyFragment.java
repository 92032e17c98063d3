package com.obvizo.v2.core.commerce.policy.fragments;

/**
 * The shop's refund policy, as the shop API gives it.
 */
public class RefundPolicyFragment extends TermsOfServiceFragment {

    public RefundPolicyFragment() {
    }

    public RefundPolicyFragment(String sectionId) {
        super(sectionId);
    }

    @Override
    protected String getPolicyType() {
        // Requested as policies/refund from the shop API.
        return "refund";
    }
}

/*
 * Draws a centred viewfinder square and a line of instructions over the section's content view.
 * The scanner is opened while the fragment is resumed and closed when it pauses, and it reports
 * each code through onCodeRead. Text that looks like a URI is shown in a confirmation dialog. Only
 * on OK is it passed to the app's link manager, with this section's id.
 */
package com.obvizo.v2.core.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.siga.R;
import com.obvizo.standin.QRCodeScanner;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

/**
 * The QR code reader: while shown, it has the camera open; a code read is a link the user is
 * asked to open, then opened through the app's link handling (a section of the app, a web page...).
 */
public class QRCodeReaderFragment extends SimpleNavbarFragment implements QRCodeScanner.Listener {

    public QRCodeReaderFragment() {
    }

    public QRCodeReaderFragment(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The viewfinder is a square of qrcode_viewfinder_size on each side, centred in the
        // content frame.
        int size = getResources().getDimensionPixelSize(R.dimen.qrcode_viewfinder_size);
        View viewfinder = new View(getActivity());
        viewfinder.setBackgroundResource(R.drawable.qrcode_viewfinder);
        getContentView().addView(viewfinder, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        TextView instructions = new TextView(getActivity());
        instructions.setText(Languages.getQRCodeScan());
        instructions.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        instructions.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // Puts the instructions below the area under the navbar, with a gap of two common
        // paddings.
        params.topMargin = mUnderNavbarHeight + getResources().getDimensionPixelSize(R.dimen.common_padding) * 2;
        getContentView().addView(instructions, params);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opened on every resume and paired with the close in onPause, so the camera is held only
        // while this fragment is in the foreground.
        QRCodeScanner.open(this);
    }

    @Override
    public void onPause() {
        // Closed before super.onPause so the camera is released before the fragment finishes
        // pausing.
        QRCodeScanner.close(this);
        super.onPause();
    }

    /**
     * Asks whether to open the link read; a code that is no link is told invalid.
     */
    @Override
    public void onCodeRead(final String text) {
        // A code may be reported after the fragment has left its activity. Then there is no
        // context for a toast or dialog, so the code is dropped.
        if (getActivity() == null) {
            return;
        }
        if (!Utils.isStringValid(text) || !text.trim().matches("^[A-Za-z][A-Za-z0-9+.-]*:\\S+$")) {
            Toast.makeText(getActivity(), Languages.getQRCodeIsInvalid(), Toast.LENGTH_LONG).show();
            return;
        }
        // The trimmed text is both shown in place of "[URL]" in the dialog message and what gets
        // opened, so the user confirms exactly the link that will be processed.
        final String link = text.trim();
        new AlertDialog.Builder(getActivity())
                .setTitle(Languages.getScanSuccessful())
                .setMessage(Languages.getQRCodeConfirmOpenURL().replace("[URL]", link))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The link manager decides how to open the link, given the activity and
                        // this section's id.
                        GBLinksManager.instance().processLink(getActivity(), link, mSectionId);
                    }
                })
                .show();
    }
}

/*
 * Lists the user's pushes in a ListView backed by an anonymous BaseAdapter over mPushs. Each
 * resume asks GBApiClassicUserManager.doGetPushs for the list. onPushsReceived replaces mPushs,
 * notifies the adapter and shows the empty text when the list is empty. Typefaces are read once
 * when the view is built; colours and sizes are read from the section settings for each new cell.
 */
package com.obvizo.v2.core.users.v1.push.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.users.data.GBApiClassicUserManager;
import com.obvizo.v2.core.users.fragments.UsersNavbarFragment;
import com.obvizo.v2.core.users.v1.push.views.ProfilePushsListClassicCell;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages the user received, newest first, from the user API.
 */
public class ProfilePushsListClassicFragment extends UsersNavbarFragment implements GBApiClassicUserManager.GBApiPushsListener {

    /**
     * Starts empty so the adapter can count before the first reply; onPushsReceived replaces it
     * with the received list object itself.
     */
    private List<GBPush> mPushs = new ArrayList<>();
    private BaseAdapter mAdapter;
    private TextView mEmptyText;

    public static ProfilePushsListClassicFragment newInstance(String sectionId) {
        return withSectionId(new ProfilePushsListClassicFragment(), sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateScreen(inflater, container, savedInstanceState, R.layout.profile_pushs_list_fragment, Languages.getPushNotifications());
        getContentView().setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));

        mEmptyText = (TextView) view.findViewById(com.obvizo.v2.R.id.pushs_empty_text);
        mEmptyText.setText(Languages.getNoMessageYet());
        mEmptyText.setTextColor(Settings.getGbsettingsSectionsTextfontColor(mSectionId));
        // Hidden at first, so "no message" is not shown while the first request is still running.
        mEmptyText.setVisibility(View.GONE);

        // Typefaces are looked up once per view creation and captured by the adapter for every
        // cell it creates.
        final Typeface messageTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId));
        final GBSettingsFont dateFont = Settings.getGbsettingsSectionsInfosfont(mSectionId);
        final Typeface dateTypeface = DataManager.instance().getTypeface(dateFont.getUrlFont());
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPushs.size();
            }

            @Override
            public Object getItem(int position) {
                return mPushs.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id; the rows have no stable ids.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as cells: initUI runs only for a newly made cell,
                // refresh runs for every row shown.
                ProfilePushsListClassicCell cell = (ProfilePushsListClassicCell) convertView;
                if (cell == null) {
                    cell = new ProfilePushsListClassicCell(parent.getContext());
                    // Message font, size and colour; date font, size and colour; separator colour,
                    // background colour and separator type; then 1 and the section id, passed as
                    // is.
                    cell.initUI(messageTypeface, Settings.getGbsettingsSectionsTitlefontSize(mSectionId), Settings.getGbsettingsSectionsTitlefontColor(mSectionId),
                            dateTypeface, dateFont.getSize(), dateFont.getColor(), Settings.getGbsettingsSectionsSeparatorcolor(mSectionId),
                            Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionsSeparatortype(mSectionId), 1, mSectionId);
                }
                cell.refresh(mPushs.get(position));
                return cell;
            }
        };
        ListView list = (ListView) view.findViewById(com.obvizo.v2.R.id.pushs_list);
        list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the list is fresh when the user comes back to it.
        GBApiClassicUserManager.classicInstance().doGetPushs(this);
    }

    @Override
    public void onPushsReceived(List<GBPush> pushs) {
        // The reply may come after the fragment left its activity; then nothing is touched.
        if (!isAdded())
            return;
        mPushs = pushs;
        // Notified after the swap so the adapter reads the new list's size and items.
        mAdapter.notifyDataSetChanged();
        mEmptyText.setVisibility(pushs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        // On failure the earlier list stays; the empty text shows only if nothing had been loaded
        // before.
        if (isAdded())
            mEmptyText.setVisibility(mPushs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

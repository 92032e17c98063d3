/*
 * Supplies UsersListClassicCell rows for a list of GBUser items, styled from one section's
 * settings, and passes one shared placeholder bitmap to every row's photo load.
 */
package com.obvizo.v2.core.users.v1.list.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.siga.R;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.v1.list.views.UsersListClassicCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a users list.
 */
public class UsersListClassicAdapter extends BaseAdapter {

    private final String mSectionId;
    private final Bitmap mPlaceholder;
    private List<GBUser> mUsers = new ArrayList<>();

    public UsersListClassicAdapter(String sectionId) {
        mSectionId = sectionId;
        // Loaded once here and shared by every row.
        mPlaceholder = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
    }

    /**
     * Keeps the given list itself and redraws; row positions map straight to its indices.
     */
    public void setUsers(List<GBUser> users) {
        mUsers = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public GBUser getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so initUI's section styling runs only when a cell is
        // first made, while refresh fills it again for each position.
        UsersListClassicCell cell = (UsersListClassicCell) convertView;
        if (cell == null) {
            cell = new UsersListClassicCell(parent.getContext());
            cell.initUI(mSectionId);
        }
        cell.refresh(mUsers.get(position), mPlaceholder);
        return cell;
    }
}

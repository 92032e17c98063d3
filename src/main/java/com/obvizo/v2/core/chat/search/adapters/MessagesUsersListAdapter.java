/*
 * Lists the users a new message can be sent to, each row showing the user's name and round photo.
 * The placeholder bitmap is passed to the image loader with each photo URL.
 */
package com.obvizo.v2.core.chat.search.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBUserChat;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;

/**
 * The users a new message can go to: round photo and name.
 */
public class MessagesUsersListAdapter extends BaseAdapter {

    private final String mSectionId;
    private final Bitmap mPlaceholder;
    private ArrayList<GBUserChat> mUsers;

    public MessagesUsersListAdapter(String sectionId, ArrayList<GBUserChat> users) {
        mSectionId = sectionId;
        // A null list becomes an empty one, so getCount works before any update.
        mUsers = users != null ? users : new ArrayList<GBUserChat>();
        mPlaceholder = DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder);
    }

    public GBUserChat getUser(int position) {
        return mUsers.get(position);
    }

    public void updateListItems(ArrayList<GBUserChat> users) {
        // Stores the given list itself and redraws all rows.
        mUsers = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Radius and name color are set once when the row is inflated; recycled rows keep them.
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_users_list_cell, parent, false);
            ((RoundedImageView) row.findViewById(com.obvizo.v2.R.id.user_icon_round)).setImageRadius(1);
            ((TextView) row.findViewById(com.obvizo.v2.R.id.user_name)).setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        }
        // Name and photo are set on every bind, so a recycled row is rebound to the user at this
        // position.
        GBUserChat user = mUsers.get(position);
        ((TextView) row.findViewById(com.obvizo.v2.R.id.user_name)).setText(user.getName());
        DataManager.instance().loadItemImage(user.getUrlPhoto(), (RoundedImageView) row.findViewById(com.obvizo.v2.R.id.user_icon_round), mPlaceholder);
        return row;
    }
}

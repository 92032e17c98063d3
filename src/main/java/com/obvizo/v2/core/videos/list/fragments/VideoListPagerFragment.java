package com.obvizo.v2.core.videos.list.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.videos.list.adapters.VideosListPagerAdapter;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A list fragment that contains all the tabs for the videos list.
 */
public class VideoListPagerFragment extends SimpleNavbarPagerFragment {

    /**
     * Adapter for the viewpager of the videos list (all categories)
     */
    private VideosListPagerAdapter adapter;
    /**
     * VideoList Template
     */
    private SettingsConstants.TemplateType mTemplateType;

    @SuppressWarnings("unused")
    // Default constructor for insatases to create/recreate fragment
    public VideoListPagerFragment() {
    }

    /**
     * mTemplateType is saved with the instance state, so an instance rebuilt through the
     * no-argument constructor gets it back in onCreate.
     */
    public VideoListPagerFragment(String sectionId, int position, SettingsConstants.TemplateType templateType) {
        super(sectionId, position);
        mTemplateType = templateType;
    }

    @Override
    protected SettingsConstants.TemplateType getTemplateType() {
        return mTemplateType;
    }

    @Override
    protected void setTemplateType(SettingsConstants.TemplateType templateType) {
        mTemplateType = templateType;
    }

    /***********************************************************************************************
     * ---------------------------------------- onCreateView -----------------------------------------
     **********************************************************************************************/
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first because getContentView() below must exist before the pager
        // layout is inflated into it.
        View toReturn = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.common_pager_fragment, getContentView(), true);

        // The pager is looked up on the returned root, so the layout inflated above must contain
        // multicat_pager or this cast yields null.
        setPager((ViewPager) toReturn.findViewById(com.obvizo.v2.R.id.multicat_pager));

        // Creating & configuring the list with it section ID and adding it
        // into the view
        adapter = new VideosListPagerAdapter(getChildFragmentManager(), mSectionId, mTemplateType);
        // The adapter must be set before initPagerBehaviour() so the pager behaviour is wired
        // against a populated pager.
        getPager().setAdapter(adapter);

        initPagerBehaviour();

        return toReturn;
    }
}

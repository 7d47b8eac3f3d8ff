/*
 * Supplies gallery pages to a ViewPager. Position 0 is the photo page and position 1 is the video
 * page, and each page's title comes from a string resource. The number of pages is not tied to the
 * switch; it comes from tabCount, which is passed into the constructor.
 */
package com.cyvelia.storyboard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.fragments.PhotoFragment;
import com.cyvelia.storyboard.fragments.VideoFragment;

public class GalleryPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Returned unchanged by getCount, so it sets how many pages the pager asks for.
     */
    private int tabCount;

    public GalleryPagerAdapter(FragmentManager fragmentManager, Context mContext,int tabCount) {
        super(fragmentManager);
        context = mContext;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0: {
                return PhotoFragment.getInstance();
            }
            case 1: {
                return VideoFragment.getInstance();
            }
            // Any position above 1 falls back to the photo fragment; for example, a tabCount of 3
            // makes page 2 the photo fragment again.
            default: {
                return PhotoFragment.getInstance();
            }

        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.photo);
            case 1:
                return context.getString(R.string.video);
        }
        // Positions other than 0 and 1 get no title.
        return null;
    }
}

/*
 * Supplies a two-page ViewPager with fragments that the caller creates and passes in: the title
 * page at position 0 and the frame page at position 1. The fragments are held here, so getItem
 * returns the same instances each time it runs.
 */
package com.cyvelia.storyboard.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyvelia.storyboard.fragments.FrameFragment;
import com.cyvelia.storyboard.fragments.TitleFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private TitleFragment titleFragment;
    private FrameFragment frameFragment;

    public HomePagerAdapter(FragmentManager fragmentManager, TitleFragment titleFragment, FrameFragment frameFragment) {
        super(fragmentManager);
        this.titleFragment = titleFragment;
        this.frameFragment = frameFragment;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return titleFragment;
            case 1:
                return frameFragment;
            // getCount is fixed at 2, so this branch is only reached with an out-of-range
            // position, and it returns the title page.
            default:
                return titleFragment;
        }

    }

    @Override
    public int getCount() {
        return 2;
    }
}

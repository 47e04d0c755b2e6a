/*
 * Adds page titles to the fragment pager so a TabLayout can label its tabs; the titles can be set
 * after construction.
 */
package irc.cn.com.irchospital.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * FragmentAdapter with tab titles (one per page, in order) for a TabLayout.
 */
public class TabFragmentAdapter extends FragmentAdapter {

    private List<String> titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when titles are unset or fewer than the pages, which leaves that tab
        // unlabeled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}

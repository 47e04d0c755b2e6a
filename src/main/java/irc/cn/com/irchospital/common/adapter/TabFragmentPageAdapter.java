package irc.cn.com.irchospital.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The tabbed pager adapter under the name the content screens use.
 */
public class TabFragmentPageAdapter extends TabFragmentAdapter {

    public TabFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

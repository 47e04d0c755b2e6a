/*
 * Hosts three record pages as tabs of a pager, opening on the tab index passed to newInstance.
 * onCreateView binds the tab layout and pager. onActivityCreated then builds the pages, which
 * needs those bound views. The parent calls swithFragment to change tab and reload that page's
 * data, and compressData and upDateData to pass work on to the long-duration page. onDestroyView
 * releases the view bindings.
 */
package irc.cn.com.irchospital.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.adapter.TabFragmentAdapter;
import irc.cn.com.irchospital.common.view.MyViewPager;
import irc.cn.com.irchospital.record.longduration.LongDurationRecordFragment;
import irc.cn.com.irchospital.record.qtc.QtcRecordFragment;
import irc.cn.com.irchospital.record.usb.USBRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录页面fragment
 *
 */
public class RecordFragment extends Fragment {
    @BindView(R.id.tab_record)
    TabLayout tabRecord;
    @BindView(R.id.vp_record)
    MyViewPager vpRecord;
    Unbinder unbinder;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int mParam1;
    /**
     * Page order here fixes each tab's index: 0 USB, 1 long-duration, 2 QTc.
     */
    private List<Fragment> fragments;
    private USBRecordFragment usbRecordFragment;
    private LongDurationRecordFragment longDurationRecordFragment;
    private QtcRecordFragment qtcRecordFragment;//QTc记录
    private TabFragmentAdapter adapter;

    /**
     * param1 is the starting tab index; it is kept in the arguments bundle so it is still there if
     * the fragment is recreated.
     */
    public static RecordFragment newInstance(int param1) {
        RecordFragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public RecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mParam1 stays 0, so the pager opens on the first tab.
            mParam1 = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        fragments = new ArrayList<>();
        usbRecordFragment = USBRecordFragment.newInstance("0", "0");
        longDurationRecordFragment = LongDurationRecordFragment.newInstance("1", "1");
        qtcRecordFragment = QtcRecordFragment.newInstance("2", "2");
        fragments.add(usbRecordFragment);
        fragments.add(longDurationRecordFragment);
        fragments.add(qtcRecordFragment);
        adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        // Titles are matched to pages by position, so this list must follow the order of
        // fragments.
        List<String> titles = new ArrayList<>();
        titles.add("长程记录");
        titles.add("快速心电图");
        titles.add("心肌负荷");
        adapter.setTitles(titles);
        vpRecord.setAdapter(adapter);
        // With three pages the limit is 2, so every page stays alive and keeps its state while off
        // screen.
        vpRecord.setOffscreenPageLimit(fragments.size() - 1);
        // Tabs take their labels from the adapter titles, so setTitles must run before this.
        tabRecord.setupWithViewPager(vpRecord);
        // Set after linking the tabs, so the selected tab follows the pager.
        vpRecord.setCurrentItem(mParam1);
    }

    /**
     * Must run after initView and with tabIndex 0 to 2. Index 0 only selects the tab, 1 reloads
     * long-duration records, and any other index reloads the QTc page.
     */
    public void swithFragment(int tabIndex) {
        tabRecord.getTabAt(tabIndex).select();
        if (tabIndex != 0) {//切换选项卡后刷新数据
            if (tabIndex == 1) {
                longDurationRecordFragment.getRecordFromServer();
            } else {
                qtcRecordFragment.getDataFromServer(false);
            }
        }
    }

    public void compressData() {
        // Before initView the page does not exist yet, so this call, like upDateData, does
        // nothing.
        if (longDurationRecordFragment != null) {
            longDurationRecordFragment.compressData();
        }
    }

    public void upDateData() {
        if (longDurationRecordFragment != null) {
            longDurationRecordFragment.upDateData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the page fragments are kept until the next initView replaces
        // them.
        unbinder.unbind();
    }
}

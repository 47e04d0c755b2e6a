/*
 * Shows the main screen: it overrides the BaseActivity layout hook to inflate activity_main and
 * declares a Butter Knife-bound bottom navigation bar.
 */
package irc.cn.com.irchospital.main;

import android.os.Bundle;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.assistant.AssistantFragment;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.community.CommunityFragment;
import irc.cn.com.irchospital.main.presenter.MainPresenter;
import irc.cn.com.irchospital.me.my.MyFragment;
import irc.cn.com.irchospital.record.RecordFragment;
import irc.cn.com.irchospital.shop.ShopFragment;

public class MainActivity extends BaseActivity {
    /**
     * Butter Knife assigns this field by the id bottom_navigation_bar, so it must stay
     * non-private.
     */
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;

    private boolean mCharge;
    /**
     * 默认fragment
     */
    private static final int defaultSelectedPosition = 0;
    /**
     * fragment
     */
    private ShopFragment shopFragment; //商城
    private MyFragment meFragment;
    private AssistantFragment assistantFragment;
    private RecordFragment recordFragment; //档案
    private CommunityFragment communityFragment;  //圈子

    private String titleStr = "";

    private boolean isScreenWake = true;
    private long mExitTime = 0;

    //底部按钮徽章
    private TextBadgeItem assitantBadgeItem;
    private ShapeBadgeItem myBadgeItem;

    private int currentPosition = 0;
    private int lastPosition = 0;
    private MainPresenter presenter;

    /**
     * The base hook runs first, and then activity_main becomes the content view.
     */
    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Drives the "my" tab: it shows the user's ID, name and avatar from local storage, fetches account
 * counts from the server, and sends taps to other screens. initView binds the views and builds two
 * fixed menus. onFragmentLoad then runs initData for the local profile and getDataFromServer,
 * whose callback passes the parsed account to updateUI. A receiver registered in onCreate and
 * unregistered in onDestroy reruns initData when a login broadcast arrives. Every click handler
 * checks login first and goes to the login screen otherwise.
 */
package irc.cn.com.irchospital.me.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.h5.BaseWebViewActivity;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.home.OnFragmentInteractionListener;
import irc.cn.com.irchospital.me.analysisservices.AnalysisServicesActivity;
import irc.cn.com.irchospital.me.coupons.MyCouponsActivity;
import irc.cn.com.irchospital.me.device.DeviceManagerActivity;
import irc.cn.com.irchospital.me.goldcoin.GoldCoinActivity;
import irc.cn.com.irchospital.me.help.HelpCenterActivity;
import irc.cn.com.irchospital.me.member.MemberActivity;
import irc.cn.com.irchospital.me.my.adapter.MyAdapter;
import irc.cn.com.irchospital.me.my.adapter.MyListAdapter;
import irc.cn.com.irchospital.me.my.bean.AccountBean;
import irc.cn.com.irchospital.me.my.bean.ItemBean;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;
import irc.cn.com.irchospital.me.setting.SettingActivity;
import irc.cn.com.irchospital.me.wearingguide.WearingGuideActivity;
import irc.cn.com.irchospital.record.EcgMonitoringRecordActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onItemClick serves both the shop grid and the menu list; it tells them apart by
 * comparing the adapter instance it receives.
 */
public class MyFragment extends LazyFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.cl_plan_bg)
    ConstraintLayout clPlanBg;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.btn_sign_in)
    ImageView btnSignIn;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_gold_coin_num)
    TextView tvGoldCoinNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total_analyze_num)
    TextView tvTotalAnalyzeNum;
    @BindView(R.id.rv_my_list)
    RecyclerView rvMyList;
    @BindView(R.id.rv_shop)
    RecyclerView rvShop;

    /**
     * REQUEST_CODE_ACCOUNT is shared by the coupon, gold coin and analysis service screens, so a
     * result cannot tell which of the three returned.
     */
    private static final int REQUEST_CODE_ACCOUNT = 1001;
    private static final int REQUEST_CODE_SIGN_IN = 1002;
    private static final int REQUEST_CODE_MSG = 1003;

    Unbinder unbinder;
    private MyAdapter shopAdapter;
    private MyListAdapter listAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the account data from the latest successful fetch; it is overwritten on every success,
     * even after the view is gone.
     */
    private AccountBean accountBean;

    /**
     * The tvId null check skips the refresh when a login broadcast arrives before the views are
     * bound or after onDestroyView has unbound them, since initData writes to the bound views.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("irc.login.success".equals(intent.getAction()) && tvId != null) {
                initData();
            }
        }
    };

    /**
     * The argument Bundle is empty; it exists only so getArguments is non-null.
     */
    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy rather than in the view callbacks, so the
        // receiver outlives view recreation and must guard against missing views itself.
        mContext.registerReceiver(receiver, getIntentFilter());
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("irc.login.success");
        return intentFilter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host makes attach fail with a
        // RuntimeException whose message has no space before "must".
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else
            throw new RuntimeException(context.toString() + "must implement OnFragmentInteractionListener");
    }

    @Override
    protected void initView(View view) {

        // Binding must come first because initShop and initMyList use rvShop and rvMyList, which
        // stay null until bound.
        unbinder = ButterKnife.bind(this, view);
        initShop();
        initMyList();
    }

    /**
     * When logged in, it fills the ID, name and avatar from local data. When logged out, it shows
     * the login prompt and resets the plan background. For a logged-in user that background is set
     * only later by updateUI.
     */
    private void initData() {

        if (isLogin()) {
            btnSignIn.setVisibility(View.VISIBLE);
            // 读取本地用户资料（Realm）
            Realm realm = Realm.getDefaultInstance();
            // findFirst yields null when no local record matches this uid; the branch below
            // handles that.
            UserBean myUserBean = realm.where(UserBean.class).equalTo("uid", getUserId()).findFirst();
            tvId.setText("ID:" + getUserId());
            // A missing record, a null name and an empty name all fall back to the "not set"
            // string resource.
            if (myUserBean != null && myUserBean.getRealName() != null && !myUserBean.getRealName().equals("")) {
                tvName.setText(myUserBean.getRealName());
            } else {
                tvName.setText(getString(R.string.person_info_not_set));
            }
            // The avatar URL comes from preferences under "avatar"; if it cannot be loaded, the
            // error drawable shows the default head image.
            String avatarUrl = SPUtils.get(mContext, "avatar", "").toString();
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.my_personal_head)
                    .error(R.mipmap.my_personal_head);
            Glide.with(mContext)
                    .applyDefaultRequestOptions(options)
                    .load(avatarUrl)
                    .into(civAvatar);

            // The realm is closed only after the managed UserBean has been read, because its
            // fields cannot be read once the realm is closed.
            realm.close();
        } else {
            tvName.setText("点击登录");
            tvId.setText("安心从这一刻开始");
            Glide.with(mContext)
                    .load(R.mipmap.my_personal_head)
                    .into(civAvatar);
            btnSignIn.setVisibility(View.GONE);
            clPlanBg.setBackgroundResource(R.mipmap.my_service_no);
        }

    }

    /**
     * Local data is shown first so the header fills at once; the network result then fills the
     * counts.
     */
    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        initData();
        getDataFromServer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * The order of these four entries is a contract: updateUI writes badge counts by index 0 to 3,
     * and onItemClick matches the titles exactly.
     */
    private void initShop() {
        int[] icon = new int[]{
                R.drawable.ic_me_unpaid,
                R.drawable.ic_me_undelivered,
                R.drawable.ic_me_not_receive_the_goods,
                R.drawable.ic_me_after_sale};
        String[] titles = {"待支付", "待发货", "待收货", "退换/售后"};

        // Four spans place all four entries in one row, and turning off vertical scrolling keeps
        // the grid from scrolling on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvShop.setLayoutManager(layoutManager);

        List<ItemBean> list = new ArrayList<>();
        // The loop runs over titles.length, so icon must have at least as many entries as titles.
        for (int i = 0; i < titles.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setTitle(titles[i]);
            bean.setIcon(icon[i]);
            list.add(bean);
        }

        shopAdapter = new MyAdapter(R.layout.item_grid_me, list);
        shopAdapter.setOnItemClickListener(this);
        rvShop.setAdapter(shopAdapter);

    }

    /**
     * Builds the four-row menu; onItemClick sends each row to a screen by matching its title text
     * exactly.
     */
    private void initMyList() {

        int[] icon = new int[]{
                R.drawable.ic_me_ecg_report,
                R.drawable.ic_me_device_management,
                R.drawable.ic_me_wear_guide,
                R.drawable.ic_me_help_center};
        String[] titles = {"心电报告", "设备管理", "佩戴指南", "帮助中心"};

        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setTitle(titles[i]);
            bean.setIcon(icon[i]);
            list.add(bean);
        }

        rvMyList.setLayoutManager(new LinearLayoutManager(mContext));
        listAdapter = new MyListAdapter(R.layout.item_my_list, list);
        listAdapter.setOnItemClickListener(this);
        rvMyList.setAdapter(listAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; the receiver and the network callback check for
        // that null before touching views.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any tap while logged out goes to login and nothing else happens.
        if (!isLogin()) {
            jumpLogin();
            return;
        }
        if (adapter == shopAdapter) {
            String title = ((ItemBean) shopAdapter.getData().get(position)).getTitle();
            // The base order URL is kept if no title matches; for example, "待发货" produces
            // H5_SHOP_ORDER + "?active=2", and the "all orders" button uses active=0.
            String url = APIHelper.H5_SHOP_ORDER;
            if ("待支付".equals(title)) {
                url = APIHelper.H5_SHOP_ORDER + "?active=1";
            } else if ("待发货".equals(title)) {
                url = APIHelper.H5_SHOP_ORDER + "?active=2";
            } else if ("待收货".equals(title)) {
                url = APIHelper.H5_SHOP_ORDER + "?active=3";
            } else if ("退换/售后".equals(title)) {
                url = APIHelper.H5_SHOP_ORDER + "?active=4";
            }
            Intent intent = new Intent(mContext, ShopDetailActivity.class);
            intent.putExtra("title", "商城");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (adapter == listAdapter) {
            // A title that matches none of the four branches starts nothing.
            Intent intent = new Intent();
            String title = ((ItemBean) listAdapter.getData().get(position)).getTitle();
            if ("心电报告".equals(title)) {
                intent.setClass(mContext, EcgMonitoringRecordActivity.class);
                startActivity(intent);
            } else if ("设备管理".equals(title)) {
                intent.setClass(mContext, DeviceManagerActivity.class);
                startActivity(intent);
            } else if ("佩戴指南".equals(title)) {
                intent.setClass(mContext, WearingGuideActivity.class);
                startActivity(intent);
            } else if ("帮助中心".equals(title)) {
                intent.setClass(mContext, HelpCenterActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.btn_sign_in, R.id.ll_person_info, R.id.ll_discount_coupon,
            R.id.ll_gold_coin, R.id.ll_analyze_service, R.id.iv_more, R.id.tv_check_service,
            R.id.rl_all_orders})
    public void onViewClicked(View view) {
        // Every bound button needs login, the settings icon included.
        if (!isLogin()) {
            jumpLogin();
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_check_service:
                intent.setClass(mContext, MemberActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_all_orders:  //全部订单
                intent.setClass(mContext, ShopDetailActivity.class);
                intent.putExtra("title", "商城");
                intent.putExtra("url", APIHelper.H5_SHOP_ORDER + "?active=0");
                startActivity(intent);
                break;
            case R.id.btn_sign_in://每日签到
                intent.setClass(mContext, BaseWebViewActivity.class);
                intent.putExtra("title", "签到");
                // The session string is appended as-is to the sign-in page URL.
                intent.putExtra("url", APIHelper.H5_SIGN_IN + getSession());
                startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
                break;
            case R.id.ll_person_info: // 个人信息
                intent.setClass(mContext, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_discount_coupon:  // 我的优惠券
                intent.setClass(mContext, MyCouponsActivity.class);
                // The coupon, gold coin and analysis service screens are started for a result with
                // the shared account code.
                startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
                break;
            case R.id.ll_gold_coin:
                intent.setClass(mContext, GoldCoinActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
                break;
            case R.id.ll_analyze_service: // 分析服务次数
                intent.setClass(mContext, AnalysisServicesActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
                break;
            case R.id.iv_more:
                intent.setClass(mContext, SettingActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void getDataFromServer() {

        // Logged-out users make no request, so the counts keep their layout defaults.
        if (!isLogin()) {
            return;
        }

        NetworkUtils.getInstance().get(APIHelper.URL_GET_MY_ACCOUNT, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String body) {
                // The anonymous TypeToken subclass keeps the generic BaseResp<AccountBean> type,
                // which Gson needs to build the nested data object.
                Type accountType = new TypeToken<BaseResp<AccountBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseResp<AccountBean> baseResp = gson.fromJson(body, accountType);
                // The data is stored before the view check, so the field is updated even if the
                // view is gone.
                accountBean = baseResp.getData();
                // The response may arrive after onDestroyView, when the bound views are null;
                // updateUI is then skipped.
                if (tvCouponNum != null) {
                    updateUI(baseResp.getData());
                }
            }

            @Override
            public void onError(String message) {
                // Errors only show a toast with the message; the values already shown are kept.
                ToastUtil.showShort(mContext, message);
            }
        });

    }

    /**
     * Only forwards to super, so the request codes above trigger no refresh here; the counts
     * refresh on the next fetch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateUI(AccountBean accountBean) {
        // A response with no data changes nothing on screen.
        if (accountBean != null) {
            //优惠券数量
            tvCouponNum.setText("" + accountBean.getCouponNum());

            // The hide flags are stored per user, for example key "42_gold_hide_show" for user 42.
            // Both default to true, meaning visible; false masks the number as "***".
            boolean isShowGold = SPUtil.getBoolean(mContext, getUserId() + "_gold_hide_show", true);
            boolean isShowServiceNum = SPUtil.getBoolean(mContext, getUserId() + "_analysis_service_hide_show", true);
            //金币数量
            if (isShowGold) {
                tvGoldCoinNum.setText("" + accountBean.getRemainNum());
            } else {
                tvGoldCoinNum.setText("***");
            }
            //服务次数
            if (isShowServiceNum) {
                tvTotalAnalyzeNum.setText("" + accountBean.getServiceNum());
            } else {
                tvTotalAnalyzeNum.setText("***");
            }

            // The host gets a text command: any message count above zero sends "显示消息", and zero or
            // less sends "隐藏消息".
            if (mListener != null) {
                if (accountBean.getMsgNum() > 0) {
                    mListener.onFragmentInteraction("显示消息");
                } else {
                    mListener.onFragmentInteraction("隐藏消息");
                }
            }

            // Only these four service names set a plan image; a member whose name matches none
            // keeps whatever background was set before.
            if (accountBean.isJoinService()) {
                if ("普惠心脏守护".equals(accountBean.getServiceName())) {
                    clPlanBg.setBackgroundResource(R.mipmap.my_service_puhui);
                } else if ("职场心脏守护".equals(accountBean.getServiceName())) {
                    clPlanBg.setBackgroundResource(R.mipmap.my_service_zhichang);
                } else if ("颐年心脏守护".equals(accountBean.getServiceName())) {
                    clPlanBg.setBackgroundResource(R.mipmap.my_service_yinian);
                } else if ("尊享心脏守护".equals(accountBean.getServiceName())) {
                    clPlanBg.setBackgroundResource(R.mipmap.my_service_zuixiang);
                }
            } else {
                clPlanBg.setBackgroundResource(R.mipmap.my_service_no);
            }

            // Indices 0 to 3 match the initShop order: pay, deliver, receive, refund.
            // notifyDataSetChanged redraws the badges.
            if (accountBean.getShopOrder() != null) {
                ((ItemBean) shopAdapter.getData().get(0)).setMsgNum(accountBean.getShopOrder().getWaitPayNum());
                ((ItemBean) shopAdapter.getData().get(1)).setMsgNum(accountBean.getShopOrder().getWaitDeliverNum());
                ((ItemBean) shopAdapter.getData().get(2)).setMsgNum(accountBean.getShopOrder().getWaitReceiveNum());
                ((ItemBean) shopAdapter.getData().get(3)).setMsgNum(accountBean.getShopOrder().getRefuseNum());
                shopAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is removed once the fragment
        // itself is destroyed.
        mContext.unregisterReceiver(receiver);
    }
}

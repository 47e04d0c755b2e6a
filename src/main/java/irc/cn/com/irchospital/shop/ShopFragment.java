/*
 * Shows the shop home tab: a two-column staggered product list whose header holds a banner, a
 * category entry and a medical-shop entry. Pulling to refresh asks ShopHomePresenter for the home
 * data, and the presenter answers through ShopHomeView, which fills the banner and replaces the
 * list. Views are bound in initView and unbound in onDestroyView, and the presenter is detached in
 * onDestroy so that late network replies reach no view. The first visible load starts the refresh
 * automatically, and tapping a product opens its web page in ShopDetailActivity.
 */
package irc.cn.com.irchospital.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.imageLoader.MyImageLoader;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.shop.medicalshop.MedicalShopVipBean;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends LazyFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener, ShopHomeView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the ButterKnife binding made in initView and released in onDestroyView, so the bound
     * views are valid only between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_shop)
    RecyclerView rvShop;
    @BindView(R.id.srf_shop)
    SmartRefreshLayout srfShop;

    /**
     * Built at the end of initView and kept as this fragment's ShopHomeView link until onDestroy
     * detaches it.
     */
    private ShopHomePresenter presenter;
    private ShopAdapter mAdapter;
    /**
     * These header widgets live in the adapter's header view, not in the fragment layout, so
     * initView finds them by hand instead of binding them.
     */
    private Banner banner;
    private LinearLayout llShopClassification;
    private ConstraintLayout clMedicalShop;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Two columns, with each item placed in whichever column is shorter, so items of different
        // heights do not line up in rows.
        rvShop.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        srfShop.setOnRefreshListener(this);
        //设置item间距
        rvShop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter positions 0, 1 and 2 give 0 when divided by 3, and the header counts as
                // position 0. They get only the 12dp left gap, while position 3 and later (3/3 =
                // 1) also get an 8dp top gap.
                if (parent.getChildAdapterPosition(view) / 3 == 0) {
                    outRect.set(DensityUtils.dp2px(mContext, 12), 0, 0, 0);
                } else {
                    outRect.set(DensityUtils.dp2px(mContext, 12), DensityUtils.dp2px(mContext, 8), 0, 0);
                }
            }
        });
        // Inflated without a parent because the adapter takes it as its header through
        // setHeaderView below.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_top_banner, null);
        clMedicalShop = headerView.findViewById(R.id.cl_medical_shop);
        llShopClassification = headerView.findViewById(R.id.ll_shop_classification);
        llShopClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                intent.putExtra("title", "商品分类");
                intent.putExtra("url", APIHelper.H5_SERVER + "/patient/#/shopKinds");
                startActivity(intent);
            }
        });
        clMedicalShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes straight to the extra shop page with id 28, and
                // a logged-in user first has their membership checked.
                if (!isLogin()) {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("title", "商品详情");
                    intent.putExtra("url", APIHelper.H5_SERVER + "/patient/#/extraShop?id=" + 28);
                    startActivity(intent);
                } else {
                    //判断是否会员
                    isMedicalShopVip();
                }

            }
        });
        banner = headerView.findViewById(R.id.banner);
        // The banner starts with no images and is filled later by update in getShopHomeSuccess.
        banner.setImageLoader(new MyImageLoader()).start();
        mAdapter = new ShopAdapter(R.layout.item_goods);
        mAdapter.setHeaderView(headerView);
        mAdapter.setOnItemClickListener(this);
        // Load-more is tied to rvShop, so onLoadMoreRequested fires when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rvShop);
        rvShop.setAdapter(mAdapter);
        presenter = new ShopHomePresenter(this);


    }

    /**
     * Asks the server whether the user is a medical-shop member. Members get the not-yet-open
     * dialog, and others get the same extra shop page (id 28) that logged-out users see. The
     * progress dialog is closed first on both success and error.
     */
    private void isMedicalShopVip() {
        showProgressLoading("正在获取会员状态...");
        NetworkUtils.getInstance().get(APIHelper.URL_IS_MEDICAL_SHOP_VIP, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String responseObj) {
                dismissProgressLoading();
                BaseResp<MedicalShopVipBean> baseResp = new Gson().fromJson(responseObj, new TypeToken<BaseResp<MedicalShopVipBean>>() {
                }.getType());
                MedicalShopVipBean bean = baseResp.getData();
                if (bean.isMedicalVip()) {
                    //显示暂未开放
                    showNotOppenedDialog();
                } else {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("title", "商品详情");
                    intent.putExtra("url", APIHelper.H5_SERVER + "/patient/#/extraShop?id=" + 28);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressLoading();
                ToastUtil.showShort(mContext, message);
            }
        });
    }

    /**
     * The button callback is empty, so the dialog only informs and triggers nothing.
     */
    private void showNotOppenedDialog() {
        IrcBaseDialogOneButtonNew ibdobn = new IrcBaseDialogOneButtonNew(mContext);
        ibdobn.setTitle("提示");
        ibdobn.setContent("药品会员商城即将开放，敬请期待。");
        ibdobn.setButtonListener("确定", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {

            }
        });
        ibdobn.show();
    }

    @Override
    public void onFirstLoadData() {
        super.onFirstLoadData();
        // Refreshing through the layout fires onRefresh, which sends the first request.
        srfShop.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The spinner is closed at once, not when the data arrives, and the request is always a
        // first-page load with isLoadMore false.
        srfShop.finishRefresh(0);
        presenter.getDataFromServer(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter gives a position that leaves out the header, so it indexes getData()
        // directly.
        String url = APIHelper.H5_SHOP_DETAIL + mAdapter.getData().get(position).getId();
        Intent intent = new Intent(mContext, ShopDetailActivity.class);
        intent.putExtra("title", "商品详情");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void getShopHomeSuccess(ShopHomeBean shopHomeBean, boolean isLoadMore) {
        // Closes the indicator that started the request: the footer for a load-more, the pull
        // spinner otherwise.
        if (isLoadMore) {
            mAdapter.loadMoreEnd();
        } else {
            srfShop.finishRefresh(0);
        }
        // Only the image URLs go to the banner, so an empty banner list gives an empty update.
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < shopHomeBean.getBanner().size(); i++) {
            imgs.add(shopHomeBean.getBanner().get(i).getBannerImg());
        }

        banner.update(imgs);
        // A reply with fewer shops than PAGE_SIZE means there are no further pages, so the footer
        // shows its end state. A full page leaves load-more open.
        if (shopHomeBean.getShops().size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // setNewData replaces the whole list, for load-more replies as well as for refreshes.
        mAdapter.setNewData(shopHomeBean.getShops());
    }

    @Override
    public void getShopHomeFail(String msg, boolean isLoadMore) {
        ToastUtil.showShort(mContext, msg);
        if (isLoadMore) {
            srfShop.finishRefresh(0);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request is ended at once with loadMoreEnd(false), so scrolling to the
        // bottom fetches nothing further.
        mAdapter.loadMoreEnd(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if initView never ran, since that is where it is built.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

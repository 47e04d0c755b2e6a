/*
 * Shows the user's analysis-service counters (remaining, used today, total) and lets the user mask
 * those numbers, open a prompt page, view purchase records or open a purchase page. initData reads
 * the per-user mask flag, draws the card from whatever bean is loaded, then fetches fresh data.
 * Each fetch replaces bean and redraws the card through updateUI. The mask flag lives both in
 * showNum and in stored preferences under a uid-prefixed key, so it survives restarts and is
 * separate for each user.
 */
package irc.cn.com.irchospital.me.analysisservices;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.record.CommonRecordActivity;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.analysisservices.discountservice.PromptActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;

public class AnalysisServicesActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_title_value)
    TextView tvLeftTitleValue;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_right_title_value)
    TextView tvRightTitleValue;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.iv_card_show_hide)
    ImageView ivCardShowHide;

    /**
     * Last service data from the server. It stays null until the first successful fetch, and while
     * it is null the card shows zeros.
     */
    private AnalysisServiceBean bean;
    /**
     * True means the counts are visible. It defaults to true when nothing is stored for this user.
     */
    private boolean showNum = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_analysis_services);
        initToolBar("分析服务");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance triggers a new fetch, so the counts are
        // refreshed each time that happens.
        getDataFromServer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_account_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the detail menu item opens the purchase records, and every item still falls through
        // to the base handling.
        if (item.getItemId() == R.id.action_detail) {
            //购买记录
            Intent intent = new Intent(this, CommonRecordActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        super.initView();
        // These titles and zero values are placeholders until updateUI fills in or masks the
        // numbers.
        tvContentTitle.setText("剩余次数（次）");
        tvLeftTitle.setText("今日使用（次）");
        tvLeftTitleValue.setText("0");
        tvRightTitle.setText("总计次数（次）");
        tvRightTitleValue.setText("0");
    }

    @Override
    protected void initData() {
        super.initData();
        // The key is the uid followed by "_analysis_service_hide_show"; for example, uid 42 reads
        // "42_analysis_service_hide_show". A missing key means the counts are visible.
        showNum = SPUtil.getBoolean(this, getUid() + "_analysis_service_hide_show", true);
        //更新UI
        updateUI();
        getDataFromServer();

    }

    @OnClick({R.id.iv_card_show_hide, R.id.rl_prompt, R.id.btn_buy})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_card_show_hide:
                // The flag is flipped, saved and redrawn at once, and the saved value is what
                // initData reads next time.
                showNum = !showNum;
                SPUtil.putBoolean(this, getUid() + "_analysis_service_hide_show", showNum);
                if (showNum) {
                    showNum();
                } else {
                    hideNum();
                }
                break;
            case R.id.rl_prompt:
                intent.setClass(this, PromptActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_buy:
                //数据未加载时无法打开购买页面
                if (bean == null) {
                    break;
                }
                //购买，应该打开购买页面
                intent.setClass(this, ShopDetailActivity.class);
                intent.putExtra("title", "购买");
                // For example, an ecgShopId of 7 yields H5_BUY_SERVICE + "?id=7&sourceType=0". The
                // title, url and from extras are what the shop page receives.
                String url = APIHelper.H5_BUY_SERVICE + "?id="+bean.getEcgShopId()+"&sourceType=0";
                intent.putExtra("url", url);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 从服务器获取服务信息
     */
    private void getDataFromServer() {
        // The progress dialog is dismissed in both callbacks, so every request ends with it
        // closed.
        showProgressDialog("正在获取数据，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_ANALYSIS_SERVICE, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Gson gson = new Gson();
                // The TypeToken keeps the generic type, so Gson builds
                // BaseResp<AnalysisServiceBean> rather than leaving data as a raw map.
                BaseResp<AnalysisServiceBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<AnalysisServiceBean>>() {
                }.getType());
                // bean is replaced even when data is null. In that case updateUI falls back to
                // zeros and the buy button does nothing again.
                bean = baseResp.getData();
                updateUI();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                // On failure bean keeps its previous value, so the card keeps its last numbers.
                ToastUtil.showShort(getApplicationContext(), message);
            }
        });
    }

    /**
     * Visible state: shows the eye icon plus the real counts, or zeros while bean is still null.
     */
    private void showNum() {
        ivCardShowHide.setImageResource(R.mipmap.personal_property_icon_show);
        if (bean != null) {
            tvContent.setText(bean.getRemainNum()+"");
            tvLeftTitleValue.setText(bean.getTodayNum()+"");
            tvRightTitleValue.setText(bean.getTotalNum()+"");
        }else {
            tvContent.setText("0");
            tvLeftTitleValue.setText("0");
            tvRightTitleValue.setText("0");
        }
    }

    private void hideNum() {
        ivCardShowHide.setImageResource(R.mipmap.personal_property_icon_hide);
        // Masked state replaces all three numbers with six asterisks, whatever bean holds.
        tvContent.setText("******");
        tvLeftTitleValue.setText("******");
        tvRightTitleValue.setText("******");
    }

    /**
     * 根据是否显示次数更新UI
     */
    private void updateUI() {
        // The visible branch matches showNum but leaves the eye icon as it is, so the icon changes
        // only through showNum or hideNum.
        if (showNum) {
            if (bean != null) {
                tvContent.setText(bean.getRemainNum()+"");
                tvLeftTitleValue.setText(bean.getTodayNum()+"");
                tvRightTitleValue.setText(bean.getTotalNum()+"");
            }else {
                tvContent.setText("0");
                tvLeftTitleValue.setText("0");
                tvRightTitleValue.setText("0");
            }
        } else {
            hideNum();
        }
    }
}

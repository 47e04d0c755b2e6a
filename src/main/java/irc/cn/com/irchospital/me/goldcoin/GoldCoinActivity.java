/*
 * Shows the user's gold coin figures: remaining coins, today's spending and the running total,
 * fetched from the server into a GoldBean. A per-user preference decides whether the figures are
 * shown or masked with asterisks. initData reads that flag, renders zeros or the mask at once,
 * then requests the data and renders again through updateUI. The eye icon flips and saves the
 * flag. The other click targets open recharge, the rules page, or the main screen's shop. A menu
 * item opens the coin detail list.
 */
package irc.cn.com.irchospital.me.goldcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.me.goldcoin.detail.GoldDetailActivity;
import irc.cn.com.irchospital.me.goldcoin.rules.GoldRulesActivity;
import irc.cn.com.irchospital.record.PayActivity;

import java.lang.reflect.Type;

/**
 * <p>用途：金币界面<br/>
 */

public class GoldCoinActivity extends BaseActivity {
    @BindView(R.id.iv_card_show_hide)
    ImageView ivCardShowHide;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_left_title_value)
    TextView tvLeftTitleValue;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_right_title_value)
    TextView tvRightTitleValue;

    /**
     * Whether the figures are visible. Defaults to true, then is replaced in initData from the
     * preference key uid + "_gold_hide_show"; for uid 42 the key is "42_gold_hide_show".
     */
    private boolean showNum = true;
    /**
     * Null until getGold succeeds; updateUI shows 0 for all three values while it is null.
     */
    private GoldBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Placeholder zeros; initData renders again right after, applying the saved flag.
        super.initView();
        tvContentTitle.setText("剩余金币（个）");
        tvLeftTitle.setText("今日支出（个）");
        tvLeftTitleValue.setText("0");
        tvRightTitle.setText("累计总金币（个）");
        tvRightTitleValue.setText("0");
    }

    @Override
    protected void initData() {
        super.initData();
        //获取数据从SP中
        showNum = SPUtil.getBoolean(this, getUid() + "_gold_hide_show", true);
        updateUI();
        //获取个人金币
        getGold();
    }

    /**
     * Sets the icon and lets updateUI fill the numbers; it relies on showNum already being true.
     */
    private void showNum() {
        ivCardShowHide.setImageResource(R.mipmap.personal_property_icon_show);
        updateUI();
    }

    /**
     * Masks all three values but does not change the showNum flag; callers set it first.
     */
    private void hideNum() {
        ivCardShowHide.setImageResource(R.mipmap.personal_property_icon_hide);
        tvContent.setText("******");
        tvLeftTitleValue.setText("******");
        tvRightTitleValue.setText("******");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_detail) {
            startActivity(new Intent(this, GoldDetailActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_gold_coin);
        initToolBar("金币");
    }

    @OnClick({R.id.iv_card_show_hide, R.id.btn_buy, R.id.rl_rule, R.id.rl_store})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_card_show_hide:
                // The flag is flipped and saved before redrawing, so the choice holds on the next
                // visit.
                showNum = !showNum;
                SPUtil.putBoolean(this, getUid() + "_gold_hide_show", showNum);
                if (showNum) {
                    showNum();
                } else {
                    hideNum();
                }
                break;
            case R.id.btn_buy:
                intent.setClass(this, PayActivity.class);
                // Recharging goes through PayActivity, told by the "type" extra "recharge".
                intent.putExtra("type", "recharge");
                this.startActivity(intent);
                break;
            case R.id.rl_rule:
                this.startActivity(new Intent(this, GoldRulesActivity.class));
                break;
            case R.id.rl_store:
                // A new intent replaces the empty one; the main screen receives "type" = "shop" to
                // open its store.
                intent = new Intent(this, MainActivityNew.class);
                intent.putExtra("type", "shop");
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    //获取金币
    private void getGold() {
        showProgressDialog("正在获取数据，请稍等...");

        NetworkUtils.getInstance().get(APIHelper.URL_GET_GOLD, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();
                // The TypeToken keeps the GoldBean type argument so Gson builds a GoldBean for the
                // data field; the raw BaseResp then needs the cast below.
                Type type = new TypeToken<BaseResp<GoldBean>>() {
                }.getType();
                BaseResp resp = new Gson().fromJson(json, type);
                // A response without data leaves bean null, which updateUI renders as zeros.
                bean = (GoldBean) resp.getData();
                // Goes through updateUI so a masked screen stays masked even after fresh data
                // arrives.
                updateUI();
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), errorMsg);
            }
        });
    }

    private void updateUI() {
        if (showNum) {
            if (bean == null) {
                tvContent.setText("0");
                tvLeftTitleValue.setText("0");
                tvRightTitleValue.setText("0");
            } else {
                // Concatenating with "" turns each getter result into text, so a remaining count
                // of 120 shows as "120".
                tvContent.setText("" + bean.getRemainNum());
                tvLeftTitleValue.setText("" + bean.getTodayNum());
                tvRightTitleValue.setText("" + bean.getTotalNum());
            }
        } else {
            hideNum();
        }
    }
}

/*
 * Lets the user pay part of a question's reward pool to one answering doctor. initData reads the
 * answer, reward, doctor and amounts from the launching intent. The typed amount is checked
 * against the remaining pool and then sent in two chained POST requests; the second starts only
 * after the first succeeds. When the second request returns, the activity sets RESULT_OK with the
 * list position and the paid amount and finishes. The options menu opens the reward detail screen
 * for the same reward.
 */
package irc.cn.com.irchospital.me.reward.detail.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.KeyBoardUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.reward.detail.detail.RewardDetailActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDoctorActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_selected_money)
    TextView tvSelectedMoney;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_reward_state)
    TextView tvRewardState;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.tv_remain_money)
    TextView tvRemainMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_prompt_title)
    TextView tvPromptTitle;
    @BindView(R.id.tv_prompt_content)
    TextView tvPromptContent;
    @BindView(R.id.tv_total_money1)
    TextView tvTotalMoney1;
    @BindView(R.id.et_reward_money)
    EditText etRewardMoney;

    /**
     * Row index received from the caller and echoed back in the result, so the caller knows which
     * answer was rewarded.
     */
    private int position;
    private String answerId;
    private String offerRewardId;
    /**
     * Amounts are held in hundredths of a yuan. This matches the price that startReward sends,
     * which is the typed yuan value times 100.
     */
    private int totalMoney;
    private int remainMoney;
    private String doctorId;
    private String doctorName;
    private String remainTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_reward_doctor);
    }

    @Override
    protected void initView() {
        super.initView();
        etRewardMoney.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_account_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_detail) {
            Intent intent = new Intent(RewardDoctorActivity.this, RewardDetailActivity.class);
            intent.putExtra("rewardId", offerRewardId);
            // Passes the state and remaining time exactly as the screen currently shows them.
            intent.putExtra("rewardState", tvRewardState.getText().toString());
            intent.putExtra("remainTime", tvRemainTime.getText().toString());
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing int extras default to 0; a launch without remainMoney then makes every nonzero
        // amount fail the remaining-money check.
        position = getIntent().getIntExtra("position", 0);
        answerId = getIntent().getStringExtra("answerId");
        offerRewardId = getIntent().getStringExtra("offerRewardId");
        totalMoney = getIntent().getIntExtra("totalMoney", 0);
        remainMoney = getIntent().getIntExtra("remainMoney", 0);
        doctorId = getIntent().getStringExtra("doctorId");
        doctorName = getIntent().getStringExtra("doctorName");
        remainTime = getIntent().getStringExtra("remainTime");
        tvRemainTime.setText(remainTime);

        initToolBar("打赏" + doctorName + "医生");

        DecimalFormat df1 = new DecimalFormat("0.00");
        // Integer division by 100 gives whole yuan only; for example, a totalMoney of 1250 is
        // shown as 12.
        tvTotalMoney.setText("共" + totalMoney / 100 + "元");
        tvTotalMoney1.setText("总悬赏金额：" + totalMoney / 100);
        tvRemainMoney.setText("" + (remainMoney / 100));
        tvRewardState.setText(getIntent().getStringExtra("rewardState"));
    }

    /**
     * Runs the checks in order: empty input, zero amount, then amount above the remainder. Any
     * failure shows a toast and returns before a request is sent.
     */
    private void startReward() {
        if (TextUtils.isEmpty(etRewardMoney.getText())) {
            ToastUtil.showShort(RewardDoctorActivity.this, "答赏金额不能未空！");
            return;
        }
        // Converts the yuan text to hundredths and truncates to int; for example, "12.5" becomes
        // 1250.
        final int money = (int) (Float.valueOf(etRewardMoney.getText().toString()) * 100);
        if (money == 0) {
            ToastUtil.showShort(RewardDoctorActivity.this, "答赏金额不能为0！" + money);
            return;
        }
        // An amount equal to remainMoney passes, so the whole remainder can be paid.
        if (money > remainMoney) {
            ToastUtil.showShort(RewardDoctorActivity.this, "答赏金额不能超过剩余金额！" + money);
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("answerId", answerId);
            param.put("offerRewardId", offerRewardId);
            param.put("price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog stays up across both requests. It is dismissed in the first request's error
        // callback or in either callback of the second request.
        showProgressDialog("正在答赏，请稍等...");
        NetworkUtils.getInstance().post(APIHelper.URL_REWARD_DOCTOR, param.toString(), new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                // The second payload names the doctor, the same price, and the reward id under the
                // key "souceId". money is final so that both nested callbacks can capture it.
                JSONObject param = new JSONObject();
                try {
                    param.put("doctorId", doctorId);
                    param.put("price", money);
                    param.put("souceId", offerRewardId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rewardSuccess(money, param.toString());
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), message);
            }
        });
    }

    /**
     * Both outcomes of this follow-up request run the same steps, so the caller gets RESULT_OK
     * with position and rewardMoney either way.
     */
    private void rewardSuccess(final int money, String param) {
        NetworkUtils.getInstance().post(APIHelper.URL_AFTER_REWARD_DOCTOR, param, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                KeyBoardUtils.dismissSoftKeyboard(RewardDoctorActivity.this);
                ToastUtil.showShort(getApplicationContext(), "答赏成功！");
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("rewardMoney", money);
                // The result carries the amount in hundredths, the same unit as the price that was
                // sent.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                KeyBoardUtils.dismissSoftKeyboard(RewardDoctorActivity.this);
                ToastUtil.showShort(getApplicationContext(), "答赏成功！");
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("rewardMoney", money);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.tv_reward, R.id.tv_all_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reward:
                startReward();
                break;
            case R.id.tv_all_money:
                // Fills in the remainder in whole yuan. For example, a remainMoney of 1250 gives
                // "12", which startReward turns into 1200.
                etRewardMoney.setText("" + (remainMoney / 100));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText from the all-money button, so the
        // selected-amount label follows the box. An empty box clears the label.
        if (s.toString().length() == 0) {
            tvSelectedMoney.setText("");
        } else {
            tvSelectedMoney.setText("，已选" + s + "元");
        }
    }
}

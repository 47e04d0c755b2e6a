/*
 * Shows who received money from one bounty. The caller passes the bounty id, a state text and a
 * remaining-time text as intent extras; the two texts are shown as given. The id is sent to the
 * reward-detail endpoint. A successful JSON reply is parsed into RewardDetailBean rows, which fill
 * a RewardDetailAdapter list and set a count label. A failed request only shows a toast.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDetailActivity extends BaseActivity {
	@BindView(R.id.rv_reward_detail)
	RecyclerView rvRewardDetail;
	@BindView(R.id.tv_reward_state)
	TextView tvRewardState;
	@BindView(R.id.tv_remain_time)
	TextView tvRemainTime;
	@BindView(R.id.tv_reward_num)
	TextView tvRewardNum;

	private RewardDetailAdapter adapter;
	private String rewardId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void setContentLayout() {
		super.setContentLayout();
		setContentView(R.layout.activity_reward_detail);
		initToolBar("打赏明细");
	}

	@Override
	protected void initView() {
		super.initView();
		rvRewardDetail.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void initData() {
		super.initData();
		// rewardId must be read here before getRewardDetail runs, because the request body is
		// built from it.
		rewardId = getIntent().getStringExtra("rewardId");

		adapter = new RewardDetailAdapter(R.layout.item_reward_detail);
		rvRewardDetail.setAdapter(adapter);


		tvRewardState.setText(getIntent().getStringExtra("rewardState"));
		tvRemainTime.setText(getIntent().getStringExtra("remainTime"));
		getRewardDetail();
	}


	private void getRewardDetail() {

		// The request body is a JSON string of the form {"offerRewardId": id}, sent with the GET
		// call.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("offerRewardId", rewardId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		NetworkUtils.getInstance().get(APIHelper.URL_REWARD_DETAIL,
				jsonObject.toString(), new BaseRespCallback() {
					@Override
					public void onSuccess(String str) {
						Gson gson = new Gson();
						// The anonymous TypeToken keeps the generic list type, so Gson builds
						// RewardDetailBean items rather than untyped maps.
						BaseResp<List<RewardDetailBean>> data = gson.fromJson(str, new TypeToken<BaseResp<List<RewardDetailBean>>>() {
						}.getType());

						adapter.setNewData(data.getData());
						// The count is the list size, so three rows show 3人获得赏金 (three people
						// received the bounty).
						tvRewardNum.setText(data.getData().size() + "人获得赏金");

					}

					@Override
					public void onError(String msg) {
						ToastUtil.showShort(getApplicationContext(), msg);
					}
				});
	}
}

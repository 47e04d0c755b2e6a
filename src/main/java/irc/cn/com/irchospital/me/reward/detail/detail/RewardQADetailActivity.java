/*
 * Shows one bounty question with its asker, text and up to three photos; when the passed state is
 * 2, it also shows the doctors' answers with reward buttons. initData sends the bounty id through
 * RewardQADetailPresenter, which reports back via getRewardQADetailSuccess or
 * getRewardQADetailFail. Success stores the bean and its completion flag, which the later click
 * handlers read. An answer's reward button opens RewardDetailActivity for an answer already
 * rewarded, warns that rewarding has ended, or opens RewardDoctorActivity for a result. That
 * result lowers the stored remaining amount, marks the answer rewarded and may end the bounty.
 */
package irc.cn.com.irchospital.me.reward.detail.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.community.ShowBigImageActivity;
import irc.cn.com.irchospital.me.reward.detail.question.AnswerAdapter;
import irc.cn.com.irchospital.me.reward.detail.question.AnswerBean;
import irc.cn.com.irchospital.me.reward.detail.reward.RewardDoctorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬赏详情页面
 */
public class RewardQADetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
		RewardQADetailView {
	@BindView(R.id.civ_avatar)
	CircleImageView civAvatar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_sex_age)
	TextView tvSexAge;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_reward_state)
	TextView tvRewardState;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.ll_hope_help)
	LinearLayout llHopeHelp;
	@BindView(R.id.tv_hope_help)
	TextView tvHopeHelp;
	@BindView(R.id.tv_prompt_title)
	TextView tvPromptTitle;
	@BindView(R.id.tv_prompt_content)
	TextView tvPromptContent;
	@BindView(R.id.rv_answer)
	RecyclerView rvAnswer;
	@BindView(R.id.tv_disease_tag)
	TextView tvDiseaseTag;
	@BindView(R.id.tv_qa_title)
	TextView tvQaTitle;
	@BindView(R.id.cl_imgs)
	ConstraintLayout clImgs;
	@BindView(R.id.iv_1)
	ImageView iv1;
	@BindView(R.id.iv_2)
	ImageView iv2;
	@BindView(R.id.iv_3)
	ImageView iv3;
	@BindView(R.id.tv_remain_time)
	TextView tvRemainTime;
	private RewardQADetailPresenter presenter;
	private AnswerAdapter answerAdapter;
	/**
	 * Null until the detail request succeeds; it is set together with complete.
	 */
	private RewardQADetailBean detailBean;
	private String rewardId;
	/**
	 * 1 once the bounty is finished, taken from the bean's isComplete or set locally when a reward
	 * uses up the remaining money.
	 */
	private int complete;
	/**
	 * Read from the int extra rewardState; the values 1 and 2, and any other value, select the
	 * three layouts in updateUI.
	 */
	private int rewardState;
	/**
	 * Ties onActivityResult to the RewardDoctorActivity launch.
	 */
	private static final int REQUEST_CODE_REWARD_DOCTOR = 100;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void setContentLayout() {
		super.setContentLayout();
		setContentView(R.layout.activity_reward_question_detail);
		initToolBar("悬赏详情");

	}

	@Override
	protected void initView() {
		super.initView();
		rewardState = getIntent().getIntExtra("rewardState", 0);

	}

	private void initAnswer() {
		// Returning false from canScrollVertically stops the layout manager from scrolling the
		// answer list by itself.
		rvAnswer.setLayoutManager(new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		answerAdapter = new AnswerAdapter(R.layout.item_reward_answer);
		// Child-view clicks in each row, such as the reward button, go to onItemChildClick.
		answerAdapter.setOnItemChildClickListener(this);
		rvAnswer.setAdapter(answerAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		presenter = new RewardQADetailPresenter(this);
		rewardId = getIntent().getStringExtra("rewardId");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("offerRewardId", rewardId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		presenter.getRewardQADetail(jsonObject.toString());
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		if (view.getId() == R.id.tv_reward) {   //打赏
			if (null != detailBean) {
				// Status 3 marks an answer already rewarded. onActivityResult sets it after a
				// successful reward, so a second tap opens the recipient list instead of the
				// dialog.
				if (detailBean.getAnswer().get(position).getStatus() == 3) {  //跳转打赏列表
					Intent intent = new Intent(this, RewardDetailActivity.class);
					intent.putExtra("rewardId", detailBean.getOfferRewardId());
					intent.putExtra("rewardState", tvRewardState.getText().toString());
					// Once the bounty is complete, the remaining-time text is passed as empty.
					if (complete == 1) {
						intent.putExtra("remainTime", "");
					} else {
						intent.putExtra("remainTime", tvRemainTime.getText().toString());
					}
					startActivity(intent);
				} else {  //打赏或提示打赏完成
					if (complete == 1) {  //打赏完成
						showRewardCompleteDialog();
					} else {  //打赏
						showRewardDialog(position);
					}

				}
			} else {
				ToastUtil.showShort(this, "未获取到数据！");
			}

		}
	}

	/**
	 * position indexes both the bean's answer list and the adapter's data.
	 */
	private void showRewardDialog(int position) {
		IrcBaseDialog ircBaseDialog = new IrcBaseDialog(this);
		ircBaseDialog.setTitle("温馨提示");
		ircBaseDialog.setContent("1.用户可根据医生的答复内容进行打赏；\n" +
				"2.若用户手动打赏后悬赏金未打赏完，在悬赏时间结束后系统平均分配给医生；\n" +
				"3.若用户未进行手动打赏，悬赏时间结束后系统平均分配给医生。");
		ircBaseDialog.setRightButtonListener("去打赏", new IrcBaseDialog.OnDialogClickListener() {
			@Override
			public void onClick() {

				Intent intent = new Intent(getApplicationContext(), RewardDoctorActivity.class);
				// onActivityResult later reads position and rewardMoney back from the result to
				// update the matching row.
				intent.putExtra("totalMoney", detailBean.getPrice());
				intent.putExtra("rewardState", tvRewardState.getText().toString());
				intent.putExtra("remainMoney", detailBean.getRemainPrice());
				intent.putExtra("offerRewardId", detailBean.getOfferRewardId());
				intent.putExtra("answerId", detailBean.getAnswer().get(position).getAnswerId());
				intent.putExtra("doctorName", answerAdapter.getData().get(position).getDoctorName());
				intent.putExtra("doctorId", answerAdapter.getData().get(position).getDoctorId());
				intent.putExtra("position", position);
				intent.putExtra("remainTime", tvRemainTime.getText().toString());


				startActivityForResult(intent, REQUEST_CODE_REWARD_DOCTOR);
			}
		});
		ircBaseDialog.show();
	}


	private void showRewardCompleteDialog() {
		IrcBaseDialog ircBaseDialog = new IrcBaseDialog(this);
		ircBaseDialog.setTitle("温馨提示");
		ircBaseDialog.setContent("打赏已经结束，不能再次打赏！");
		ircBaseDialog.setRightButtonText("我知道了");

		ircBaseDialog.show();
	}


	@OnClick({R.id.rv_reward_state, R.id.iv_1, R.id.iv_2, R.id.iv_3})
	public void onViewClicked(View view) {
		// iv_1, iv_2 and iv_3 open the photo at index 0, 1 or 2 full size; updateUI makes a slot
		// visible only when that index exists.
		switch (view.getId()) {
			case R.id.iv_1:
			case R.id.iv_2:
			case R.id.iv_3:
				Intent intent = new Intent(this, ShowBigImageActivity.class);
				if (view.getId() == R.id.iv_1) {
					intent.putExtra("url", detailBean.getOfferRewardImg().get(0));
				} else if (view.getId() == R.id.iv_2) {
					intent.putExtra("url", detailBean.getOfferRewardImg().get(1));
				} else {
					intent.putExtra("url", detailBean.getOfferRewardImg().get(2));
				}

				startActivity(intent);
				break;
			// The state row opens the recipient list only once the bounty is complete; otherwise
			// the click does nothing.
			case R.id.rv_reward_state:  //打赏金额状态
				if (complete == 1) {
					Intent intent1 = new Intent(this, RewardDetailActivity.class);
					intent1.putExtra("rewardId", detailBean.getOfferRewardId());
					intent1.putExtra("rewardState", tvRewardState.getText().toString());
					intent1.putExtra("remainTime", tvRemainTime.getText().toString());
					startActivity(intent1);
				}

		}
	}

	@Override
	public void getRewardQADetailSuccess(RewardQADetailBean bean) {
		// complete is copied before updateUI because updateUI branches on it.
		complete = bean.getIsComplete();
		detailBean = bean;
		updateUI(bean);
	}

	@Override
	public void getRewardQADetailFail(String msg) {
		ToastUtil.showShort(this, msg);
	}

	@Override
	public void showLoading(String msg) {
		showProgressDialog(msg);
	}

	@Override
	public void dismissLoading() {
		dismissProgressDialog();
	}

	private void updateUI(RewardQADetailBean bean) {
		// The price is divided by 100 to give the yuan amount shown in the status text.
		String price = bean.getPrice() / 100 + "";

		// State 1 shows the countdown and the prompt; state 2 shows the answers and reads ended or
		// running according to complete; any other state reads as expired with no countdown.
		if (rewardState == 1) {
			tvRemainTime.setVisibility(View.VISIBLE);
			tvRewardState.setText("正在悬赏中，赏金" + price + "元");
			tvPromptTitle.setText("温馨提示");
			tvPromptContent.setVisibility(View.VISIBLE);

		} else if (rewardState == 2) {
			if (complete == 1) { //打赏完结
				tvRemainTime.setVisibility(View.INVISIBLE);
				tvRewardState.setText("悬赏已结束");
			} else {
				tvRemainTime.setVisibility(View.VISIBLE);
				tvRewardState.setText("正在悬赏中，赏金" + price + "元");
			}
			tvPromptTitle.setText("全部解答");
			tvPromptContent.setVisibility(View.GONE);
			// The answer list is set up only here, so answerAdapter stays null in other states.
			// Reward clicks, and so the RewardDoctorActivity result, can only come from this list.
			initAnswer();
			answerAdapter.setNewData(bean.getAnswer());

		} else {
			tvRemainTime.setVisibility(View.GONE);
			tvRewardState.setText("当前悬赏问题已过期");
			tvPromptTitle.setText("温馨提示");
			tvPromptContent.setVisibility(View.VISIBLE);
		}

		//刷新剩余时间
		updateRemainTime();


		RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_avatar)
				.error(R.mipmap.default_avatar);

		Glide.with(this)
				.load(bean.getAvatar())
				.apply(options)
				.into(civAvatar);

		tvName.setText(bean.getNickName());
		tvQaTitle.setText(bean.getTitle());
		// Sex "1" shows 男 (male) and any other value 女 (female), followed by the age.
		tvSexAge.setText(("1".equals(bean.getSex()) ? "男" : "女") + "  " + bean.getAge());
		tvTime.setText(bean.getOfferRewardTime());
		tvContent.setText(bean.getDetail());
		tvDiseaseTag.setText(bean.getTag());
		// The hoped-for-help row is hidden only when the field is null; an empty string still
		// shows it.
		if (bean.getHelpWant() == null) {
			llHopeHelp.setVisibility(View.GONE);
		} else {
			llHopeHelp.setVisibility(View.VISIBLE);
			tvHopeHelp.setText(bean.getHelpWant());
		}

		RequestOptions requestOptions = new RequestOptions()
				.placeholder(R.color.appBaseColor).placeholder(R.color.appBaseColor);

		if (bean.getOfferRewardImg() != null && bean.getOfferRewardImg().size() > 0) {
			clImgs.setVisibility(View.VISIBLE);

			// One, two or three photos fill that many slots. The rest are INVISIBLE rather than
			// GONE, so they still take their space in the layout.
			if (bean.getOfferRewardImg().size() == 1) {
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.INVISIBLE);
				iv3.setVisibility(View.INVISIBLE);

				Glide.with(this).applyDefaultRequestOptions(requestOptions)
						.load(bean.getOfferRewardImg().get(0))
						.into(iv1);
			} else if (bean.getOfferRewardImg().size() == 2) {
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.INVISIBLE);


				Glide.with(this).applyDefaultRequestOptions(requestOptions)
						.load(bean.getOfferRewardImg().get(0))
						.into(iv1);
				Glide.with(this).applyDefaultRequestOptions(requestOptions)
						.load(bean.getOfferRewardImg().get(1))
						.into(iv2);
			} else if (bean.getOfferRewardImg().size() == 3) {
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.VISIBLE);


				Glide.with(this).applyDefaultRequestOptions(requestOptions)
						.load(bean.getOfferRewardImg().get(0))
						.into(iv1);
				Glide.with(this).applyDefaultRequestOptions(requestOptions)
						.load(bean.getOfferRewardImg().get(1))
						.into(iv2);
				Glide.with(this).applyDefaultRequestOptions(requestOptions)
						.load(bean.getOfferRewardImg().get(2))
						.into(iv3);
			}
		} else {
			clImgs.setVisibility(View.GONE);
		}

	}


	private void updateRemainTime() {
		// endTimestamp is compared with the current time in seconds. An end 90000 s ahead gives
		// 90000, and an end already passed gives a negative count.
		int seconds = (int) (detailBean.getEndTimestamp() - System.currentTimeMillis() / 1000);

		tvRemainTime.setText(DateUtil.millisToDayHours(seconds));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The countdown is refreshed after every returned result, before the request code is
		// checked.
		updateRemainTime();
		if (requestCode == REQUEST_CODE_REWARD_DOCTOR && resultCode == Activity.RESULT_OK) {
			int position = data.getIntExtra("position", 0);
			int rewardMoney = data.getIntExtra("rewardMoney", 0);

			// If this reward uses exactly the remaining money, for example 2000 left and 2000
			// given, the bounty is marked complete locally without a new request.
			if (detailBean.getRemainPrice() - rewardMoney == 0) {
				complete = 1;
				tvRemainTime.setVisibility(View.INVISIBLE);
				tvRewardState.setText("悬赏已结束");
			}
			// The stored remaining amount drops by the reward, so a later dialog passes the new
			// value to RewardDoctorActivity.
			detailBean.setRemainPrice(detailBean.getRemainPrice() - rewardMoney);
			// Setting status 3 and refreshing the row makes the next tap on its reward button open
			// the recipient list.
			answerAdapter.getData().get(position).setStatus(3);
			answerAdapter.notifyItemChanged(position);
		}
	}
}

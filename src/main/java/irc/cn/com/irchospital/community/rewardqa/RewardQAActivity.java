/*
 * Lets the user post a medical question, either as a rewarded question with a chosen bounty (type
 * 1) or as a case record sent to one doctor for a paid image-and-text consultation (any other
 * type). The activity checks the saved profile, collects and validates the text fields, and
 * uploads up to three pictures one at a time. It then posts the question through
 * RewardQAPresenter. That call either starts a WeChat payment through PayPresenter or opens the
 * doctor chat directly. The payment trade number is kept so that onResume can ask for the result
 * and route to the purchase-success screen.
 */
package irc.cn.com.irchospital.community.rewardqa;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.adapter.GridMoneyAdapter;
import irc.cn.com.irchospital.common.adapter.GridMoneyBean;
import irc.cn.com.irchospital.common.adapter.PicAdapter;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.img.GlideEngine;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.common.view.PayTypeDialogFragment;
import irc.cn.com.irchospital.community.doctor.DoctorBean;
import irc.cn.com.irchospital.home.doctor.ConsultRemainNumBean;
import irc.cn.com.irchospital.me.analysisservices.discountservice.BuySuccessActivity;
import irc.cn.com.irchospital.me.personinfo.PersonInfoActivity;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.msg.chat.bean.ChatUserInfoBean;
import irc.cn.com.irchospital.wxapi.PayPresenter;
import irc.cn.com.irchospital.wxapi.PayView;
import irc.cn.com.irchospital.wxapi.bean.WXPayBean;
import irc.cn.com.irchospital.wxapi.bean.WXPayResultBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters, the click listener for the picture and amount grids, and
 * the listener for the pay-type dialog, so all their callbacks come back here.
 */
public class RewardQAActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, RewardQAView, PayView,
        PayTypeDialogFragment.Listener {


    @BindView(R.id.tv_patient)
    TextView tvPatient;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.tv_pic_desc)
    TextView tvPicDesc;
    @BindView(R.id.et_disease)
    EditText etDisease;
    @BindView(R.id.et_disease_title)
    EditText etDiseaseTitle;
    @BindView(R.id.et_disease_desc)
    EditText etDiseaseDesc;
    @BindView(R.id.tv_disease_desc_text_num)
    TextView tvDiseaseDescTextNum;
    @BindView(R.id.et_hope_help)
    EditText etHopeHelp;
    @BindView(R.id.tv_hope_help_text_num)
    TextView tvHopeHelpTextNum;
    @BindView(R.id.tv_start_reward)
    TextView tvStartReward;
    @BindView(R.id.ll_reward_prompt)
    LinearLayout llRewardPrompt;
    @BindView(R.id.ll_reward_money)
    LinearLayout llRewardMoney;

    private static final int REQUEST_CODE_PATIENT = 101;
    private PicAdapter picAdapter;
    /**
     * Local paths and uploaded URLs are appended together on each successful upload and removed at
     * the same index on delete, so the two lists stay parallel.
     */
    private List<String> picPaths;   //选中的图片地址
    private List<String> picUrl;     //图片链接地址
    private GridMoneyAdapter moneyAdapter;
    private RewardQAPresenter presenter;
    private PayPresenter payPresenter;

    /**
     * Read from the intent extra "type" in initView, defaulting to 1; it picks the layout, the
     * JSON body in startReward and the success screen extras.
     */
    private int type = 1;      //1表示进入悬赏问答，否则表示进入填写病历
    /**
     * Set only when a payment order is started; while it is non-null, every onResume asks the
     * server for that order's result.
     */
    private String partnerTradeNo = null;
    private int doctorId;   //医生id
    private int doctorPrice;    //医生价格
    /**
     * Only fetched when type is not 1; in rewarded mode it stays 0, so the submit button always
     * opens the pay-type dialog.
     */
    private int remainConsultNum;    //多次问诊剩余次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog only offers a way to the profile screen; the form stays usable behind it.
        if (!isCompleteInfo()) {
            showCompleteInfoDialog();
        }
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_reward_qa);
    }

    /**
     * 弹出完善信息框
     */
    private void showCompleteInfoDialog() {
        IrcBaseDialogOneButtonNew ircBaseDialogOneButtonNew = new IrcBaseDialogOneButtonNew(this);
        ircBaseDialogOneButtonNew.setTitle("完善个人信息");
        ircBaseDialogOneButtonNew.setContent("您当前个人信息不完整，请先到个人中心完善个人信息后，再获取报告？");
        ircBaseDialogOneButtonNew.setButtonListener("去完善", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(RewardQAActivity.this, PersonInfoActivity.class);
                RewardQAActivity.this.startActivity(intent);
            }
        });
        ircBaseDialogOneButtonNew.show();
    }

    /**
     * 检查该用户的个人信息是否完整
     */
    private boolean isCompleteInfo() {
        // The profile counts as complete only if a user row for the current uid exists and its
        // username, birthday and gender are all non-empty. The realm is closed on every return
        // path.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        UserBean user = realm.where(UserBean.class).equalTo("uid", getUid()).findFirst();
        realm.commitTransaction();
        if (user == null) {
            realm.close();
            return false;
        }
        if (user.getUsername() == null || user.getUsername().length() == 0) {
            realm.close();
            return false;
        }
        if (user.getBirthday() == null || user.getBirthday().length() == 0) {
            realm.close();
            return false;
        }
        if (user.getGender() == null || user.getGender().length() == 0) {
            realm.close();
            return false;
        }
        realm.close();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the WeChat payment app, this polls the order result; payFail with
        // code -2 clears the trade number and stops further polling.
        if (partnerTradeNo != null) {
            payPresenter.getWxPayResult(partnerTradeNo);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initPics();
        // Read before the branch below so the toolbar title, visible sections and button text
        // match the mode.
        type = getIntent().getIntExtra("type", 1);
        etDiseaseDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the running count against the 500 shown here; the count is taken after the
                // change, so deletions lower it too.
                tvDiseaseDescTextNum.setText(s.length() + "/500");
            }
        });

        etHopeHelp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvHopeHelpTextNum.setText(s.length() + "/50");
            }
        });
        if (type == 1) {
            initToolBar("悬赏问答");
            llRewardMoney.setVisibility(View.VISIBLE);
            llRewardPrompt.setVisibility(View.VISIBLE);
            tvStartReward.setText("立即悬赏");
            initTagMoney();
        } else {
            initToolBar("填写病历");
            llRewardMoney.setVisibility(View.GONE);
            llRewardPrompt.setVisibility(View.GONE);
            // Prices arrive in hundredths of a yuan, so a doctorPrice of 2990 is shown as "29.90"
            // through the "0.00" format.
            doctorPrice = getIntent().getIntExtra("doctorPrice", 0);
            doctorId = getIntent().getIntExtra("doctorId", 0);
            DecimalFormat df = new DecimalFormat("0.00");
            tvStartReward.setText("图文咨询(" + df.format((float) doctorPrice / 100f) + "元/次)");
            // The button text set just above is replaced if the server reports unused consultation
            // passes.
            getRemainConsultNum();
        }
        // Toolbar back and the system back button differ: the toolbar always asks for
        // confirmation, while onBackPressed asks only when something has been entered.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });
        // Each field keeps its existing filters and gains the character filter built in
        // setEmojiFilter.
        setEmojiFilter(etDisease);
        setEmojiFilter(etDiseaseDesc);
        setEmojiFilter(etDiseaseTitle);
        setEmojiFilter(etHopeHelp);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new RewardQAPresenter(this);
        payPresenter = new PayPresenter(this);
        judgeUserInfo();
    }

    /**
     * 判断是否已经存储用户的信息.
     */
    private void judgeUserInfo() {
        // Shows the real name, a different field from the username that isCompleteInfo checks, or
        // a placeholder when no user row is stored.
        Realm realm = Realm.getDefaultInstance();
        UserBean user = realm.where(UserBean.class).equalTo("uid", getUid()).findFirst();
        if (user != null) {
            tvPatient.setText(user.getRealName());
        } else {
            tvPatient.setText("未设置");
        }
        realm.close();
    }

    /**
     * 初始化标签金额.
     */
    private void initTagMoney() {
        // Four columns and no vertical scrolling, so all eight amounts are laid out inside the
        // page's own scroll.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvMoney.setLayoutManager(gridLayoutManager);
        rvMoney.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int topInterval = DensityUtils.dp2px(getApplicationContext(), 15);
                int leftInterval = DensityUtils.dp2px(getApplicationContext(), 10);
                // Position 0 gets no offset. Positions 1 to 3 get only a left gap, and 4 starts
                // the second row with only a top gap. Positions 5 to 7 get both gaps, which gives
                // 10dp column gaps and a 15dp row gap.
                if (position != 0) {
                    if (position % 4 == 0) {
                        outRect.set(0, topInterval, 0, 0);
                    } else {
                        if (position <= 4) {
                            outRect.set(leftInterval, 0, 0, 0);
                        } else {
                            outRect.set(leftInterval, topInterval, 0, 0);
                        }
                    }
                }
            }
        });
        // Amounts are whole yuan as strings; startReward multiplies the selected one by 100.
        String[] strings = {"5", "10", "15", "20", "30", "40", "50", "100"};
        List<GridMoneyBean> datas = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            GridMoneyBean tagBean = new GridMoneyBean();
            tagBean.setSelected(false);
            tagBean.setMoney(strings[i]);
            datas.add(tagBean);
        }
        // Index 2, the "15" tag, is selected by default, so a question can be submitted without
        // touching the grid.
        datas.get(2).setSelected(true);
        moneyAdapter = new GridMoneyAdapter(R.layout.item_grid_money, datas);
        moneyAdapter.setOnItemClickListener(this);
        rvMoney.setAdapter(moneyAdapter);
    }

    /**
     * 初始化图片.
     */
    private void initPics() {
        // A single horizontal row of thumbnails; the add button is hidden once three are present.
        rvPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picPaths = new ArrayList<>();
        picUrl = new ArrayList<>();
        picAdapter = new PicAdapter(R.layout.item_grid_pic, picPaths);
        picAdapter.setOnItemChildClickListener(this);
        rvPic.setAdapter(picAdapter);
    }

    @OnClick({R.id.iv_add_pic, R.id.tv_start_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_pic:
                showAlbum();
                break;
            case R.id.tv_start_reward:
                if (judgeInput()) {
                    // A positive pass count (only possible in doctor mode) submits at once without
                    // payment; otherwise the user picks a payment method first and pay() submits.
                    if (remainConsultNum > 0) {
                        startReward();
                    } else {
                        PayTypeDialogFragment.newInstance("rewardQA").show(getSupportFragmentManager(), "dialog");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展示相册.
     */
    private void showAlbum() {
        int selectNum = picPaths.size();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCamera(false)
                .isCompress(true)
                .isGif(false)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only one image can be picked per round, so the first result's compressed
                        // file is the one uploaded; it is added to the lists only when the upload
                        // callback succeeds.
                        presenter.uploadImage(result.get(0).getCompressPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof PicAdapter) {
            if (view.getId() == R.id.iv_delete) {
                // Both parallel lists lose the same index, keeping path and URL paired for later
                // deletions and for the joined "img" field.
                picPaths.remove(position);
                picUrl.remove(position);
                adapter.notifyItemRemoved(position);
                // Below three pictures the add button returns, and with none left the hint text
                // returns.
                if (picPaths.size() < 3) {
                    ivAddPic.setVisibility(View.VISIBLE);
                    if (picPaths.size() == 0){
                        tvPicDesc.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single choice: every tag is cleared, then only the tapped one is marked, and the whole
        // grid is redrawn.
        for (int i = 0; i < moneyAdapter.getData().size(); i++) {
            moneyAdapter.getData().get(i).setSelected(false);
        }
        moneyAdapter.getData().get(position).setSelected(true);
        moneyAdapter.notifyDataSetChanged();
    }

    /**
     * Fields are checked in screen order and the first failure shows a toast and stops. The
     * isEmpty check catches an empty field. A field of only spaces passes it but fails the trimmed
     * length check, because "   " trims to length 0, which is below 2.
     */
    private boolean judgeInput() {
        if (TextUtils.isEmpty(etDisease.getText())) {
            ToastUtil.showShort(this, "疾病/症状不能为空！");
            return false;
        }
        if (etDisease.getText().toString().trim().length() < 2) {
            ToastUtil.showShort(this, "疾病/症状应大于等于2个字！");
            return false;
        }
        if (TextUtils.isEmpty(etDiseaseTitle.getText())) {
            ToastUtil.showShort(this, "病情标题不能为空！");
            return false;
        }
        if (etDiseaseTitle.getText().toString().trim().length() < 8) {
            ToastUtil.showShort(this, "病情标题应大于等于8个字");
            return false;
        }
        if (TextUtils.isEmpty(etDiseaseDesc.getText())) {
            ToastUtil.showShort(this, "病情描述不能为空！");
            return false;
        }
        if (etDiseaseDesc.getText().toString().trim().length() < 10) {
            ToastUtil.showShort(this, "病情描述应大于等于10个字");
            return false;
        }
        return true;
    }

    /**
     * 判断是否需要弹出返回的对话框.(即是否输入内容)
     */
    private boolean judgeData() {
        // Any non-empty text field or at least one uploaded picture counts as unsaved input worth
        // confirming before leaving.
        if (!TextUtils.isEmpty(etDisease.getText())) {
            return true;
        }
        if (!TextUtils.isEmpty(etDiseaseTitle.getText())) {
            return true;
        }
        if (!TextUtils.isEmpty(etDiseaseDesc.getText())) {
            return true;
        }
        if (picUrl != null && picUrl.size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(etHopeHelp.getText())) {
            return true;
        }
        return false;
    }

    private void startReward() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 1) {
                // The selected tag's yuan is sent in hundredths: the default "15" becomes 1500.
                // Doctor mode sends the doctor id instead of a price.
                jsonObject.put("price", Integer.parseInt(moneyAdapter.getData().get(moneyAdapter.getSelectedPosition()).getMoney()) * 100);
            } else {
                jsonObject.put("doctorId", doctorId);
            }
            jsonObject.put("tag", etDisease.getText().toString().trim());
            jsonObject.put("title", etDiseaseTitle.getText().toString().trim());
            jsonObject.put("detail", etDiseaseDesc.getText().toString().trim());
            if (!TextUtils.isEmpty(etHopeHelp.getText())) {
                // The optional help-wanted field is sent only when non-empty.
                jsonObject.put("helpWant", etHopeHelp.getText().toString().trim());
            }
            if (picUrl.size() > 0) {
                // URLs are joined with a one-character separator and the trailing one is cut:
                // ["a","b"] builds "a、b、" and becomes "a、b". The size check above keeps the
                // substring from running on an empty string.
                String img = "";
                for (int i = 0; i < picUrl.size(); i++) {
                    img = img + picUrl.get(i) + "、";
                }
                jsonObject.put("img", img.substring(0, img.length() - 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type goes with the body so the presenter can tell the two modes apart.
        presenter.startReward(jsonObject.toString(), type);
    }

    @Override
    public void startRewardSuccess(WXPayBean bean) {
        // A non-empty appId means a payment order was created; otherwise nothing is paid and the
        // user goes straight to the doctor chat.
        if (bean.getAppId() != null && bean.getAppId().length() > 0) {
            partnerTradeNo = bean.getPartnerTradeNo();
            payPresenter.wxPay(bean, this);
        } else { //appId为空时直接去聊天页面
            // The doctor is stored as a chat contact under the "d_" prefixed id before the chat
            // opens, the same id used as the conversation id.
            DoctorBean doctor = (DoctorBean) getIntent().getSerializableExtra("doctor");
            Realm realm = Realm.getDefaultInstance();
            ChatUserInfoBean chatUserInfoBean = new ChatUserInfoBean();
            chatUserInfoBean.setUid("d_" + doctor.getId());
            chatUserInfoBean.setNickName(doctor.getDoctorName());
            chatUserInfoBean.setAvatar(doctor.getAvatar());
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(chatUserInfoBean);
            realm.commitTransaction();
            realm.close();
            Intent chatActivity = new Intent(this, ChatActivity.class);
            chatActivity.putExtra("conversationId", "d_" + doctor.getId());
            chatActivity.putExtra("chatType", 1);
            startActivity(chatActivity);
            finish();
        }
    }

    @Override
    public void startRewardFail(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void uploadImgSuccess(String url, String path) {
        // Path and URL are appended together here, the only place either list grows.
        picPaths.add(path);
        picUrl.add(url);
        if (picPaths.size() > 0)
            tvPicDesc.setVisibility(View.GONE);
        // Three pictures is the cap: hiding the add button is what stops more uploads.
        if (picPaths.size() == 3)
            ivAddPic.setVisibility(View.GONE);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadImageFail(String msg) {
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

    @Override
    public void paySuccess(WXPayResultBean wxPayResultBean) {
        // Finishing first removes this form from the back stack; the success screen still starts
        // because startActivity follows in the same call.
        finish();
        Intent intent = new Intent(RewardQAActivity.this, BuySuccessActivity.class);
        if (type == 1) {
            intent.putExtra("payResult", wxPayResultBean);
            intent.putExtra("type", 3);
            intent.putExtra("name", "悬赏问答");
            // Reads the currently selected amount again at payment time, shown in yuan with a
            // currency sign.
            intent.putExtra("price", "¥" + moneyAdapter.getData().get(moneyAdapter.getSelectedPosition()).getMoney());
        } else {
            DoctorBean doctor = (DoctorBean) getIntent().getSerializableExtra("doctor");
            //插入医生数据
            Realm realm = Realm.getDefaultInstance();
            ChatUserInfoBean chatUserInfoBean = new ChatUserInfoBean();
            chatUserInfoBean.setUid("d_" + doctor.getId());
            chatUserInfoBean.setNickName(doctor.getDoctorName());
            chatUserInfoBean.setAvatar(doctor.getAvatar());
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(chatUserInfoBean);
            realm.commitTransaction();
            realm.close();
            //跳转页面
            intent.putExtra("payResult", wxPayResultBean);
            // Doctor mode also records the doctor as a chat contact, so the success screen can
            // link to that conversation through the doctorId extra.
            intent.putExtra("type", 4);    //购买轻问诊
            intent.putExtra("name", "图文咨询");
            DecimalFormat df = new DecimalFormat("0.00");
            intent.putExtra("price", "¥" + df.format((float) doctorPrice / 100f));
            intent.putExtra("doctorId", doctor.getId());
        }
        startActivity(intent);
    }

    @Override
    public void payFail(int code, String msg) {
        // Code -2 clears the pending trade number so onResume stops querying that order; other
        // failure codes leave it set and keep polling.
        if (code == -2) {
            partnerTradeNo = null;
        }
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void pay(int payType) {
        // Only payment type 1 submits the question; any other choice from the dialog does nothing
        // here.
        if (payType == 1) {
            startReward();
        }
    }

    @Override
    public void onBackPressed() {
        if (judgeData())
            showBackDialog();
        else
            finish();
    }

    private void showBackDialog() {
        IrcBaseDialog ircBaseDialog = new IrcBaseDialog(this);
        ircBaseDialog.setTitle("温馨提示");
        ircBaseDialog.setContent("放弃该提问并且退出吗？");
        ircBaseDialog.setLeftButtonText("取消");
        ircBaseDialog.setRightButtonText("确认退出");
        // Only the right button closes the activity; the left button just dismisses the dialog.
        ircBaseDialog.setRightButtonListener(() -> finish());
        ircBaseDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
    }

    /**
     * 设置输入框不能输入表情
     */
    public void setEmojiFilter(EditText et) {
        InputFilter filter = new InputFilter() {
            // The pattern is compiled once per filter instance, which means once per field.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // If any character of the inserted text matches, the whole insertion is dropped by
                // returning an empty string; returning null keeps the insertion as typed.
                Matcher matcher = pattern.matcher(charSequence);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter[] oldFilters = et.getFilters();
        InputFilter[] newFilters = {filter};
        // The new filter is appended after the field's existing ones rather than replacing them,
        // so length limits from the layout still apply.
        InputFilter[] destFilters = Arrays.copyOf(oldFilters, oldFilters.length + newFilters.length);
        System.arraycopy(newFilters, 0, destFilters, oldFilters.length, newFilters.length);
        et.setFilters(destFilters);
    }

    /**
     * 获取剩余多少次轻问诊.
     */
    private void getRemainConsultNum() {
        showProgressDialog("正在获取数据");
        // While waiting, the button keeps the per-visit price text set in initView.
        NetworkUtils.getInstance().get(APIHelper.URL_GET_REMAIN_CONSULT_NUM, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Gson gson = new Gson();
                BaseResp<ConsultRemainNumBean> baseResp = gson.fromJson(response, new TypeToken<BaseResp<ConsultRemainNumBean>>() {
                }.getType());
                // The stored count also decides, in onViewClicked, whether the submit button skips
                // payment.
                remainConsultNum = baseResp.getData().getNum();
                if (remainConsultNum > 0) {
                    //还有多次问诊机会
                    tvStartReward.setText("使用问诊\u52b50元问诊（剩余" + baseResp.getData().getNum() + "张）");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    tvStartReward.setText("图文咨询(" + df.format((float) doctorPrice / 100f) + "元/次)");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On error the count stays 0, so submitting goes through the payment dialog and
                // the price text remains.
                dismissProgressDialog();
            }
        });
    }
}

/*
 * Builds the member page: a header card showing the user's heart-guard plan state, followed by a
 * list of benefit cards, both filled from one member-info request. initView creates the adapter
 * and header views, and initData starts getDataFromServer, whose success callback stores
 * memberBean, redraws the header through updateHeaderView and hands the card list to the adapter.
 * Card taps are routed by each card's type string, and the header button uses memberBean's
 * vipStatus to choose between a join-plan dialog and the plan page. memberBean stays null until
 * the request succeeds, so the header button does nothing before then.
 */
package irc.cn.com.irchospital.me.member;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogNew;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.community.doctor.DoctorListActivity;
import irc.cn.com.irchospital.main.MainActivityNew;
import irc.cn.com.irchospital.msg.chat.bean.ChatUserInfoBean;
import irc.cn.com.irchospital.msg.contacts.chat.SigningChatActivity;
import irc.cn.com.irchospital.shop.ShopDetailActivity;
import irc.cn.com.irchospital.shop.medicalshop.MedicalShopVipBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员页面
 */
public class MemberActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView rvMember;
    private MemberAdapter memberAdapter;
    private ConstraintLayout clVipCard;
    private CircleImageView civAvatar;
    private TextView tvPhone;
    private TextView tvJoinState;
    private ImageView ivAddRenewPlan;
    private ImageView ivHeart;
    private ImageView ivDesc;
    private LinearLayout llPlanType;
    private TextView tvPlanType;
    /**
     * Last member-info response; the header button reads it, so it must stay null-checked until
     * the first request succeeds.
     */
    private MemberBean memberBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_member);
        initToolBar("会员页面");
    }

    @Override
    protected void initData() {
        super.initData();
        getDataFromServer();
    }

    @Override
    protected void initImmersionBar() {
        initWhiteImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        rvMember = findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The adapter's header sits at position 0, so cards run from 1 to size and the
                // last card is at position size; with three cards, position 3 gets the extra 20dp
                // bottom gap while positions 0 to 2 get only the 12dp top gap.
                if (parent.getChildAdapterPosition(view) == memberAdapter.getData().size()) {
                    outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 12), 0, DensityUtils.dp2px(getApplicationContext(), 20));
                } else {
                    outRect.set(0, DensityUtils.dp2px(getApplicationContext(), 12), 0, 0);
                }
            }
        });
        // The adapter starts empty and is filled later by setNewData once the request returns.
        List<MemberBean.UserCardInfoListBean> list = new ArrayList<>();
        memberAdapter = new MemberAdapter(list);
        memberAdapter.setOnItemClickListener(this);
        // The header is inflated against rvMember without being attached, so it gets list layout
        // params; the views kept here are the ones updateHeaderView later rewrites.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_member, rvMember, false);
        civAvatar = headerView.findViewById(R.id.civ_avatar);
        tvPhone = headerView.findViewById(R.id.tv_phone);
        tvJoinState = headerView.findViewById(R.id.tv_join_state);
        ivAddRenewPlan = headerView.findViewById(R.id.iv_add_renew_plan);
        ivAddRenewPlan.setOnClickListener(this);
        ivHeart = headerView.findViewById(R.id.iv_heart);
        ivDesc = headerView.findViewById(R.id.iv_desc);
        llPlanType = headerView.findViewById(R.id.ll_plan_type);
        tvPlanType = headerView.findViewById(R.id.tv_plan_type);
        clVipCard = headerView.findViewById(R.id.cl_vip_card);
        memberAdapter.setHeaderView(headerView);
        rvMember.setAdapter(memberAdapter);
    }

    private void getDataFromServer() {
        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MEMBER_INFO, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String info) {
                dismissProgressDialog();
                Gson gson = new Gson();
                // The TypeToken keeps the generic MemberBean argument, so Gson builds a typed data
                // object rather than a plain map.
                Type type = new TypeToken<BaseResp<MemberBean>>() {
                }.getType();
                BaseResp<MemberBean> baseResp = gson.fromJson(info, type);
                memberBean = baseResp.getData();
                // Header and list are redrawn from the same response; a null heart service leaves
                // the header as it was while the cards still update.
                updateHeaderView(memberBean.getUserHeartService());
                memberAdapter.setNewData(memberBean.getUserCardInfoList());
            }

            @Override
            public void onError(String error) {
                // On failure the progress dialog is closed and the error text is shown; the header
                // and list keep their earlier state.
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }

    private void updateHeaderView(MemberBean.UserHeartServiceBean userHeartService) {
        // Without heart-service data the header keeps whatever it currently shows.
        if (userHeartService == null) {
            return;
        }
        // The default head image is used both while the avatar loads and when it fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head);

        Glide.with(this).load(userHeartService.getAvatar()).apply(options).into(civAvatar);
        tvPhone.setText(userHeartService.getPhone());

        // 0未支付 1 已支付 2 冻结中
        if (userHeartService.getVipStatus() == 1 || userHeartService.getVipStatus() == 2) {
            clVipCard.setBackgroundResource(R.drawable.ic_member_top_bg_joined);
            ivAddRenewPlan.setImageResource(R.drawable.ic_member_btn_renew);
            ivHeart.setImageResource(R.drawable.ic_member_heart_joined);
            ivDesc.setImageResource(R.mipmap.ic_member_text_joined);
            if (userHeartService.getVipStatus() == 1) {
                tvJoinState.setTextColor(Color.parseColor("#222222"));
                // An end time longer than 10 characters is cut to its first 10, so a 19-character
                // timestamp keeps its leading 10; shorter values are shown whole before 到期.
                if (userHeartService.getHeartGuard() != null
                        && userHeartService.getHeartGuard().getEndTime() != null
                        && userHeartService.getHeartGuard().getEndTime().length() > 10) {
                    tvJoinState.setText(userHeartService.getHeartGuard().getEndTime().substring(0, 10) + "到期");
                } else {
                    tvJoinState.setText((userHeartService.getHeartGuard() != null ? userHeartService.getHeartGuard().getEndTime() : null) + "到期");
                }
            } else {
                tvJoinState.setTextColor(Color.parseColor("#EC281C"));
                tvJoinState.setText("服务冻结中");
            }
            llPlanType.setVisibility(View.VISIBLE);
            if (userHeartService.getHeartGuard() != null) {
                // The raw title is set first, so it stays when the title is null; the branch below
                // replaces it with a trimmed version when possible.
                tvPlanType.setText(userHeartService.getHeartGuard().getLevelTitle());
                if (userHeartService.getHeartGuard().getLevelTitle() != null) {
                    if (userHeartService.getHeartGuard().getLevelTitle().contains("_")) {
                        //截取第一个_后面的字符
                        int index = userHeartService.getHeartGuard().getLevelTitle().indexOf("_");
                        // Only the text after the first underscore is kept, so A_B_C shows as B_C.
                        String str = userHeartService.getHeartGuard().getLevelTitle().substring(index + 1);
                        tvPlanType.setText(str);
                    } else {
                        tvPlanType.setText(userHeartService.getHeartGuard().getLevelTitle());
                    }
                }
            }
        } else {
            clVipCard.setBackgroundResource(R.drawable.ic_member_top_bg_not_join);
            ivAddRenewPlan.setImageResource(R.drawable.ic_me_btn_add_plan);
            ivHeart.setImageResource(R.drawable.ic_member_hear_not_join);
            ivDesc.setImageResource(R.mipmap.ic_member_text_not_join);
            tvJoinState.setTextColor(Color.parseColor("#666666"));
            tvJoinState.setText("未加入心脏守护计划");
            // Users who have not joined see no plan type row at all.
            llPlanType.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into the adapter's card list.
        String type = memberAdapter.getData().get(position).getType();
        if ("medicalCare".equals(type)) { //进商城
            // Logged-out users go straight to the shop product page; logged-in users first have
            // their medical-shop membership checked by isMedicalShopVip, which then picks between
            // that page and a notice dialog.
            if (!isLogin()) {
                Intent intent = new Intent(this, ShopDetailActivity.class);
                intent.putExtra("title", "商品详情");
                intent.putExtra("url", APIHelper.H5_SERVER + "/patient/#/extraShop?id=28");
                startActivity(intent);
            } else {
                isMedicalShopVip();
            }
        } else if ("rentedGoods".equals(type)) {//租赁
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("title", "租赁");
            // The rental card's orderId is appended to the order page URL.
            intent.putExtra("url", APIHelper.H5_SERVER + "/patient/#/orderDel?orderId=" + memberAdapter.getData().get(position).getOrderId());
            startActivity(intent);
        } else if ("doctorYearList".equals(type)) { //签约医生
            // Cards with cssIndex 3 open the one-to-one doctor list; any other value goes straight
            // to a chat with the card's doctor.
            if (memberAdapter.getData().get(position).getCssIndex() == 3) { //一对一
                Intent intent = new Intent(this, DoctorListActivity.class);
                intent.putExtra("title", "一对一签约专区");
                startActivity(intent);
            } else {
                //保存医生信息到数据库后进入聊天
                Realm realm = Realm.getDefaultInstance();
                MemberBean.UserCardInfoListBean bean = memberAdapter.getData().get(position);
                ChatUserInfoBean chatUserInfoBean = new ChatUserInfoBean();
                // The stored uid matches the conversationId passed below, and copyToRealmOrUpdate
                // replaces an existing entry with that key instead of adding a second one.
                chatUserInfoBean.setUid("d_" + bean.getDoctorId());
                chatUserInfoBean.setNickName(bean.getDoctorName());
                chatUserInfoBean.setAvatar(bean.getAvatar());

                // The write runs in one transaction and the instance is closed before the chat
                // screen starts, so the record is committed before the chat opens.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(chatUserInfoBean);
                realm.commitTransaction();
                realm.close();
                Intent intent = new Intent(this, SigningChatActivity.class);
                intent.putExtra("conversationId", "d_" + bean.getDoctorId());
                intent.putExtra("chatType", 1);
                startActivity(intent);
            }
        } else if ("doctorAnalyze".equals(type)) { //问诊
            Intent intent = new Intent(this, DoctorListActivity.class);
            intent.putExtra("title", "名医问诊专区医生列表");
            //detail为纯数字时传剩余问诊次数
            String detail = memberAdapter.getData().get(position).getDetail();
            // The count is sent only when detail is non-empty and every character is a digit: 5
            // sends remainConsultNum 5, while text such as 剩余5次 sends nothing and the list opens
            // without it.
            if (detail != null && detail.length() > 0) {
                boolean isNumeric = true;
                for (int i = 0; i < detail.length(); i++) {
                    if (!Character.isDigit(detail.charAt(i))) {
                        isNumeric = false;
                    }
                }
                if (isNumeric) {
                    intent.putExtra("remainConsultNum", Integer.valueOf(detail));
                }
            }
            startActivity(intent);

        } else if ("ecgAnalyze".equals(type)) { //心电

        }
    }

    private void isMedicalShopVip() {
        showProgressDialog("正在获取会员状态...");
        NetworkUtils.getInstance().get(APIHelper.URL_IS_MEDICAL_SHOP_VIP, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String info) {
                dismissProgressDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseResp<MedicalShopVipBean>>() {
                }.getType();
                BaseResp<MedicalShopVipBean> baseResp = gson.fromJson(info, type);
                MedicalShopVipBean bean = baseResp.getData();
                // A medical-shop member is shown the coming-soon notice; a non-member is sent to
                // the same product page that logged-out users get.
                if (bean.isMedicalVip()) {
                    showNotOppenedDialog();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShopDetailActivity.class);
                    intent.putExtra("title", "商品详情");
                    intent.putExtra("url", APIHelper.H5_SERVER + "/patient/#/extraShop?id=28");
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }

    private void showNotOppenedDialog() {
        IrcBaseDialogOneButtonNew ibdobn = new IrcBaseDialogOneButtonNew(this);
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
    public void onClick(View v) {
        // Taps before member data arrives, or when there is no heart service, are ignored;
        // vipStatus 0 asks whether the user owns the recorder, and any other status opens the plan
        // check page.
        if (v.getId() == R.id.iv_add_renew_plan) {
            if (memberBean != null && memberBean.getUserHeartService() != null) {
                if (memberBean.getUserHeartService().getVipStatus() == 0) {
                    showPlanDialog();
                } else {
                    Intent intent = new Intent(this, ShopDetailActivity.class);
                    intent.putExtra("title", "商城");
                    intent.putExtra("url", APIHelper.H5_CHECK_PLAN);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Two-way choice for users who have not joined: the left button opens the main screen with
     * type shop, and the right one opens the add-plan H5 page in the shop screen.
     */
    private void showPlanDialog() {
        IrcBaseDialogNew ibdn = new IrcBaseDialogNew(this);
        ibdn.setTitle("提示");
        ibdn.setContent("请问您现在拥有瑞尔安心动态心电记录仪吗?");
        ibdn.setLeftButtonListener("没有，去购买", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(MemberActivity.this, MainActivityNew.class);
                intent.putExtra("type", "shop");
                startActivity(intent);
            }
        });
        ibdn.setRightButtonListener("已有，去加入", new IrcBaseDialogNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(MemberActivity.this, ShopDetailActivity.class);
                intent.putExtra("title", "商城");
                intent.putExtra("url", APIHelper.H5_ADD_PLAN);
                startActivity(intent);
            }
        });
        ibdn.show();
    }
}

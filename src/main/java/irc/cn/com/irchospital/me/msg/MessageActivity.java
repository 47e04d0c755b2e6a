/*
 * Shows a fixed list of four message categories and keeps their previews current from the server.
 * initList builds the local entries with titles and icons and wires up the adapter; each onResume
 * fetches the message list, and updateUI copies preview text, count and time into those same
 * entries by index. A tap opens the activity for the category at that position, so list order,
 * click mapping and server order must stay aligned. Fetching depends on initList having already
 * created the adapter.
 */
package irc.cn.com.irchospital.me.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.Itemdecoration.CommonDivider10;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.msg.bean.MsgCenterBean;
import irc.cn.com.irchospital.me.msg.community.CommunityMsgActivity;
import irc.cn.com.irchospital.me.msg.report.ReportMsgActivity;
import irc.cn.com.irchospital.me.msg.reward.RewardMsgActivity;
import irc.cn.com.irchospital.me.msg.system.SystemMsgActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class MessageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;

    /**
     * The adapter holds the same list object as commonListBeen, so updateUI edits the entries the
     * rows display.
     */
    private MsgCenterAdapter adapter;
    private List<MsgCenterBean> commonListBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_message);
        initToolBar("我的消息");
    }

    @Override
    protected void initData() {
        super.initData();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so previews and counts are reloaded after a category
        // screen closes.
        getMsgFromServer();
    }

    /**
     * 初始化列表数据
     */
    private void initList() {
        // Builds four entries in the fixed order comment, report, reward, system; server updates
        // later change only their preview fields.
        commonListBeen = new ArrayList<>();
        MsgCenterBean commentBean = new MsgCenterBean();
        commentBean.setTitle("评论消息");
        commentBean.setIcon(R.mipmap.comment_message);
        commonListBeen.add(commentBean);

        MsgCenterBean reportBean = new MsgCenterBean();
        reportBean.setTitle("报告消息");
        reportBean.setIcon(R.mipmap.report_message);
        commonListBeen.add(reportBean);

        MsgCenterBean rewardBean = new MsgCenterBean();
        rewardBean.setTitle("悬赏消息");
        rewardBean.setIcon(R.mipmap.reward_message);
        commonListBeen.add(rewardBean);

        MsgCenterBean systemBean = new MsgCenterBean();
        systemBean.setTitle("系统消息");
        systemBean.setIcon(R.mipmap.system_message);
        commonListBeen.add(systemBean);

        adapter = new MsgCenterAdapter(R.layout.item_msg_center, commonListBeen);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.addItemDecoration(new CommonDivider10(this));
        rvMsg.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions follow the insertion order in initList: 0 comment, 1 report, 2 reward, 3
        // system; any other position does nothing.
        if (position == 0){//评论
            startActivity(new Intent(this, CommunityMsgActivity.class));
        }else if (position == 1){//报告
            startActivity(new Intent(this, ReportMsgActivity.class));
        }else if (position == 2){//悬赏
            startActivity(new Intent(this, RewardMsgActivity.class));
        }else if (position == 3){//系统
            startActivity(new Intent(this, SystemMsgActivity.class));
        }
    }


    private void getMsgFromServer() {
        // The dialog is dismissed in both callbacks, so each request opens and closes one dialog.
        showProgressDialog("正在获取数据，请稍等...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MSG_LIST, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                // The body is parsed as a list of MsgCenterBean; a response without data leaves
                // the current previews as they were.
                BaseResp resp = new Gson().fromJson(result,new TypeToken<BaseResp<List<MsgCenterBean>>>(){}.getType());
                if (resp.getData() != null){
                    updateUI((List<MsgCenterBean>) resp.getData());
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(),msg);
            }
        });
    }

    private void updateUI(List<MsgCenterBean> datas){
        // The server list comes in the same order as the local entries; the kinds past them (shown
        // in the messages tab only) are skipped. Only message, count and time are copied, so titles
        // and icons stay local.
        for (int i=0;i<datas.size() && i<adapter.getData().size();i++){
            // With two server entries only rows 0 and 1 are refreshed and rows 2 and 3 keep their
            // earlier values; with six, the loop stops after four.
            adapter.getData().get(i).setMessage(datas.get(i).getMessage());
            adapter.getData().get(i).setMsgNum(datas.get(i).getMsgNum());
            adapter.getData().get(i).setMsgTime(datas.get(i).getMsgTime());
        }
        // The entries were changed in place, so the whole list is redrawn to show the new
        // previews.
        adapter.notifyDataSetChanged();
    }

}

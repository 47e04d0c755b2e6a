/*
 * Builds the message tab: server-supplied message categories (a MsgAdapter used as a header) sit
 * above an EaseUI conversation list inside a pull-to-refresh layout. initView finds the views and
 * calls init on the conversation layout before initHeaderView, which adds the toolbar, subscribes
 * to LiveDataBus events and installs the header adapter; initListener then wires the callbacks.
 * When the fragment is lazily loaded, autoRefresh triggers onRefresh, which fetches the categories
 * and reloads conversations. Conversation load success or failure ends the refresh animation.
 */
package irc.cn.com.irchospital.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.manager.EaseThreadManager;
import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.modules.conversation.EaseConversationListLayout;
import com.hyphenate.easeui.modules.conversation.interfaces.OnConversationChangeListener;
import com.hyphenate.easeui.modules.conversation.interfaces.OnConversationLoadListener;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;
import com.hyphenate.easeui.modules.menu.OnPopupMenuItemClickListener;
import com.hyphenate.easeui.modules.menu.OnPopupMenuPreShowListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.LazyFragment;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.me.msg.community.CommunityMsgActivity;
import irc.cn.com.irchospital.me.msg.other.OtherMsgActivity;
import irc.cn.com.irchospital.me.msg.report.ReportMsgActivity;
import irc.cn.com.irchospital.me.msg.system.SystemMsgActivity;
import irc.cn.com.irchospital.me.reward.MyRewardActivity;
import irc.cn.com.irchospital.msg.chat.LiveDataBus;
import irc.cn.com.irchospital.msg.chat.MessageViewModel;
import irc.cn.com.irchospital.msg.chat.activity.ChatActivity;
import irc.cn.com.irchospital.msg.contacts.ContactsActivity;

import java.util.List;

/**
 * 消息Fragment
 *
 */
public class MsgFragment extends LazyFragment implements OnItemClickListener, OnPopupMenuItemClickListener, OnPopupMenuPreShowListener, OnConversationLoadListener, OnConversationChangeListener, OnRefreshListener{

    /**
     * The view fields are null until initView assigns them.
     */
    public LinearLayout llRoot;
    public SmartRefreshLayout srlRefresh;

    public EaseConversationListLayout conversationListLayout;

    RecyclerView rvMsg;

    /**
     * Created in initHeaderView; its rows are replaced whenever getMsgFromServer succeeds.
     */
    private MsgAdapter msgAdapter;


    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects llRoot and an initialized conversationListLayout, which initView sets before calling
     * this.
     */
    public void initHeaderView(View view) {
        rvMsg = view.findViewById(R.id.rv_msg);
        // Inflated with llRoot only for layout parameters, then inserted at index 0 so the toolbar
        // sits above the other children.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.include_msg_toolbar, llRoot, false);
        headerView.findViewById(R.id.iv_msg_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ContactsActivity.class);
                startActivity(intent);
            }
        });

        llRoot.addView(headerView, 0);

        // initModel observes through getViewLifecycleOwner, so it must run once the fragment's
        // view exists, and its observers stop with that view.
        initModel();

        msgAdapter = new MsgAdapter();
        msgAdapter.hideEmptyView(true);

        msgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatch is by the server-supplied title string; a title matching none of the
                // branches does nothing on click. Two titles both open OtherMsgActivity and differ
                // only in the msgType extra, 0 or 1.
                String title = msgAdapter.getData().get(position).getTitle();
                if("系统消息".equals(title)){
                    Intent intent = new Intent(mContext,
                            SystemMsgActivity.class);
                    startActivity(intent);
                }else if("交易物流".equals(title)){
                    Intent intent = new Intent(mContext,
                            OtherMsgActivity.class);
                    intent.putExtra("msgType", 0);
                    startActivity(intent);
                }else if("售后通知".equals(title)){
                    Intent intent = new Intent(mContext,
                            OtherMsgActivity.class);
                    intent.putExtra("msgType", 1);
                    startActivity(intent);
                }else if("悬赏消息".equals(title)){
                    Intent intent = new Intent(mContext,
                            MyRewardActivity.class);
                    startActivity(intent);
                }else if("互动消息".equals(title)){
                    Intent intent = new Intent(mContext, CommunityMsgActivity.class);
                    startActivity(intent);
                }else if("报告消息".equals(title)){
                    Intent intent = new Intent(mContext, ReportMsgActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The category rows are added as a header adapter to the conversation list, and the list
        // adapter gets its own empty layout below.
        conversationListLayout.addHeaderAdapter(msgAdapter);
        // 40 dp converted to pixels for the current screen density.
        conversationListLayout.setAvatarSize(EaseCommonUtils.dip2px(mContext, 40));
        conversationListLayout.setBackgroundResource(R.drawable.bg_white_radius_6);
        conversationListLayout.getListAdapter().setEmptyLayoutId(R.layout.empty_chat_msg);
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // autoRefresh starts the refresh animation and fires onRefresh, so the first data load
        // goes through the same path as a pull gesture.
        srlRefresh.autoRefresh();
    }

    private void initModel() {
        MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        LiveDataBus messageChange = messageViewModel.getMessageChange();
        // Both event keys feed loadList, which decides whether a reload is needed.
        messageChange.with("notify_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);
        messageChange.with("message_change", EaseEvent.class).observe(getViewLifecycleOwner(), this::loadList);

    }

    private void loadList(EaseEvent event) {
        if (event == null) {
            return;
        }
        // Only these event kinds reload the conversation list; any other event, and a null event,
        // leaves it as is.
        if (event.isMessageChange() || event.isNotifyChange() || event.isGroupLeave() || event.isChatRoomLeave()
                || event.isContactChange() || event.type == EaseEvent.TYPE.CHAT_ROOM || event.isGroupChange()) {
            conversationListLayout.loadDefaultData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the conversation list, not the category header. Only items whose
        // info is an EMConversation open a chat; other info types are ignored.
        EaseConversationInfo conversationInfo = conversationListLayout.getItem(position);
        Object chatInfo = conversationInfo.getInfo();
        if(chatInfo instanceof EMConversation){
            EMConversation conversation = (EMConversation) chatInfo;

            Intent intent = new Intent(mContext, ChatActivity.class);
            // ChatActivity receives the conversation id and a chat type derived from the
            // conversation.
            intent.putExtra("conversationId", conversation.conversationId());
            intent.putExtra("chatType", EaseCommonUtils.getChatType(conversation));
            mContext.startActivity(intent);
        }
    }

    private void getMsgFromServer(){
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MSG_LIST, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {

                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseResp<List<MsgBean>>, which Gson needs because generics are erased at
                // runtime.
                BaseResp<List<MsgBean>> baseResp = gson.fromJson(response,
                        new TypeToken<BaseResp<List<MsgBean>>>() {
                        }.getType());

                // Null data keeps the current categories; an empty list clears them.
                if(baseResp.getData() != null){
                    msgAdapter.setData(baseResp.getData());
                }
            }

            @Override
            public void onError(String msg) {
                // A failed category fetch only shows a toast; the refresh animation is ended by
                // the conversation load callbacks, not here.
                ToastUtil.showShort(mContext, msg);
            }
        });
    }

    /**
     * Starts both loads without waiting for either; only the conversation load reports back to
     * finishRefresh.
     */
    public void startLoadData() {
        getMsgFromServer();
        conversationListLayout.loadDefaultData();
    }

    @Override
    protected void initView(View view) {
        llRoot = view.findViewById(R.id.ll_root);
        srlRefresh = view.findViewById(R.id.srl_refresh);
        conversationListLayout = view.findViewById(R.id.list_conversation);
        // The layout must be initialized before initHeaderView calls addHeaderAdapter and
        // getListAdapter on it.
        conversationListLayout.init();

        initHeaderView(view);
        initListener();
    }

    public void initListener() {
        conversationListLayout.setOnItemClickListener(this);
        conversationListLayout.setOnPopupMenuItemClickListener(this);
        conversationListLayout.setOnPopupMenuPreShowListener(this);
        conversationListLayout.setOnConversationLoadListener(this);
        conversationListLayout.setOnConversationChangeListener(this);
        // A pull gesture calls onRefresh, which runs startLoadData.
        srlRefresh.setOnRefreshListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item, int position) {
        // Returns false for every item; no popup menu action is handled here.
        return false;
    }

    @Override
    public void onMenuPreShow(EasePopupMenuHelper menuHelper, int position) {

    }

    /**
     * No work is done on conversation change notifications; reloads arrive through loadList
     * instead.
     */
    @Override
    public void notifyAllChange() {

    }

    @Override
    public void notifyItemChange(int position) {

    }

    @Override
    public void notifyItemRemove(int position) {

    }

    @Override
    public void loadDataFinish(List<EaseConversationInfo> data) {
        // Ending the refresh on both success and failure keeps the indicator from spinning after a
        // conversation load finishes.
        finishRefresh();
    }

    @Override
    public void loadDataFail(String error) {
        finishRefresh();
    }

    public void finishRefresh() {
        // Skipped when the host activity is finishing or the refresh view is not yet found;
        // finishRefresh(0) ends it with no delay, posted to the main thread where view changes
        // must happen.
        if (!mActivity.isFinishing() && srlRefresh != null) {
            runOnUiThread(() -> srlRefresh.finishRefresh(0));
        }
    }

    public boolean isActivityDisable() {
        // True when there is no host activity or it is finishing.
        return mActivity == null || mActivity.isFinishing();
    }

    public void runOnUiThread(Runnable runnable) {
        // The fragment's own helper, which hands the runnable to EaseThreadManager to run on the
        // main thread.
        EaseThreadManager.getInstance().runOnMainThread(runnable);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs both the category fetch and the conversation reload.
        startLoadData();
    }
}

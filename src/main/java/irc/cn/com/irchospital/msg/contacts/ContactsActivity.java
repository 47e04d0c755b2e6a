/*
 * Lists the doctors the user has signed with and opens a chat with the one tapped. The list is
 * fetched from the server when the screen is created and shown through MySigningDoctorAdapter. An
 * empty result shows a placeholder image and text. A tap starts SigningChatActivity with a
 * "d_"-prefixed conversation id and chat type 1. mAdapter is shared by the fetch callback and the
 * click handler.
 */
package irc.cn.com.irchospital.msg.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.utils.ToastUtil;
import irc.cn.com.irchospital.common.utils.net.APIHelper;
import irc.cn.com.irchospital.common.utils.net.BaseResp;
import irc.cn.com.irchospital.common.utils.net.BaseRespCallback;
import irc.cn.com.irchospital.common.utils.net.NetworkUtils;
import irc.cn.com.irchospital.msg.contacts.chat.SigningChatActivity;

import java.util.List;

public class ContactsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private MySigningDoctorAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate. onSuccess dereferences mAdapter, so the adapter
        // from initView must exist by the time the response arrives.
        getDataFromServer();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_contacts);
        initToolBar("通讯录");
    }

    @Override
    protected void initImmersionBar() {
        // Replaces the default status bar styling with the white variant for this screen.
        initWhiteImmersionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        RecyclerView mRvMySigning = findViewById(R.id.rv_my_signing_doctor);
        mRvMySigning.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MySigningDoctorAdapter(R.layout.item_my_signing_doctor);
        mAdapter.setOnItemClickListener(this);
        // The placeholder image and "暂无签约医生" text appear while the adapter has no data.
        initEmptyView(mAdapter,R.drawable.ic_empty_page_1,"暂无签约医生");
        mRvMySigning.setAdapter(mAdapter);
    }

    private void getDataFromServer() {
        showProgressDialog("正在获取数据...");
        NetworkUtils.getInstance().get(APIHelper.URL_GET_MY_SIGNING_DOCTOR, null, new BaseRespCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // The TypeToken keeps the full generic type so Gson produces MySigningDoctorBean
                // elements inside the BaseResp wrapper.
                BaseResp<List<MySigningDoctorBean>> mSigningDoctorListResp = new Gson().fromJson(response, new TypeToken<BaseResp<List<MySigningDoctorBean>>>(){}.getType());
                mAdapter.setNewData(mSigningDoctorListResp.getData());
            }

            @Override
            public void onError(String error) {
                // The dialog is dismissed before the toast, mirroring the success path, so it
                // never stays open after a failed request.
                dismissProgressDialog();
                ToastUtil.showShort(getApplicationContext(), error);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, SigningChatActivity.class);
        // The id combines the "d_" prefix with the doctor id; for example, doctor id 42 gives
        // "d_42". SigningChatActivity uses it for the toolbar nickname and the chat fragment. Chat
        // type 1 equals that activity's default.
        intent.putExtra("conversationId","d_" + mAdapter.getData().get(position).getDoctorId());
        intent.putExtra("chatType", 1);
        startActivity(intent);
    }
}

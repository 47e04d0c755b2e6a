/*
 * Hosts a chat with one conversation inside SigningChatFragment. It reads the conversation id,
 * chat type and an optional history message id from the starting intent. It titles the toolbar
 * with the nickname EaseUserUtils returns for the id, and passes the same values plus
 * isRoaming=false to the fragment. On creation it checks the audio recording permission. If the
 * permission is missing, a dialog offers to request it through EasyPermissions. The pay row and
 * message counter from the shared chat layout are hidden here.
 */
package irc.cn.com.irchospital.msg.contacts.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.activity.BaseActivity;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialogOneButtonNew;

import pub.devrel.easypermissions.EasyPermissions;

public class SigningChatActivity extends BaseActivity {

    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    private EaseTitleBar titleBarMessage;
    private SigningChatFragment fragment;
    private String conversationId;
    private int chatType;
    private String historyMsgId;
    /**
     * Identifies the RECORD_AUDIO request made from the permission dialog.
     */
    private static final int REQUEST_CODE_AUDIO_PERMISION = 30000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the dialog appears only when the permission is not already
        // granted.
        showAudioPermision();
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initView() {
        super.initView();
        // activity_chat also contains a pay row and an unread counter, and this screen keeps both
        // hidden.
        llPay.setVisibility(View.GONE);
        tvMsgNum.setVisibility(View.GONE);
        initModel();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversationId");
        // Falls back to 1 when the extra is absent; ContactsActivity also sends 1.
        chatType = intent.getIntExtra("chatType", 1);
        historyMsgId = intent.getStringExtra("history_msg_id");
        // The conversation id, for example "d_42", is the key used to look up the user info whose
        // nickname becomes the title.
        initToolBar(EaseUserUtils.getUserInfo(conversationId).getNickname());
        initChatFragment();
    }

    private void initChatFragment() {
        fragment = new SigningChatFragment();
        Bundle args = new Bundle();
        args.putString("conversationId", conversationId);
        args.putInt("chatType", chatType);
        args.putString("history_msg_id", historyMsgId);
        // This screen always starts the fragment with isRoaming set to false.
        args.putBoolean("isRoaming", false);
        fragment.setArguments(args);
        // Replacing the fragment under the tag "chat" keeps a single chat fragment in fl_fragment
        // rather than stacking new ones.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment, "chat").commit();
    }

    private void showAudioPermision() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showAudioPermissionDialog();
        }
    }

    private void showAudioPermissionDialog() {
        IrcBaseDialogOneButtonNew dialog = new IrcBaseDialogOneButtonNew(this);
        dialog.setTitle("权限申请");
        dialog.setContent("发送语音消息，需要您的语音权限...");
        dialog.setButtonListener("去开启", new IrcBaseDialogOneButtonNew.OnDialogClickListener() {
            @Override
            public void onClick() {
                // The second argument is the rationale text EasyPermissions can show; the request
                // code ties the outcome to this request.
                EasyPermissions.requestPermissions(SigningChatActivity.this, "聊天需要您的语音权限", REQUEST_CODE_AUDIO_PERMISION,
                        Manifest.permission.RECORD_AUDIO);
            }
        });
        dialog.show();
    }

    private void initModel() {

    }

    private void updateChatUI() {

    }
}

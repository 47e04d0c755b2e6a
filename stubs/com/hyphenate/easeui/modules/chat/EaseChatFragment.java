/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): a chat screen: message list and input row built in code, conversation id from the arguments. */
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;

public class EaseChatFragment extends Fragment implements MessageListItemClickListener {
    protected Activity mContext;
    protected String conversationId;
    protected EaseChatLayout chatLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        conversationId = args == null ? null : args.getString("conversationId");
        chatLayout = new EaseChatLayout(inflater.getContext(), this, conversationId);
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    public void initData() {
        chatLayout.loadMessages();
    }

    protected void hideKeyboard() {
        View focus = mContext == null ? null : mContext.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void onChatExtendMenuItemClick(View view, int itemId) {
    }

    public void addMsgAttrsBeforeSend(EMMessage message) {
    }

    public void onChatSuccess(EMMessage message) {
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onUserAvatarClick(String username) {
    }
}

/* Stand-in for EaseIMKit (Hyphenate chat UI; the SDK needs its Android native library): the conversation list (header adapters above it), newest first; a long press offers deleting. */
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.modules.conversation.interfaces.OnConversationChangeListener;
import com.hyphenate.easeui.modules.conversation.interfaces.OnConversationLoadListener;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.menu.EasePopupMenuHelper;
import com.hyphenate.easeui.modules.menu.OnPopupMenuItemClickListener;
import com.hyphenate.easeui.modules.menu.OnPopupMenuPreShowListener;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EaseConversationListLayout extends FrameLayout {
    private static final int MENU_DELETE = 1;
    private final RecyclerView recyclerView;
    private ConversationListAdapter listAdapter;
    private ConcatAdapter concatAdapter;
    private int headerCount;
    private int avatarSize;
    private OnPopupMenuItemClickListener menuItemClickListener;
    private OnPopupMenuPreShowListener menuPreShowListener;
    private OnConversationLoadListener loadListener;
    private OnConversationChangeListener changeListener;

    public EaseConversationListLayout(Context context) {
        this(context, null);
    }

    public EaseConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        avatarSize = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void init() {
        listAdapter = new ConversationListAdapter();
        concatAdapter = new ConcatAdapter(listAdapter);
        headerCount = 0;
        recyclerView.setAdapter(concatAdapter);
    }

    public void addHeaderAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        concatAdapter.addAdapter(headerCount++, adapter);
    }

    public void setAvatarSize(float size) {
        avatarSize = (int) size;
        listAdapter.notifyDataSetChanged();
    }

    public ConversationListAdapter getListAdapter() {
        return listAdapter;
    }

    public EaseConversationInfo getItem(int position) {
        return listAdapter.getItem(position);
    }

    public void loadDefaultData() {
        List<EMConversation> conversations = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversations, (a, b) -> Long.compare(time(b), time(a)));
        List<EaseConversationInfo> data = new ArrayList<>();
        for (EMConversation conversation : conversations) {
            EaseConversationInfo info = new EaseConversationInfo();
            info.setInfo(conversation);
            data.add(info);
        }
        listAdapter.setData(data);
        if (loadListener != null) loadListener.loadDataFinish(data);
    }

    private static long time(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        listAdapter.setOnItemClickListener(listener);
    }

    public void setOnPopupMenuItemClickListener(OnPopupMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnPopupMenuPreShowListener(OnPopupMenuPreShowListener listener) {
        menuPreShowListener = listener;
    }

    public void setOnConversationLoadListener(OnConversationLoadListener listener) {
        loadListener = listener;
    }

    public void setOnConversationChangeListener(OnConversationChangeListener listener) {
        changeListener = listener;
    }

    private void showMenu(View anchor, final int position) {
        EasePopupMenuHelper helper = new EasePopupMenuHelper(getContext(), anchor);
        helper.addItemMenu(MENU_DELETE, "删除会话");
        if (menuPreShowListener != null) menuPreShowListener.onMenuPreShow(helper, position);
        helper.show(item -> {
            if (menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item, position)) return true;
            if (item.getItemId() != MENU_DELETE) return false;
            EMConversation conversation = (EMConversation) getItem(position).getInfo();
            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
            listAdapter.getData().remove(position);
            listAdapter.notifyDataSetChanged();
            if (changeListener != null) changeListener.notifyItemRemove(position);
            return true;
        });
    }

    public class ConversationListAdapter extends EaseBaseRecyclerViewAdapter<EaseConversationInfo> {
        @Override
        public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
            return new Holder(mContext);
        }
    }

    private class Holder extends EaseBaseRecyclerViewAdapter.ViewHolder<EaseConversationInfo> {
        private final ImageView avatar;
        private final TextView name;
        private final TextView content;
        private final TextView time;
        private final TextView unread;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            int pad = avatarSize / 4;
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            avatar = new ImageView(context);
            row.addView(avatar);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            content = new TextView(context);
            content.setSingleLine(true);
            content.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(name);
            texts.addView(content);
            row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            unread = new TextView(context);
            right.addView(time);
            right.addView(unread);
            row.addView(right);
        }

        @Override
        public void initView(View itemView) {
        }

        @Override
        public void setData(EaseConversationInfo item, final int position) {
            EMConversation conversation = (EMConversation) item.getInfo();
            EaseUser user = EaseUserUtils.getUserInfo(conversation.conversationId());
            avatar.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
            RequestOptions options = new RequestOptions();
            EaseAvatarOptions avatarOptions = EaseIM.getInstance().getAvatarOptions();
            if (avatarOptions != null && avatarOptions.getAvatarShape() == 1) options = options.circleCrop();
            Glide.with(avatar).load(user.getAvatar()).apply(options).into(avatar);
            name.setText(user.getNickname());
            EMMessage last = conversation.getLastMessage();
            content.setText(last == null ? "" : EaseChatRowText.describe(last));
            time.setText(last == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
            int count = conversation.getUnreadMsgCount();
            unread.setText(count > 0 ? String.valueOf(count) : "");
            itemView.setOnLongClickListener(v -> {
                showMenu(v, getBindingAdapterPosition());
                return true;
            });
        }
    }
}

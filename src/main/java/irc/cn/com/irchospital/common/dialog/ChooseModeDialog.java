/*
 * Shows a dialog listing four fixed measurement modes with their durations, and forwards a tapped
 * row to an outside listener. onCreate inflates the layout, then initView sets up the RecyclerView
 * before initData builds the beans and attaches the adapter, so the list exists only after the
 * dialog is created. Taps reach the dialog's own onItemClick, which dismisses the dialog first and
 * then relays adapter, view and position to the optional listener.
 */
package irc.cn.com.irchospital.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import irc.cn.com.irchospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择模式dialog
 */

public class ChooseModeDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener {


    private Context mContext;
    private ChooseModeAdapter mAdapter;
    private RecyclerView rvChooseMode;

    /**
     * Outer callback whose position matches the index into the mode arrays, so 0 is the first
     * title.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChooseModeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ChooseModeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_mode);
        initView();
        initData();
    }

    private void initView() {
        rvChooseMode = findViewById(R.id.rv_choose_mode);
        rvChooseMode.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        List<ChooseModeBean> mode = new ArrayList<>();
        // Titles and durations are paired by index, so both arrays must keep the same length and
        // order; the loop runs over the title array, and a shorter time array would throw.
        String[] modeTitle = {"脑中风筛查", "快速心电监护", "长程动态心电图", "心肌负荷运动评估"};
        String[] modeTime = {"2分钟", "24小时", "长时", "15分钟"};
        for (int i = 0; i < modeTitle.length; i++) {
            ChooseModeBean bean = new ChooseModeBean();
            bean.setMode(modeTitle[i]);
            bean.setTime(modeTime[i]);
            mode.add(bean);
        }
        mAdapter = new ChooseModeAdapter(R.layout.item_choose_measue_type, mode);
        // The dialog itself listens to the adapter, so every tap passes through onItemClick below.
        mAdapter.setOnItemClickListener(this);
        rvChooseMode.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismisses before notifying; with no listener set, a tap only closes the dialog.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(adapter, view, position);
        }
    }

    /**
     * Inner class, so it holds a reference to the dialog; binds each bean's mode and time text
     * into the row layout.
     */
    public class ChooseModeAdapter extends BaseQuickAdapter<ChooseModeBean, BaseViewHolder> {
        public ChooseModeAdapter(int layoutResId, List<ChooseModeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChooseModeBean item) {
            helper.setText(R.id.tv_measure_mode, item.getMode());
            helper.setText(R.id.tv_measure_time, item.getTime());
        }
    }

    /**
     * 测量模式及时长
     */
    public class ChooseModeBean {
        private String mode;
        private String time;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

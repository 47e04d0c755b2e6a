/*
 * Displays values pushed in by the host through updateHr, updateTime and updateBattery, and turns
 * taps on the start button, stop button and lock image into calls on an
 * OnHomeConnectedChangeListener. The view fields these methods write exist only between
 * onCreateView and onDestroyView, because ButterKnife binds them there and unbinding sets them
 * back to null. upDateBtnState keeps exactly one of start and stop enabled. showStartMeasureGuide
 * highlights the start button and adds a separate image to the window's decor view. When the guide
 * is dismissed, that image is removed and a flag is saved in shared preferences.
 */
package irc.cn.com.irchospital.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.azhon.appupdate.utils.DensityUtil;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.clj.fastble.utils.HexUtil;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.common.fragment.BaseFragment;
import irc.cn.com.irchospital.common.guide.func.StartMeasureGuide;
import irc.cn.com.irchospital.common.utils.DateUtil;
import irc.cn.com.irchospital.common.utils.DensityUtils;
import irc.cn.com.irchospital.common.utils.NotiUtils;
import irc.cn.com.irchospital.common.utils.SPUtil;
import irc.cn.com.irchospital.common.utils.ScreenUtils;

public class HomeConnectedFragment extends BaseFragment {
    /**
     * Receives the start, stop and lock callbacks; it may stay null, in which case onViewClicked
     * ignores every tap.
     */
    private OnHomeConnectedChangeListener listener;

    public void setListener(OnHomeConnectedChangeListener listener) {
        this.listener = listener;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.tv_curr_hr)
    TextView tvCurrHr;
    @BindView(R.id.tv_measure_time)
    TextView tvMeasureTime;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.btn_stop)
    Button btnStop;

    public HomeConnectedFragment() {
        // Required empty public constructor
    }


    /**
     * Both strings go into the arguments Bundle rather than straight into fields, so onCreate can
     * read them back even when the system recreates the fragment through the empty constructor.
     */
    public static HomeConnectedFragment newInstance(String param1, String param2) {
        HomeConnectedFragment fragment = new HomeConnectedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the constructor directly instead
        // of newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_connected, container, false);
        // Binding fills the @BindView fields from this layout and attaches the click handler; the
        // returned Unbinder is kept so onDestroyView can undo it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_start, R.id.btn_stop, R.id.iv_lock})
    public void onViewClicked(View view) {
        // Start sends onChange(1), stop sends onChange(2) and the lock image sends onLock.
        switch (view.getId()) {
            case R.id.btn_start://开始测量
                if (listener != null) {
                    listener.onChange(1);
                }
                break;
            case R.id.btn_stop://停止测量
                if (listener != null) {
                    listener.onChange(2);
                }
                break;
            case R.id.iv_lock:
                if (listener != null) {
                    listener.onLock();
                }
                break;
        }
    }

    /**
     * 根据操作修改btn的状态
     *
     * @param isMeasuring true为正在测量中，false为未测量
     */
    public void upDateBtnState(boolean isMeasuring) {
        // Needs the view bound, since both buttons are null before onCreateView and after
        // onDestroyView.
        if (isMeasuring) {
            btnStart.setEnabled(false);
            btnStop.setEnabled(true);
        } else {
            btnStart.setEnabled(true);
            btnStop.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which the null check in updateTime relies on; a
        // second call throws.
        unbinder.unbind();
    }

    public void updateTime(int hour) {
        // Skips the update when the view is not bound, so the host may call this outside the
        // view's lifetime.
        if (tvMeasureTime != null) {
            tvMeasureTime.setText(DateUtil.secondsToTime(hour));
        }
    }

    public void updateBattery(byte[] data) {
        // The bytes become one hex string read as an unsigned base-16 number, most significant
        // byte first: {0x0A} gives "0a" and 10, and {0x01, 0x00} gives 256. More than four bytes,
        // or four with the top bit set, exceed the int range and make parseInt throw.
        int battery =Integer.parseInt(HexUtil.encodeHexStr(data),16); //十六进制数转十进制
        tvBattery.setText(battery + "%");
        // At 10 or below, a notification is raised on every call: 10 notifies and 11 does not.
        if ( battery <= 10) {
            NotiUtils.batteryNoti(battery);
        }
    }

    public void updateHr(int hr) {
        tvCurrHr.setText(hr + "");
    }


    public interface OnHomeConnectedChangeListener {
        /**
         * 1 means start was tapped and 2 means stop was tapped.
         */
        void onChange(int type);

        void onLock();
    }

    public void showStartMeasureGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(btnStart)
                .setAlpha(204)
                .setHighTargetCorner(DensityUtils.dp2px(mContext,5))
                .setHighTargetGraphStyle(0)
                .setHighTargetPadding(2);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener(){
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                ((ViewGroup) ivKnow.getParent()).removeView(ivKnow);
                SPUtil.putBoolean(mContext, "func_guide_home", true);
            }
        });
        builder.addComponent(new StartMeasureGuide());

        Guide guide = builder.createGuide();
        // mContext must be an Activity here or the cast throws.
        guide.show((Activity) mContext);

        // Added after show, so the image is a later child of the decor view and draws above the
        // children added before it.
        addKnowView();
    }

    private ImageView ivKnow;

    private void addKnowView() {
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        ivKnow = new ImageView(mContext);
        ivKnow.setImageResource(R.mipmap.personal_guide_button_two);

        // The 1x1 size from the constructor is replaced at once by WRAP_CONTENT, so only the
        // margins position the image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The left edge sits 58 dp left of the horizontal centre and the top edge 60 dp above the
        // screen bottom. On a 1080x1920 screen at 3 px per dp, that gives left 540-174=366 and top
        // 1920-180=1740.
        params.leftMargin = ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtil.dip2px(mContext, 58);
        params.topMargin = ScreenUtils.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 60);
        ivKnow.setLayoutParams(params);

        decorView.addView(ivKnow);
    }

}

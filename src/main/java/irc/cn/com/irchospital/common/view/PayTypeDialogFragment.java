/*
 * Builds its bottom sheet in code as a vertical list of three full-width text rows. Tapping one of
 * the two payment rows passes that row's type to the host activity if the activity implements
 * Listener; any tapped row then dismisses the sheet.
 */
package irc.cn.com.irchospital.common.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * Bottom sheet for choosing how to pay. The choice goes to the host activity's Listener:
 * WeChat is 1, Alipay 0. The param (what is being bought) stays in the arguments.
 */
public class PayTypeDialogFragment extends BottomSheetDialogFragment {

    public interface Listener {
        void pay(int type);
    }

    /**
     * Passing param through the arguments Bundle keeps it when the fragment manager recreates the
     * fragment through its no-argument constructor.
     */
    public static PayTypeDialogFragment newInstance(String param) {
        PayTypeDialogFragment fragment = new PayTypeDialogFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addOption(root, "微信支付", 1);
        addOption(root, "支付宝支付", 0);
        // Type -1 marks the cancel row: the click handler skips pay for negative types and only
        // dismisses.
        addOption(root, "取消", -1);
        return root;
    }

    private void addOption(LinearLayout root, String text, int type) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // 15dp converted for the screen density and applied to all four sides.
        int pad = DensityUtils.dp2px(getContext(), 15);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(v -> {
            // The instanceof test also covers a detached fragment, where getActivity is null, by
            // skipping pay.
            if (type >= 0 && getActivity() instanceof Listener) {
                ((Listener) getActivity()).pay(type);
            }
            // dismiss runs after pay, so the listener is called while the sheet is still attached.
            dismiss();
        });
        root.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}

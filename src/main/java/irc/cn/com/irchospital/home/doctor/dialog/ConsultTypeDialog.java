/*
 * Shows a bottom sheet with two consultation options, an annual-fee signing and an image-and-text
 * consultation, each with a price and an optional description. The prices and texts are packed
 * into the fragment arguments by newInstance and read back in onCreate, before onCreateView builds
 * the rows from them. A tap on either row reports its position to the host activity when the host
 * implements OnDialogItemClickListener, then closes the sheet.
 */
package irc.cn.com.irchospital.home.doctor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import irc.cn.com.irchospital.R;

/**
 * Description: 咨询类型选择dialog
 */
public class ConsultTypeDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Both amounts are in fen. They are shown in yuan by integer division, so any remainder below
     * 100 fen is dropped.
     */
    private int annualFee;//年费签约金额 单位：分
    private int imgText;//图文问诊金额 单位：分

    private String annualFeeMsg;//年费签约描述信息
    private String imgTextMsg;//图文问诊描述信息

    private OnDialogItemClickListener listener;//事件监听

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_consult_type, container, false);

        initView(root);

        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance. Without arguments, getArguments()
        // returns null and these reads throw.
        annualFee = getArguments().getInt("annualFee");
        imgText = getArguments().getInt("imgText");

        annualFeeMsg = getArguments().getString("annualFeeMsg");
        imgTextMsg = getArguments().getString("imgTextMsg");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host activity is checked. If it does not implement the interface, a tap just
        // closes the sheet without reporting anything.
        if (context instanceof OnDialogItemClickListener) {
            listener = (OnDialogItemClickListener) context;
        }
    }

    /**
     * <li>@ description: 设置BottomSheetDialog背景透明
     */
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material library's container for the sheet content. Clearing
        // its background lets the inflated layout's own background show through.
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static ConsultTypeDialog newInstance(int annualFee, int imgText, String annualFeeMsg, String imgTextMsg) {
        ConsultTypeDialog consultTypeDialog = new ConsultTypeDialog();
        Bundle args = new Bundle();
        args.putInt("annualFee", annualFee);
        args.putInt("imgText", imgText);
        args.putString("annualFeeMsg", annualFeeMsg);
        args.putString("imgTextMsg", imgTextMsg);
        consultTypeDialog.setArguments(args);
        return consultTypeDialog;
    }


    /**
     * <li>@ description: 初始化view
     */
    private void initView(View root) {
        TextView tvType1Title = root.findViewById(R.id.tv_type_1_title);
        TextView tvType1Detail = root.findViewById(R.id.tv_type_1_detail);

        TextView tvType2Title = root.findViewById(R.id.tv_type_2_title);
        TextView tvType2Detail = root.findViewById(R.id.tv_type_2_detail);

        root.findViewById(R.id.cl_type_1).setOnClickListener(this);
        root.findViewById(R.id.cl_type_2).setOnClickListener(this);

        // Example: annualFee 19990 becomes "年费签约 ¥199", and 50 fen becomes ¥0.
        tvType1Title.setText("年费签约 ¥" + (annualFee / 100));
        tvType2Title.setText("图文问诊 ¥" + (imgText / 100));

        // A null or empty description hides its TextView entirely, so the row shows only the
        // title.
        if (annualFeeMsg == null || annualFeeMsg.length() <= 0) {
            tvType1Detail.setVisibility(View.GONE);
        } else {
            tvType1Detail.setVisibility(View.VISIBLE);
            tvType1Detail.setText(annualFeeMsg);
        }

        if (imgTextMsg == null || imgTextMsg.length() <= 0) {
            tvType2Detail.setVisibility(View.GONE);
        } else {
            tvType2Detail.setVisibility(View.VISIBLE);
            tvType2Detail.setText(imgTextMsg);
        }

    }

    @Override
    public void onClick(View v) {
        // The positions match the listener contract: row 1 reports 0 and row 2 reports 1. Both
        // branches dismiss whether or not a listener is set.
        if (v.getId() == R.id.cl_type_1) {
            if (listener != null) {
                listener.onItemClick(0);
            }
            dismiss();
        } else if (v.getId() == R.id.cl_type_2) {
            if (listener != null) {
                listener.onItemClick(1);
            }
            dismiss();
        }
    }


    /**
     * <li>@ description: 监听事件
     */
    public interface OnDialogItemClickListener {
        void onItemClick(int pos);  // pos 0 年费签约 1 图文问诊
    }
}

/* Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served): the live camera scanner. A camera is a
   device that is not here: the fragment shows its layout with a note saying so, and never scans. */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    /** Kept for a scan that never comes without a camera. */
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        if (layoutId != 0) {
            inflater.inflate(layoutId, root, true);
        }
        TextView note = new TextView(inflater.getContext());
        note.setText("没有可用的摄像头 (no camera here)");
        note.setTextColor(0xFFFFFFFF);
        note.setBackgroundColor(0x99000000);
        note.setGravity(Gravity.CENTER);
        root.addView(note, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}

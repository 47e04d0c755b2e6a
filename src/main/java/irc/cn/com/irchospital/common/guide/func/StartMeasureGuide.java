/*
 * Defines one tip of a guide overlay for the guideview library. It inflates the
 * guide_start_measure layout as the tip view and returns fixed anchor and fit-position codes, 2
 * and 16, which the library uses to place it.
 */
package irc.cn.com.irchospital.common.guide.func;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;

import irc.cn.com.irchospital.R;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.utils.DensityUtils;

public class StartMeasureGuide implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View tip = layoutInflater.inflate(R.layout.guide_start_measure, null);
        return tip;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        // The offsets are converted from dp with the application context, so they need no view
        // context; this one is 5dp and the y offset is 12dp.
        return DensityUtils.dp2px(AppApplication.getAppInstance(),5);
    }

    @Override
    public int getYOffset() {
        return DensityUtils.dp2px(AppApplication.getAppInstance(),12);
    }


}

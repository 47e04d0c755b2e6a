package irc.cn.com.irchospital.common.Itemdecoration;

import android.content.Context;
import android.graphics.Color;

import irc.cn.com.irchospital.common.utils.DensityUtils;

/**
 * CommonDivider with a 10dp light grey gap between rows.
 */
public class CommonDivider10 extends CommonDivider {

    public CommonDivider10(Context context) {
        super(context, DensityUtils.dp2px(context, 10), Color.parseColor("#F5F5F5"));
    }
}

package irc.cn.com.irchospital.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the figures' font. OPPOSans is not shipped with the app, so the system's medium sans
 * stands in for it.
 */
public class OPPOSansTextView extends AppCompatTextView {

    public OPPOSansTextView(Context context) {
        this(context, null);
    }

    public OPPOSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}

package irc.cn.com.irchospital.common.dialog;

import android.content.Context;

/**
 * The two-button dialog (title, content, left and right button): IrcProtocolDialog under the
 * name most screens use.
 */
public class IrcBaseDialog extends IrcProtocolDialog {

    public IrcBaseDialog(Context context) {
        super(context);
    }
}

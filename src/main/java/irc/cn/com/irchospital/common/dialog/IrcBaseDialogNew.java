package irc.cn.com.irchospital.common.dialog;

import android.content.Context;

/**
 * Same layout and rules as IrcBaseDialog, as IrcBaseDialogOneButtonNew is to IrcBaseDialogOneButton.
 */
public class IrcBaseDialogNew extends IrcProtocolDialog {

    public IrcBaseDialogNew(Context context) {
        super(context);
    }
}

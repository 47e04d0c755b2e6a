/*
 * Connects ModifyPasswordActivity's seven view fields to their layout views and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any root it is given; findRequiredViewAsType fails when an id is
 * missing or its view has the wrong type.
 */
package irc.cn.com.irchospital.me.setting.changepwd;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import irc.cn.com.irchospital.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
        this.target = target;

        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.rlNewPwd = Utils.findRequiredViewAsType(source, R.id.rl_new_pwd, "field 'rlNewPwd'", RelativeLayout.class);
        target.etReNewPassword = Utils.findRequiredViewAsType(source, R.id.et_re_new_password, "field 'etReNewPassword'", EditText.class);
        target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
        target.rlReNewPwd = Utils.findRequiredViewAsType(source, R.id.rl_re_new_pwd, "field 'rlReNewPwd'", RelativeLayout.class);
        target.tvOldPwd = Utils.findRequiredViewAsType(source, R.id.tv_old_pwd, "field 'tvOldPwd'", TextView.class);
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldPassword = null;
        target.etNewPassword = null;
        target.rlNewPwd = null;
        target.etReNewPassword = null;
        target.rlOldPwd = null;
        target.rlReNewPwd = null;
        target.tvOldPwd = null;
    }
}

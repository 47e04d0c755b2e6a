/*
 * Carries the server's password flag; ModifyPasswordActivity treats 1 as an existing password and
 * any other value as none.
 */
package irc.cn.com.irchospital.me.setting.changepwd;

public class IsPwdBean {

    private int isEpassword; //0，是新密码，1，是老密码

    public int isEpassword() {
        return isEpassword;
    }

    public void setEpassword(int isEpassword) {
        this.isEpassword = isEpassword;
    }
}

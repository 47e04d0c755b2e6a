/*
 * One selectable tag: content text plus a checked flag that setChecked can toggle in place.
 */
package irc.cn.com.irchospital.me.personinfo.tag;

public class MultiChooseTagBean {

    private String content;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

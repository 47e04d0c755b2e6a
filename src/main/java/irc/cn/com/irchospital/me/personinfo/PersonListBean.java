/*
 * Mutable row model holding a title, content text, imagePath, an int type and a required flag,
 * each with a getter and a setter.
 */
package irc.cn.com.irchospital.me.personinfo;

public class PersonListBean {

    private String content;
    /**
     * An int code whose values are not defined in this class; its meaning lives with the code that
     * sets it.
     */
    private int type;
    private String imagePath;
    private String title;
    private boolean required;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

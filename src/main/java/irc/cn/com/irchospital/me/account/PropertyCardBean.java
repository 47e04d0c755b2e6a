/*
 * Holds the text and icons for one account card: a title and subtitle, main content with its
 * description, a prompt, and a left and a right action, each with a title and an icon. Unlike the
 * response beans, every field here has a setter, so a caller can fill a card field by field.
 */
package irc.cn.com.irchospital.me.account;

public class PropertyCardBean {

    private String content;
    private String contentDesc;
    /**
     * Icon kept as an int and returned unchanged. Nothing checks that it names a real resource,
     * and an icon that is never set stays 0.
     */
    private int leftClickIcon;
    private String leftClickTitle;
    private String prompt;
    private int rightClickIcon;
    private String rightClickTitle;
    private String subTitle;
    private String title;

    public String getContent() {
        return content;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public int getLeftClickIcon() {
        return leftClickIcon;
    }

    public String getLeftClickTitle() {
        return leftClickTitle;
    }

    public String getPrompt() {
        return prompt;
    }

    public int getRightClickIcon() {
        return rightClickIcon;
    }

    public String getRightClickTitle() {
        return rightClickTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setLeftClickIcon(int leftClickIcon) {
        this.leftClickIcon = leftClickIcon;
    }

    public void setLeftClickTitle(String leftClickTitle) {
        this.leftClickTitle = leftClickTitle;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setRightClickIcon(int rightClickIcon) {
        this.rightClickIcon = rightClickIcon;
    }

    public void setRightClickTitle(String rightClickTitle) {
        this.rightClickTitle = rightClickTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

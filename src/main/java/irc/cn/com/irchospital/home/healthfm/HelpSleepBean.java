package irc.cn.com.irchospital.home.healthfm;

public class HelpSleepBean {

    private String title;
    private String author;
    private String authorAvatar;
    private String fileUrl;
    private String backImg;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getBackImg() {
        return backImg;
    }
}

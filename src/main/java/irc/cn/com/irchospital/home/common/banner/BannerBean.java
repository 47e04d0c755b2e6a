/*
 * One banner: the image to show and the H5 page URL it links to.
 */
package irc.cn.com.irchospital.home.common.banner;

public class BannerBean {

    private String h5Url;
    private String bannerImg;

    public String getH5Url() {
        return h5Url;
    }

    public String getBannerImg() {
        return bannerImg;
    }
}

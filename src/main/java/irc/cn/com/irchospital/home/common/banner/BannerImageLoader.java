/*
 * Loads images for the banner widget with Glide. Each path is a BannerBean whose getBannerImg()
 * value is loaded into the ImageView, with a large placeholder shown while loading and a failure
 * image shown on error.
 */
package irc.cn.com.irchospital.home.common.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import irc.cn.com.irchospital.R;

/**
 * 轮播图片加载器.
 */
public class BannerImageLoader extends ImageLoader {
    /**
     * @param context   上下文环境.
     * @param path      加载图片资源.
     * @param imageView imageView对象.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.placeholder_image_big)
                .error(R.mipmap.placeholder_image_failed_big);
        // A null path returns before Glide is called, so the ImageView keeps whatever it already
        // shows.
        if (null == path) {
            return;
        }
        // Paths must be BannerBean instances; any other type throws ClassCastException here.
        BannerBean banner = (BannerBean) path;
        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(banner.getBannerImg()).into(imageView);

    }

}

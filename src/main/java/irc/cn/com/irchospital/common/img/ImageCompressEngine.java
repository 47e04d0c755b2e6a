/*
 * Supplies the picture selector with a compression step that returns the selected media list
 * unchanged through the callback. It uses one shared instance that is created on the first
 * request.
 */
package irc.cn.com.irchospital.common.img;

import android.content.Context;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnCallbackListener;

import java.util.List;

/**
 * 图片压缩引擎
 */
public class ImageCompressEngine implements CompressEngine {

    /**
     * Single shared instance. createCompressEngine fills it in, and nothing here resets it.
     */
    private static ImageCompressEngine instance;

    /**
     * Calls the callback at once with the same list object, so callers get their input back and no
     * file is rewritten.
     */
    @Override
    public void onCompress(Context context, List<LocalMedia> list, OnCallbackListener<List<LocalMedia>> call) {
        // 不做压缩
        call.onCall(list);
    }

    /**
     * 构造函数
     */
    private ImageCompressEngine() {

    }

    /**
     * 创建压缩引擎
     */
    public static ImageCompressEngine createCompressEngine() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, keeps two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImageCompressEngine.class) {
                if (instance == null) {
                    instance = new ImageCompressEngine();
                }
            }
        }
        return instance;
    }
}

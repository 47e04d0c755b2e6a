package irc.cn.com.irchospital.common.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * 服务器端回调接口，用户可以通过该回调判断OSS上传返回的结果，进而进行相应的处理
 */
public interface Callback<Request, Result> {
    /**
     * OSS上传成功的回调
     */
    void onSuccess(Request request, Result result);

    /**
     * OSS上传失败的回调
     */
    void onFailure(Request request,
                   ClientException clientExcepion,
                   ServiceException serviceException);
}

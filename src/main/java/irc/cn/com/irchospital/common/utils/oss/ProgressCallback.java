/*
 * Upload callback that also reports progress as bytes done out of the total.
 */
package irc.cn.com.irchospital.common.utils.oss;

public interface ProgressCallback<Request, Result> extends Callback<Request, Result> {
    void onProgress(Request request, long currentSize, long totalSize);
}

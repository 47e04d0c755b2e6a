/*
 * Uploads local files to, and downloads objects from, one OSS bucket through a single lazily
 * created OSSClient that all calls share. Uploads go under the given key, or under the otg/ folder
 * for device-recorded archives, and forward the SDK's progress, success and failure to the
 * caller's ProgressCallback. Downloads stream the object body into a local file themselves,
 * reporting bytes written as they go, and report success only once the copy is complete.
 */
package irc.cn.com.irchospital.common.utils.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import irc.cn.com.irchospital.common.utils.net.APIHelper;

/**
 * ECG data archives on Aliyun OSS. The endpoint follows the server setting (APIHelper.serverOr).
 * Callbacks run on the SDK's worker thread.
 */
public class OSSHelper {

    private static final String ENDPOINT = APIHelper.serverOr("https://oss-cn-shenzhen.aliyuncs.com");
    private static final String BUCKET = "irc-ecg-data";
    /** Folder of the archives recorded on the device's own storage (long monitoring, OTG). */
    private static final String OTG_FOLDER = "otg/";
    /**
     * Handed to a plain-text credential provider, so the client signs every request with this
     * fixed key pair.
     */
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    /**
     * Created on first use and then kept for the life of the process; read and written only inside
     * the synchronized client method.
     */
    private static OSSClient client;

    /**
     * synchronized so two first calls on different threads cannot build two clients; the
     * application context is passed so the static client keeps no activity alive.
     */
    private static synchronized OSSClient client(Context context) {
        if (client == null) {
            client = new OSSClient(context.getApplicationContext(), ENDPOINT,
                    new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET));
        }
        return client;
    }

    /**
     * objectKey is used as given, relative to the bucket root.
     */
    public static void uploadFile(Context context, String objectKey, String localPath, ProgressCallback callback) {
        upload(context, objectKey, localPath, callback);
    }

    public static void uploadOtgFile(Context context, String objectKey, String localPath, ProgressCallback callback) {
        // Prefixes the folder, e.g. key "a.dat" becomes "otg/a.dat".
        upload(context, OTG_FOLDER + objectKey, localPath, callback);
    }

    /**
     * Starts an asynchronous put and returns at once; callback must be non-null, because both the
     * progress lambda and the completion handler call it without a check.
     */
    @SuppressWarnings("unchecked")
    private static void upload(Context context, String objectKey, String localPath, final ProgressCallback callback) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, localPath);
        // current and total are byte counts of the upload so far and of the whole file.
        request.setProgressCallback((req, current, total) -> callback.onProgress(req, current, total));
        client(context).asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                callback.onSuccess(req, result);
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException ce, ServiceException se) {
                callback.onFailure(req, ce, se);
            }
        });
    }

    /**
     * Saves the object to localPath, reporting progress while the body is written.
     */
    @SuppressWarnings("unchecked")
    public static void downloadFile(Context context, String objectKey, final String localPath, final ProgressCallback callback) {
        // Requests the whole object; no byte range is set.
        GetObjectRequest request = new GetObjectRequest(BUCKET, objectKey);
        client(context).asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest req, GetObjectResult result) {
                // total comes from the reply's Content-Length and is passed unchanged to every
                // progress call.
                long total = result.getContentLength();
                long done = 0;
                // try-with-resources closes both streams, even when reading fails, before success
                // or failure is reported; an existing file at localPath is overwritten.
                try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(localPath)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // Reports after every chunk read into the 8192-byte buffer, e.g. a 20000-byte
                    // object read in full buffers gives progress 8192, 16384, then 20000.
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        callback.onProgress(req, done, total);
                    }
                } catch (IOException e) {
                    // A copy error becomes a ClientException with no ServiceException, and the
                    // return skips onSuccess; bytes already written stay in the file at localPath.
                    callback.onFailure(req, new ClientException(e), null);
                    return;
                }
                // Reached only after the whole body is copied and both streams are closed.
                callback.onSuccess(req, result);
            }

            @Override
            public void onFailure(GetObjectRequest req, ClientException ce, ServiceException se) {
                callback.onFailure(req, ce, se);
            }
        });
    }
}

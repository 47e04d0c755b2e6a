/*
 * Sends app requests to the server through OkGo and turns each reply into a callback result. Each
 * request method first checks connectivity and attaches the headers from getHeader; JSON payloads
 * are AES-encrypted, then URL-encoded, under the key "req". Every method except uploadImage routes
 * a reply with IsError true by ErrorCode: three codes call onError(null) and then either show a
 * re-login dialog or jump to login, and other codes pass ErrorMessage on. Otherwise the JSON or a
 * value taken from it reaches onSuccess. A flag on the application keeps the re-login dialog to
 * one at a time.
 */
package irc.cn.com.irchospital.common.utils.net;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import irc.cn.com.irchospital.app.ActivityManager;
import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.dialog.IrcBaseDialog;
import irc.cn.com.irchospital.common.utils.AES;
import irc.cn.com.irchospital.common.utils.AppUtils;
import irc.cn.com.irchospital.common.utils.LanguageUtils;
import irc.cn.com.irchospital.common.utils.NetUtils;
import irc.cn.com.irchospital.common.utils.SPUtils;
import irc.cn.com.irchospital.login.LoginNewActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    /**
     * Created lazily by getInstance and reused afterwards; it holds no other state, so every
     * request shares the one instance.
     */
    private static NetworkUtils netWorkUtil;

    public static NetworkUtils getInstance() {
        if (netWorkUtil == null) {
            netWorkUtil = new NetworkUtils();
        }
        return netWorkUtil;
    }

    /**
     * POST form of the request flow: the payload travels in a JSON body rather than a query
     * parameter, and a successful reply reaches the callback as the whole JSON text.
     */
    public void post(String url, String jsonStr, final BaseRespCallback callback) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            // The callback is used here without a null check, so callers must pass one, even
            // though the later paths tolerate null.
            callback.onError("请确定您连接网络后，重试");
            return;
        }
        String reqJsonStr = null;
        try {
            // A null or empty payload is sent as an empty "req" value instead of encrypting an
            // empty string.
            if (jsonStr == null || jsonStr.length() == 0) {
                reqJsonStr = "";
            } else {
                String result = AES.encode(jsonStr);
                // URL-encoding after AES percent-escapes the encrypted text; for example, a '+' in
                // it becomes %2B.
                reqJsonStr = URLEncoder.encode(result, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding threw, reqJsonStr is still null, and org.json's put with a null value leaves
        // "req" out, so the body is {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("req", reqJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // upJson sends the JSON object as the request body with a JSON content type.
        OkGo.<String>post(url).headers(getHeader()).upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A body that is not JSON reports an error. One that has no IsError leaves isError
                // false and goes down the success path.
                JSONObject jsonObject = null;
                boolean isError = false;
                try {
                    jsonObject = new JSONObject(response.body());
                    isError = jsonObject.getBoolean("IsError");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isError) {
                    try {
                        // ErrorMessage is read before ErrorCode. A reply without it lands in the
                        // catch, which reports a generic error.
                        String errMsg = jsonObject.getString("ErrorMessage");
                        // ErrorCode is read again in each else-if; a missing or non-numeric code
                        // throws into the catch below and gives the generic message.
                        if(jsonObject.getInt("ErrorCode") == 1008){
                            if (callback != null) {
                                // For codes 1008, 1078 and 1079 the callback gets null instead of
                                // a message, and the user is told by the dialog or the login
                                // screen; callers must accept a null error string.
                                callback.onError(null);
                            }
                            // Codes 1008 and 1079 get the same handling: the callback error comes
                            // first, then the delayed dialog.
                            showDialog(errMsg);
                        }else if(jsonObject.getInt("ErrorCode") == 1078){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            // Code 1078 skips the dialog and goes to the login screen at once.
                            jumpToLogin();
                        }else if(jsonObject.getInt("ErrorCode") == 1079){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else{
                            errMsg = jsonObject.getString("ErrorMessage");
                            if (callback != null) {
                                callback.onError(errMsg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("请求超时");
                        }
                    }
                } else if (jsonObject == null) {
                    if (callback != null) {
                        callback.onError("请求超时");
                    }
                } else {
                    if (callback != null) {
                        // Passes the re-serialised JSON rather than response.body(), so formatting
                        // can differ from the raw server text.
                        callback.onSuccess(jsonObject.toString());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Any failure OkGo reports here, whatever its cause, reaches the callback as the
                // same generic timeout message.
                if (callback != null) {
                    callback.onError("请求超时");
                }
            }
        });
    }

    /**
     * GET like get(), but on success the reply is parsed by Gson as BaseResp<T> and only getData()
     * reaches the callback. The callback's class must name T, as an anonymous
     * BaseRespCallback2<Foo> does.
     */
    public <T> void get2(String url, String jsonStr, final BaseRespCallback2<T> callback) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            callback.onError("请确定您连接网络后，重试");
            return;
        }
        // For GET the encrypted payload goes into the "req" query parameter; a null or empty
        // payload adds no parameter at all, whereas post sends an empty value.
        GetRequest<String> request = OkGo.<String>get(url).headers(getHeader());
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                String result = AES.encode(jsonStr);
                String reqJsonStr = URLEncoder.encode(result, "utf-8");
                request.params("req", reqJsonStr);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the parameter is left off and the request still goes out
                // without it.
                e.printStackTrace();
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                boolean isError = false;
                try {
                    jsonObject = new JSONObject(response.body());
                    isError = jsonObject.getBoolean("IsError");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Error handling matches post exactly; only the success branch differs.
                if (isError) {
                    try {
                        String errMsg = jsonObject.getString("ErrorMessage");
                        if(jsonObject.getInt("ErrorCode") == 1008){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else if(jsonObject.getInt("ErrorCode") == 1078){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            jumpToLogin();
                        }else if(jsonObject.getInt("ErrorCode") == 1079){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else{
                            errMsg = jsonObject.getString("ErrorMessage");
                            if (callback != null) {
                                callback.onError(errMsg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("请求超时");
                        }
                    }
                } else if (jsonObject == null) {
                    if (callback != null) {
                        callback.onError("请求超时");
                    }
                } else {
                    if (callback != null) {
                        Gson gson = new Gson();
                        // T is read from the callback's class, e.g. new BaseRespCallback2<Foo>() {};
                        // a TypeToken<BaseResp<T>> written here would lose it and give maps.
                        Type data = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                        // Example: a callback typed BaseRespCallback2<List<Foo>> gives data =
                        // List<Foo> and type = BaseResp<List<Foo>>, so getData() returns a
                        // List<Foo>.
                        Type type = TypeToken.getParameterized(BaseResp.class, data).getType();
                        // Gson parses the re-serialised JSON; a data field whose shape does not
                        // match T makes fromJson throw, and nothing here catches that.
                        BaseResp<T> resp = gson.fromJson(jsonObject.toString(), type);
                        // Only the data field reaches the callback; the rest of BaseResp is
                        // dropped, and a reply with no data field passes null.
                        callback.onSuccess(resp.getData());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError("请求超时");
                }
            }
        });
    }

    /**
     * Same flow as get2, except that the callback receives the whole reply as JSON text.
     */
    public void get(String url, String jsonStr, final BaseRespCallback callback) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            callback.onError("请确定您连接网络后，重试");
            return;
        }
        GetRequest<String> request = OkGo.<String>get(url).headers(getHeader());
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                String result = AES.encode(jsonStr);
                String reqJsonStr = URLEncoder.encode(result, "utf-8");
                request.params("req", reqJsonStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                boolean isError = false;
                try {
                    jsonObject = new JSONObject(response.body());
                    isError = jsonObject.getBoolean("IsError");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The order of the checks matters: isError can only become true after a successful
                // parse, so jsonObject is never null inside this branch.
                if (isError) {
                    try {
                        String errMsg = jsonObject.getString("ErrorMessage");
                        if(jsonObject.getInt("ErrorCode") == 1008){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else if(jsonObject.getInt("ErrorCode") == 1078){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            jumpToLogin();
                        }else if(jsonObject.getInt("ErrorCode") == 1079){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else{
                            errMsg = jsonObject.getString("ErrorMessage");
                            if (callback != null) {
                                callback.onError(errMsg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("请求超时");
                        }
                    }
                } else if (jsonObject == null) {
                    if (callback != null) {
                        callback.onError("请求超时");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(jsonObject.toString());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError("请求超时");
                }
            }
        });
    }

    /**
     * Same as the three-argument get, except that the request carries tag, so OkGo can cancel it
     * together with other requests that share the tag.
     */
    public void get(String url, String jsonStr, Object tag, final BaseRespCallback callback) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            callback.onError("请确定您连接网络后，重试");
            return;
        }
        GetRequest<String> request = OkGo.<String>get(url).headers(getHeader()).tag(tag);
        if (jsonStr != null && jsonStr.length() > 0) {
            try {
                String result = AES.encode(jsonStr);
                String reqJsonStr = URLEncoder.encode(result, "utf-8");
                request.params("req", reqJsonStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                boolean isError = false;
                try {
                    jsonObject = new JSONObject(response.body());
                    isError = jsonObject.getBoolean("IsError");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isError) {
                    try {
                        String errMsg = jsonObject.getString("ErrorMessage");
                        if(jsonObject.getInt("ErrorCode") == 1008){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else if(jsonObject.getInt("ErrorCode") == 1078){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            jumpToLogin();
                        }else if(jsonObject.getInt("ErrorCode") == 1079){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else{
                            errMsg = jsonObject.getString("ErrorMessage");
                            if (callback != null) {
                                callback.onError(errMsg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("请求超时");
                        }
                    }
                } else if (jsonObject == null) {
                    if (callback != null) {
                        callback.onError("请求超时");
                    }
                } else {
                    if (callback != null) {
                        // The tag does not change how the reply is handled; it only groups the
                        // request for cancelling.
                        callback.onSuccess(jsonObject.toString());
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    callback.onError("请求超时");
                }
            }
        });
    }

    /**
     * Multipart POST of the image file, with uid and session as form fields. The file is not
     * encrypted, and success passes the server's "path" value rather than the JSON.
     */
    public void uploadAvatar(String url, String uid, String token, String imgPath, final BaseRespCallback callback) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            callback.onError("请确定您连接网络后，重试");
            return;
        }
        // The headers still carry Session from getHeader, alongside the session form field taken
        // from token.
        PostRequest<String> request = OkGo.<String>post(url).headers(getHeader());
        request.params("avatar", new File(imgPath)).params("uid", uid).params("session", token).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                boolean isError = false;
                try {
                    // Upload replies use the same IsError and ErrorCode routing as post, unlike
                    // uploadImage.
                    jsonObject = new JSONObject(response.body());
                    isError = jsonObject.getBoolean("IsError");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isError) {
                    try {
                        String errMsg = jsonObject.getString("ErrorMessage");
                        if(jsonObject.getInt("ErrorCode") == 1008){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            showDialog(errMsg);
                        }else if(jsonObject.getInt("ErrorCode") == 1078){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            jumpToLogin();
                        }else if(jsonObject.getInt("ErrorCode") == 1079){
                            if (callback != null) {
                                callback.onError(null);
                            }
                            // Reads ErrorMessage again instead of using errMsg; the value is the
                            // same.
                            showDialog(jsonObject.getString("ErrorMessage"));
                        }else{
                            errMsg = jsonObject.getString("ErrorMessage");
                            if (callback != null) {
                                callback.onError(errMsg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError("请求超时");
                        }
                    }
                } else if (jsonObject == null) {
                    if (callback != null) {
                        callback.onError("请求超时");
                    }
                } else {
                    if (callback != null) {
                        try {
                            // A successful reply without "path" is reported to the callback as an
                            // error.
                            callback.onSuccess(jsonObject.getString("path"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError("请求超时");
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // This handler has no null check, so callback must not be null.
                callback.onError("请求超时");
            }
        });
    }

    /**
     * Uploads one file under the "file" field. IsError is not read here. HTTP 200 passes "path",
     * any other code passes "message", and a non-JSON body or a missing field calls onError.
     */
    public void uploadImage(String url, String imgPath, final BaseRespCallback callback) {
        if (!NetUtils.isConnected(AppApplication.getAppInstance())) {
            callback.onError("请确定您连接网络后，重试");
            return;
        }
        PostRequest<String> request = OkGo.<String>post(url).headers(getHeader());
        // Only the file is sent, with no uid or session form fields; identity comes from the
        // headers alone.
        request.params("file", new File(imgPath)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // Because IsError is ignored, a 200 reply that carries an error still takes
                    // this branch and fails only if "path" is missing.
                    if (response.code() == 200) {
                        if (callback != null) {
                            callback.onSuccess(jsonObject.getString("path"));
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("请求超时");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onError("请求超时");
            }
        });
    }

    /**
     * Builds a fresh header set on each call, so a session saved after login is picked up by the
     * next request.
     */
    public HttpHeaders getHeader() {
        String deviceId = AppUtils.getDeviceId(AppApplication.getAppInstance().getApplicationContext());
        LanguageUtils.getLocalLanguage(AppApplication.getAppInstance().getApplicationContext());
        // "initSession" is the default SPUtils returns when no session is stored, and in that case
        // no Session header is sent at all.
        String session = SPUtils.get(AppApplication.getAppInstance().getApplicationContext(), "session", "initSession").toString();
        HttpHeaders headers = new HttpHeaders();
        if (!session.equals("initSession")) {
            headers.put("Session", session);
        }
        headers.put("ClientType", "2");
        headers.put("Version", AppUtils.getVersionName(AppApplication.getAppInstance()));
        headers.put("DeviceId", deviceId);
        headers.put("language", "cn");
        return headers;
    }

    /**
     * Shows a non-cancelable re-login dialog over the current activity after a 50 ms delay. new
     * Handler() binds to the calling thread's Looper, so the caller needs one, such as the main
     * thread where run() builds views. The application's showLogonFail flag is set when the dialog
     * appears and cleared by either button. Replies that fail while a dialog is open still build a
     * dialog but never show a second one.
     */
    private static void showDialog(String msg) {
        //延迟弹出重新登录Dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IrcBaseDialog dialog = new IrcBaseDialog(AppApplication.getAppInstance().getCurrentActivity());
                dialog.setTitle("登录失效");
                // msg is the server's ErrorMessage for the code that triggered the dialog.
                dialog.setContent(msg);
                dialog.setLeftButtonListener("取消", new IrcBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        // Cancel only clears the flag and leaves the user on the current screen.
                        AppApplication.getAppInstance().setShowLogonFail(false);
                    }
                });
                dialog.setRightButtonListener("重新登录", new IrcBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        AppApplication.getAppInstance().setShowLogonFail(false);
                        // Clearing the flag first lets a later failure show the dialog again after
                        // the user returns from login.
                        jumpToLogin();
                    }
                });
                // The flag is checked when the runnable runs, not when showDialog is called, so
                // two failures 50 ms apart still yield one visible dialog once the first has been
                // shown.
                if (!AppApplication.getAppInstance().isShowLogonFail()) {
                    dialog.show();
                    // Not cancelable, so the dialog closes only through a button, and the buttons
                    // are what reset the flag.
                    dialog.setCancelable(false);
                    AppApplication.getAppInstance().setShowLogonFail(true);
                }
            }
        },50);
    }

    /**
     * Logs out of the EMClient chat session and opens LoginNewActivity with extra type 1. Logout
     * runs with empty callbacks, so the login screen opens without waiting for it, and a failed
     * logout goes unnoticed.
     */
    private static void jumpToLogin() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        try {
            // Here the current activity comes from ActivityManager, whereas showDialog takes it
            // from the application instance.
            Intent intent = new Intent(ActivityManager.getInstance().getCurrentActivity(), LoginNewActivity.class);
            intent.putExtra("type", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            // A null current activity throws above and is swallowed here, so no login screen
            // opens.
            e.printStackTrace();
        }
    }
}

/*
 * Builds one OkHttp request from the mode chosen at construction and the values passed to
 * onExecute. It sends the request asynchronously on the shared client and hands the outcome to an
 * OKHttpCallBack. Mode 2 posts a multipart upload to fileCall/upload, mode 3 downloads a URL to a
 * local path, and every other mode posts the remaining values as a JSON array to a path under the
 * base URL. Replies are parsed in reply and downloads are streamed in save. Each callback method
 * is called only from a Runnable posted to the main-thread handler, never on OkHttp's threads.
 */
package com.dorrirel.library.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.utils.SharedUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the server. Modes: 0 posts a call (the first value is the path joined to the
 * base URL, the others go as a JSON array), 2 uploads a file, 3 downloads a file. The reply is an
 * envelope {success, msg, message, userAttrId, target}; the callback gets it on the main thread.
 */
public class OKHttpTask {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Bound to the main looper; OkHttp runs onFailure and onResponse on its own worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int httpMethod;
    private final String baseUrl;
    private final OKHttpCallBack callBack;

    public OKHttpTask(Context context, int httpMethod, String baseUrl, OKHttpCallBack callBack) {
        this.httpMethod = httpMethod;
        this.baseUrl = baseUrl;
        this.callBack = callBack;
    }

    public void onExecute(Object... params) {
        Request request;
        if (httpMethod == 2) {
            // params[0] is the server folder sent as the dir field, and params[1] is the local
            // file path.
            File file = new File((String) params[1]);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("dir", (String) params[0])
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                    .build();
            request = new Request.Builder().url(baseUrl + "fileCall/upload").post(body).build();
        } else if (httpMethod == 3) {
            // params[0] is the full URL; params[1], the local target path, is read below.
            request = new Request.Builder().url((String) params[0]).build();
        } else {
            // Drops the path and serialises the rest: onExecute("user/login", "id", 3) posts
            // ["id",3] to baseUrl + "user/login", and a path alone posts [].
            String values = JSON.toJSONString(Arrays.asList(params).subList(1, params.length));
            request = new Request.Builder().url(baseUrl + params[0]).post(RequestBody.create(JSON_TYPE, values)).build();
        }
        // Only downloads carry a target path, and its presence is what routes onResponse to save
        // instead of reply.
        final String localPath = httpMethod == 3 ? (String) params[1] : null;
        OkHttpManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status is reported with its code appended to the message.
                    if (!response.isSuccessful()) {
                        failure("服务器错误:" + response.code());
                    } else if (localPath != null) {
                        save(response, localPath);
                    } else {
                        reply(response.body().string());
                    }
                } catch (IOException e) {
                    failure("网络连接失败");
                } catch (RuntimeException e) {
                    // Parse and cast errors from fastjson, including a null envelope from an empty
                    // body, reach onFailure instead of escaping on the OkHttp thread.
                    failure("数据解析错误");
                } finally {
                    // Releases the connection whether the body was read, streamed or skipped.
                    response.close();
                }
            }
        });
    }

    private void reply(String body) {
        JSONObject envelope = JSON.parseObject(body);
        final String userAttrId = envelope.getString("userAttrId");
        if (!TextUtils.isEmpty(userAttrId)) {
            // Any reply, failed or not, with a non-empty userAttrId overwrites the stored value.
            SharedUtils.put("UserAttrId", userAttrId);
        }
        Type type = callBack.getType();
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        final Object data;
        // A callback typed as Abs or a subclass such as AbsT<X> receives the whole envelope, even
        // when success is false, and must check success itself; this branch is tested before
        // success.
        if (raw instanceof Class && Abs.class.isAssignableFrom((Class<?>) raw)) {
            data = JSON.parseObject(body, type);
        } else if (!envelope.getBooleanValue("success")) {
            failure(envelope.getString("msg"));
            return;
        } else if (envelope.get("target") == null || type == String.class) {
            data = envelope.getString("target");
        } else {
            // Any other type is parsed from the target's JSON text; for example, target
            // {"fileId":5} with a FileInfo callback gives fileId 5.
            data = JSON.parseObject(envelope.getString("target"), type);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(data, userAttrId);
            }
        });
    }

    private void save(Response response, final String localPath) throws IOException {
        // The length is -1 when the server sends none; progress is then skipped, but the file is
        // still written.
        final long total = response.body().contentLength();
        File file = new File(localPath);
        file.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            long shown = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                // Posts only when the whole percentage changes, so there are at most 101 posts (0
                // through 100) instead of one per 8 KB read.
                if (total > 0 && current * 100 / total != shown) {
                    shown = current * 100 / total;
                    // Copied into a final local because the Runnable runs later, while current
                    // keeps growing.
                    final long loaded = current;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(loaded, total);
                        }
                    });
                }
            }
        } finally {
            // The file stream is closed even on a read error; onResponse closes the response and
            // its body.
            out.close();
        }
        // Success is posted only after the file is closed, so the callback can open it at once;
        // userAttrId is null for downloads.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(localPath, null);
            }
        });
    }

    private void failure(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(msg);
            }
        });
    }
}

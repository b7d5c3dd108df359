/*
 * Wraps one OkHttp client as the app's gateway to a JSON HTTP API. Each public method builds a URL
 * under ServerConstant.HOST, picks a response class and passes both to a private transport helper.
 * The asynchronous helpers (get, post, postObj, postFile, put, putObj, delete) call
 * ApiCallback.onApiStart at once, run the request on an OkHttp worker thread, judge the reply by
 * its JSON code field, and post the outcome to the main thread through one shared Handler. The
 * blocking helpers getSync and postSync return the parsed Result to the calling thread and attach
 * code and msg whatever their values. Every helper reads the token property from AppContext at
 * send time and turns each reply into an object by calling the response class's static
 * parse(String) through reflection.
 */
package com.android.yiyue.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.yiyue.AppContext;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddOrderBean;
import com.android.yiyue.bean.AddressListBean;
import com.android.yiyue.bean.BannerBean;
import com.android.yiyue.bean.BannerDetailBean;
import com.android.yiyue.bean.CollectListBean;
import com.android.yiyue.bean.CommentListBean;
import com.android.yiyue.bean.CouponListBean;
import com.android.yiyue.bean.DDListBean;
import com.android.yiyue.bean.FankuiListBean;
import com.android.yiyue.bean.HomeUserTechBean;
import com.android.yiyue.bean.ImgBean;
import com.android.yiyue.bean.JishiListBean;
import com.android.yiyue.bean.LinkLabelBean;
import com.android.yiyue.bean.MessageListBean;
import com.android.yiyue.bean.OrderDetailBean;
import com.android.yiyue.bean.OrderRefundListBean;
import com.android.yiyue.bean.OrdersListBean;
import com.android.yiyue.bean.ProjectDetailBean;
import com.android.yiyue.bean.ProjectListBean;
import com.android.yiyue.bean.SysCouponListBean;
import com.android.yiyue.bean.TechDetailBean;
import com.android.yiyue.bean.TechTimeBean;
import com.android.yiyue.bean.UserCouponListBean;
import com.android.yiyue.bean.UserMchBean;
import com.android.yiyue.bean.WithdrawRecordBean;
import com.android.yiyue.bean.mumu.AboutUsBean;
import com.android.yiyue.bean.mumu.AlipayOrderInfoBean;
import com.android.yiyue.bean.mumu.AreaBean;
import com.android.yiyue.bean.mumu.BankBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.ContentBean;
import com.android.yiyue.bean.mumu.DriverDataBean;
import com.android.yiyue.bean.mumu.DriverDoneOrderBean;
import com.android.yiyue.bean.mumu.DriverMoneyRankListBean;
import com.android.yiyue.bean.mumu.FileBean;
import com.android.yiyue.bean.mumu.ImgsBean;
import com.android.yiyue.bean.mumu.MoneyListBean;
import com.android.yiyue.bean.mumu.NearDriverBean;
import com.android.yiyue.bean.mumu.NewsListBean;
import com.android.yiyue.bean.mumu.OrderDataBean;
import com.android.yiyue.bean.mumu.OrderListBean;
import com.android.yiyue.bean.mumu.OrderStatusBean;
import com.android.yiyue.bean.mumu.OrderTravelBean;
import com.android.yiyue.bean.mumu.ResultBean;
import com.android.yiyue.bean.mumu.TypeBean;
import com.android.yiyue.bean.mumu.UserBean;
import com.android.yiyue.bean.mumu.UserCityBean;
import com.android.yiyue.bean.mumu.VersionBean;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers normally reach this class through getApi, so all requests share one OkHttpClient, and
 * with it one set of timeouts and one cookie jar. The public constructor still lets code build
 * separate instances, each with its own client and its own cookies.
 */
public class ApiClient {
    public static final String TAG = "ApiClient";

    /**
     * Bound to the main Looper. OkHttp runs Callback methods on its own worker threads, so every
     * asynchronous outcome is posted through this Handler rather than handed to the ApiCallback
     * directly.
     */
    private Handler mDelivery;
    /**
     * Configured once in the constructor. getOkHttpClient returns this same object, so any setting
     * changed through that reference applies to every later request made by this class.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Used only to serialise request bodies, in postObj, putObj and postSync. Replies are never
     * parsed by this Gson; each response class's own parse method does that.
     */
    private Gson mGson;
    /**
     * Created lazily in getApi. The AppContext passed on the first call is the one kept from then
     * on.
     */
    private static ApiClient instance;

    /**
     * Double-checked creation under the class lock. The first caller builds the instance, and
     * later callers get that same instance back with their AppContext argument ignored. Example:
     * getApi(a) followed by getApi(b) returns the client built around a both times.
     */
    public static ApiClient getApi(AppContext ac) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(ac);
                }
            }
        }
        return instance;
    }

    /**
     * Supplies the token and id properties and the lon and lat fields used to build headers and
     * URLs. Because these are read on each call, values the app stores later take effect without
     * rebuilding the client. No method in this class writes them.
     */
    private AppContext ac;

    /**
     * Builds the shared client with 120-second connect, read and write timeouts, a Gson for bodies
     * and a main-thread Handler. It also installs a CookieManager with a null store, which keeps
     * cookies in the default in-memory store and accepts them only from the server that set them.
     * A cookie set by one response is therefore sent back on later requests to that host, but it
     * is lost when the process ends.
     */
    public ApiClient(AppContext ac) {
        this.ac = ac;
        mOkHttpClient = new OkHttpClient();
        // A request whose connection cannot be made within 120 seconds ends in onFailure. Callers
        // see that as code -1 with 网络异常.
        mOkHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);
        mGson = new Gson();
        // Using Looper.getMainLooper makes posted Runnables run on the UI thread, whichever thread
        // constructed the client.
        mDelivery = new Handler(Looper.getMainLooper());

        //cookie enabled
        mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
    }

    /**
     * Sends a POST with an empty body; every parameter travels in the URL. This is the only
     * asynchronous helper that copies the JSON code onto the parsed Result. Like get, put, putObj
     * and delete, it reads msg before looking at code, so a success reply without msg falls into
     * the catch and reaches the callback as -1 未知错误, not as onApiSuccess.
     */
    private void post(final ApiCallback callback, final String url, final Class clazz, final String tag) {
        // onApiStart runs synchronously on the caller's thread, before the request is built and
        // without going through the Handler. The other asynchronous helpers behave the same way.
        callback.onApiStart(tag);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is a zero-length text typed as application/json. The server receives that
        // content type with no bytes.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, "");

        KLog.i("Request-url=" + url);

        Request request = null;

        // The token is read on every call, not cached, so a token stored after login applies to
        // the very next request. TextUtils.isEmpty is true for both null and "", and in either
        // case the request goes out without a token header.
        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(requestBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        }



        // enqueue returns at once. The Callback methods below run later on an OkHttp worker
        // thread, which is why each outcome is passed to mDelivery instead of calling the
        // ApiCallback directly.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Reached only when no HTTP response arrived, for example on a DNS failure or a
                // connect timeout. Replies with HTTP error statuses come to onResponse instead.
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // The HTTP status is never checked. Any reply body, including one sent with a 404
                // or 500 status, is read whole into a string and judged only by its JSON code
                // field. The body can be read only once, so logging and parsing both use this
                // string.
                String body = response.body().string();
                KLog.i("###onResponse body=" + body);
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getString throws when code or msg is missing, and the catch turns that into
                    // -1 未知错误. A body that is not JSON at all, such as an HTML error page, ends
                    // the same way.
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");


                    // Code is compared as text, so only a value whose string form is exactly 200
                    // counts as success. Any other value, for example 401 with the server's msg,
                    // is forwarded to onApiFailure unchanged.
                    if (code.equals("200")) {
                        // Looks up a public parse(String) method on the response class and invokes
                        // it with the Class object as receiver. That works only if parse is
                        // static, and the cast requires it to return a Result subclass. A class
                        // without such a method throws here, and the caller gets -1 未知错误.
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        // Only post overwrites code on the parsed object. The other asynchronous
                        // helpers leave code as parse produced it.
                        finalRes.code = code;
                        // finalRes and tag are final so the Runnable can capture them. The success
                        // callback then runs on the main thread.
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception after the body has been read, including one thrown inside
                    // parse or a ClassCastException, becomes code -1 with 未知错误. Code -1 is also
                    // used for network failures, so callers can tell the two apart only by the
                    // message text.
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });

    }

    /**
     * Serialises obj with Gson into the JSON body of a POST. Most create, login and save calls use
     * this helper. It reads msg only when code is not 200, so a success reply without msg still
     * reaches onApiSuccess. It does not copy code onto the result.
     */
    private void postObj(final ApiCallback callback, final String url, final Object obj, final Class clazz, final String tag) {
        callback.onApiStart(tag);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        // Gson renders a null obj as the text null, so the server receives the four-character body
        // null rather than an empty body.
        String paramsStr = mGson.toJson(obj);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, paramsStr);
        KLog.i("Request-url=" + url + "\nRequest-params=" + paramsStr);

        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(requestBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        }


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                String body = response.body().string();
                KLog.i("###onResponse=" + tag + "###body=" + body);
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // msg is not read here, unlike in post, so a success reply may omit it without
                    // harm.
                    final String code = jsonObject.getString("code");

                    if (code.equals("200")) {
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {
                        // msg is read only on the failure path. If a failure reply lacks it,
                        // getString throws and the callback receives -1 未知错误 instead of the
                        // server's code.
                        final String msg = jsonObject.getString("msg");
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });

    }


    /**
     * Uploads one file as a multipart/form-data POST containing a single part. Parsing and
     * delivery follow postObj: msg is read only on failure, and code is not copied onto the
     * result.
     */
    private void postFile(final ApiCallback callback, final String url, final File file, final Class clazz, final String tag) {
        callback.onApiStart(tag);
        // The part is always labelled image/jpeg, whatever the file contains, so the server sees
        // that type for every upload.
        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

        // A body created from a File reads the file when OkHttp writes the request, on the worker
        // thread. The file must therefore still exist and be readable at send time, not just when
        // this method is called.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_JPEG, file);

        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        // FORM gives the request the multipart/form-data content type. The field name file and
        // file.getName() go into the part's Content-Disposition header.
        multipartBuilder.addFormDataPart("file", file.getName(), fileBody);

        RequestBody requestBody = multipartBuilder.build();

        KLog.i("Request-url=" + url);
        KLog.i("Request-params=" + file);
        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(requestBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        }


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                String body = response.body().string();


                KLog.i("###onResponse body=" + body);
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");

                    if (code.equals("200")) {
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {
                        final String msg = jsonObject.getString("msg");
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });

    }

    /**
     * Blocking counterpart of postObj. It sends obj as a JSON POST on the calling thread and holds
     * that thread for the whole round trip, up to the client timeouts. It does not check code: the
     * body is parsed whatever the code, and code and msg are then written onto the result.
     * NoSuchMethodException, InvocationTargetException and IllegalAccessException from the parse
     * lookup are not caught and reach the caller.
     */
    private Result postSync(final String url, final Object obj, final Class clazz) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        String paramsStr = mGson.toJson(obj);
        KLog.i("Request-url=" + url);
        KLog.i("Request-params=" + paramsStr);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, paramsStr);

        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .post(requestBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
        }

        Result result = null;
        try {
            // execute blocks until a response arrives or the request fails. There is no Handler
            // step, so the result is returned on the caller's own thread.
            Response response = mOkHttpClient.newCall(request).execute();
            String body = response.body().string();
            KLog.i("###onResponse body=" + body);

            JSONObject jsonObject = new JSONObject(body);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");

            // parse runs even when code is not 200, and code and msg then overwrite whatever parse
            // set. Example: if parse accepts the reply {"code":"500","msg":"x"}, the caller gets a
            // Result with code 500 and msg x rather than an exception.
            result = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
            result.code = code;
            result.msg = msg;

        } catch (IOException e) {
            // A network failure becomes an unchecked IllegalStateException with the message 网络异常
            // and the original IOException as its cause. It is not listed in the throws clause.
            throw new IllegalStateException("网络异常", e);
        } catch (JSONException e) {
            // A body that is not JSON, or that lacks code or msg, is only logged. result stays
            // null and null is returned, so every blocking list method below can return null.
            e.printStackTrace();
        }
        // The result is returned whatever its code, so the caller must check code itself to tell
        // success from a server-side error.
        return result;
    }

    /**
     * Blocking GET with the same contract as postSync. parse runs whatever the code, code and msg
     * are set on the result, an IOException becomes IllegalStateException 网络异常, and malformed JSON
     * yields null. Every paged list method below that returns a bean goes through here and blocks
     * its caller.
     */
    private Result getSync(final String url, final Class clazz) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        KLog.i("Request-url=" + url);

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");


        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            // No method is set on the builder, so OkHttp sends GET, its default. The asynchronous
            // get helper relies on the same default.
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .build();
        }

        Result result = null;
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            String body = response.body().string();

            KLog.i("api", response.toString() + "\n###" + body);
            KLog.i("###onResponse body=" + body);

            JSONObject jsonObject = new JSONObject(body);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");

            result = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
            result.code = code;
            result.msg = msg;

        } catch (IOException e) {
            throw new IllegalStateException("网络异常", e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as postObj but with HTTP PUT: obj becomes the JSON body, the token header is added
     * when one is stored, and the outcome is posted to the main thread. Like post, it reads msg
     * before checking code, so a success reply without msg is reported as -1 未知错误.
     */
    private void putObj(final ApiCallback callback, final String url, final Object obj, final Class clazz, final String tag) {
        callback.onApiStart(tag);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        String paramsStr = mGson.toJson(obj);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, paramsStr);
        KLog.i("Request-url=" + url);
        KLog.i("Request-params=" + paramsStr);

        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .url(url)
                    .addHeader("token", token)
                    .put(requestBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .put(requestBody)
                    .build();
        }


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {

                String body = response.body().string();
                KLog.i("###onResponse body=" + body);
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);
                    if (code.equals("200")) {
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {

                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });

    }

    /**
     * PUT with an empty JSON-typed body; every input travels in the URL path, as in cancelOrder or
     * userOrderDone. It reads msg before code, as post does, and leaves code on the result as
     * parse set it.
     */
    private void put(final ApiCallback callback, final String url, final Class clazz, final String tag) {
        callback.onApiStart(tag);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, "");

        KLog.i("Request-url=" + url);
        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            // The order in which the header and URL are set on the builder does not change the
            // request; it equals the one built when url is set first.
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .put(requestBody)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .put(requestBody)
                    .build();
        }


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                KLog.i("###onResponse=" + response.toString());
                KLog.i("api", url);

                String body = response.body().string();
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);

                    if (code.equals("200")) {
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }

            }
        });

    }


    /**
     * Asynchronous GET with no body, used by most single-item and configuration lookups. The reply
     * is handled as in put: msg is read before code, and a code other than 200 goes to
     * onApiFailure with the server's own text.
     */
    private void get(final ApiCallback callback, final String url, final Class clazz, final String tag) {
        callback.onApiStart(tag);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        KLog.i("Request-url=" + url);

        Request request = null;

        final String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .build();
        }


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();

                KLog.i("api", response.toString() + "\n###" + body);
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);

                    if (code.equals("200")) {
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }
            }
        });

    }


    /**
     * Sends DELETE with no body, naming the target in the URL; the reply is handled as in get.
     * Every del method and cancelUserFocus go through this helper.
     */
    private void delete(final ApiCallback callback, final String url, final Class clazz, final String tag) {
        callback.onApiStart(tag);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        KLog.i("Request-url=" + url);
        Request request = null;

        String token = ac.getProperty("token");
        if(!TextUtils.isEmpty(token)){
            request = new Request.Builder()
                    .addHeader("token", token)
                    .url(url)
                    .delete()
                    .build();
        }else{
            request = new Request.Builder()
                    .url(url)
                    .delete()
                    .build();
        }


        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliverNetworkFailure(callback, tag);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                KLog.i("###onResponse=" + response.toString());
                KLog.i("api", url);

                String body = response.body().string();
                KLog.json(body);

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String code = jsonObject.getString("code");
                    final String msg = jsonObject.getString("msg");
                    KLog.i("###onResponse 解析code=" + code);

                    if (code.equals("200")) {
                        final Result finalRes = (Result) clazz.getMethod("parse", String.class).invoke(clazz, body);
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiSuccess(finalRes, tag);
                            }
                        });
                    } else {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onApiFailure(code, msg, tag);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure("-1", "未知错误", tag);
                        }
                    });
                }

            }
        });


    }

    /**
     * Returns the shared client itself, so a timeout or cookie handler changed through this
     * reference affects every later call from this class.
     */
    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** A request that reached no server: the callback hears "-1" 网络异常 on the main thread. */
    private void deliverNetworkFailure(final ApiCallback callback, final String tag) {
        // All seven asynchronous helpers share this method, so every transport failure looks the
        // same to callers: code -1 with 网络异常. A parse failure also uses -1, but with 未知错误.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onApiFailure("-1", "网络异常", tag);
            }
        });
    }

    /**
     * Returns the name of the frame that directly follows the first frame named getStackTrace.
     * Each public method below passes Thread.currentThread().getStackTrace(), which is evaluated
     * in its own frame, so the frame after Thread.getStackTrace is that public method and its name
     * becomes the callback tag. Example: calling login yields the tag "login". If no frame is
     * named getStackTrace, or such a frame is last, the result is "".
     */
    public static String getMethodName(StackTraceElement[] ste) {
        boolean flag = false;
        for (StackTraceElement st : ste) {
            if (flag) {
                return st.getMethodName();
            }
            // flag is recomputed on every frame, so only the frame immediately after a
            // getStackTrace frame is returned, never a later one.
            flag = st.getMethodName().equals("getStackTrace");
        }
        return "";
    }

    public static String fileBaseUrl;

    /**
     * Tags come from getMethodName, so renaming any public method here changes the tag string its
     * ApiCallback receives. Overloads such as the two getNews methods share one tag.
     */
    public void logout(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/logout", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Parameters are appended to the query as given, in the order lat, lon, distance. A null
     * argument becomes the text null in the URL, following Java string concatenation.
     */
    public void beOrder(String lat, String lon, String distance, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/order/be/order" + "?lat=" + lat + "&lon=" + lon + "&distance=" + distance, OrderDataBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * The id goes in the path and the body is empty. Because this uses post, a successful Result
     * also carries the server's code.
     */
    public void affirmOrder(String id, ApiCallback callback) {
        post(callback, ServerConstant.HOST + "/api/affirm/order/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void driverWallet(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/user/wallet/" + id, DriverDataBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * No user id is sent, so the only identity in the request is the token header, when one is
     * stored, plus any cookies.
     */
    public void driver_done_order(ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/driver/be/done/order", DriverDoneOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * The order id is a path segment. The reply is parsed as OrderStatusBean, the same class
     * addOrder uses.
     */
    public void getOrderStatus(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/order/status/" + id, OrderStatusBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * PUT with obj as its JSON body. The reply is parsed as a plain Result, so on success the
     * callback gets only the fields Result.parse fills.
     */
    public void updateStatus(Object obj, ApiCallback callback) {
        putObj(callback, ServerConstant.HOST + "/api/order/driver/update/status", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    public void getSysInfo( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sys/info" , AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void uploadDriver(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/driver/open/orders", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Always asks for pages of 10 notices filtered by filter.type=1. Example: getNews("2")
     * requests /api/notice/queryPage?size=10&current=2&filter.type=1.
     */
    public void getNews(String page, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/notice/queryPage?size=10" + "&current=" + page + "&filter.type=1", NewsListBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Blocking twin of the method above, using the same URL. It returns null when the reply is not
     * valid JSON and throws IllegalStateException when the network fails.
     */
    public NewsListBean getNews(String page) throws Exception {
        return (NewsListBean) getSync(ServerConstant.HOST + "/api/notice/queryPage?size=10" + "&current=" + page + "&filter.type=1", NewsListBean.class);
    }

    /**
     * The query puts lon before lat here, the reverse of beOrder. Both parameters are sent by
     * name, so the order only affects the URL text.
     */
    public void nearDriver(String lat, String lon, String distance, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/driver/near/list" + "?lon=" + lon + "&lat=" + lat + "&distance=" + distance, NearDriverBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * The reply is parsed as AboutUsBean, the same class used by the text configuration endpoints
     * such as aboutWe.
     */
    public void isOnlineStatus(ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/driver/check/system/allow/order", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Opening uses POST through post, while driverUnonline closes with PUT through put. Neither
     * sends body content, and both reply with a plain Result.
     */
    public void driverOnline(ApiCallback callback) {
        post(callback, ServerConstant.HOST + "/api/driver/open/system/allow/order", Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Sent as PUT with an empty body. On success, code stays as Result.parse set it, because put
     * does not copy it.
     */
    public void driverUnonline(ApiCallback callback) {
        put(callback, ServerConstant.HOST + "/api/driver/close/system/allow/order", Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void updateInfo(Object obj, ApiCallback callback) {
        putObj(callback, ServerConstant.HOST + "/api/user/update/info", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * The only method whose reply is parsed as AlipayOrderInfoBean. It is delivered to
     * onApiSuccess only when code is 200.
     */
    public void recharge(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/driver/recharge", obj, AlipayOrderInfoBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * The driver filter is the id property read from AppContext at call time, not a parameter.
     * Each page holds 10 orders.
     */
    public OrderListBean getUserOrderList(String page) throws Exception {

        return (OrderListBean) getSync(ServerConstant.HOST + "/api/driver/order/page?size=10" + "&current=" + page + "&filter.driverId=" + ac.getProperty("id"), OrderListBean.class);
    }

    /**
     * timeType goes into filter.timeType unchanged, and each page holds 10 records.
     */
    public MoneyListBean record(String page, String type) throws Exception {

        return (MoneyListBean) getSync(ServerConstant.HOST + "/api/user/withdrawals/record?size=10" + "&current=" + page+ "&filter.timeType="+type, MoneyListBean.class);
    }

    public void userWithdrawApply(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/userWithdrawApply", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void getWithdrawals(ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/driver/withdrawals/latest/record" , BankBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * obj is posted as JSON. The reply is parsed as OrderStatusBean, the same class getOrderStatus
     * uses.
     */
    public void addOrder(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/add/order", obj, OrderStatusBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void updateAddress(Object obj, ApiCallback callback) {
        putObj(callback, ServerConstant.HOST + "/api/order/driver/update/address" , obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void operations(ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/order/operations" , ContentBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Both rankings use one path and differ only in the last segment: /0 here and /1 in
     * driverOrderRank. Example: driverRank("2") requests /api/driver/rank/2/0.
     */
    public DriverMoneyRankListBean driverRank(String  timeType) throws Exception {

        return (DriverMoneyRankListBean) getSync(ServerConstant.HOST + "/api/driver/rank/" + timeType + "/0", DriverMoneyRankListBean.class);
    }

    /**
     * Same path as driverRank with /1 as the final segment. Like every getSync caller, it blocks
     * and can return null.
     */
    public DriverMoneyRankListBean driverOrderRank(String  timeType) throws Exception {

        return (DriverMoneyRankListBean) getSync(ServerConstant.HOST + "/api/driver/rank/" + timeType + "/1", DriverMoneyRankListBean.class);
    }

    public void getOrderInfo(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/order/info/" + id , DriverDoneOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void getBanner( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysBanner/list", BannerBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * This asynchronous form adds filter.area; the blocking homeUserTech below sends only lon and
     * lat. Both request 10 per page.
     */
    public void getHomeUserTech(String current,String  lon, String lat,String area, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/index/homeUserTech?size=10" + "&current=" + current+"&filter.lon=" + lon + "&filter.lat=" + lat+"&filter.area=" + area, HomeUserTechBean.class, getMethodName(Thread.currentThread().getStackTrace()));

    }

    public HomeUserTechBean homeUserTech(String current,String  lon, String lat) throws Exception {

        return (HomeUserTechBean) getSync(ServerConstant.HOST + "/api/index/homeUserTech?size=10" + "&current=" + current + "&filter.lon=" + lon + "&filter.lat=" + lat, HomeUserTechBean.class);

    }



    /**
     * The phone number becomes a path segment, so a value containing a slash would change the
     * path. Only success or failure matters, since the reply is a plain Result.
     */
    public void sendCode(String phone, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/code/" + phone, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void saveBindTechGetCode(String phone, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/userMch/saveBindTech/getCode/" + phone, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void saveBindTech(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userMch/saveBindTech", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    /**
     * Login and register both parse the reply as UserBean through postObj, so on success the
     * callback receives the user object. This class never stores the token property; it only reads
     * it when sending.
     */
    public void login(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/login", obj, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    public void register(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/register", obj, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void resetPwd(Object obj, ApiCallback callback) {
        putObj(callback, ServerConstant.HOST + "/api/user/updatePassword", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * When mchId is null or empty, filter.mchId is left out entirely; otherwise it is appended.
     * Example: mchId "" ends the URL at &filter.lat=<lat>, while mchId "7" adds &filter.mchId=7.
     * Pages hold 10 entries.
     */
    public JishiListBean nearUserTech(String current,String  lon, String lat, String mchId) throws Exception {
        return (JishiListBean) getSync(TextUtils.isEmpty(mchId) ? ServerConstant.HOST + "/api/index/nearUserTech?size=10&current=" + current + "&filter.lon=" + lon + "&filter.lat=" + lat : ServerConstant.HOST + "/api/index/nearUserTech?size=10&current=" + current + "&filter.lon=" + lon + "&filter.lat=" + lat + "&filter.mchId=" + mchId, JishiListBean.class);
    }
    /**
     * Same endpoint as nearUserTech, but it always sends mchId and area, empty or not, and asks
     * for 100 per page instead of 10.
     */
    public JishiListBean managerUserTech(String current,String  lon, String lat, String mchId,String area) throws Exception {
        return (JishiListBean) getSync(ServerConstant.HOST + "/api/index/nearUserTech?size=100&current=" + current + "&filter.lon=" + lon + "&filter.lat=" + lat + "&filter.mchId=" + mchId+ "&filter.area=" + area, JishiListBean.class);
    }
    /**
     * Same endpoint filtered by filter.projectId instead of mchId, with 100 entries per page.
     */
    public JishiListBean nearUserTechProject(String current,String  lon, String lat, String projectId) throws Exception {
        return (JishiListBean) getSync( ServerConstant.HOST + "/api/index/nearUserTech?size=100&current=" + current + "&filter.lon=" + lon + "&filter.lat=" + lat + "&filter.projectId=" + projectId, JishiListBean.class);
    }

    /**
     * Blocking paged query with 10 per page near the given lon and lat. It returns null on
     * malformed JSON, as getSync does.
     */
    public DDListBean homeUserMch(String page,String  lon, String lat) throws Exception {

        return (DDListBean) getSync(ServerConstant.HOST + "/api/index/homeUserMch?size=10" + "&current=" + page + "&filter.lon=" + lon + "&filter.lat=" + lat, DDListBean.class);
    }

    /**
     * All four filters are always sent. A null argument appears in the query as the text null, and
     * an empty string as a parameter with no value.
     */
    public OrdersListBean orderList(String page,String  status, String userId, String techId, String mchId) throws Exception {

        return (OrdersListBean) getSync(ServerConstant.HOST + "/api/user/orderList?size=10" + "&current=" + page+"&filter.status=" + status + "&filter.userId=" + userId + "&filter.userTechId=" + techId + "&filter.userMchId=" + mchId, OrdersListBean.class);
    }

    public void getUser(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/user/" + id, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void inviter(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/user/inviter/number/" + id, AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void sysLabelTech( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysLabel/list/0", LinkLabelBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userMchInfo(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/userMch/one/" + id, UserMchBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void projectDetail(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/project/" + id, ProjectDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * The only caller of postFile. The file is sent as multipart, not JSON, and the reply is
     * parsed as FileBean.
     */
    public void uploadFile(File file, ApiCallback callback) {
        postFile(callback, ServerConstant.HOST + "/api/upload/file", file, FileBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * PUT of obj as JSON to /api/user. The reply is a plain Result, so success carries no updated
     * user object.
     */
    public void updateUser(Object obj, ApiCallback callback) {
        putObj(callback, ServerConstant.HOST + "/api/user", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userTechTimesUpdate(Object obj, ApiCallback callback) {
        putObj(callback, ServerConstant.HOST + "/api/userTech/times/update", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * type is a path segment and no user id is sent, so the token header is the only identity in
     * the request.
     */
    public CollectListBean userFocusList(String type) throws Exception {

        return (CollectListBean) getSync(ServerConstant.HOST + "/api/user/userFocus/list/" + type, CollectListBean.class);
    }

    public void techDetail(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/user/tech/" + id, TechDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userTechTimesGet(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/userTech/times/get/" + id, TechTimeBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * Asynchronous paged list with 100 entries per page for the given userId. The blocking
     * userProject below asks for 10.
     */
    public void userProjects( String  current, String  userId, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/userProject/queryPage?size=100&current=" +current+"&filter.userId="+userId, ProjectListBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * Reads ac.lon and ac.lat at call time instead of taking coordinates, and always requests page
     * 1 with 100 entries. nearUserTechsP and nearUserTechsForPhone differ only in the filter they
     * append.
     */
    public void nearUserTechs( String  mch, ApiCallback callback) {
        get(callback,  ServerConstant.HOST + "/api/index/nearUserTech?size=100&current=" +"1"+"&filter.lon=" +ac.lon+"&filter.lat=" +ac.lat+"&filter.mchId=" +mch, JishiListBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void nearUserTechsP( String  projectId, ApiCallback callback) {
        get(callback,  ServerConstant.HOST + "/api/index/nearUserTech?size=100&current=" +"1"+"&filter.lon=" +ac.lon+"&filter.lat=" +ac.lat+"&filter.projectId=" +projectId, JishiListBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void nearUserTechsForPhone( String  phone, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/index/nearUserTech?size=100&current=" +"1"+"&filter.lon=" +ac.lon+"&filter.lat=" +ac.lat+ "&filter.phone=" +phone, JishiListBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Blocking version of userProjects with 10 entries per page instead of 100.
     */
    public ProjectListBean userProject( String  current, String  userId) throws Exception {

        return (ProjectListBean) getSync(ServerConstant.HOST + "/api/userProject/queryPage?size=10" + "&current=" +current+"&filter.userId="+userId, ProjectListBean.class);
    }
    /**
     * Sends typeId and notUserId as filters with 100 entries per page. A null argument becomes the
     * text null in the query.
     */
    public ProjectListBean allProject( String  current, String  typeId,String notUserId) throws Exception {

        return (ProjectListBean) getSync(ServerConstant.HOST + "/api/project/queryPage?size=100" + "&current=" +current+"&filter.typeId="+typeId+ "&filter.notUserId=" +notUserId, ProjectListBean.class);
    }

    public void orderNotice(ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/orderNotice", ResultBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void projectNotice( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/projectNotice", ResultBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void addProject(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userProject", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Both ids become path segments, userid first. Example: delProject("3","9") sends DELETE
     * /api/userProject/3/9.
     */
    public void delProject( String  userid, String  id, ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/userProject/" + userid+"/"+id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userImgs( String  id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/userImgs/list/" + id, ImgBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * The id goes into the path here, but into the mchId query parameter in userCoupon below.
     */
    public CouponListBean mchCoupon( String  id) throws Exception {

        return (CouponListBean) getSync(ServerConstant.HOST + "/api/mchCoupon/list/" + id, CouponListBean.class);
    }

    public UserCouponListBean userCoupon( String  id) throws Exception {

        return (UserCouponListBean) getSync(ServerConstant.HOST + "/api/user/coupon/list?mchId=" + id, UserCouponListBean.class);
    }

    public void addUserImgs( Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userImgs", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * id is an Object and is turned into text by string concatenation, so an Integer 5 gives
     * /api/userImgs/5.
     */
    public void delImg( Object id, ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/userImgs/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }


    public void saveMchCoupon( Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/mchCoupon/save", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void orderDetil( String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/user/order/" + id, OrderDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void mchCouponSave(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/mchCoupon/save", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * All three ids are sent as filters whether or not they are set, 10 per page.
     */
    public CommentListBean userComment( String  page ,String  id, String mId, String tId) throws Exception {
        return (CommentListBean) getSync( ServerConstant.HOST + "/api/user/userComment?size=10"+ "&current=" + page + "&filter.userId=" + id + "&filter.mchId=" + mId + "&filter.userTechId=" + tId , CommentListBean.class);
    }

    public SysCouponListBean mchCouponQueryPage( String  page) throws Exception {

        return (SysCouponListBean) getSync(ServerConstant.HOST + "/api/sys/mchCoupon/queryPage?size=10" + "&current=" + page , SysCouponListBean.class);
    }

    /**
     * The user id is the stored id property, not a parameter. The method blocks and can return
     * null.
     */
    public AddressListBean userAddressList( ) throws Exception {

        return (AddressListBean) getSync(ServerConstant.HOST + "/api/userAddress/list/" + ac.getProperty("id"), AddressListBean.class);
    }
    /**
     * Uses the stored id followed by a fixed final segment /1.
     */
    public FankuiListBean userFeedBack() throws Exception {

        return (FankuiListBean) getSync(ServerConstant.HOST + "/api/user/userFeedBack/list/" + ac.getProperty("id") +"/1", FankuiListBean.class);
    }

    /**
     * The only caller of postSync. It builds a BaseRequestBean with page size 10, the given page
     * and a filter holding the stored id, then Gson serialises it into the JSON body. Like
     * postSync, it returns null on malformed JSON and throws IllegalStateException when the
     * network fails.
     */
    public MessageListBean getMessage(String page) throws Exception {

        BaseRequestBean bean = new BaseRequestBean();
        bean.setSize("10");
        bean.setCurrent(page);
        BaseRequestBean.Filter filter = new BaseRequestBean.Filter();
        filter.setUserId(ac.getProperty("id"));
        bean.setFilter(filter);

        return (MessageListBean) postSync(ServerConstant.HOST + "/api/user/jpush/getMessage/page" , bean , MessageListBean.class);
    }

    /**
     * The reply is parsed as AddOrderBean, the class orderRepay and orderExtraSave also use.
     */
    public void orderSave(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/order/save", obj, AddOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void orderRepay(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/order/repay", obj, AddOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * filter.orderUserId comes from the stored id, not a parameter. Pages hold 10 entries.
     */
    public OrderRefundListBean orderrefundlist( String page) throws Exception {
        return (OrderRefundListBean) getSync( ServerConstant.HOST + "/api/user/orderRefundList?size=10"+ "&current=" + page + "&filter.orderUserId=" + ac.getProperty("id") , OrderRefundListBean.class);
    }
    public WithdrawRecordBean userWithdrawApplyPage( String page) throws Exception {
        return (WithdrawRecordBean) getSync( ServerConstant.HOST + "/api/user//userWithdrawApply/page?size=10"+ "&current=" + page + "&filter.userId=" + ac.getProperty("id") , WithdrawRecordBean.class);
    }

    /**
     * The reply is parsed as UserBean, the same class login and register use.
     */
    public void sysFeedback(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/sysFeedback", obj, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void adduserAddress(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userAddress", obj, UserBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void delAddress(Object id, ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/userAddress/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void aboutWe( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/aboutWe", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void subNotice( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/subNotice", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void normalProblem( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/normalProblem", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void bannerDetail( String id ,ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysBanner/one//" + id, BannerDetailBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void privatelicenes( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/privatelicenes", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userLicenes( ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/userLicenes", AboutUsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * One of two cancel endpoints: this one lives under /api/user/order, while machCancelOrder
     * uses /api/order. Both send PUT with empty body content.
     */
    public void cancelOrder( Object id ,ApiCallback callback) {
        put(callback, ServerConstant.HOST + "/api/user/order/cancel/order/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void delOrder( Object id ,ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/user/order/del/order/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void delOrderRefund( Object id ,ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/user/orderRefund/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void delCoupon( Object id ,ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/mchCoupon/delete/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * PUT under /api/order/cancel/order with the id converted to text in the path.
     */
    public void machCancelOrder( Object id ,ApiCallback callback) {
        put(callback, ServerConstant.HOST + "/api/order/cancel/order/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * id and status become path segments in that order. Example: userOrderDone("12","3") sends PUT
     * /api/user/order/done/12/3.
     */
    public void userOrderDone( String id ,String status,ApiCallback callback) {
        put(callback, ServerConstant.HOST + "/api/user/order/done/" + id+"/"+status, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * Same shape as userOrderDone without the done segment: /api/user/order/{id}/{status}.
     */
    public void updateOrder( String id ,String status,ApiCallback callback) {
        put(callback, ServerConstant.HOST + "/api/user/order/" + id+"/"+status, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userCommentSave(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/userComment/save", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userTechApply(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userTech/apply", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void userMchApply(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userMch/apply", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void userImgsCert(String id, ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/user/userImgs/list/" + id, ImgsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    public void customer(ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/sysConfig/customer", ResultBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * num is passed as the type query parameter without any change.
     */
    public void projectType(String num,ApiCallback callback) {
        get(callback, ServerConstant.HOST + "/api/projectType/select/list?type="+num, TypeBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void userFocus(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userFocus", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * Removal uses DELETE with the id in the path, while adding through userFocus or userFocusMch
     * POSTs a JSON body.
     */
    public void cancelUserFocus( String id, ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/user/userFocus/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void userFocusMch( Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/userFocus/mch", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    /**
     * The start point is sent as lon1/lat1 and the end point as lon2/lat2, each with lon before
     * lat.
     */
    public void orderTravel(String slon, String slat, String elon, String elat, ApiCallback callback) {

        get(callback, ServerConstant.HOST + "/api/order/travel/exp"+ "?lon1=" + slon + "&lat1=" + slat + "&lon2=" + elon + "&lat2=" + elat, OrderTravelBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void gethot(ApiCallback callback) {

        get(callback, ServerConstant.HOST + "/api/sysArea/hot/list", ImgsBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void areaLonAndLat(String area, ApiCallback callback) {

        get(callback, ServerConstant.HOST + "/api/area/lonAndLat/"+area, AreaBean.class, getMethodName(Thread.currentThread().getStackTrace()));

    }
    public void version(String type, ApiCallback callback) {

        get(callback, ServerConstant.HOST + "/api/sys/version/check/"+type, VersionBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
    public void synLonAndLat(Object obj, ApiCallback callback) {

        putObj(callback, ServerConstant.HOST + "/api/user/synLonAndLat", obj, Result.class, getMethodName(Thread.currentThread().getStackTrace()));

    }
    /**
     * Unlike most endpoints here, this path sits under /pt rather than /api. mchId is the last
     * path segment.
     */
    public void getUserCity(String mchId, ApiCallback callback) {

        get(callback, ServerConstant.HOST + "/pt/user/area/statistics/get/"+mchId, UserCityBean.class, getMethodName(Thread.currentThread().getStackTrace()));

    }

    /**
     * obj is posted as JSON, and the reply is parsed as AddOrderBean, as in orderSave.
     */
    public void orderExtraSave(Object obj, ApiCallback callback) {
        postObj(callback, ServerConstant.HOST + "/api/user/orderExtra/save", obj, AddOrderBean.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Also under /pt. id and usercode become path segments in that order, sent with PUT and empty
     * body content.
     */
    public void inviteCodeBinding( String id, String usercode, ApiCallback callback) {
        put(callback, ServerConstant.HOST + "/pt/inviteCodeBinding/" + id+"/"+usercode, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }

    /**
     * Deletes under the same /api/user/jpush/getMessage prefix that getMessage pages through with
     * a blocking POST.
     */
    public void delMessage( Object id ,ApiCallback callback) {
        delete(callback, ServerConstant.HOST + "/api/user/jpush/getMessage/del/" + id, Result.class, getMethodName(Thread.currentThread().getStackTrace()));
    }
}

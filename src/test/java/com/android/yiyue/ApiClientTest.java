/*
 * Drives the app's ApiClient against the local test backend whose URL AppTestBase publishes, and
 * checks both outcomes of a call. A login and a paged coupon query must reach the backend and come
 * back as typed beans. Four calls of different kinds must all fail the same way when the network
 * cannot be reached. Asynchronous calls report into an Answer, which records whichever callback
 * fires, and await pumps the paused main looper until one of them has.
 */
package com.android.yiyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.api.ServerConstant;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.SysCouponListBean;
import com.android.yiyue.bean.mumu.UserBean;

import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;

/** Issue 4: ApiClient against the backend replacement at the configured address (yiyue.host). */
public class ApiClientTest extends AppTestBase {

    /** What one asynchronous call ended with: the parsed bean, or the failure's code and message. */
    static class Answer implements ApiCallback {
        /**
         * Set only by onApiSuccess, so it stays null after a failure; that is why done() also
         * looks at code.
         */
        Result result;
        String code, msg;

        /**
         * True once either the success or the failure callback has stored something.
         */
        boolean done() {
            return result != null || code != null;
        }

        public void onApiSuccess(Result res, String tag) {
            result = res;
        }

        public void onApiFailure(String code, String msg, String tag) {
            this.code = code;
            this.msg = msg;
        }

        public void onApiStart(String tag) {
        }

        public void onApiLoading(long count, long current, String tag) {
        }

        /**
         * Records nothing, so a parse error leaves done() false and await ends in a timeout after
         * about ten seconds.
         */
        public void onParseError(String code, String tag) {
        }
    }

    /**
     * Waits through idleUntil, so the test fails with an AssertionError if no callback fires
     * within its ten-second limit.
     */
    private static Answer await(Answer a) {
        idleUntil(a::done);
        return a;
    }

    private static UserBean.UserData account(String phone, String password) {
        UserBean.UserData body = new UserBean.UserData();
        body.setPhone(phone);
        body.setPassword(password);
        return body;
    }

    @Test
    public void requestsReachTheConfiguredBackendAndAnswersAreParsedIntoBeans() throws Exception {
        // Shows that the yiyue.host property reached ServerConstant; if it did not, the calls
        // below would go to another host.
        assertEquals(backend.baseUrl(), ServerConstant.HOST);
        Answer login = new Answer();
        app().api.login(account("13800000001", "123456"), login);
        await(login);
        // The cast succeeds only if the login answer was parsed into a UserBean.
        UserBean user = (UserBean) login.result;
        assertEquals("200", user.code);
        assertEquals("1", user.getData().getId());
        assertEquals("张三", user.getData().getName());
        // The token must be non-empty because later requests send it.
        assertFalse(user.getData().getToken().isEmpty());

        // a synchronous page, as the list screens read it: code, msg and rows
        SysCouponListBean page = app().api.mchCouponQueryPage("1");
        // mchCouponQueryPage returns its bean directly on the test thread, so no Answer or looper
        // pumping is needed here.
        assertEquals("200", page.code);
        assertEquals("操作成功", page.msg);
        assertFalse(page.getData().getList().isEmpty());
        assertEquals("平台通用", page.getData().getList().get(0).getMchName());
    }

    @Test
    public void aRequestThatReachesNoServerAnswersNetworkFailure() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port, and the socket is closed again when the try
        // ends, so connections to that port are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Sends every request of the client through an HTTP proxy on the closed port, so all four
        // calls fail while connecting.
        app().api.getOkHttpClient().setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
        try {
            Answer[] answers = {new Answer(), new Answer(), new Answer(), new Answer()};
            app().api.login(account("13800000001", "123456"), answers[0]);
            app().api.affirmOrder("1", answers[1]);
            app().api.getBanner(answers[2]);
            // createTempFile leaves an empty file on disk for the upload call.
            app().api.uploadFile(File.createTempFile("upload", ".jpg"), answers[3]);
            // Each call kind, whether JSON, path parameter, plain GET or upload, must map a
            // connect failure to code -1 and the same message.
            for (Answer a : answers) {
                await(a);
                assertEquals("-1", a.code);
                assertEquals("网络异常", a.msg);
            }
        } finally {
            // Runs in finally, so the proxy is removed even when an assertion above fails.
            app().api.getOkHttpClient().setProxy(null);
        }
    }
}

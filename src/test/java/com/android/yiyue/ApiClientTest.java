package com.android.yiyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.yiyue.api.ApiCallback;
import com.android.yiyue.api.ServerConstant;
import com.android.yiyue.base.Result;
import com.android.yiyue.bean.AddOrderBean;
import com.android.yiyue.bean.SysCouponListBean;
import com.android.yiyue.bean.mumu.BaseRequestBean;
import com.android.yiyue.bean.mumu.UserBean;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** Issue 4: ApiClient against the backend replacement at the configured address (yiyue.host). */
public class ApiClientTest extends AppTestBase {

    /** What one asynchronous call ended with: the parsed bean, or the failure's code and message. */
    static class Answer implements ApiCallback {
        Result result;
        String code, msg;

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

        public void onParseError(String code, String tag) {
        }
    }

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
        assertEquals(backend.baseUrl(), ServerConstant.HOST);
        Answer login = new Answer();
        app().api.login(account("13800000001", "123456"), login);
        await(login);
        UserBean user = (UserBean) login.result;
        assertEquals("200", user.code);
        assertEquals("1", user.getData().getId());
        assertEquals("张三", user.getData().getName());
        assertFalse(user.getData().getToken().isEmpty());

        // a synchronous page, as the list screens read it: code, msg and rows
        SysCouponListBean page = app().api.mchCouponQueryPage("1");
        assertEquals("200", page.code);
        assertEquals("操作成功", page.msg);
        assertFalse(page.getData().getList().isEmpty());
        assertEquals("平台通用", page.getData().getList().get(0).getMchName());
    }

    @Test
    public void aFailureCodeReachesOnApiFailureWithTheServersMessage() {
        Answer a = new Answer();
        app().api.login(account("13800000001", "wrong1"), a);
        await(a);
        assertEquals("500", a.code);
        assertEquals("账号或密码错误", a.msg);
    }

    @Test
    public void aRefusedConnectionReachesOnApiFailureAndFailsASynchronousCall() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // every connection of the app's client now goes to a port nobody listens on
        app().api.getOkHttpClient().setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
        Answer a = new Answer();
        app().api.getBanner(a);
        await(a);
        assertEquals("-1", a.code);
        assertEquals("网络异常", a.msg);
        try {
            app().api.mchCouponQueryPage("1");
            throw new AssertionError("a refused connection gave a page");
        } catch (IllegalStateException e) {
            assertEquals("网络异常", e.getMessage());
        }
    }

    @Test
    public void repayAcceptsTheBareIdOfTheDetailAndTheIdObjectOfTheList() {
        login("13800000001", "123456");
        Map<String, String> order = new HashMap<>();
        order.put("userTechId", "10");
        order.put("projectId", "100");
        order.put("userAddressId", "600");
        order.put("num", "1");
        order.put("payType", "0");
        order.put("serviceTime", "2026-12-20 10:00:00");
        Answer placed = new Answer();
        app().api.orderSave(order, placed);
        await(placed);
        String id = ((AddOrderBean) placed.result).getData().getPayContent().getBody()
                .replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1");

        Answer bare = new Answer();
        app().api.orderRepay(id, bare);   // OrderDetailActivity
        BaseRequestBean wrapped = new BaseRequestBean();
        wrapped.setId(id);
        Answer object = new Answer();
        app().api.orderRepay(wrapped, object);   // OrdersTpl
        await(bare);
        await(object);
        for (Answer a : new Answer[]{bare, object}) {
            AddOrderBean pay = (AddOrderBean) a.result;
            assertNotNull(a.msg, pay);
            // the pay fields come both flat (OrdersTpl reads them) and under payContent
            assertTrue(pay.getData().getBody().contains("\"out_trade_no\":\"" + id + "\""));
            assertEquals(pay.getData().getBody(), pay.getData().getPayContent().getBody());
        }
    }
}

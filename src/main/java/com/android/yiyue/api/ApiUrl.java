/*
 * Holds the server endpoint paths as string constants, each starting with "/" and carrying no
 * scheme or host, so a caller must join one to a base address before use. Because they are
 * compile-time constants, their values are copied into each class that reads them, so changing a
 * path means recompiling those users. Several paths are equal or differ in only one segment, so
 * choose a constant by its exact string rather than by a similar name.
 */
package com.android.yiyue.api;

public class ApiUrl {
    public static final String getDriverOrder = "/api/driver/order/page";
    public static final String driver_near_list = "/api/driver/near/list"; // 距离最近的司机列表
    public static final String driver_rank = "/api/driver/rank"; // 返回订单 排名次数
    public static final String gethot = "/api/sysArea/hot/list";
    public static final String allProject = "/api/project/queryPage";
    /**
     * This is also the start of allProject's path; only the trailing /queryPage segment separates
     * the single-project path from the paged one.
     */
    public static final String projectDetail = "/api/project";
    public static final String techDetail = "/api/user/tech";
    public static final String orderSave = "/api/user/order/save";
    public static final String orderList = "/api/user/orderList";
    /**
     * Three cancel paths exist: this one under /api/user/order/, machCancelOrder under
     * /api/order/cancel/ and cancel_order under /api/order/user/; they are distinct strings and
     * not interchangeable.
     */
    public static final String cancelOrder = "/api/user/order/cancel/order";
    public static final String delOrder = "/api/user/order/del/order";
    /**
     * order_info, order_status, operations and beOrder share the /api/order/ prefix and differ
     * only in their last segments.
     */
    public static final String order_info = "/api/order/info";
    public static final String cancel_order = "/api/order/user/cancel";

    public static final String order_status = "/api/order/status";
    public static final String operations = "/api/order/operations";
    public static final String beOrder = "/api/order/be/order";
    public static final String projectType = "/api/projectType/select/list";
    public static final String LOGIN = "/api/user/login";
    public static final String SEND_CODE = "/api/code";
    public static final String UPDATEPWD = "/api/user/updatePassword";
    public static final String register = "/api/user/register";
    public static final String machCancelOrder = "/api/order/cancel/order";
    /**
     * Bare /api/user is the prefix of many paths here, so matching a URL by prefix against this
     * constant would also match those longer paths.
     */
    public static final String getUserInfo = "/api/user";
    public static final String record = "/api/user/withdrawals/record";
    public static final String updateInfo = "/api/user/update/info";
    /**
     * Identical to orderDetil further down, so any difference between the two requests lies
     * outside this path.
     */
    public static final String updateOrder = "/api/user/order";
    public static final String aboutWe = "/api/sysConfig/aboutWe";
    public static final String normalProblem = "/api/sysConfig/normalProblem";
    public static final String customer = "/api/sysConfig/customer";
    public static final String userFeedBack = "/api/user/userFeedBack/list";
    public static final String privatelicenes = "/api/sysConfig/privatelicenes";
    public static final String orderNotice = "/api/sysConfig/orderNotice";
    public static final String projectNotice = "/api/sysConfig/projectNotice";
    public static final String userLicenes = "/api/sysConfig/userLicenes";
    public static final String add_order = "/api/user/add/order";
    public static final String affirm_order = "/api/affirm/order";
    public static final String uploadFile = "/api/upload/file";
    public static final String logout = "/api/user/logout";
    public static final String upload_driver = "/api/driver/open/orders";
    public static final String driver_done_order = "/api/driver/be/done/order";
    public static final String userOrderDone = "/api/user/order/done";
    public static final String userWithdrawApply = "/api/user/userWithdrawApply";
    public static final String userMchApply = "/api/userMch/apply";
    public static final String userTechApply = "/api/userTech/apply";
    public static final String userWithdrawalsRecord = "/api/user/userWithdrawalsRecord";
    public static final String sysFeedback = "/api/user/sysFeedback";
    public static final String userFocus = "/api/userFocus";
    public static final String saveBindTech = "/api/userMch/saveBindTech";
    public static final String saveBindTechGetCode = "/api/userMch/saveBindTech/getCode";
    public static final String homeUserTech = "/api/index/homeUserTech";
    public static final String nearUserTech = "/api/index/nearUserTech";
    public static final String homeUserMch = "/api/index/homeUserMch";
    public static final String update_status = "/api/order/driver/update/status";
    public static final String update_address = "/api/order/driver/update/address";
    public static final String userAddressList = "/api/userAddress/list";
    /**
     * adduserAddress and delAddress hold the same string, so the path alone cannot tell adding an
     * address from deleting one.
     */
    public static final String adduserAddress = "/api/userAddress";
    public static final String delAddress = "/api/userAddress";
    public static final String addProject = "/api/userProject";
    public static final String userProject = "/api/userProject/queryPage";
    public static final String userComment = "/api/user/userComment";
    public static final String userCommentSave = "/api/user/userComment/save";
    public static final String userTechTimesGet = "/api/userTech/times/get";
    public static final String userTechTimesUpdate = "/api/userTech/times/update";
    public static final String getNewsList = "/api/notice/queryPage";
    /**
     * Coupon paths use three prefixes: /api/mchCoupon/ for save, list and delete,
     * /api/user/mchCoupon/ for mchCouponSave, and /api/sys/mchCoupon/ for mchCouponQueryPage.
     * saveMchCoupon and mchCouponSave are different strings.
     */
    public static final String saveMchCoupon = "/api/mchCoupon/save";
    public static final String mchCoupon = "/api/mchCoupon/list";
    /**
     * This path differs from delorderRefund's only by the appended "List" with a capital L.
     */
    public static final String orderrefundlist = "/api/user/orderRefundList";
    /**
     * This path sits under /api/user/, unlike userFocus and userFocusMch under /api/userFocus, so
     * the two families are not interchangeable.
     */
    public static final String cancelUserFocus = "/api/user/userFocus";
    public static final String delorderRefund = "/api/user/orderRefund";
    public static final String mchCouponQueryPage = "/api/sys/mchCoupon/queryPage";
    public static final String mchCouponSave = "/api/user/mchCoupon/save";
    public static final String userFocusMch = "/api/userFocus/mch";
    public static final String userMchInfo = "/api/userMch/one";
    public static final String inviter = "/api/user/inviter/number";
    public static final String orderDetil = "/api/user/order";
    public static final String synLonAndLat = "/api/user/synLonAndLat";
    public static final String areaLonAndLat = "/api/area/lonAndLat";


    public static final String delCoupon = "/api/mchCoupon/delete";
    public static final String userFocusList = "/api/user/userFocus/list"; // 用户关注列表
    public static final String userCoupon = "/api/user/coupon/list"; // 用户卡卷
    public static final String orderTravel = "/api/order/travel/exp"; // 查询代驾路线
    public static final String sysBanner = "/api/sysBanner/list"; // 广告列表
    /**
     * The path ends with a slash so an identifier can be concatenated directly; for example,
     * appending 42 gives /api/sysBanner/one/42.
     */
    public static final String bannerDetail = "/api/sysBanner/one/"; // 广告详情
    public static final String subNotice = "/api/sysConfig/subNotice"; // 鉴权类型限制服务时间
    /**
     * The check, close and open paths for real-time orders all end in system/allow/order under
     * /api/driver/ and differ only in the verb segment.
     */
    public static final String is_online_status = "/api/driver/check/system/allow/order";//查询司机是否正在接单
    public static final String driver_unonline = "/api/driver/close/system/allow/order";//停止接收实时订单
    public static final String driver_online = "/api/driver/open/system/allow/order";//开始接收实时订单
    public static final String driver_wallet = "/api/user/wallet";//钱包余额
    public static final String recharge = "/api/driver/recharge";//司机充值保证金
    public static final String withdrawals = "/api/driver/withdrawals/latest/record";//最新提现记录


    /**
     * getMessage and delMessage share the /api/user/jpush/getMessage/ prefix and differ only in
     * the page versus del last segment.
     */
    public static final String getMessage = "/api/user/jpush/getMessage/page";// 用户消息列表
    public static final String delMessage = "/api/user/jpush/getMessage/del";//清除用户消息

    // 请求附加订单
    public static final String 打赏加时订单支付 = "/api/user/orderExtra/save";

    // 获取 验证码图片
    public static final String captchaPic = "/api/captchaPic";

    // 获取商家下技师分布
    public static final String 获取商家下技师分布 = "/pt/user/area/statistics/get";
    // 邀请码绑定
    public static final String inviteCodeBinding = "/pt/inviteCodeBinding";

    // 打赏加时 操作执行
    public static final String orderRepay = "/api/user/order/repay";

    /**
     * This path, the version check and mchCouponQueryPage are the only ones under /api/sys/, as
     * distinct from /api/sysConfig/ and the other sys-prefixed paths.
     */
    public static final String sys_info = "/api/sys/info"; // 系统配置信息

    // 系统标签 技师
    public static final String sysLabelTech = "/api/sysLabel/list/0";
    /**
     * This path is /api/user/userImgs/list, whereas userImgs below is /api/userImgs/list; only the
     * extra user segment separates them.
     */
    public static final String userImgsCert = "/api/user/userImgs/list";

    // 个人认证相关内容
    // 个人增加项目图片
    public static final String addUserImgs = "/api/userImgs";

    // 获取个人图片列表
    public static final String userImgs = "/api/userImgs/list";

    // 技师请求版本更新
    public static final String version = "/api/sys/version/check";

    // 用户 提现记录
    public static final String userWithdrawApplyPage = "/api/user//userWithdrawApply/page";
}

/*
 * Builds, once at class load, the address of each server endpoint the app calls, as static string
 * constants. Three hosts are chosen first. One does not depend on the debug flag. Two pick a debug
 * or release host from the application's debug flag. Each of the three passes through serverOr, so
 * one JVM system property can swap it out. Every other constant is one of those hosts plus a fixed
 * path. Several web-page constants stop at a query key or a bare '?' that callers complete. Static
 * fields initialize in textual order, so each host must stay above the constants built on it.
 */
package irc.cn.com.irchospital.common.utils.net;

import irc.cn.com.irchospital.app.AppApplication;

/**
 * All members are static. The constants come from method calls, not literals alone, so they are
 * not compile-time constants. Other classes therefore read them from this class at run time
 * instead of copying them in at build time. Their values are fixed once APIHelper has initialized.
 */
public class APIHelper {


    /**
     * This host ignores the debug flag, unlike URL_SERVER and H5_SERVER. Like them it follows the
     * server setting (serverOr), so it and URL_DOCTOR_LIST through URL_QUICK_INQUIRY are computed
     * when APIHelper loads.
     */
    public static final String CHU_YUN_SERVER = serverOr("https://test.chunyu.me");

    /**
     * The host has no trailing slash and each path here starts with one, so a join gives exactly
     * one slash. With no override, this is the default host followed by
     * /cooperation/server/doctor/get_clinic_doctors.
     */
    public static final String URL_DOCTOR_LIST = CHU_YUN_SERVER + "/cooperation/server/doctor/get_clinic_doctors";

    public static final String URL_DOCTOR_DETAIL = CHU_YUN_SERVER + "/cooperation/server/doctor/detail";

    public static final String URL_PROBLEM_HISTORY = CHU_YUN_SERVER + "/cooperation/server/problem/list/my";

    public static final String URL_QUESTION_DETAIL = CHU_YUN_SERVER + "/cooperation/server/problem/detail";

    public static final String URL_QUESTION_DELETE = CHU_YUN_SERVER + "/cooperation/server/problem/delete";

    public static final String URL_QUESTION_CLOSE = CHU_YUN_SERVER + "/cooperation/server/problem/close";

    /**
     * This points at problem_content/create, a different path from URL_QUESTION_CLOSE just above.
     */
    public static final String URL_QUESTION_CLOSELY = CHU_YUN_SERVER + "/cooperation/server/problem_content/create";

    public static final String URL_PAY_ANSWER = CHU_YUN_SERVER + "/cooperation/server/payment/create_record";

    public static final String URL_PAY_SUCCESS = CHU_YUN_SERVER + "/cooperation/server/payment/success_notice";

    /**
     * This is the last constant built on CHU_YUN_SERVER. Everything below uses URL_SERVER, kSever
     * or H5_SERVER, so moving this group to another host only needs CHU_YUN_SERVER changed.
     */
    public static final String URL_QUICK_INQUIRY = CHU_YUN_SERVER + "/cooperation/server/free_problem/create";


    /**
     * The ternary runs before serverOr is called, so isDebug() is evaluated on every load, even
     * when irc.server is set. Loading APIHelper therefore needs the application instance to exist.
     * If getAppInstance() returned null, the dereference would throw during class initialization.
     * The JVM reports that as ExceptionInInitializerError on first use and as NoClassDefFoundError
     * on later uses. Any constant that names URL_SERVER by simple name must be declared below this
     * line; an earlier one would be an illegal forward reference and not compile.
     */
    public static final String URL_SERVER = serverOr(AppApplication.getAppInstance().isDebug() ? "http://api.irealcare.com" : "https://anxin.irealcare.com");

    /**
     * This makes the same debug choice as URL_SERVER, with a separate call to isDebug(). With
     * irc.server set, this and URL_SERVER become the same string, so web pages and API calls then
     * go to one host.
     */
    public static final String H5_SERVER = serverOr(AppApplication.getAppInstance().isDebug() ? "http://tm.irealcare.com" : "https://ht.irealcare.com");


    public static final String URL_LOGIN = URL_SERVER + "/irealcare/user/login";//登录

    public static final String URL_QUICK_LOGIN = URL_SERVER + "/irealcare/user/isSendVcodeRegister";//快速登录

    public static final String URL_REGISTER = URL_SERVER + "/irealcare/user/register";

    public static final String URL_GET_VERIFY_CODE = URL_SERVER + "/irealcare/user/sendVCode";//获取验证码code

    public static final String URL_IS_LOGIN = URL_SERVER + "/irealcare/user/isLogin";//查询是否登录

    public static final String URL_GET_USER_INFO = URL_SERVER + "/irealcare/user/getUser";//获取用户信息

    public static final String URL_MODIFY_USER_INFO = URL_SERVER + "/irealcare/user/updateUser";//修改用户信息

    public static final String URL_DELTE_USER = URL_SERVER + "/irealcare/user/deleteUser";//删除用户

    public static final String URL_UPDATE_PASSWORD = URL_SERVER + "/irealcare/user/newUpdatePassword";//修改密码

    public static final String URL_FORGET_PASSWORD = URL_SERVER + "/irealcare/user/recoverPassword";//找回密码

    public static final String URL_LOGOUT = URL_SERVER + "/irealcare/user/logout";//登出

    public static final String URL_FEEDBACK = URL_SERVER + "/irealcare/user/feedback";//意见反馈

    public static final String URL_UPLOAD_AVATAR = URL_SERVER + "/irealcare/user/uploadAvatar";//上传头像

    public static final String URL_GET_DATA_LIST = URL_SERVER + "/irealcare/data/dataList";//查看历史列表

    public static final String URL_GET_DATA_DETAIL = URL_SERVER + "/irealcare/data/dataDetail";//查看历史详情

    public static final String URL_GET_DISEASE_STATISTICS = URL_SERVER + "/irealcare/data/diseaseStat";

    public static final String URL_GET_DISEASE_DATA = URL_SERVER + "/irealcare/data/diseaseData";

    // 微问诊相关 start

    public static final String kSever = URL_SERVER;

    /**
     * kSever, declared just above, is the same string as URL_SERVER, so this group follows the
     * debug flag and the override exactly as URL_SERVER does. kLogin differs from URL_LOGIN only
     * in its path.
     */
    public static final String kLogin = kSever + "/irealcare/chunyu/login";//登录

    public static final String kCreatProblem = kSever + "/irealcare/chunyu/create";//创建问题

    public static final String kFurtherAsk = kSever + "/irealcare/chunyu/furtherAsk";//追问

    public static final String kDvaluateProble = kSever + "/irealcare/chunyu/assess";//评价问题

    public static final String kDeleteQuestion = kSever + "/irealcare/chunyu/deleteQuestion";//删除问题

    public static final String kCloseQuestion = kSever + "/irealcare/chunyu/closeQuestion";//结束问题

    public static final String kInquiryRecord = kSever + "/irealcare/chunyu/myHistory";//提问记录列表

    public static final String kDoctorDetail = kSever + "/irealcare/chunyu/doctorDetail";//医生详情

    public static final String kQuestionDetail = kSever + "/irealcare/chunyu/questionDetail";//问诊记录

    public static final String kSetQuestionView = kSever + "/irealcare/chunyu/setView";//增加问题查阅数

    public static final String kCreateRecord = kSever + "/irealcare/chunyu/createRecord";//创建订单记录

    /**
     * This sits in the k group, but its path is under /irealcare/pay/, like URL_GET_PAY_PARAMS
     * further down, not under the group's shared prefix.
     */
    public static final String kWXUnifiedOrder = kSever + "/irealcare/pay/wxUnifiedOrder";//微信预支付

    public static final String kGetRecommendedDoctors = kSever + "/irealcare/chunyu/getRecommendedDoctors";//获取推荐医生

    public static final String kGetClinicDoctors = kSever + "/irealcare/chunyu/getClinicDoctors";//获取诊所所有医生

    public static final String kPaySuccessNotice = kSever + "/irealcare/chunyu/paySuccessNotice";//支付成功通知

    /**
     * Like kWXUnifiedOrder, this leaves the group's prefix; its path is under /irealcare/user/.
     * URL_UPLOAD_IMAGE_MSG and URL_UPLOAD_IMG below are separate upload paths.
     */
    public static final String kUploadImage = kSever + "/irealcare/user/uploadImage";//上传图片

    // 微问诊相关 end

    //im聊天相关
    public static final String URL_CREATE_CHAT = URL_SERVER + "/irealcare/chat/createChat";//创建聊天工单
    public static final String URL_QUERY_CHAT_MESSAGE = URL_SERVER + "/irealcare/chat/queryChatMessage";//查询聊天消息
    public static final String URL_SEND_MESSAGE = URL_SERVER + "/irealcare/chat/sendMessage";//发送聊天消息
    public static final String URL_UPLOAD_IMAGE_MSG = URL_SERVER + "/irealcare/chat/uploadMsgImage";//上传聊天图片
    public static final String URL_QUERY_RECORD_LIST = URL_SERVER + "/irealcare/chat/queryRecordList";//查询聊天记录

    //好友相关
    public static final String URL_FIND_FRIEND = URL_SERVER + "/irealcare/user/getUserPhone";//通过电话号码查询用户好友
    public static final String URL_GET_FRIEND = URL_SERVER + "/irealcare/user/getFriends";//查询用户的好友
    public static final String URL_DELETE_FRIEND = URL_SERVER + "/irealcare/user/deleteFriends";//删除用户的好友
    public static final String URL_APPLY_ADD_FRIEND = URL_SERVER + "/irealcare/application/applyAddFriend";//申请添加好友
    public static final String URL_GET_ADD_FRIEND_APPLICATIONS = URL_SERVER + "/irealcare/application/getAddFriendApplications";//查询添加好友申请
    public static final String URL_REPLY_ADD_FRIENDA_PPLICATION = URL_SERVER + "/irealcare/application/replyAddFriendApplication";//回复添加好友申请
    public static final String URL_DELETE_ADD_FRIEND_APPLICATIONS = URL_SERVER + "/irealcare/application/deleteAddFriendApplications";//删除申请


    //设备相关
    public static final String URL_BOUND_DEVICE = URL_SERVER + "/irealcare/device/getboundDevice";//查询已绑定设备
    public static final String URL_UNBOUND_DEVICE = URL_SERVER + "/irealcare/device/getunBoundDevice";//解绑
    /**
     * This queries the app version under /irealcare/android/. URL_CHECK_APP_VERSION further down
     * reaches /appVersion/getAppVersion, a separate endpoint, so changing one leaves the other as
     * it was.
     */
    public static final String URL_UPDATE = URL_SERVER + "/irealcare/android/queryAndroidVersion";//查询Android最新版本  后台管理
    public static final String URL_FIRMWARE_UPDADE = URL_SERVER + "/irealcare/device/getIsDevice";//查询固件是否有更新

    public static final String URL_DEVICE_IS_BOUND = URL_SERVER + "/irealcare/device/getIsDeviceMac";//绑定查询是否已被绑定

    //分析相关
    public static final String URL_UPLOAD_DATA_TO_DOCTOR = URL_SERVER + "/irealcare/analyst/getUserData";//添加用户数据至分析师后台
    public static final String URL_DOCTOR_ANALYSIS_RESULT = URL_SERVER + "/irealcare/analyst/getUserDataReply";//查询分析结果
    /**
     * This concatenates the same path as URL_DOCTOR_ANALYSIS_RESULT on the line above. The two
     * constants are equal strings and reach one endpoint, but editing one path does not change the
     * other.
     */
    public static final String URL_DOCTOR_REPLY = URL_SERVER + "/irealcare/analyst/getUserDataReply";//查询分析结果
    public static final String URL_REMAIN_UPLOAD_TIMES = URL_SERVER + "/irealcare/analyst/getUserDataNum";//查询剩余上传次数
    /**
     * The path prefix here is /irealcare/analysis/, while the four constants above use
     * /irealcare/analyst/.
     */
    public static final String URL_GET_EVALUATE_REPORT = URL_SERVER + "/irealcare/analysis/analysisData";//获取测评结果


    public static final String URL_COMMON_PROBLEM = URL_SERVER + "/irealcare/medical/queryMedicalCommons";//常见问题

    public static final String URL_GET_DOCTOR_HR_REPORT = URL_SERVER + "/irealcare/report/getDoctorReportId";//问题获取报告接口

    public static final String URL_POST_DATA = URL_SERVER + "/irealcare/userData/getUserDataRedis";//上传用户数据和报告

    public static final String URL_UPLOAD_DATA = URL_SERVER + "/irealcare/oss/addOss";//上传用户数据和报告以及长时间心电数据到oss

    /**
     * This and URL_PRIVACY_POLICY are built on URL_SERVER, not H5_SERVER, even though their paths
     * start with /h5/. In debug builds they load from the API host, not the web-page host.
     */
    public static final String URL_TERMS_OF_SERVICE = URL_SERVER + "/h5/Service/clause/index";//查询服务条款

    public static final String URL_PRIVACY_POLICY = URL_SERVER + "/h5/Service/privacy/statement";//查询隐私条款

    /**
     * This is the first constant built on H5_SERVER. It carries no query, so callers use it as it
     * stands.
     */
    public static final String H5_NOTE_FOR_USE = H5_SERVER + "/appset";//使用须知

    public static final String URL_DELETE_RECORD = URL_SERVER + "/irealcare/oss/deleteRecord";//删除视频  档案列表使用

    public static final String URL_GET_RECORD = URL_SERVER + "/irealcare/oss/getRecord";//获取回放地址

    public static final String URL_UPLOAD_EVENTS = URL_SERVER + "/irealcare/data/putEarlWarningData";//上传危险事件

    public static final String URL_ADD_OR_CHANGE_FAMILY = URL_SERVER + "/irealcare/eme/saveEmergencyContact";//添加或修改客户紧急联系人

    public static final String URL_GET_DOCTOR_REPORT = URL_SERVER + "/irealcare/report/IsUserReport";//查看是否有医生报告

    public static final String URL_GET_PAY_CONTENT = URL_SERVER + "/irealcare/pay/getPayContent";//查询要支付的内容

    public static final String URL_GET_PAY_PARAMS = URL_SERVER + "/irealcare/pay/getPayParams";//获取支付宝和微信支付参数

    public static final String URL_GET_WX_PAY_RESULT = URL_SERVER + "/irealcare/pay/querypayment";//查询支付结果不做支付用途

    public static final String URL_GET_MY_ORDER = URL_SERVER + "/irealcare/pay/getMyOrder";//查询我的订单

    public static final String URL_GET_DEAL_RECORD = URL_SERVER + "/irealcare/pay/getDealRecord";//查询交易记录

    public static final String URL_GET_MSG = URL_SERVER + "/irealcare/msg/getMessage";//查询消息

    public static final String URL_UPDATE_MSG = URL_SERVER + "/irealcare/msg/updateMsgRead";//消息已读

    public static final String URL_IS_PAY = URL_SERVER + "/irealcare/pay/getDataIsPay";//查看数据测量是否付钱了

    public static final String URL_OSS_TOKEN = URL_SERVER + "/irealcare/oss/queryToken";//查询oss存储token

    public static final String URL_SEND_EMS = URL_SERVER + "/irealcare/user/sendOrdinarySms";//发送短信

    public static final String URL_GET_COUPON_CONTENT = URL_SERVER + "/irealcare/coupon/getCoupon";//查询优惠券说明

    public static final String URL_ACTIVE_COUPON = URL_SERVER + "/irealcare/coupon/getActivation";//激活优惠券

    public static final String URL_GET_SERVICE_NUM = URL_SERVER + "/irealcare/user/getServiceNum";//获取是否购买全彩或者ecg多少次


    public static final String URL_DELETE_CONTACT = URL_SERVER + "/irealcare/eme/delEmergencyContact";//删除联系人

    public static final String URL_DELETE_WARNING_ITEM = URL_SERVER + "/irealcare/data/earlWarningDataList";//删除预警记录

    /**
     * This ends in a slash, so callers complete it by adding one path segment. Adding "7" gives
     * URL_SERVER + "/weixin/irc/report/7", while a segment that begins with "/" would give a
     * double slash.
     */
    public static final String URL_SELT_TEST_REPORT = URL_SERVER + "/weixin/irc/report/";//获取自测报告


    public static final String URL_SELT_TEST = URL_SERVER + "/weixin/irc/index";//获取获取自测列表

    public static final String URL_GET_COMMUNITY_HOME = URL_SERVER + "/community/queryCommunityIndex";//获取社区主页

    public static final String URL_THUMB_UP = URL_SERVER + "/community/saveThumbUp";//点赞

    public static final String URL_GET_ARTICLE_LIST = URL_SERVER + "/community/queryArticle";//获取更多文章列表

    public static final String URL_GET_VIDEO_LIST = URL_SERVER + "/community/queryVideo";//获取更多视频列表


    public static final String URL_GET_VOICE_LIST = URL_SERVER + "/community/queryAduio";//获取更多音频列表

    public static final String URL_GET_QA_LIST = URL_SERVER + "/community/queryQuestion";//获取更多问答列表


    public static final String URL_GET_MORE_LIST = URL_SERVER + "/community/queryRecommend";//获更多推荐

    public static final String URL_GET_COLLECTION = URL_SERVER + "/community/queryCollect";//获取收藏列表

    public static final String URL_GET_THUMB_UP_LIST = URL_SERVER + "/community/queryThumbUp";//获取点赞列表

    /**
     * URL_CANCEL_COLLECTION and URL_CANCEL_COLLECT further down build the same string from
     * /doctor/collect/delCollect. Adding a collection goes through /community/saveCollect instead.
     */
    public static final String URL_CANCEL_COLLECTION = URL_SERVER + "/doctor/collect/delCollect";//取消收藏接口


    public static final String URL_GET_COMMUNITY_DETAIL = URL_SERVER + "/community/getCommunityDetails";//获取社区详情

    public static final String URL_ADD_COMMENT_REPLY = URL_SERVER + "/community/addReply";//添加评论和回复

    /**
     * This sits among /community paths but is built on /doctor/comment. URL_GET_REPLY_LIST is a
     * separate community path for replies.
     */
    public static final String URL_GET_COMMENT = URL_SERVER + "/doctor/comment/queryComment";//获取评论列表


    public static final String URL_ADD_COLLECT = URL_SERVER + "/community/saveCollect";//添加收藏


    public static final String URL_CANCEL_COLLECT = URL_SERVER + "/doctor/collect/delCollect";//取消收藏


    public static final String URL_GET_REPLY_LIST = URL_SERVER + "/community/getComment";//获取回复列表


    public static final String URL_GET_HOT_TAG = URL_SERVER + "/community/queryPopularLabel";//获取热门标签


    public static final String URL_GET_MY_COMMENT = URL_SERVER + "/community/queryMyComment";//获取我的评论


    public static final String URL_UPDATE_PLAY_NUM = URL_SERVER + "/community/savePlayNum";//更新播放次数


    //优惠相关
    public static final String URL_GET_COUPON_LIST = URL_SERVER + "/disCoupon/queryDisCouponService";//查询优惠券列表

    public static final String URL_GET_COUPON_DETAIL = URL_SERVER + "/disCoupon/queryDisCouponDes";//查询优惠券详情

    public static final String URL_GET_ANALYSIS_SERVICE = URL_SERVER + "/preferential/queryShopService";//查询报告分析服务

    public static final String URL_GET_ANALYSIS_SERVICE_RECORD = URL_SERVER + "/preferential/queryOrderService";//查询分析服务记录

    public static final String URL_GET_DISCOUNT_SERVICE_LIST = URL_SERVER + "/preferential/queryShop";//查询优惠服务列表

    public static final String URL_GET_DISCOUNT_SERVICE_DETAIL = URL_SERVER + "/preferential/queryShopDetails";//查询服务详情

    public static final String URL_BUY_SERVICE = URL_SERVER + "/disCoupon/PayPreferentialService";//购买优惠服务


    //医生相关

    public static final String URL_GET_DOCTOR_LIST = URL_SERVER + "/irealcare/scienceInfo/queryDoctorList";//查询医生列表

    /**
     * Both doctor-list constants end in queryDoctorList but differ in prefix: this one uses
     * /doctor, URL_GET_DOCTOR_LIST uses /irealcare/scienceInfo. They are two endpoints.
     */
    public static final String URL_GET_DOCTOR_LIST_ECG = URL_SERVER + "/doctor/queryDoctorList";//查询ecg医生列表

    public static final String URL_GET_DOCTOR_INFO_BY_ID = URL_SERVER + "/doctor/queryDoctorDes";//根据ID获取医生信息


    public static final String URL_GET_INQUIRY_PATIENT = URL_SERVER + "/doctor/queryInquiryUserList";//获取问诊患者人员

    public static final String URL_ADD_INQUIRY_PATIENT = URL_SERVER + "/doctor/addInquiry";//添加问诊人员

    public static final String URL_GET_INQUIRY_PATIENT_DETAIL = URL_SERVER + "/doctor/queryInquiryUserDec";//问诊人员详细

    public static final String URL_UPDATE_INQUIRY_PATIENT = URL_SERVER + "/doctor/updateInquiry";//修改问诊人员

    public static final String URL_DELETE_INQUIRY_PATIENT = URL_SERVER + "/doctor/deleteInquiry";//删除问诊人员


    public static final String URL_START_REWARD = URL_SERVER + "/question/addDistions";//发起聊天记录


    public static final String URL_GET_MY_REWARD_QA_LIST = URL_SERVER + "/question/queryOfferRewardQuestion";//获取有奖问答

    public static final String URL_GET_MY_REWARD_QA_DETAIL = URL_SERVER + "/question/getOfferRewardQuestion";//获取有奖问答详情

    public static final String URL_REWARD_DOCTOR = URL_SERVER + "/question/GiveDoctorOfferReward";//给医生有奖问题


    public static final String URL_AFTER_REWARD_DOCTOR = URL_SERVER + "/question/addGiveOfferReward";//打赏医生


    public static final String URL_REWARD_DETAIL = URL_SERVER + "/question/queryGiveOfferReward";//打赏详情

    public static final String URL_CONSULT_DOCTOR = URL_SERVER + "/question/addCase";//咨询医生

    public static final String URL_GET_MSG_LIST = URL_SERVER + "/message/queryMessageList";//获取消息首页列表

    public static final String URL_GET_MSG_REPORT = URL_SERVER + "/message/queryMessageReport";//获取报告消息列表

    public static final String URL_GET_MSG_SYSTEM = URL_SERVER + "/message/queryMessageSystem";//获取消息系统公告

    public static final String URL_GET_MSG_COMMUNITY = URL_SERVER + "/message/queryCommentMessage";//获取社区消息列表

    public static final String URL_GET_MSG_REWARD = URL_SERVER + "/message/queryMessageOfferReward";//获取打赏消息列表

    public static final String URL_UPDATE_MSG_STATE = URL_SERVER + "/message/updateMessageRead";//修改消息已读

    /**
     * Callers append the id, so id 42 gives H5_SERVER + "/patient/#/doctorCard?id=42". The query
     * follows the '#', which makes it part of the URL fragment. The browser does not send a
     * fragment to the server; the page's client-side routing reads it. A value containing '&' or
     * '#' would be read as a further parameter or a new fragment.
     */
    public static final String H5_DOCTOR_DETAIL = H5_SERVER + "/patient/#/doctorCard?id=";
    /**
     * Unlike its neighbours, this route sits under /patient/chat/#/ rather than /patient/#/, so it
     * loads a different page base.
     */
    public static final String H5_CHAT = H5_SERVER + "/patient/chat/#/Chat?session=";

    /**
     * Each "?session=" prefix here and below is completed by appending the session value. As with
     * H5_DOCTOR_DETAIL, the parameter lives inside the fragment.
     */
    public static final String H5_MY_CONSULT = H5_SERVER + "/patient/#/doctorList?session=";

    public static final String H5_CONSULT_ORDER = H5_SERVER + "/patient/#/seekOrder?session=";

    public static final String H5_INVITE_CODE = H5_SERVER + "/patient/#/invitation?session=";

    public static final String H5_SHOP_DETAIL = H5_SERVER + "/patient/#/details?id=";

    public static final String H5_SIGN_IN = H5_SERVER + "/patient/#/signIn?session=";

    public static final String H5_GOODS_ORDER = H5_SERVER + "/patient/#/commodityOrder?session=";

    public static final String H5_SHARE_VIDEO = H5_SERVER + "/patient/#/video?id=";

    public static final String H5_SHARE_VOICE = H5_SERVER + "/patient/#/voice?id=";

    public static final String H5_SHARE_NOTICE = H5_SERVER + "/patient/#/notice?id=";

    public static final String H5_SHARE_ARTICLE = H5_SERVER + "/patient/#/article?id=";

    /**
     * From here the constants are built on URL_SERVER again. The /disLable paths and the later
     * /irealcare/scienceInfo department paths are separate endpoints.
     */
    public static final String URL_GET_FIRST_DEPARTMENT = URL_SERVER + "/disLable/queryDisLable";//根据疾病标签查询一级科室

    public static final String URL_GET_SECOND_DEPARTMENT = URL_SERVER + "/disLable/queryIllness";//根据疾病标签和科室名称查找二级科室

    public static final String URL_GET_MORE_DISEASE = URL_SERVER + "/disLable/queryDisLabelLike";//查询更多疾病名称

    public static final String URL_GET_COMMON_TAG = URL_SERVER + "/disLable/queryoftenIllnessList";//查询常用标签


    public static final String URL_UPLOAD_IMG = URL_SERVER + "/question/uploadImage";//上传图片

    public static final String URL_GET_SERVICE_ORDER = URL_SERVER + "/ossOrder/queryDisCouponService";//获取服务记录

    public static final String URL_GET_GOLD = URL_SERVER + "/usergold/queryUserGoidNum";//获取金币个数

    public static final String URL_GET_GOLD_DETAIL = URL_SERVER + "/usergold/queryUserGoLdList";//获取金币信息List

    public static final String URL_GET_MY_ACCOUNT = URL_SERVER + "/usergold/queryUserDetails";//获取账户

    public static final String URL_GET_SHOP_HOME = URL_SERVER + "/shopping/queryShopList";//获取商城数据
    public static final String URL_PAY_GOODS = URL_SERVER + "/shopping/paymentShop";//支付商品
    public static final String URL_USE_COUPON = URL_SERVER + "/disCoupon/employDisCoupon";//使用抵用券

    public static final String URL_GET_WEARING_GUIDE = URL_SERVER + "/guide/queryGuideList";//获取佩戴指南列表

    public static final String URL_GET_WEARING_GUIDE_DETAIL = URL_SERVER + "/guide/getGuide";//获取佩戴指南详情


    public static final String URL_CHECK_REPORT = URL_SERVER + "/usergold/reportButton";//查询报告按钮
    //邀请详情
    public static final String URL_INVITE_DETIAL = URL_SERVER + "/invite/queryInviteListApp";
    // 聊天失效
    public static final String URL_CHAT_END = URL_SERVER + "/chat/message/toChatRecordEnd";
    // 版本信息
    public static final String URL_CHECK_APP_VERSION = URL_SERVER + "/appVersion/getAppVersion";
    // 是否有支付密码
    public static final String URL_HAS_PWD = URL_SERVER + "/irealcare/user/queryEpassword";

    /**
     * This and URL_QTC_REPORT end with a bare '?', so callers append name=value pairs joined by
     * '&'. URL_QTC_INTRODUCE ends at its route, so adding a parameter to it needs a leading '?'.
     */
    public static final String URL_LONG_QTC_REPORT = H5_SERVER + "/patient/#/QTC?";//QTC报告
    public static final String URL_QTC_REPORT = H5_SERVER + "/patient/#/cardiacLoadChart?";//心脏负荷图
    public static final String URL_QTC_INTRODUCE = H5_SERVER + "/patient/#/cardiacLoad";//心脏负荷介绍

    public static final String URL_SAVE_QTC = URL_SERVER + "/medicine/addQtcReport";//添加QTC包
    public static final String URL_SAVE_SPORT_QTC = URL_SERVER + "/medicine/addUserSportRecord";//添加运动QTC记录

    public static final String URL_GET_QTC_LIST = URL_SERVER + "/medicine/queryUserSportRecordList";//QTC列表

    public static final String URL_DELETE_QTC_DATA = URL_SERVER + "/medicine/delUserSportRecord";//删除QTC数据

    /**
     * URL_CHAT_BUY_AGAIN further down builds the same string from /question/bugAainApp, so both
     * constants reach one endpoint.
     */
    public static final String URL_BUY_AGAIN = URL_SERVER + "/question/bugAainApp";//再次提问


    public static final String URL_GET_WORK_PLACE_NAME_LIST = URL_SERVER + "/doctor/getWorkPlace";//获取医生工作医院列表

    public static final String URL_GET_VISIT_TIME = URL_SERVER + "/doctor/getnewVisitTimeConfig";//获取上门时间配置

    /**
     * The chat id is created under /irealcare/pay/, while the chat message constants use
     * /chat/message/ or /irealcare/chat/.
     */
    public static final String URL_GET_CHATID = URL_SERVER + "/irealcare/pay/createChatId";//创建聊天ID

    public static final String URL_GET_USB_RECORD = URL_SERVER + "/irealcare/oss/queryLongTimeRecord";//获取长时间心电列表

    public static final String URL_QUERY_DOCTOR = URL_SERVER + "/doctor/queryDoctorClassification";//查询医生分类

    public static final String URL_GET_REPORT_LIST = URL_SERVER + "/chat/message/queryReport";//查询报告列表


    /**
     * These four long-monitoring constants and URL_UPLOAD_LONG_DATA all sit under /irealcare/oss/,
     * like URL_GET_USB_RECORD above.
     */
    public static final String URL_START_MONITORING = URL_SERVER + "/irealcare/oss/startLongRecord";//开始监测

    public static final String URL_GET_LATEST_MONITORING = URL_SERVER + "/irealcare/oss/queryLatestRecord";//查询最新一次长时间监测

    public static final String URL_STOP_LONG_MONITORING = URL_SERVER + "/irealcare/oss/stopLongRecord";//停止长时间监测返回监测结果

    public static final String URL_DELETE_UNUPLOAD_LONG_RECORD = URL_SERVER + "/irealcare/oss/deleteLongRecord";//删除没上传到oss的长时间数据


    /**
     * This is H5_GOODS_ORDER without "?session=". Code that needs the session must use that
     * constant or add the query itself.
     */
    public static final String H5_SHOP_ORDER = H5_SERVER + "/patient/#/commodityOrder";

    /**
     * This already carries type=app in its fragment query, so further parameters must be joined
     * with '&', not a second '?'.
     */
    public static final String H5_MANAGE_ADDRESS = H5_SERVER + "/patient/#/addrManage?type=app";

    public static final String H5_ADD_PLAN = H5_SERVER + "/patient/#/join";
    public static final String H5_CHECK_PLAN = H5_SERVER + "/patient/#/againPay";

    public static final String URL_SEND_MSG_TO_SERVER = URL_SERVER + "/chat/message/addMessage";//聊天发送消息

    public static final String URL_GET_CHAT_MESSAGE = URL_SERVER + "/chat/message/queryChatMessage";//获取消息列表

    public static final String URL_CHAT_BUY_AGAIN = URL_SERVER + "/question/bugAainApp";//聊天界面再次提问

    public static final String URL_UPLOAD_LONG_DATA = URL_SERVER + "/irealcare/oss/addOssRecord";//保存长时间监测结果

    /**
     * This is H5_SHOP_DETAIL without "?id=". Appending an id needs the "?id=" added first.
     */
    public static final String H5_BUY_SERVICE = H5_SERVER + "/patient/#/details";

    public static final String URL_GET_AFTER_SALE_MSG = URL_SERVER + "/message/queryMessageAfterSale";//获取售后消息列表

    public static final String URL_GET_LOGISTICS_MSG = URL_SERVER + "/message/queryMessageBusiness";//查询业务通知消息列表


    /**
     * These two routes end without a query, so they are opened as they stand, unlike the "?id="
     * and "?session=" prefixes above.
     */
    public static final String H5_MSG_AFTER_SALE = H5_SERVER + "/patient/#/msgServiceApply";
    public static final String H5_MSG_LOGISTICS = H5_SERVER + "/patient/#/orderDel";

    public static final String URL_USE_TIME = URL_SERVER + "/irealcare/oss/useService";//查询发送短信和视频次数

    public static final String URL_HOME_RECOMMENT = URL_SERVER + "/irealcare/scienceInfo/todayRecommendList";//查询今日推荐

    public static final String URL_GET_HOT_DISEASE_TAGS = URL_SERVER + "/irealcare/scienceInfo/queryPopularTag";//获取热门标签列表

    public static final String URL_GET_DISEASE_TAGS_BY_DEPARTMENT = URL_SERVER + "/irealcare/scienceInfo/queryIllnessByDemp";//获取一级科室下的所有二级科室

    public static final String URL_GET_HOME_BANNER = URL_SERVER + "/community/queryBanner";//获取推荐banner

    public static final String URL_GET_FOLLOW = URL_SERVER + "/irealcare/scienceInfo/getFollow";//查询是否关注

    public static final String URL_SEARCH_RELATIVE = URL_SERVER + "/irealcare/scienceInfo/querySearchRelate";//查询搜索相关

    /**
     * URL_GET_SEARCH_RESULT_ALL further down builds the same string from querySearchDetail, so
     * both constants reach one endpoint.
     */
    public static final String URL_SEARCH_RESULT = URL_SERVER + "/irealcare/scienceInfo/querySearchDetail";//查询搜索结果


    public static final String URL_GET_DISEASES_ENCYCLOPEDIA = URL_SERVER + "/irealcare/scienceInfo/queryIllness";//查询疾病百科列表

    public static final String URL_GET_ALL_DEPARTMENTS = URL_SERVER + "/irealcare/scienceInfo/queryDempFirst";//查询一级科室

    public static final String URL_GET_DISEASE_INTRO = URL_SERVER + "/irealcare/scienceInfo/queryTagDetail";//查询疾病百科页面的疾病介绍

    public static final String URL_GET_KNOWLEDGE_COMMUNITY_DATA = URL_SERVER + "/irealcare/scienceInfo/pageDiscuss";//查询知识社区数据

    public static final String URL_PUBLISH_QUESTION = URL_SERVER + "/irealcare/scienceInfo/insertDiscuss";//发布问题

    public static final String URL_QA_COMMENT_DETAIL = URL_SERVER + "/irealcare/scienceInfo/getDiscuss";//问答留言详情


    public static final String URL_GET_COMMENT_CONTENT = URL_SERVER + "/irealcare/scienceInfo/queryComment";//查询评论

    public static final String URL_GET_REPLY_CONTENT = URL_SERVER + "/irealcare/scienceInfo/getComment";//查询回复详情

    /**
     * This is a different path from URL_THUMB_UP, which uses /community/saveThumbUp. The two likes
     * go to separate endpoints.
     */
    public static final String URL_SAVE_THUMB_UP = URL_SERVER + "/irealcare/scienceInfo/saveThumbUp";//点赞

    public static final String URL_ADD_COMMENT = URL_SERVER + "/irealcare/scienceInfo/addComment";//添加评论


    /**
     * Comments and replies here use /irealcare/scienceInfo, while URL_ADD_COMMENT_REPLY above
     * posts both through /community/addReply.
     */
    public static final String URL_ADD_REPLY = URL_SERVER + "/irealcare/scienceInfo/addReply";//添加回复

    public static final String URL_GET_RECOMMEND_ARTICLE = URL_SERVER + "/irealcare/scienceInfo/queryArticleRecommend";//查询推荐文章列表


    public static final String URL_GET_NOTE_CARD_ARTICLE = URL_SERVER + "/irealcare/scienceInfo/queryNoteCardInfoList";//查询随手记文章列表


    public static final String URL_GET_NOTE_CARD_ARTICLE_DETAIL = URL_SERVER + "/irealcare/scienceInfo/queryNoteCardDetail";//查询随手记文章详情


    public static final String URL_GET_SCIENCE_DATA = URL_SERVER + "/irealcare/scienceInfo/queryScienceInfoList";//查询科普资讯列表


    public static final String URL_GET_SCIENCE_DETAIL = URL_SERVER + "/irealcare/scienceInfo/queryScienceDetail";//查询科普资讯详情


    public static final String URL_GET_HEPL_SLEEP_GROUP = URL_SERVER + "/irealcare/scienceInfo/querySleepTag";//查询帮入睡的分类


    public static final String URL_GET_HEPL_SLEEP_CHILD = URL_SERVER + "/irealcare/scienceInfo/pageSleepAudio";//查询帮入睡详情

    public static final String URL_GET_MEDICAL_DATA_BY_TAG = URL_SERVER + "/irealcare/scienceInfo/queryMediaInfoListByIllness";//根据疾病查询资讯

    public static final String URL_GET_DISSCUSS_DATA_BY_TAG = URL_SERVER + "/irealcare/scienceInfo/queryMediaInfoListByIllnessQA";//根据疾病查询问答

    public static final String URL_GET_SEARCH_RESULT_ALL = URL_SERVER + "/irealcare/scienceInfo/querySearchDetail";//搜索结果

    public static final String URL_GET_DOCTOR_OPTIONS = URL_SERVER + "/irealcare/scienceInfo/queryDoctorSelect";//查询医生筛选项

    public static final String URL_GET_FAMOUS_DOCTORS_DEPARTMENT = URL_SERVER + "/irealcare/scienceInfo/queryDoctorDemps";//查询热门科室简述
    public static final String URL_GET_MEDICAL_DATA_FOR_DOCTOR_DETAIL = URL_SERVER + "/irealcare/scienceInfo/queryDoctorInfoList";//查询医生的健康资讯和qa


    /**
     * This shares its last segment, queryDoctorDes, with URL_GET_DOCTOR_INFO_BY_ID, but the prefix
     * differs, so they are two endpoints.
     */
    public static final String URL_GET_DOCTOR_HOME_PAGE = URL_SERVER + "/irealcare/scienceInfo/queryDoctorDes";//查询医生主页

    public static final String URL_GET_REMAIN_CONSULT_NUM = URL_SERVER + "/irealcare/scienceInfo/queryUserInventory";//查询咨询次数

    public static final String URL_GET_MEMBER_INFO = URL_SERVER + "/usergold/queryVipServices";//查询会员信息


    public static final String URL_GET_MY_SIGNING_DOCTOR = URL_SERVER + "/irealcare/scienceInfo/queryDoctorYarService";//查询签约医生信息

    public static final String URL_GET_DOCTOR_YEAR_SERVICE = URL_SERVER + "/irealcare/scienceInfo/isDoctorYearService";//是否购买签约医生

    public static final String URL_GET_FOLLOWED_DISEASE = URL_SERVER + "/irealcare/scienceInfo/queryFollowIllness";//查询关注的疾病

    public static final String URL_GET_RELATIVE_DISEASE = URL_SERVER + "/irealcare/scienceInfo/associationIllness";//查询相关疾病


    /**
     * This is the last constant. serverOr is a method, so its place in the class has no effect on
     * initialization order. A new constant can go anywhere below the host it uses.
     */
    public static final String URL_IS_MEDICAL_SHOP_VIP = URL_SERVER + "/usergold/queryMedicalVip";//是否是医疗商城会员

    /**
     * The one place the server setting is read: the system property "irc.server" (e.g.
     * http://127.0.0.1:8080, the stand-in server) replaces every host above; without it the given
     * host stays.
     */
    public static String serverOr(String givenHost) {
        return System.getProperty("irc.server", givenHost);
    }
}

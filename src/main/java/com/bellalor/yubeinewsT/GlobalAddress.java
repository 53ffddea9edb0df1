/*
 * Central table of server endpoints: each constant is either a base host or a full request URL
 * made by joining a base with a path, and callers read them as they are. isDebug chooses between
 * the LAN and public value for the bases that branch on it (NEW_Host, WEB_HOST_80, WEB_HOST_10,
 * YUBEI_HOST), and every URL built on those bases follows that choice. Bases are stacked in
 * chains, for example NEW_Host to NEW_API_Host to NEW_API_UC_Host to the user-center endpoints.
 * Some constants end in '?' or '=' or carry %s slots, so callers must append query text or format
 * them before use.
 */
package com.bellalor.yubeinewsT;

/**
 * Interface fields are implicitly public static final, and each one here is built only from
 * literals and other such constants, so the compiler folds them into constant strings. That is why
 * qualified forward references such as GlobalAddress.WEB_HOST_80 give the full value rather than
 * null. It is also why a change to isDebug or a host reaches only the classes that are recompiled,
 * because using classes hold inlined copies.
 */
public interface GlobalAddress {

    //是否为测试模式
    boolean isDebug = false;

    /************************************************************
     ********************************************************
     ************** 新的后台地址 ******************
     ********************************************************
     ************************************************************/

    String NEW_Host_Intranet = "http://192.168.1.5:8010/newsapp-api/";//内网

    String NEW_Host_OutSide = "http://api.newsapp.example/";//外网

    String NEW_Host = isDebug ? NEW_Host_Intranet : NEW_Host_OutSide;

    String NEW_API_Host = NEW_Host + "api/v1/";

    String NEW_API_UC_Host = NEW_API_Host + "uc/";

    //短信登录， 用户名密码登录
    String User_Login_Url = NEW_API_UC_Host + "login";

    //修改密码
    String User_Modify_PWD_Url = NEW_API_UC_Host + "change_login_pwd";

    //第三方登录用户接口
    String USER_BIND_URL = NEW_Host + "newsapp_api_v20/3rdPartyOauth/existsUser";//是否已绑定用户
    /**
     * These third-party login paths hang directly off NEW_Host with their own newsapp_api_v20
     * segment, so they follow isDebug but skip the api/v1/ prefix.
     */
    String USER_BIND_REGISTER_URL = NEW_Host + "newsapp_api_v20/3rdPartyOauth/registerUser";//用户绑定注册
    String GET_USER_INFO = NEW_Host + "newsapp_api_v20/3rdPartyOauth/getUserInfo";//获取用户资料

    /**
     * Refers ahead to WEB_HOST_80 by qualified name; because that is a compile-time constant, this
     * resolves to the selected web host plus UserCenter/invite_register/.
     */
    String INVITE_URL = GlobalAddress.WEB_HOST_80 + "UserCenter/invite_register/";//邀请注册链接

    //天亚微信登录openid
    String OAUTH_TIANYA = "3rdPartyOauth";

    /**
     * 系统消息提醒
     */
    String User_News_Tips_Url = NEW_API_UC_Host + "notice/list";

    /**
     * 系统未读消息数量
     */
    String User_Unread_Url = NEW_API_UC_Host + "notice/count";

    /**
     * 行情
     */
    String MARKET_HOST = "hq1.newsapp.example";

    /**
     * MARKET_HOST is a bare host name with no scheme, paired with this port, unlike the HTTP URLs
     * around it.
     */
    int MARKET_PORT = 36001;

    String User_Logout_Url = GlobalAddress.TRANSACTION_Host_OutSide + "newsapp_api_v20/JyjAdminUser/Logout";

    /************************************************************
     ********************************************************
     ************** 交易相关的后台地址 ******************
     ********************************************************
     ************************************************************/

    String TRANSACTION_Host_Intranet = "http://api.newsapp.example/";//内网

    /**
     * TRANSACTION_Host_OutSide does not branch on isDebug, so every URL built on it, directly or
     * through MainHost and Host_OutSide, uses this public host in both modes.
     */
    String TRANSACTION_Host_OutSide = "http://api.newsapp.example/";//外网

    /**
     * A prefix, not a full URL: callers append the rest of the page name after guide_.
     */
    String PROCESSURL = "http://static.newsapp.example/guide/bank/guide_";

    /**
     * 最新版本检查
     */
    String Get_Newest_Version_Url = TRANSACTION_Host_OutSide + "ad/app_version_info";


    /**
     * 用户行为数据上传
     */
    String USERACTIONDATA_UPLOAD_URL = GlobalAddress.YUBEI_HOST_OUTSIDE + "userActionData/upload";

    /**
     * 全局参数及Action参数
     */
    String MainHost = TRANSACTION_Host_OutSide + "newsapp_api_v20/";

    /**
     * Host_OutSide is an alias of MainHost, so every path appended to it carries the
     * newsapp_api_v20/ segment.
     */
    String Host_OutSide = MainHost;

    /**
     * Host_OutSide does not branch on isDebug, so this LAN value is not selected through it.
     */
    String Host_Intranet = "http://192.168.1.5:8010/newsapp_api/";//内网

    /**
     * 用户注册
     */
    String User_Register_Url = Host_OutSide + "JyjAdminUser/Register";

    /**
     * 上传push标识
     */
    String Upload_Push_ClientId_Url = TRANSACTION_Host_OutSide + "JyjAdminUser/add_token_client?";

    /**
     * 添加push标识
     */
    String Add_Push_ClientId_Url = Host_OutSide + "JyjAdminUser/addUserClientId";


    /**
     * 按分时获取文章列表
     */
    String Info_list_Url = Host_OutSide + "JyjNewsCollection/article_list";

    /**
     * 获取快讯
     */
    String Express_Url = Host_OutSide + "JyjNewsCollection/app_flash";

    /**
     * 首页【快讯】【走势】【简说】 数据
     */
    String ADV_URL = Host_OutSide + "JyjNewsCollection/index_adapp";

    /**
     * 按分类获取文章列表
     */
    String Info_list_Clan_View_Url = Host_OutSide + "JyjNewsCollection/opinion_list?";

    /**
     * 查询指定咨询
     */
    String Info_detail_Url = Host_OutSide + "JyjNewsCollection/article_show";

    /**
     * 图片上传
     */
    String IMG_UpLoad_Url = Host_OutSide + "JyjAdminUser/UpLoadImg";

    /**
     * 提交反馈
     */
    String FeedBack_Url = Host_OutSide + "JyjAdminUser/User_Guestbook";

    /**
     * 点赞
     */
    String Info_Praise_Url = Host_OutSide + "JyjNewsCollection/like";

    /**
     * 收藏
     */
    String Info_Collect_Url = Host_OutSide + "JyjNewsCollection/collect";

    /**
     * 用户信息查询
     */
    String User_query_Url_New = Host_OutSide + "JyjAdminUser/Profile_new";

    /**
     * 用户信息更新
     */
    String User_Update_Url_New = Host_OutSide + "JyjAdminUser/Update_Profile_new";

    /**
     * 用户头像上传
     */
    String User_head_Url = Host_OutSide + "JyjAdminUser/UpLoadImg";

    /**
     * 忘记密码
     */
    String Find_Pwd_Url = Host_OutSide + "JyjAdminUser/reset";

    /**
     * 注册获取验证码
     */
    String Req_Verf_Url = Host_OutSide + "JyjAdminUser/RequestVerifycode";

    /**
     * 用户列表聊天分组列表
     */
    String User_List_Url = TRANSACTION_Host_OutSide + "newsapp_api_v20/chat/addresslist";

    /**
     * 最近聊天列表
     */
    String Room_List_Url = TRANSACTION_Host_OutSide + "newsapp_api_v20/chat/recently_userlist";

    /**
     * 删除房间项
     */
    String Room_Item_Delete_Url = TRANSACTION_Host_OutSide + "newsapp_api_v20/chat/temporary_delete";


    /**
     * 聊天历史记录
     */
    String Chat_History_Url = TRANSACTION_Host_OutSide + "newsapp_api_v20/chat/chat_history";

    /**
     * 关联项
     */
    String Relation_Custom_Url = Host_OutSide + "JyjAdminUser/Relation_custom";

    /**
     * 通知开或关
     */

    String Start_Or_End_Push_Url = TRANSACTION_Host_OutSide + "JyjAdminUser/update_push_type?";

    /**
     * 同步下载
     */
    String Free_Sync_Download_Url = Host_OutSide + "JyjAdminUser/download_custom_property";

    /**
     * 同步上传
     */
    String Free_Sync_Update_Url = Host_OutSide + "JyjAdminUser/save_custom_property";

    /**
     * 呼叫提醒
     */
    String Call_Remind_Url = TRANSACTION_Host_OutSide + "newsapp_api_v20/chat/call_remind";

    /**
     * 私聊、群聊
     */
    String Chat_Private_Url = "ws://web.goldapp.example:80/AppPrivateChat/";

    /**
     * Both chat URLs use the ws scheme with an explicit port 80 and do not change with isDebug.
     */
    String Chat_Group_Url = "ws://web.goldapp.example:80/AppGroupChat/";

    /**
     * 通话历史记录
     */
    String Call_History_Url = TRANSACTION_Host_OutSide + "newsapp_api_v20/chat/call_historylist";

    /********** ----------- 重要策略   数据接口  ---------------***********/
    String IMPORTANT_STRATEGY_URL = "http://api.newsapp.example/JyjNewsCollection/index_app_opinion";

    /************
     * --------- 服务统计 --------
     ************/
    String COUNT_DOWNLOADS_URL = "http://api.newsapp.example/newsapp_api_v20/statistics/user/installed";

    /**
     * The statistics, strategy and quotation endpoints here are full literal URLs, so editing a
     * host constant above does not move them.
     */
    String USER_ACTIVE_URL = "http://api.newsapp.example/newsapp_api_v20/statistics/user/active";

    /**
     * 重要行情接口
     */
    String IMPORTANT_FORE_URL = "http://api.newsapp.example/newsapp_api_v20/JyjNewsCollection/index_app_quotation";


    /**
     * 公告
     */
    String NOTICE_URL = Host_OutSide + "JyjNewsCollection/index_gonggao";

    /**
     * 分享内容
     */
    String SHARE_CONTENT_URL = Host_OutSide + "JyjAdminUser/invite_share_info";

    /**
     * 创建观点
     */
    String TEAM_VIEWPOINT = NEW_Host + "api/v1/team/team_return?client_info_args";


    /**
     * 财经日历
     */
    String FINANCIAL_CALENDAR_URL = GlobalAddress.WEB_HOST_80 + "NewsApp/EconomicCalendar/1";

    /**
     * 首页财经日历
     */
    String HOME_FINANCIAL_CALENDAR_URL = GlobalAddress.WEB_HOST_80 + "NewsApp/EconomicCalendar/new";

    /**
     * --------------文字直播列表---------------
     */
    String Word_Live_List_Url = Host_OutSide + "characterLive/live_question";

    /**
     * -------------分析师团队列表接口---------------
     */
    String Analyst_Teacher_List_Url = Host_OutSide + "characterLive/analystTeacherList";

    /**
     * -------------提交问题接口---------------
     */
    String Question_Submit_Url = Host_OutSide + "characterLive/questionSumbit";

    /**
     * -------------我的提问历史列表---------------
     */
    String Question_History_List_Url = Host_OutSide + "characterLive/my_question";

    /**
     * -------------视频直播间接口---------------
     */
    String LIVE_INFO_URL = NEW_Host + "chat/liveUrl";

    /**
     * 直播日程
     */
    String LIVE_SCHEDULE_URL = GlobalAddress.WEB_HOST_80 + "NewsApp/APPZhiBo_infos";

    /**
     * 财经视频
     */
    String FINANCIAL_VIDEO_URL = GlobalAddress.WEB_HOST_80 + "NewsApp/APPShiPin_infos";

    /************************************************************
     ********************************************************
     ************** 交易相关的后台地址 ******************
     ********************************************************
     ************************************************************/

    String AGREEMENTHOSTOUTSIDE = "http://web.goldapp.example/";//外网

    String AGREEMENTHOSTINTRANETE = "http://web.goldapp.example:83/";//内网


    /**
     * AGREEMENTHOST takes the :83 value directly instead of branching on isDebug, so both protocol
     * URLs below use it in every mode. Their %s slots are meant for String.format and are filled
     * in order: three for the risk protocol (name, idt, eid) and six for the custom protocol.
     */
    String AGREEMENTHOST = AGREEMENTHOSTINTRANETE;

    //((开通真实账户时)风险提示书中的电子协议.)
    String OPEN_ACCOUNT_PROTOCOL_1 = AGREEMENTHOST + "OpenAccount/riskProtocol?name=%s&idt=%s&eid=%s";

    //((开通真实账户页面)点击开通真实账户按钮弹出填写相应资料，然后上传).
    String OPEN_ACCOUNT_PROTOCOL_2 = AGREEMENTHOST + "OpenAccount/customProtocol?name=%s&idt=%s&address=%s&phone=%s&email=%s&eid=%s";

    /***********
     * ------------------ 微交易webView -------------------
     ***************/
    String WEB_HOST_80_OUTSIDE = "http://web.goldapp.example/";//外网
    String WEB_HOST_80_INTRANET = "http://192.168.1.5:8080/newsapp_web_v20/";//内网
    String WEB_HOST_80 = isDebug ? WEB_HOST_80_INTRANET : WEB_HOST_80_OUTSIDE;

    //用户记录
    String USER_RECORD_URL = WEB_HOST_80 + "PageV2/user_record";

    String WEB_HOST_10_OUTSIDE = "http://web.goldapp.example/weixin/";//外网
    String WEB_HOST_10_INTRANET = "http://192.168.1.5:8010/newsapp-mobile/";//内网
    /**
     * The two values differ in path: the public one ends in weixin/ and the LAN one in
     * newsapp-mobile/, so the trade paths below are appended after whichever segment isDebug
     * selects.
     */
    String WEB_HOST_10 = isDebug ? WEB_HOST_10_INTRANET : WEB_HOST_10_OUTSIDE;

    /**
     * Ends in userId=, so the caller appends the user id to complete the query.
     */
    String MYPLAN_URL = WEB_HOST_10 + "trade/plan/myPlanOrder?userId=";
    String TRADE_PLAN_URL = WEB_HOST_10 + "trade/plan/index";

    /*************
     * ------------------------ 微交易中域名 -----------------
     ********************/
    String YUBEI_HOST_INTRANET = "http://192.168.1.5:8010/trade-api/";//内网
    String YUBEI_HOST_OUTSIDE = "http://api.goldapp.example/";//外网
    /**
     * YUBEI_HOST follows isDebug, but USERACTIONDATA_UPLOAD_URL uses YUBEI_HOST_OUTSIDE directly
     * and stays on the public host in both modes.
     */
    String YUBEI_HOST = isDebug ? YUBEI_HOST_INTRANET : YUBEI_HOST_OUTSIDE;
}

package com.bellalor.yubeinewsT.common.constant;

/**
 * 请求编号，回调时用来区分是哪个请求
 */
public interface Constants {

    /** 用户行为数据上传 */
    int USERACTION_UPLOAD_TASK = 1;

    /** 快讯列表 */
    int LIVE_EXPRESS_TASK = 2;

    /** 快讯自动刷新（轮询新快讯数量） */
    int EXPRESS_AUTO_KEY = 3;

    /** 资讯列表 */
    int INFO_TASK = 4;
}

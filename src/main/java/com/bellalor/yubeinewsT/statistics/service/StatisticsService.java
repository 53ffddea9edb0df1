/*
 * Collects app usage statistics on Android. User events and page visits are buffered in memory,
 * batched into JSON with app and user info, written to files by background writer threads, and
 * later uploaded from those files to a collection server. One lazily created instance holds all
 * the state. initService must run first because it builds the Gson instance, the app info and the
 * storage path, and it starts the two writer threads; onLaunch then starts the two upload scanners
 * and sends a device log. Each batch reaches a writer through a shared string and count guarded by
 * that writer runnable's monitor, while login and registration logs are posted directly without
 * files.
 */
package com.bellalor.yubeinewsT.statistics.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsAppInfo;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsEventModel;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsEventRequestData;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsEventRequestDataBody;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsPageModel;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsPageRequestData;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsPageRequestDataBody;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsRequestData;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsRequestDataBody;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsRequestDeviceData;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsRequestDeviceDataBody;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsResponse;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsResponseInfo;
import com.bellalor.yubeinewsT.statistics.bean.StatisticsUserInfo;
import com.bellalor.yubeinewsT.statistics.bean.UploadParams;
import com.bellalor.yubeinewsT.statistics.utils.StatisticsFileUtils;
import com.bellalor.yubeinewsT.statistics.utils.StatisticsNetWorkEnvUtil;
import com.bellalor.yubeinewsT.statistics.utils.StatisticsUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StatisticsService {

    private Context mContext;
    /**
     * Pending events not yet handed to the event writer. After a partial flush it holds only the
     * newest event, so that event's next event code can still be filled in.
     */
    private List<StatisticsEventModel> eventModels = new ArrayList<>();
    /**
     * Page records already closed by navigation and waiting to be batched. The page currently
     * shown lives in lastPageModel, not here.
     */
    private List<StatisticsPageModel> pageModels = new ArrayList<>();
    private StatisticsAppInfo app;
    private StatisticsUserInfo user;
    /**
     * Most recent event, used to link each new event to its predecessor by code. It is not cleared
     * on flush, so the chain continues across batches.
     */
    private StatisticsEventModel lastEvent;
    /**
     * Single mutable record for the page currently shown. onPageStart copies it into pageModels
     * when another page starts, then reuses it for the new page.
     */
    private StatisticsPageModel lastPageModel;
    private Gson mGson;
    /**
     * Absolute storage root, set by initService to the SD card root plus the caller's folder name.
     * Batches go under rootDir/statistics/event and rootDir/statistics/page.
     */
    private String rootDir = "";
    private String statisticsDir = "statistics";
    private String eventDir = "event";
    private String pageDir = "page";
    /**
     * Hand-off slot for the event writer thread. A producer sets the JSON and a count under the
     * monitor of eventStatisticsWriteRunnable, and the writer writes the file whenever the count
     * is above zero, then resets both.
     */
    private String eventWriteJson = "";
    /**
     * Page counterpart of the event hand-off slot, guarded by the monitor of
     * pageStatisticsWriteRunnable.
     */
    private String pageWriteJson = "";
    private int eventWriteCount = 0;
    private int pageWriteCount = 0;
    /**
     * Message codes for the upload Handler. uploadStatistics also uses them to pick the event or
     * page endpoint.
     */
    private final int MSG_UPLOAD_EVENT = 1;
    private final int MSG_UPLOAD_PAGE = 2;

    /**
     * Locks this service only while reading the reference. It returns the live list, not a copy,
     * so callers' adds and clears happen outside that lock.
     */
    synchronized public List<StatisticsEventModel> getEventModels() {
        return eventModels;
    }

    synchronized public void setEventModels(List<StatisticsEventModel> eventModels) {
        this.eventModels = eventModels;
    }

    synchronized public List<StatisticsPageModel> getPageModels() {
        return pageModels;
    }

    synchronized public void setPageModels(List<StatisticsPageModel> pageModels) {
        this.pageModels = pageModels;
    }

    public StatisticsAppInfo getApp() {
        return app;
    }

    public void setApp(StatisticsAppInfo app) {
        this.app = app;
    }

    public StatisticsUserInfo getUser() {
        return user;
    }

    public void setUser(StatisticsUserInfo user) {
        this.user = user;
    }

    public StatisticsEventModel getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(StatisticsEventModel lastEvent) {
        this.lastEvent = lastEvent;
    }

    private static StatisticsService instance;

    private StatisticsService() {

    }

    /**
     * Lazily creates the single instance, using a null check on each side of a class lock. mhandle
     * is a no-argument Handler built during construction, so it binds to the Looper of the thread
     * that makes the first call, and that thread must have a Looper, such as the main thread.
     */
    public static StatisticsService get() {
        if (instance == null) {
            synchronized (StatisticsService.class) {
                if (instance == null) {
                    instance = new StatisticsService();
                }
            }
        }
        return instance;
    }

    /**
     * @param context      上下文
     * @param appKey       应用标识
     * @param positionCode 位置编码
     * @param userId       用户ID
     * @param mobile       手机号
     * @param rootDir      数据根目录，位于SD卡根目录下
     */
    public void initService(Context context, String appKey, String positionCode, String userId, String mobile, String rootDir) {
        // Rebinds the parameter to an absolute path: a folder name such as stats becomes the SD
        // card root, then the separator, then stats.
        rootDir = StatisticsFileUtils.get().getSDCardRootPath() + File.separator + rootDir;
        this.rootDir = rootDir;
        this.mContext = context;
        // The serializing and request methods use the Gson instance, app info and user info
        // created here, so none of them can run before initService.
        this.mGson = new Gson();
        app = new StatisticsAppInfo();
        app.setBuildVersion(StatisticsUtils.get().getVersionCode(context));
        app.setShowVersion(StatisticsUtils.get().getVersion(context));
        app.setAppKey(appKey);
        app.setDeviceId(StatisticsUtils.get().getDeviceId(context));
        app.setPlatform("1");
        app.setPositionCode(positionCode);
        this.user = new StatisticsUserInfo();
        resetUserInfo(userId, mobile);
        // isRunning must be true before the writer threads start, because each loop exits as soon
        // as it reads false.
        isRunning = true;
        // Each call starts two new writer threads, and each blocks in wait until a producer
        // notifies its runnable.
        new Thread(eventStatisticsWriteRunnable).start();
        new Thread(pageStatisticsWriteRunnable).start();
    }

    private boolean userInfoChanged = false;

    /**
     * Changes the shared user object in place. Batches serialized afterwards carry the new IDs,
     * while JSON already handed to a writer keeps the old ones.
     */
    private void resetUserInfo(String userId, String mobile) {
        this.userInfoChanged = false;
        this.user.setMobile(mobile);
        this.user.setUserId(userId);
    }

    /**
     * Posts one stored batch file's JSON as the data form field to the endpoint chosen by module.
     * path is the file the batch came from, so the reply can remove it.
     */
    private void uploadStatistics(final String path, String data, final int module) {
        String url = "";
        if (MSG_UPLOAD_EVENT == module) {
            url = "http://api.statistics.example/data/collection/app/event/upload";
        } else if (MSG_UPLOAD_PAGE == module) {
            url = "http://api.statistics.example/data/collection/app/page/upload";
        }
        // The request is asynchronous, and its outcome arrives in one of the two callbacks below.
        OkHttpUtils.post().tag(this)
                .url(url)
                .addParams("data", data)
                .build()
                .execute(new StringCallback() {

                    // On a transport error the file stays in place, so the next scan of its
                    // directory reads it and posts it again.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Any reply that reaches here counts as delivered. Unparseable JSON, a
                        // missing info object and a failure flag only affect logging, and the file
                        // is deleted in each of these cases.
                        StatisticsResponse response = null;
                        try {
                            response = mGson.fromJson(s, StatisticsResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (null != response) {
                            StatisticsResponseInfo responseInfo = response.getInfo();
                            if (null != responseInfo) {
                                if (!responseInfo.isSuccess()) {
                                    if (null != responseInfo.getErrors() && !responseInfo.getErrors().isEmpty()) {
                                        // Error texts are joined with no separator, so texts bad
                                        // and key are logged as badkey.
                                        String errors = "";
                                        for (int k = 0; k < responseInfo.getErrors().size(); k++) {
                                            errors += responseInfo.getErrors().get(k).getText();
                                        }
                                        Log.e("Statistics_Erros----->", errors);
                                    }
                                }
                            }
                        }
                        StatisticsFileUtils.get().deleteFile(path);
                    }
                });
    }

    /**
     * Sends one device log at once, without a file. It carries the current app and user info, a
     * network type code and the caller's first-startup flag unchanged.
     */
    private void requestDeviceLog(String isFirstStartup) {
        StatisticsRequestDeviceData data = new StatisticsRequestDeviceData();
        StatisticsRequestDeviceDataBody body = new StatisticsRequestDeviceDataBody();
        body.setApp(this.app);
        body.setUser(this.user);
        // Network type codes: 0 when no network is available, 1 for mobile, 2 for Wi-Fi, and 3 for
        // any other type the utility reports.
        if (!StatisticsNetWorkEnvUtil.get().isNetworkAvailable(mContext)) {
            body.setNetworkType("0");//是否能连网
        } else {
            int netType = StatisticsNetWorkEnvUtil.get().getNetWorkStatus(mContext);
            if (ConnectivityManager.TYPE_MOBILE == netType) {
                body.setNetworkType("1");
            } else if (ConnectivityManager.TYPE_WIFI == netType) {
                body.setNetworkType("2");
            } else {
                body.setNetworkType("3");
            }
        }
        body.setIsFirstStartup(isFirstStartup);
        data.setBody(body);
        String sendJsonData = mGson.toJson(data);
        OkHttpUtils.post().tag(this)
                .url("http://api.statistics.example/data/collection/app/data/deviceLog")
                .addParams("data", sendJsonData)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only the exception's simple class name is logged, and nothing is
                        // retried.
                        Log.e("DeviseLog--->", e.getClass().getSimpleName());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("DeviseLog--->", s);
                    }
                });
    }

    /**
     * 当前登录用户
     */
    public void requestLoginLog(String userId, String mobile) {
        // Builds a one-off user from the arguments instead of the stored user, so sending a login
        // log does not change the user attached to later batches.
        StatisticsRequestData data = new StatisticsRequestData();
        StatisticsRequestDataBody body = new StatisticsRequestDataBody();
        body.setApp(this.app);
        StatisticsUserInfo userInfo = new StatisticsUserInfo();
        userInfo.setMobile(mobile);
        userInfo.setUserId(userId);
        body.setUser(userInfo);
        data.setBody(body);
        String sendJsonData = mGson.toJson(data);
        OkHttpUtils.post().tag(this)
                .url("http://api.statistics.example/data/collection/app/data/loginLog")
                .addParams("data", sendJsonData)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {

                    }
                });
    }

    /**
     * @param userId 用户ID
     * @param mobile 手机号
     */
    public void requestRegisteredLog(String userId, String mobile) {
        // Same request shape as requestLoginLog, sent to the registration endpoint, with its reply
        // and any error ignored.
        StatisticsRequestData data = new StatisticsRequestData();
        StatisticsRequestDataBody body = new StatisticsRequestDataBody();
        body.setApp(this.app);
        StatisticsUserInfo userInfo = new StatisticsUserInfo();
        userInfo.setMobile(mobile);
        userInfo.setUserId(userId);
        body.setUser(userInfo);
        data.setBody(body);
        String sendJsonData = mGson.toJson(data);
        OkHttpUtils.post().tag(this)
                .url("http://api.statistics.example/data/collection/app/data/registeredLog")
                .addParams("data", sendJsonData)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {

                    }
                });
    }

    /**
     * Shared loop flag read by all four background runnables. initService sets it true.
     */
    private boolean isRunning = false;

    /**
     * Writer loop for events. Inside the anonymous class, this refers to the runnable itself, so
     * the loop locks and waits on the same monitor that saveEvents and saveAllEvents synchronize
     * on and notify.
     */
    private Runnable eventStatisticsWriteRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                synchronized (this) {
                    // The count is checked before waiting, so a batch handed over before this
                    // thread first reaches wait is still written on its first pass. The write runs
                    // while the monitor is held, so a producer handing over the next batch blocks
                    // until the writer is back in wait.
                    if (eventWriteCount > 0) {
                        // The file name is the current time formatted as MMddHHmmss: month, day,
                        // hour, minute and second as two digits each, giving ten characters.
                        StatisticsFileUtils.get().write(eventWriteJson, rootDir + File.separator + statisticsDir + File.separator + eventDir, StatisticsUtils.get().formatTimestamp(System.currentTimeMillis(), "MMddHHmmss"));
                        eventWriteJson = "";
                        eventWriteCount = 0;
                    }
                    try {
                        // Waits with no timeout, so only a notify on this runnable wakes it. The
                        // loop then rechecks isRunning and the count.
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Page counterpart of the event writer. It waits on its own runnable's monitor, writes to
     * rootDir/statistics/page, and receives batches from onPageStart and onProgramFinish.
     */
    private Runnable pageStatisticsWriteRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                synchronized (this) {
                    if (pageWriteCount > 0) {
                        StatisticsFileUtils.get().write(pageWriteJson, rootDir + File.separator + statisticsDir + File.separator + pageDir, StatisticsUtils.get().formatTimestamp(System.currentTimeMillis(), "MMddHHmmss"));
                        pageWriteJson = "";
                        pageWriteCount = 0;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Upload scanner for stored event batches, started by onLaunch. Each pass reads every file in
     * the event directory and posts the non-empty ones to mhandle, which performs the upload.
     */
    private Runnable eventStatisticsUploadRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                if (StatisticsFileUtils.get().isExistsFile(rootDir + File.separator + statisticsDir + File.separator + eventDir)) {
                    String jsonData = "";
                    File[] eventStatisFiles = StatisticsFileUtils.get().getDirFiles(rootDir + File.separator + statisticsDir + File.separator + eventDir);
                    if (null != eventStatisFiles) {
                        if (eventStatisFiles.length > 0) {
                            for (File file : eventStatisFiles) {
                                // The read result is cast to String, and an empty file is deleted
                                // here instead of being uploaded.
                                jsonData = (String) StatisticsFileUtils.get().read(file);
                                String path = file.getPath();
                                if (TextUtils.isEmpty(jsonData)) {
                                    file.delete();
                                } else {
                                    UploadParams params = new UploadParams();
                                    params.setData(jsonData);
                                    params.setPath(path);
                                    // The upload is posted to the Handler rather than sent here,
                                    // so uploadStatistics runs on the Handler's thread. The path
                                    // travels with the data so the reply handler can delete the
                                    // file.
                                    Message message = mhandle.obtainMessage();
                                    message.what = MSG_UPLOAD_EVENT;
                                    message.obj = params;
                                    mhandle.sendMessage(message);
                                }
                            }
                        }
                    }
                }
                // Waits up to 300000 ms, which is five minutes, between scans. A notify on this
                // runnable would end the wait early.
                synchronized (this) {
                    try {
                        this.wait(300000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Page counterpart of the event upload scanner: it scans rootDir/statistics/page and tags its
     * messages MSG_UPLOAD_PAGE.
     */
    public Runnable pageStatisticsUploadRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                if (StatisticsFileUtils.get().isExistsFile(rootDir + File.separator + statisticsDir + File.separator + pageDir)) {
                    String jsonData = "";
                    File[] pageStatisFiles = StatisticsFileUtils.get().getDirFiles(rootDir + File.separator + statisticsDir + File.separator + pageDir);
                    if (null != pageStatisFiles) {
                        if (pageStatisFiles.length > 0) {
                            for (File file : pageStatisFiles) {
                                jsonData = (String) StatisticsFileUtils.get().read(file);
                                String path = file.getPath();
                                if (TextUtils.isEmpty(jsonData)) {
                                    file.delete();
                                } else {
                                    UploadParams params = new UploadParams();
                                    params.setData(jsonData);
                                    params.setPath(path);
                                    Message message = mhandle.obtainMessage();
                                    message.what = MSG_UPLOAD_PAGE;
                                    message.obj = params;
                                    mhandle.sendMessage(message);
                                }
                            }
                        }
                    }
                }
                synchronized (this) {
                    try {
                        this.wait(300000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Routes upload messages from both scanners to uploadStatistics with the matching module.
     * Messages with any other code are ignored.
     */
    private Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_EVENT:
                    UploadParams params = (UploadParams) msg.obj;
                    String path = params.getPath();
                    String data = params.getData();
                    uploadStatistics(path, data, MSG_UPLOAD_EVENT);
                    break;
                case MSG_UPLOAD_PAGE:
                    UploadParams pageParams = (UploadParams) msg.obj;
                    String pagePath = pageParams.getPath();
                    String pageData = pageParams.getData();
                    uploadStatistics(pagePath, pageData, MSG_UPLOAD_PAGE);
                    break;
            }
        }
    };

    /**
     * Partial flush, called once the list holds more than 10 events. With 11 events, subCount is
     * 10, so events 0 to 9 are serialized, the list is cleared, and the newest event is put back
     * alone.
     */
    private void saveEvents() {
        int subCount = this.getEventModels().size() - 1;
        StatisticsEventRequestData data = new StatisticsEventRequestData();
        StatisticsEventRequestDataBody body = new StatisticsEventRequestDataBody();
        body.setUser(this.user);
        body.setApp(this.app);
        body.setList(this.getEventModels().subList(0, subCount));
        data.setBody(body);
        // Serialization must come before clear, because subList is a view of the same list and
        // clear would empty it too.
        String json = mGson.toJson(data);
        this.getEventModels().clear();
        // The newest event is kept because its next event code is still blank. The next onEvent
        // fills that code in before the event is written.
        this.getEventModels().add(this.getLastEvent());
        // Hands the JSON to the writer under its monitor and wakes it. The writer uses the count
        // only as a nonzero flag.
        synchronized (eventStatisticsWriteRunnable) {
            eventWriteCount = subCount;
            eventWriteJson = json;
            eventStatisticsWriteRunnable.notify();
        }
    }

    /**
     * Full flush, used when the user changes or the program finishes. Every pending event,
     * including the newest, is serialized and the list is emptied. lastEvent is kept, so the next
     * event still names it as its predecessor.
     */
    private void saveAllEvents() {
        int count = this.getEventModels().size();
        StatisticsEventRequestData data = new StatisticsEventRequestData();
        StatisticsEventRequestDataBody body = new StatisticsEventRequestDataBody();
        body.setUser(this.user);
        body.setApp(this.app);
        body.setList(this.getEventModels());
        data.setBody(body);
        String json = mGson.toJson(data);
        this.getEventModels().clear();
        synchronized (eventStatisticsWriteRunnable) {
            eventWriteCount = count;
            eventWriteJson = json;
            eventStatisticsWriteRunnable.notify();
        }
    }

    /**
     * 启动上传线程并发送设备日志
     *
     * @param: isFirstStartup 是否首次启动
     */
    public void onLaunch(String isFirstStartup) {
        // Must follow initService, because the device log uses the Gson and app info created there
        // and the scanners need rootDir. Each call starts two more scanner threads.
        new Thread(eventStatisticsUploadRunnable).start();
        new Thread(pageStatisticsUploadRunnable).start();
        requestDeviceLog(isFirstStartup);
    }

    public void onUserInfoChanged(String userId, String mobile) {
        // Pending events are flushed under the old user first, because resetUserInfo then changes
        // the shared user object that later serialization reads.
        if (this.getEventModels().size() > 0) {
            saveAllEvents();
        }
        resetUserInfo(userId, mobile);
    }

    /**
     * 记录事件，超过10条时保存到文件（保留最后一条）
     *
     * @param: event code
     */
    public void onEvent(String eventCode) {
        // Builds the new event with a blank next code and links it in both directions: events A
        // then B give B a last code of A and A a next code of B.
        StatisticsEventModel model = new StatisticsEventModel();
        model.setEventCode(eventCode);
        model.setNextEventCode("");
        model.setTimestamp(System.currentTimeMillis());
        if (null != this.getLastEvent()) {
            model.setLastEventCode(this.getLastEvent().getEventCode());
            this.getLastEvent().setNextEventCode(eventCode);
        }
        this.setLastEvent(model);
        this.getEventModels().add(model);
        // More than 10 means the eleventh pending event triggers saveEvents, which hands 10 events
        // to the writer and keeps this one.
        if (this.getEventModels().size() > 10) {
            saveEvents();
        }
    }

    /**
     * 页面进入时调用，上一页面进入页面堆栈，超过10条时保存到文件
     *
     * @param: page code
     */
    public void onPageStart(String pageCode) {
        // First page seen: last and next codes are blank, and the out time stays 0 until onPageEnd
        // sets it.
        if (null == lastPageModel) {
            lastPageModel = new StatisticsPageModel();
            lastPageModel.setPageCode(pageCode);
            lastPageModel.setInTimestamp(System.currentTimeMillis());
            lastPageModel.setLastPageCode("");
            lastPageModel.setNextPageCode("");
            lastPageModel.setOutTimestamp(0);
        } else {
            // Starting the same page again keeps its original in time and clears its out time, so
            // a return after onPageEnd continues the same record.
            if (pageCode.equals(lastPageModel.getPageCode())) {
                lastPageModel.setOutTimestamp(0);
            } else {
                // A different page closes the current record, and a copy whose next code is the
                // new page is queued. For example, on A, starting B queues A with next code B and
                // A's in and out times; the reused record then becomes B with last code A, a fresh
                // in time and out time 0.
                StatisticsPageModel inStackPage = new StatisticsPageModel();
                inStackPage.setPageCode(lastPageModel.getPageCode());
                inStackPage.setOutTimestamp(lastPageModel.getOutTimestamp());
                inStackPage.setNextPageCode(pageCode);
                inStackPage.setInTimestamp(lastPageModel.getInTimestamp());
                inStackPage.setLastPageCode(lastPageModel.getLastPageCode());
                this.getPageModels().add(inStackPage);
                lastPageModel.setLastPageCode(lastPageModel.getPageCode());
                lastPageModel.setPageCode(pageCode);
                lastPageModel.setInTimestamp(System.currentTimeMillis());
                lastPageModel.setNextPageCode("");
                lastPageModel.setOutTimestamp(0);
            }
        }
        // Same threshold as events. At 11 queued records, the first 10 are serialized, removed
        // from the front one at a time and handed to the page writer, leaving one record in the
        // list.
        if (this.getPageModels().size() > 10) {
            int subCount = this.getPageModels().size() - 1;
            StatisticsPageRequestData data = new StatisticsPageRequestData();
            StatisticsPageRequestDataBody body = new StatisticsPageRequestDataBody();
            body.setApp(app);
            body.setUser(user);
            body.setList(this.getPageModels().subList(0, subCount));
            data.setBody(body);
            String json = mGson.toJson(data);
            for (int i = 0; i < subCount; i++) {
                this.getPageModels().remove(0);
            }
            synchronized (pageStatisticsWriteRunnable) {
                pageWriteCount = subCount;
                pageWriteJson = json;
                pageStatisticsWriteRunnable.notify();
            }
        }
    }

    /**
     * 页面退出时调用，记录当前页面的退出时间
     */
    public void onPageEnd(String pageCode) {
        // Only stamps the out time. The record reaches the queue when a different page starts or
        // the program finishes.
        if (null != this.lastPageModel) {
            this.lastPageModel.setOutTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * 程序结束时保存所有未保存的页面和事件数据
     */
    public void onProgramFinish() {
        // Final flush. The current page gets an out time and is queued itself, not as a copy, then
        // all queued pages are written. Pending events are then written through saveAllEvents,
        // even when no page was ever started.
        if (null != lastPageModel) {
            lastPageModel.setOutTimestamp(System.currentTimeMillis());
            this.getPageModels().add(lastPageModel);
            int count = this.getPageModels().size();
            StatisticsPageRequestData data = new StatisticsPageRequestData();
            StatisticsPageRequestDataBody body = new StatisticsPageRequestDataBody();
            body.setApp(app);
            body.setUser(user);
            body.setList(this.getPageModels());
            data.setBody(body);
            String json = mGson.toJson(data);
            this.getPageModels().clear();
            synchronized (pageStatisticsWriteRunnable) {
                pageWriteCount = count;
                pageWriteJson = json;
                pageStatisticsWriteRunnable.notify();
            }
        }
        if (this.getEventModels().size() > 0) {
            saveAllEvents();
        }
    }

}

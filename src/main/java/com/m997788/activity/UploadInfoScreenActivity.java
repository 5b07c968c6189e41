/*
 * Compresses the images chosen by the caller and uploads them one at a time, with a progress bar,
 * and closes when all succeed, when one fails twice, or when the user confirms a cancel. update
 * reads settings from saved records and the params string, checks how much room the folder has
 * left, and starts UploadAsyncTask. That task compresses each image off the main thread and sends
 * each result as an UploadInfo message to mHandler. mHandler starts a new thread for each message,
 * and each thread calls the synchronized doImage, which uploads through HttpService, retries once,
 * and updates the shared counter times and the flags isCancel, isFinish and isFail. Progress
 * updates and finish are posted back to the main thread through handler.
 */
package com.m997788.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.tools.ToastManage;
import com.m997788.base.UmengBaseActivity;
import com.m997788.config.Constant;
import com.m997788.db.UploadProData;
import com.m997788.db.UploadProDataDaoImpl;
import com.m997788.entity.HandlerWrap;
import com.m997788.entity.SizeTimeWrap;
import com.m997788.entity.SizeWrap;
import com.m997788.entity.UploadInfo;
import com.m997788.entity.UploadResult;
import com.m997788.network.HttpService;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.BitmapUtils;
import com.m997788.util.DateUtil;
import com.m997788.util.ImageUploadUtil;
import com.m997788.util.LogUtil;
import com.m997788.widget.CProgressBar;
import com.mylhyl.circledialog.CircleDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 功能：上传图片界面
 */
public class UploadInfoScreenActivity extends UmengBaseActivity implements View.OnClickListener {
    /**
     * Paths from the launching intent. Its size is the total used for the room check, the progress
     * bar and the all-done test in doImage.
     */
    private ArrayList<String> selecImags;
    /**
     * Value of the "operation" record. "2" makes the compression loop build its parameters from
     * saved records instead of from the params string.
     */
    private String Oper;
    private String params;
    /**
     * Value of the wapActionType record. "1" turns on the folder room check and reads appPicType;
     * "2" labels the progress record as a change instead of an upload.
     */
    private String type;
    /**
     * Read from the "type" key of params. When it is non-null, onPostExecute closes the screen as
     * soon as compression ends.
     */
    private String wapFrom; //返回关闭界面
    /**
     * Chooses which of readFromUriBig and readFromUriSmall run and which file parts are sent. A
     * value other than 0, 1 or 2 matches no case, so neither compressor runs.
     */
    private String appPicType = "0"; //0-上传大小图；1-上传大图；2-上传小图

    private UploadAsyncTask uploadAsyncTask;
    private UploadRunnable uploadRunnable;

    public Handler handler = new Handler();
    /**
     * Counts the images already handed to upload in this run. update resets it, and the loop uses
     * it to number cuurimg.
     */
    private int queuedCount = 0; //压缩进度

    private TextView btn_left, before, after, upload_time, handle_time, handle_times;
    private ImageView iv_pro;
    private CProgressBar cpb;
    private UploadProData proData;

    private String beforeSize, afterSize;

    private AnimationDrawable animPro;

    private File file, sfile;
    private Map<String, String> parmasDataMap;
    /**
     * Read by the compression loop before each image and by doImage before each upload. Nothing in
     * this class sets it back to false.
     */
    boolean isCancel = false; //是否取消
    boolean isFinish = false; //是否完成（完成则关闭窗口）
    boolean isFail = false; //是否有失败的情况（有失败则关闭窗口，弹出失败提示框）
    /**
     * Timestamps from System.currentTimeMillis, kept as doubles so that a difference divided by
     * 1000.000 gives fractional seconds.
     */
    private double beforeTimeMillis, minTimeMillis, handlerbeforeTimeMillis, handlerafterTimeMillis, uploadSeconds;

    private UploadInfo uploadInfo; //上传信息
    /**
     * Changed only inside the synchronized doImage, and read on the main thread by the posted
     * progress runnables.
     */
    private int times = 0; //已上传图片数
    private Map<String, String> parmasMap;  //接口参数

    private static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * 1 << 12 is 4096 and 0x1111 is 4369, so the two message codes never collide.
     */
    private static final int MSG_UPLOAD = 1 << 12;
    private static final int MSG_TEST = 0x1111;

    /**
     * A StringBuffer, whose methods are synchronized, because the compression thread, the upload
     * threads and the main-thread event handlers all append to it.
     */
    private StringBuffer timingLog;

    private double minTimeMillis2, dxMinTimeMillis2;

    private String gpid, gFolderName;
    private int times1;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs on the main looper. It only starts worker threads and does no network
     * work itself.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TEST:
                    // msg.obj must be an Integer here: the cast unboxes it, and any other type
                    // throws ClassCastException.
                    times1 = (int) msg.obj;
                    new Thread(new TestRunnable()).start();
                    break;
                case MSG_UPLOAD:
                    // Holds the info from the latest message. A non-null value is what makes the
                    // back button and the left button treat the screen as uploading rather than
                    // compressing. Each runnable uploads the info of its own message.
                    uploadInfo = (UploadInfo) msg.obj;
                    // The new thread waits at doImage until any other upload thread leaves it,
                    // because doImage is synchronized on the activity.
                    uploadRunnable = new UploadRunnable(uploadInfo);
                    new Thread(uploadRunnable).start();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upload_screen);

        initView();

        // Registering before initData means the subscriber methods are in place before compression
        // starts. The check avoids the exception EventBus throws when the same object registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Created before initData because the compression task appends to it straight away.
        timingLog = new StringBuffer();

        initData();
    }

    private void initData() {
        selecImags = getIntent().getStringArrayListExtra(Constant.UPLOAD_IMAGE);
        parmasMap = new HashMap<>();
        update();
    }

    @Override
    public void onDestroy() {
        // The animation was started by update, so stopping it here ends it along with the screen.
        animPro.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly. It only opens the
        // confirm dialog, and uploadInfo chooses the wording.
        if (uploadInfo != null) { //上传中
            showTips("正在处理图片上传，是否终止上传？");
        } else { //压缩中
            showTips("正在处理图片中，是否终止？");
        }
    }

    private void initView() {
        btn_left = (TextView) findViewById(R.id.uis_btn_left);
        btn_left.setOnClickListener(this);
        iv_pro = (ImageView) findViewById(R.id.uis_iv_pro);
        // The layout must give this ImageView an AnimationDrawable background, or the cast throws
        // ClassCastException.
        animPro = (AnimationDrawable) iv_pro.getBackground();
        cpb = (CProgressBar) findViewById(R.id.uis_cpb);
        before = (TextView) findViewById(R.id.before);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uis_btn_left:
                if (uploadInfo != null) { //上传中
                    showTips("正在处理图片上传，是否终止上传？");
                } else { //压缩中
                    showTips("正在处理图片中，是否终止？");
                }
                break;
        }
    }

    private void showTips(String tips) {
        // The negative button does nothing. The positive button sets the cancel flags, saves the
        // refresh record, sends message 2 and finishes. An upload already inside HttpService runs
        // to its end; later queued images take doImage's cancel branch, and the compression loop
        // skips the images it has not reached.
        new CircleDialog.Builder()
                .setWidth(0.8f)
                .setText(tips)
                .setCanceledOnTouchOutside(true)
                .setNegative("取消", v -> {

                })
                .setPositive("确定", v -> {

                    if (uploadInfo != null) { //上传中
                        uploadInfo = null;
                    }
                    // Seen by the compression loop before its next image and by every doImage call
                    // that starts after this point.
                    isCancel = true;

                    handler.removeCallbacks(uploadRunnable);
                    AppUtil.saveRecord(UploadInfoScreenActivity.this, "fabu", "true");//给图片库返回刷新
                    AppUtil.sendMesToActivity(UploadInfoScreenActivity.this, 2, "");

                    isFinish = true;
                    finish();
                })
                .configPositive(params -> {
                    params.backgroundColorPress = getResources().getColor(R.color.select_photo);
                })
                .show(getSupportFragmentManager());
    }

    private void update() {
        // Starts the progress animation on the main thread 50 ms later; onDestroy stops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animPro.start();
            }
        }, 50);
        queuedCount = 0;
        // When the params string is empty, both parsing blocks below are skipped, so gFolderName
        // keeps its default and wapFrom stays null.
        Oper = AppUtil.getRecord(UploadInfoScreenActivity.this, "operation");
        type = AppUtil.getRecord(UploadInfoScreenActivity.this, "wapActionType");
        params = AppUtil.getRecord(UploadInfoScreenActivity.this, "params");
        gFolderName = "我的手机图片库";
        if (params.length() > 0) {
            parmasMap = AppUtil.combineHttpParams(params);
            wapFrom = parmasMap.get("type");
            String name = parmasMap.get("name");
            gFolderName = AppUtil.UnicodeToGB2312(name);
        }

        // This check runs only for wapActionType "1" with a params string. It parses params again
        // and overrides appPicType, falling back to "0" when the key is missing.
        if (params.length() > 0 && "1".equals(type)) {
            parmasMap = AppUtil.combineHttpParams(params);
            String num = parmasMap.get("num");
            String max_num = parmasMap.get("max_num");
            wapFrom = parmasMap.get("type");
            appPicType = parmasMap.get("appPicType");//0-上传大图和小图；1-上传大图；2-上传小图
            if (appPicType == null) {
                appPicType = "0";
            }
            LogUtil.d("appPicType" + appPicType);
            //计算剩余容量
            if (num != null && max_num != null) {
                // Example: max_num 20 and num 18 give 2, so choosing 3 images shows the capacity
                // toast and returns. Integer.valueOf throws NumberFormatException on non-numeric
                // text.
                int remainNum = Integer.valueOf(max_num) - Integer.valueOf(num);
                if (remainNum == 0) {//文件夹容量已够（0），提示超过容量，不能上传
                    ToastManage.show(getApplicationContext(), "文件夹：" + gFolderName + "图片数量已满，无法上传");
                    // Returning here skips the task, so nothing is compressed or uploaded and the
                    // screen stays open with the animation running.
                    return;
                }
                if (selecImags.size() > remainNum) {//文件夹容量不足，提示超过规定数量
                    ToastManage.show(getApplicationContext(), "文件夹：" + gFolderName + "图片容量剩余" + remainNum + "张,您已选择" + selecImags.size() + "张。");
                    return;
                }
            }
        }

        proData = new UploadProData();
        new UploadProDataDaoImpl(this);
        // The total is the number of selected images; the current and failure counts start at 0.
        proData.setTotal(selecImags.size());
        proData.setDate(DateUtil.formatDateTimeByDate(new Date()));
        proData.setCur(0);
        proData.setFailNum(0);
        if ("2".equals(type)) {
            proData.setType("修改");
        } else {
            proData.setType("上传");
        }
        proData.setFileName(gFolderName);

        //压缩处理
        uploadAsyncTask = new UploadAsyncTask();
        // AsyncTask.execute must be called on the main thread, which onCreate provides. The loop
        // itself runs in doInBackground.
        uploadAsyncTask.execute();

    }

    /**
     * 图片上传，失败时重试一次
     *
     * @param info 上传信息
     */
    private synchronized void doImage(UploadInfo info) {
        // The synchronized modifier lets the threads from mHandler upload only one image at a
        // time. They get the lock in whatever order Java grants it, which need not be the order
        // the threads started.
        AppUtil.sendMesToActivity(UploadInfoScreenActivity.this, 1, "");
        // A null info counts as a cancel for this call and for every later one, because isCancel
        // stays true.
        if (info == null) {
            isCancel = true;
        }
        isFinish = false;
        handlerbeforeTimeMillis = System.currentTimeMillis();

        if (!isCancel) {
            // A blocking call on this worker thread. Its response goes through getResult, where
            // null or unparsable text counts as a failure.
            String resultUp = HttpService.getInstance(UploadInfoScreenActivity.this).uploadPicture(info, appPicType);

            handlerafterTimeMillis = System.currentTimeMillis();

            // Example: 1530 ms between the two timestamps gives 1.53 seconds.
            uploadSeconds = (handlerafterTimeMillis - handlerbeforeTimeMillis) / 1000.000;

            // times + 1 is the number of the image being uploaded, because times counts only
            // earlier successes.
            timingLog.append("第" + (times + 1) + "张上传时间" + uploadSeconds + "秒");
            timingLog.append("\r\n");

            UploadResult result = getResult(resultUp);
            if (result.ok) { //上传成功
                // Incremented before the post, so the runnable sees at least this count. It reads
                // the field when it runs, so it may show a later value.
                times++;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: the second success out of 5 images shows "2/5".
                        cpb.setMax(selecImags.size());
                        cpb.setProgress(times, times + "/" + selecImags.size());
                        LogUtil.d("re.ok_doImage_times" + times);
                    }
                });
            } else { //上传失败
                // The same UploadInfo, with the same files and parameter map, is sent a second
                // time.
                String retryResponse = HttpService.getInstance(UploadInfoScreenActivity.this).uploadPicture(info, appPicType); //重新上传

                UploadResult retryResult = getResult(retryResponse);
                if (retryResult.ok) { //上传成功
                    times++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cpb.setMax(selecImags.size());
                            cpb.setProgress(times, times + "/" + selecImags.size());
                            LogUtil.d("re2.ok_doImage_times" + times);
                        }
                    });
                } else { //上传失败
                    // Setting all three flags together makes every later queued image take the
                    // cancel branch. The message passes the retry's desc.
                    isFail = true;
                    isFinish = true;
                    isCancel = true;
                    AppUtil.sendMesToActivity(UploadInfoScreenActivity.this, 3, retryResult.desc);
                }
            }
            // Example: with 3 selected images, the third success makes times 3 and the run ends
            // here. After a failure, isFail keeps this branch from running.
            if (!isFail && times == selecImags.size()) { //全部上传成功
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AppUtil.saveRecord(UploadInfoScreenActivity.this, "fabu", "true");//给图片库返回刷新
                AppUtil.sendMesToActivity(UploadInfoScreenActivity.this, 2, "上传成功");

                isFinish = true;
                // finish must run on the main thread, so it is posted through handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        } else { //已取消
            // Reached after a cancel, a null info or an earlier failure. Each remaining queued
            // image repeats the record, the message and the finish.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AppUtil.saveRecord(UploadInfoScreenActivity.this, "fabu", "true");//给图片库返回刷新
            AppUtil.sendMesToActivity(UploadInfoScreenActivity.this, 2, "");

            isFinish = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * 分析返回结果
     */
    private static UploadResult getResult(String resultUp) {
        UploadResult re = new UploadResult();
        // A null response, as well as any JSON error below, gives the same network-failure text.
        if (resultUp == null) {
            re.ok = false;
            re.desc = "网络异常，上传失败";
            return re;
        }
        String result = resultUp.toString();
        try {
            // Expects a JSON object with a "ret" key. A missing key or non-JSON text throws
            // JSONException and falls into the catch.
            String ret = new JSONObject(result).getString("ret");
            // ret "0" marks a failure without setting desc.
            if ("0".equals(ret)) {
                re.ok = false;
            } else if ("1".equals(ret)) {
                // For ret "1", "result" picks the case and "desc" must be present even on success,
                // since getString throws when a key is missing.
                String afterVal = new JSONObject(result).getString("result");
                String desc = new JSONObject(result).getString("desc");
                // Example: {"ret":"1","result":"2","desc":"x"} gives ok false and desc "x".
                if ("0".equals(afterVal)) { //上传失败
                    re.ok = false;
                    re.desc = desc;
                } else if ("1".equals(afterVal)) { //上传成功

                } else if ("2".equals(afterVal)) { //格式错误
                    re.ok = false;
                    re.desc = desc;
                }
            }
            return re;
        } catch (JSONException e) {
            e.printStackTrace();
            re.ok = false;
            re.desc = "网络异常，上传失败";
            return re;
        }
    }

    public String uploadPicture(UploadInfo uploadInfo, String appPicType) {
        // The URL comes from the map's "url" entry, and the loop below also sends that entry as a
        // form field.
        String urlu = uploadInfo.getParmasMap().get("url");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (uploadInfo.getParmasMap() != null) {
            for (String key : uploadInfo.getParmasMap().keySet()) {
                builder.addFormDataPart(key, uploadInfo.getParmasMap().get(key));
            }
        }
        if (uploadInfo != null) {
            switch (appPicType) {
                case "0": //0-上传大小图
                    // Each file part has an empty field name and "bigPic" or "smlPic" as its file
                    // name, and is sent as image/jpg.
                    builder.addFormDataPart("", "bigPic", RequestBody.create(MEDIA_TYPE_JPG, uploadInfo.getFile()));
                    builder.addFormDataPart("", "smlPic", RequestBody.create(MEDIA_TYPE_JPG, uploadInfo.getSmallFile()));
                    break;
                case "1": //1-上传大图
                    builder.addFormDataPart("", "bigPic", RequestBody.create(MEDIA_TYPE_JPG, uploadInfo.getFile()));
                    break;
                case "2": //2-上传小图
                    builder.addFormDataPart("", "smlPic", RequestBody.create(MEDIA_TYPE_JPG, uploadInfo.getSmallFile()));
                    break;
            }
        }

        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .url(urlu)
                .addHeader("User-Agent1", AppUtil.getUserAgent(UploadInfoScreenActivity.this))
                .post(body)
                .build();
        // enqueue runs the call on OkHttp's own threads, so this method returns before the
        // response arrives. The callback parses the body there.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                getResult(result);

            }
        });
        return "";
    }

    /**
     * 以 multipart 表单上传参数和文件
     *
     * @param actionUrl 请求地址
     * @param paramsMap 表单参数
     * @param tagName   文件字段名
     * @param fi        文件列表
     * @return 服务器返回内容
     */
    public Observable<String> sendMultipart(final String actionUrl, final Map<String, String> paramsMap, final String tagName, final List<File> fi) {

        // Nothing is sent until someone subscribes, and each subscription builds its own request
        // and client.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                if (paramsMap != null) {
                    for (String key : paramsMap.keySet()) {
                        builder.addFormDataPart(key, paramsMap.get(key));
                    }
                }
                // 文件
                if (fi != null) {
                    for (File imageFile : fi) {
                        // Every file goes under the same field name, tagName, with its own file
                        // name.
                        builder.addFormDataPart(tagName, imageFile.getName(), RequestBody.create(MEDIA_TYPE_JPG, imageFile));
                    }
                }

                RequestBody body = builder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(actionUrl);
                requestBuilder.post(body);
                Request request = requestBuilder.build();

                OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
                // Both callbacks run on OkHttp's threads, so the subscriber gets the body or the
                // error there, not on the main thread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        call.cancel();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The whole body is read into one string and emitted as a single onNext
                        // before completion.
                        String responseBody = response.body().string();
                        subscriber.onNext(responseBody);
                        subscriber.onCompleted();
                        call.cancel();
                    }
                });
            }
        });
    }

    public String toValue(double val) {
        // Formats to two decimals in the default locale; for example, 0.456 gives "0.46".
        return String.format("%.2f", val);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSize(SizeWrap sizeWrap) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimes(HandlerWrap handlerWrap) {
        if (handlerWrap != null) {
            // Runs on the main thread. times + 1 numbers by uploads finished so far, not by the
            // image being compressed.
            timingLog.append("第" + (times + 1) + "张质量压缩次数：" + handlerWrap.message);
            timingLog.append("\r\n");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSizeTimes(SizeTimeWrap sizeTimeWrap) {
        if (sizeTimeWrap != null) {
            timingLog.append("第" + (times + 1) + "张：" + sizeTimeWrap.message);
            timingLog.append("\r\n");
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUploadInfoEvent(UploadInfo info) {
        if (info != null) {
            doImage(info);
        } else {
            EventBus.getDefault().cancelEventDelivery(info);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each onPageEnd and onPause here pairs with the onPageStart and onResume in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    /**
     * Logs the count carried by an MSG_TEST message.
     */
    class TestRunnable implements Runnable {
        @Override
        public void run() {
            LogUtil.d("ok_doImage_times_UploadRunnable" + times1 + "次数");
        }
    }

    class UploadRunnable implements Runnable {
        /**
         * Each runnable keeps its own UploadInfo, so a later message replacing the activity's
         * uploadInfo does not change which image this thread sends.
         */
        private final UploadInfo info;

        UploadRunnable(UploadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            doImage(info);
        }
    }

    private class UploadAsyncTask extends AsyncTask {
        /**
         * These shadow the activity's file and sfile, so the loop writes the task's own copies.
         * They carry over between images, so a mode that makes only one file leaves the other
         * unchanged.
         */
        private File file, sfile;

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Runs on the main thread after every message has been sent. When wapFrom is set, the
            // screen closes without waiting for the upload threads.
            if (wapFrom != null) {
                finish();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            ArrayList<String> localUri = new ArrayList<String>();
            // Sent once, before any image is compressed.
            Intent broadIntent = new Intent();
            broadIntent.putExtra("operation", 55);
            broadIntent.setAction(Constant.ACTION_STOA);
            sendBroadcast(broadIntent);

            String urlUpload = "";
            // Stays 0 unless params has a non-empty "maxsize", and is passed to readFromUriBig.
            int maxsize = 0;
            for (int i = 0; i < selecImags.size(); i++) {
                String data = selecImags.get(i);

                if ("2".equals(Oper)) {
                    String SID = AppUtil.getRecord(UploadInfoScreenActivity.this, "SID");
                    String TPID = AppUtil.getRecord(UploadInfoScreenActivity.this, "TPID");
                    // gpid, when set, replaces the saved TPID.
                    if (gpid != null) {
                        TPID = gpid;
                    }
                    urlUpload = AppUtil.getRecord(UploadInfoScreenActivity.this, "urlUpload");
                    // A new map for each image, so each UploadInfo keeps its own parameters.
                    parmasMap = new HashMap<String, String>();
                    parmasMap.put("id", SID);
                    parmasMap.put("p_id", TPID);
                    parmasMap.put("url", urlUpload);
                    parmasMap.put("name", "我的手机图片库");
                    if (gFolderName != null) {
                        parmasMap.put("name", gFolderName);
                    }
                } else {
                    if (params.length() > 0) {
                        // Parsing params again for each image gives a fresh map with cuurimg at
                        // its base value before the offset is added, so the numbers do not
                        // compound.
                        parmasMap = AppUtil.combineHttpParams(params);
                        String cuurimg = parmasMap.get("cuurimg");
                        String max = parmasMap.get("maxsize");
                        if (max != null && max.length() > 0) {
                            maxsize = Integer.valueOf(max);
                        }
                        if (cuurimg != null && cuurimg.length() > 0) {
                            // queuedCount counts images already queued. Example: with cuurimg 4, the
                            // third image (queuedCount 2) is sent as 7.
                            int cur = Integer.valueOf(cuurimg) + 1 + queuedCount;
                            parmasMap.put("cuurimg", "" + cur);
                        }
                    }
                }
                String name = "";
                // Example: "/sdcard/DCIM/a.b.jpg" gives "a.b". A path with no dot, or whose last
                // dot is in a folder name, makes end <= begin and leaves the name empty.
                int begin = data.lastIndexOf(File.separator) + 1;
                int end = data.lastIndexOf(".");
                if (end > begin && end <= data.length()) {
                    name = data.substring(begin, end);
                }
                parmasMap.put("fName", name);

                LogUtil.d("name" + name);

                //压缩并交给上传
                File fileu = new File(data);
                // A cancel stops compression of the remaining images; messages already sent still
                // start their threads.
                if (!isCancel) {
                    int[] bfJpeg = BitmapUtils.computeSize(fileu);
                    // fileu.length() >> 10 turns bytes into whole KB; for example, 2,560,000 bytes
                    // gives 2500.
                    beforeSize = String.format(Locale.CHINA, "第" + (i + 1) + "张处理前原图：%d*%d, %dk", bfJpeg[0], bfJpeg[1], fileu.length() >> 10);
                    LogUtil.d("beforeSize" + beforeSize);
                    beforeTimeMillis = System.currentTimeMillis();
                    timingLog.append(beforeSize);
                    timingLog.append("\r\n");
                    switch (appPicType) {
                        case "0": //0-上传大小图
                            file = ImageUploadUtil.getInstance(UploadInfoScreenActivity.this).readFromUriBig(fileu, maxsize);
                            minTimeMillis = System.currentTimeMillis();
                            // minTimeMillis is taken between the two compressions, so the time
                            // logged below covers only the small image.
                            sfile = ImageUploadUtil.getInstance(UploadInfoScreenActivity.this).readFromUriSmall(UploadInfoScreenActivity.this, fileu);
                            break;
                        case "1": //1-上传大图
                            file = ImageUploadUtil.getInstance(UploadInfoScreenActivity.this).readFromUriBig(fileu, maxsize);
                            break;
                        case "2": //2-上传小图
                            minTimeMillis = System.currentTimeMillis();
                            sfile = ImageUploadUtil.getInstance(UploadInfoScreenActivity.this).readFromUriSmall(UploadInfoScreenActivity.this, fileu);
                            break;
                    }

                    minTimeMillis2 = System.currentTimeMillis();
                    dxMinTimeMillis2 = (minTimeMillis2 - minTimeMillis) / (1000.000);
                    timingLog.append("第" + (i + 1) + "张小图压缩时间" + toValue(dxMinTimeMillis2) + "秒");
                    timingLog.append("\r\n");

                    UploadInfo uploadInfo = new UploadInfo();
                    uploadInfo.setParmasMap(parmasMap);//URl及请求参数
                    if (file != null) {
                        uploadInfo.setFile(file);
                    }
                    if (sfile != null) {
                        uploadInfo.setSmallFile(sfile);
                    }

                    // Incremented before the message is sent, so the next image's cuurimg is one
                    // higher.
                    queuedCount++;
                    // The message carries this UploadInfo to mHandler on the main thread, which
                    // starts its upload thread.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_UPLOAD, uploadInfo));
                }
            }
            return null;
        }
    }
}

/*
 * Previews the camera on a SurfaceView, takes up to a set number of photos, crops each one to a
 * 1:1 or 4:3 frame, saves it as a JPEG and shows it in a horizontal thumbnail strip. initDBData
 * reads the allowed count into rest, and the shutter label always shows rest minus the size of
 * imagePathList; capture, delete and edit results all change that list. The camera is opened in
 * onResume, on demand and after each shot, and it is released in onPause, surfaceDestroyed and
 * before every reopen. startPreview picks the preview and picture sizes and sets picHeight, which
 * the picture callback needs to scale the photo before cropping. Touches on the preview drive
 * tap-to-focus and pinch zoom, a countdown thread feeds mHandler for timed shots, and the strip
 * supports manual drag reordering, deleting, browsing and handing the list to the edit or upload
 * screens.
 */
package com.m997788.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.tools.ToastManage;
import com.m997788.adapter.ImageAdapter;
import com.m997788.camera.CameraUtil;
import com.m997788.config.Constant;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.FileUtils;
import com.m997788.util.LogUtil;
import com.m997788.util.RomUtil;
import com.m997788.util.SystemUtils;
import com.m997788.util.UIUtils;
import com.m997788.util.BitmapUtils;
import com.m997788.widget.CameraFocusView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * *****************************************
 *
 * @desc 自定义相机拍照
 ********************************************
 */

public class CustomCameraActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener,
        ImageAdapter.ItemOperateListener, View.OnTouchListener {
    /**
     * The one camera this screen holds, or null while released; each getCamera result is stored
     * here, and releaseCamera is the only place it is released and set back to null.
     */
    private Camera mCamera;//相机
    private SurfaceView surfaceView; //实现预览界面
    private TextView tvCamera, camera_square;
    private ImageView ivEdit, camera_close, ivUpload, camera_frontback, flash_light, camera_delay_time, img_camera;
    private LinearLayout home_custom_top_relative;
    /**
     * mCameraId is passed to Camera.open and cycles modulo the camera count; light_num is the
     * flash state (0 off, 1 torch, 2 auto); rest is the photo quota; index is the crop ratio (0
     * for 4:3, 1 for 1:1); delay_time is the timer in seconds (0, 3, 5 or 10); picHeight is the
     * height the photo is scaled to before cropping.
     */
    private int mCameraId = 0, picHeight, screenWidth, screenHeight, light_num = 0, rest, index,
            menuPopviewHeight, animHeight, delay_time, delay_time_temp;//menuPopviewHeight 底部遮罩区域高度
    /**
     * isview is true only after startPreview has finished, and the shutter branch and the picture
     * callback clear it, so shutter presses before the preview restarts are ignored;
     * is_camera_delay is true while a timed countdown runs and blocks the close button.
     */
    private boolean isview = false, is_camera_delay;
    private String Oper, params, type, wapFrom;
    private Map<String, String> mlink;
    private SurfaceHolder mHolder;
    /**
     * Paths of the photos saved in this session, in order; its size against rest gives the number
     * on the shutter, and the upload screen receives this list.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();//相机按钮显示剩余拍照数量集合
    private RelativeLayout homecamera_bottom_relative;
    private View homeCustom_cover_top_view, homeCustom_cover_bottom_view;
    private TextView camera_delay_time_text;
    private Context context;
    private RecyclerView listView;
    private ImageAdapter imageAdapter;
    /**
     * Kept as a field so that onSort can start a drag by hand on a given view holder.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        context = this;
        initView();
        initAdapter();
        initDBData();
        initData();
    }

    /**
     * Looks up the views, registers this activity as the SurfaceHolder callback and as the click
     * and touch listener of the preview, and sizes the bottom cover so that the visible area
     * starts as a 4:3 frame of screen width.
     */
    private void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);

        tvCamera = findViewById(R.id.tv_camera);
        tvCamera.setOnClickListener(this);

        ivEdit = findViewById(R.id.iv_edit);
        ivEdit.setOnClickListener(this);
        ivEdit.setVisibility(View.INVISIBLE);

        ivUpload = findViewById(R.id.iv_upload);
        ivUpload.setOnClickListener(this);

        listView = findViewById(R.id.listView);
        cameraFocusView = findViewById(R.id.cfv_camera_focus);

        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);
        surfaceView.setClickable(true);
        surfaceView.setOnClickListener(this);
        surfaceView.setOnTouchListener(this);

        camera_close = findViewById(R.id.camera_close);
        camera_close.setOnClickListener(this);

        home_custom_top_relative = findViewById(R.id.home_custom_top_relative);
        camera_frontback = findViewById(R.id.camera_frontback);
        camera_frontback.setOnClickListener(this);

        camera_delay_time = findViewById(R.id.camera_delay_time);
        camera_delay_time.setOnClickListener(this);

        camera_square = findViewById(R.id.camera_square);
        camera_square.setOnClickListener(this);

        homeCustom_cover_top_view = findViewById(R.id.homeCustom_cover_top_view);
        homeCustom_cover_bottom_view = findViewById(R.id.homeCustom_cover_bottom_view);
        flash_light = findViewById(R.id.flash_light);
        flash_light.setOnClickListener(this);
        camera_delay_time_text = findViewById(R.id.camera_delay_time_text);
        homecamera_bottom_relative = findViewById(R.id.homecamera_bottom_relative);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Height left below a full-width 4:3 frame: on a 1080 x 1920 screen this is 1920 -
        // 1080*4/3 = 480 px, and animHeight becomes 1920 - 1080 - 480 = 360 px, the difference
        // between a 4:3 frame and a square.
        menuPopviewHeight = screenHeight - screenWidth * 4 / 3;
        animHeight = screenHeight - screenWidth - menuPopviewHeight;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menuPopviewHeight);
        // -1 is RelativeLayout.TRUE for addRule, so the cover is pinned to the bottom edge of its
        // parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

        //设置底部蒙层的颜色（非透明黑）和layout_params
        homeCustom_cover_bottom_view.setBackgroundColor(Color.BLACK);
        homeCustom_cover_bottom_view.setLayoutParams(params);
    }

    /**
     * Sets rest, the number of photos allowed. Action type "2" allows one photo; otherwise the
     * stored params string is parsed into key/value pairs and rest becomes max_num minus num, or
     * 30 if either key is missing. Example: max_num=9 and num=3 give rest 6.
     */
    private void initDBData() {
        Oper = AppUtil.getRecord(this, "operation");
        type = AppUtil.getRecord(this, "wapActionType");
        params = AppUtil.getRecord(this, "params");
        wapFrom = AppUtil.getRecord(this, "wapFrom");
        if ("2".equals(type)) {//拍照允许上传一张
            rest = 1;
        } else {
            // An empty params string returns early and leaves rest at its default of 0, so the
            // shutter shows 0 and every shot gets the limit toast.
            if (params.length() <= 0) {
                return;
            }
            mlink = AppUtil.combineHttpParams(params);
            String num = mlink.get("num");
            String max_num = mlink.get("max_num");
            if (num == null || max_num == null) {
                rest = 30;
            } else {
                // Integer.valueOf throws NumberFormatException if either value is not a whole
                // number.
                rest = Integer.valueOf(max_num) - Integer.valueOf(num);
            }
        }
    }

    private void initData() {
        // Writes the remaining count once at startup; capture, delete and edit results rewrite the
        // same label later.
        tvCamera.setText(String.valueOf(rest - imagePathList.size()));
    }

    /**
     * The strip is a horizontal RecyclerView, and the adapter reports item actions back to this
     * activity through onSort, onDelete and onClick(int).
     */
    private void initAdapter() {
        imageAdapter = new ImageAdapter(this);
        listView.setAdapter(imageAdapter);
        LinearLayoutManager layoutManager_1 = new LinearLayoutManager(this);
        layoutManager_1.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager_1);
        imageAdapter.setOnItemOperateListener(this);

        initItemTouchHelper();
    }

    /**
     * Sets up reordering by drag only: swipe flags are 0 and long-press drag is off, so a drag
     * starts only when onSort calls startDrag.
     */
    private void initItemTouchHelper() {
        //创建ItemTouchHelper并注册回调
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            /**
             * 控制拖拽滑动的方向
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //根据recyclerview的LayoutManager类型控制拖动方向
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // Grid layouts can drag in all four directions; the strip set up in
                    // initAdapter uses a LinearLayoutManager, so it takes the left/right branch.
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//上下左右拖动
                    final int swipeFlags = 0;//不支持侧滑
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//左右拖动
                    final int swipeFlags = 0;//不支持侧滑
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

            }

            /**
             * 当拖拽移动的时候调用
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Moves the dragged path by a run of adjacent swaps so the items in between shift
                // by one place; dragging from 1 to 3 swaps (1,2) and then (2,3), which leaves the
                // dragged path at 3.
                int fromPostion = viewHolder.getAdapterPosition();//拖动前的位置
                int toPostion = target.getAdapterPosition();//拖动后的位置
                if (fromPostion < toPostion) {
                    for (int i = fromPostion; i < toPostion; i++) {
                        Collections.swap(imageAdapter.getList(), i, i + 1);
                    }
                } else {
                    for (int i = fromPostion; i > toPostion; i--) {
                        Collections.swap(imageAdapter.getList(), i, i - 1);
                    }
                }
                imageAdapter.notifyItemMoved(fromPostion, toPostion);
                // Besides the move animation, every row between the two positions is rebound, for
                // example 3 rows for a move from 1 to 3; returning true accepts the move.
                imageAdapter.notifyItemRangeChanged(Math.min(fromPostion, toPostion), Math.abs(fromPostion - toPostion) + 1);
                return true;
            }

            // Left empty because the swipe flags are 0, so no swipe is reported.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            /**
             * 禁用长按拖拽，拖拽由onSort手动触发
             */
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

        });
        //注入recyclerview
        mItemTouchHelper.attachToRecyclerView(listView);
    }

    /**
     * Handles clicks for the toolbar, shutter, edit and upload buttons; the preview surface is
     * also registered here and falls through to default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_close://返回按钮
                // While is_camera_delay is set, a toast is shown instead of finishing, so mHandler
                // can still take the picture at the end of the countdown.
                if (is_camera_delay) {
                    Toast.makeText(this, "正在拍照请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
            case R.id.camera_delay_time://延时拍照等待时间
                // Each press steps the timer 0 -> 3 -> 5 -> 10 -> 0 seconds and changes the icon
                // to match.
                switch (delay_time) {
                    case 0:
                        delay_time = 3;
                        delay_time_temp = delay_time;
                        camera_delay_time.setImageResource(R.drawable.btn_camera_timing_3);
                        break;
                    case 3:
                        delay_time = 5;
                        delay_time_temp = delay_time;
                        camera_delay_time.setImageResource(R.drawable.btn_camera_timing_5);
                        break;
                    case 5:
                        delay_time = 10;
                        delay_time_temp = delay_time;
                        camera_delay_time.setImageResource(R.drawable.btn_camera_timing_10);
                        break;
                    case 10:
                        delay_time = 0;
                        delay_time_temp = delay_time;
                        camera_delay_time.setImageResource(R.drawable.btn_camera_timing_0);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.camera_frontback://前后摄像头切换
                // Switching lenses resets the flash state: the torch is turned off on the current
                // camera before it is released, and light_num is 0, so the next camera starts with
                // flash off.
                light_num = 0;
                if (mCamera != null) {
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭闪光灯
                    mCamera.setParameters(parameters);
                }
                flash_light.setImageResource(R.drawable.ic_flash_off);
                switchCamera();
                break;
            case R.id.camera_square://拍照比例切换
                // index toggles between 0 (4:3) and 1 (1:1); each helper resizes the covers and
                // sets index to the other value.
                if (index == 0) {
                    camera_square_0();
                } else if (index == 1) {
                    camera_square_1();
                }
                break;
            case R.id.flash_light://闪光
                // Camera id 1 is treated as the front camera, and flash changes are refused on it.
                if (mCameraId == 1) {//如果是1 前置摄像头
                    ToastManage.show(context, "请切换为后置摄像头开启闪光灯");
                    return;
                }
                // If no camera is held, one is opened here; if that also fails, the click is
                // ignored.
                if (mCamera == null) {
                    mCamera = getCamera(mCameraId);
                }
                if (mCamera == null) {
                    return;
                }
                final Camera.Parameters parameters_light = mCamera.getParameters();
                // light_num steps 0 -> 1 -> 2 -> 0: torch on, then off followed by auto after 500
                // ms, then off.
                switch (light_num) {
                    case 0:
                        light_num = 1;
                        flash_light.setImageResource(R.drawable.ic_flash_on);
                        parameters_light.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开启
                        mCamera.setParameters(parameters_light);
                        break;
                    // The torch is switched off first, and auto is applied 500 ms later through
                    // the same Parameters object, only if mCamera is still that camera.
                    case 1:
                        light_num = 2;
                        parameters_light.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // 关闭
                        mCamera.setParameters(parameters_light);
                        // Because this reference is checked in the delayed runnable, a camera that
                        // has been switched or reopened in the meantime never receives Parameters
                        // taken from the old one.
                        final Camera lightCamera = mCamera;
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCamera == null || mCamera != lightCamera) {
                                    return;
                                }
                                parameters_light.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO); // 自动
                                mCamera.setParameters(parameters_light);
                            }
                        }, 500);
                        flash_light.setImageResource(R.drawable.ic_flash_auto);
                        break;
                    case 2:
                        light_num = 0;
                        parameters_light.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        mCamera.setParameters(parameters_light);
                        flash_light.setImageResource(R.drawable.ic_flash_off);
                        break;
                }
                break;
            case R.id.tv_camera://拍照
                // Shots are accepted only while isview is true; this branch clears it at the end,
                // and the next startPreview sets it again.
                if (isview) {
                    // Example: with rest 6 and 6 saved paths this gives 0, so the toast reports
                    // the limit of 6.
                    int photos_number = rest - imagePathList.size();
                    if ((photos_number <= 0)) {
                        Toast.makeText(this, "最多可添加" + rest + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Immediate shot: the music stream is muted, the flash mode from light_num is
                    // applied, the shutter is disabled and the picture is requested; the shutter
                    // and sound come back 800 ms later whether or not the picture callback has
                    // run.
                    if (delay_time == 0) {//初始化延迟时间是0
                        AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);//消除拍照声音
                        switch (light_num) {//照射模式 0：没有 1：打开 2：自动
                            case 0:
                                CameraUtil.getInstance().turnLightOff(mCamera);
                                break;
                            case 1:
                                CameraUtil.getInstance().turnLightOn(mCamera);
                                break;
                            case 2:
                                CameraUtil.getInstance().turnLightAuto(mCamera);
                                break;
                        }
                        tvCamera.setClickable(false);
                        tvCamera.setEnabled(false);
                        captrue();
                        Handler shutterHandler = new Handler();
                        shutterHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvCamera.setClickable(true);
                                tvCamera.setEnabled(true);

                                AudioManager mAudioManager = (AudioManager) CustomCameraActivity.this.getSystemService(Context.AUDIO_SERVICE);
                                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);//恢复拍照声音
                            }
                        }, 800);
                    } else {
                        // Shows the starting number, for example 5; the thread then posts 4, 3, 2,
                        // 1 and 0 at one-second steps, and mHandler captures on 0.
                        camera_delay_time_text.setVisibility(View.VISIBLE);
                        camera_delay_time_text.setText(String.valueOf(delay_time));
                        is_camera_delay = true;
                        // The countdown runs off the main thread. It lowers a copy of delay_time
                        // once per second and posts message 0 with the remaining count in arg1, and
                        // mHandler takes the picture when the count reaches 0. An interrupt posts 2
                        // instead, which only clears is_camera_delay.
                        final int countdown = delay_time;
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                int remaining = countdown;
                                while (remaining > 0) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        mHandler.sendEmptyMessage(2);
                                        return;
                                    }
                                    remaining--;
                                    mHandler.obtainMessage(0, remaining, 0).sendToTarget();
                                }
                            }
                        }).start();
                    }
                    // Cleared in both the immediate and the timed path; the camera reopen in
                    // onPictureTaken sets it again through startPreview.
                    isview = false;
                }
                break;
            case R.id.iv_edit:
                // Editing opens EditImagesActivity with the current list, and its result comes
                // back through onActivityResult under REQUEST_CODE_EDIT.
                if (imageAdapter.getList() != null) {
                    if (imageAdapter.getList().size() > 0) {
                        Intent editIntent = new Intent(this, EditImagesActivity.class);
                        //给新页面传递数组
                        editIntent.putExtra("sImageList", imageAdapter.getList());
                        startActivityForResult(editIntent, REQUEST_CODE_EDIT);
                        overridePendingTransition(R.anim.a5, 0);
                    }
                }
                break;
            case R.id.iv_upload:
                // Upload passes the paths to UploadInfoScreenActivity under Constant.UPLOAD_IMAGE
                // and finishes this screen, which releases the camera through onPause.
                if (imagePathList != null && imagePathList.size() != 0) {
                    Intent uploadIntent = new Intent(this, UploadInfoScreenActivity.class);
                    uploadIntent.putStringArrayListExtra(Constant.UPLOAD_IMAGE, imagePathList);
                    startActivity(uploadIntent);
                    finish();
                } else {
                    Toast.makeText(this, "还没有可上传的照片，请先拍照", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //切换前后镜头
    public void switchCamera() {
        // Releases first because only one Camera is held. The id wraps modulo the camera count, so
        // with 2 cameras it goes 0, 1, 0; if the open fails, mCamera stays null and no preview
        // starts.
        releaseCamera();
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        mCamera = getCamera(mCameraId);
        if (mHolder != null && mCamera != null) {
            startPreview(mCamera, mHolder);
        }
    }

    /**
     * Switches to 1:1: the top cover becomes 44 dp and the bottom cover fills everything below a
     * screen-width square. Example on a 1080 x 1920 screen at density 3: top 132 px, bottom 1920 -
     * 1080 - 132 = 708 px, leaving rows 132 to 1212 visible, a 1080 px square that the 1:1 crop in
     * onPictureTaken also uses.
     */
    public void camera_square_0() {
        camera_square.setText("1:1");
        RelativeLayout.LayoutParams paramsContems = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight - screenWidth - SystemUtils.dp2px(context, 44));
        paramsContems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);//底部父控件对齐
        homeCustom_cover_bottom_view.setLayoutParams(paramsContems);
        RelativeLayout.LayoutParams params_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 44));
        params_top.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        homeCustom_cover_top_view.setLayoutParams(params_top);
        index = index + 1;
    }

    /**
     * Goes back to 4:3: the top cover height is 0 and the bottom cover is menuPopviewHeight again,
     * so rows 0 to screenWidth*4/3 are visible, matching the 4:3 crop.
     */
    public void camera_square_1() {
        camera_square.setText("4:3");
        RelativeLayout.LayoutParams paramsContems = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, menuPopviewHeight);
        paramsContems.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);//底部父控件对齐
        homeCustom_cover_bottom_view.setLayoutParams(paramsContems);
        RelativeLayout.LayoutParams params_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        params_top.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        homeCustom_cover_top_view.setLayoutParams(params_top);
        index = 0;
    }

    /**
     * Request code for EditImagesActivity, checked in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT = 0x10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for the edit request is handled; any other result leaves the list as it
        // was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_EDIT://编辑
                        handleImageSelect(data);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void handleImageSelect(Intent data) {
        if (data == null) return;
        ArrayList<String> editedPaths = data.getStringArrayListExtra(EditImagesActivity.EXTRA_EDIT_RESULT);
        if (null == imagePathList) {
            imagePathList = editedPaths;
        } else {
            // The existing list is cleared and refilled rather than replaced, so it stays the same
            // object that was passed to the adapter through setItemDataList.
            imagePathList.clear();
            if (editedPaths != null) {
                imagePathList.addAll(editedPaths);
            } else {
                imagePathList = null;
            }
        }
        if (imagePathList != null && imagePathList.size() != 0) {
            imageAdapter.notifyDataSetChanged();
            tvCamera.setText(String.valueOf(rest - imagePathList.size()));
            ivEdit.setVisibility(View.VISIBLE);
        } else {
            imageAdapter.notifyDataSetChanged();
            tvCamera.setText(String.valueOf(rest));
            ivEdit.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zoom step that addZoomIn keeps between 0 and getMaxZoom; nothing resets it when the camera
     * is reopened.
     */
    private int curZoomValue = 0; //当前缩放级别
    /**
     * Weight for the single focus and metering Camera.Area; the Camera API accepts weights from 1
     * to 1000.
     */
    private static final int FOCUS_METERING_AREA_WEIGHT_DEFAULT = 1000;//对焦区域权重

    /**
     * Returns null instead of throwing when Camera.open fails, so each caller must test the
     * result.
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {
            // Cannot connect to the Camera Service
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Picks the sizes, binds the surface, sets the display orientation and starts the preview;
     * isview becomes true only if setPreviewDisplay did not throw an IOException first.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            //设置预览效果
            if (RomUtil.isMiui() && AppUtil.isAllScreenDevice(context) && camera != null) {//全屏手机
                // MIUI full-screen devices use setupCameraFullScreen, which picks the largest non-4:3 size
                // instead of a size near 800 px high.
                setupCameraFullScreen(camera);
            } else {
                setupCamera(camera);
            }
            camera.setPreviewDisplay(holder);
            //设置手机屏幕方向
            try {
                CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.startPreview();//开始预览
            isview = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private CameraFocusView cameraFocusView;

    // 拍摄照片
    private void captrue() {
        // If no camera is held, this call only opens one and takes no picture; otherwise it asks
        // for a JPEG with no shutter or raw callback and processes it in onPictureTaken.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
        } else {

            // 拍照
            mCamera.takePicture(null, null, new Camera.PictureCallback() {

                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Blocks shutter presses until the startPreview call below runs again.
                    isview = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // 旋转照片
                    Bitmap mBitmap = CameraUtil.getInstance().setTakePicktrueOrientation(mCameraId, bitmap);
                    // The photo is rescaled to screenWidth x picHeight so that the crops below can
                    // use screen coordinates that match the covers. picHeight must already have
                    // been set by setupCamera or setupCameraFullScreen.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(mBitmap, screenWidth, picHeight,
                            true);
                    Bitmap heightBitmap = null;
                    // The crop follows the ratio and the device: 1:1 starts 44 dp down, like the
                    // top cover from camera_square_0, and is screenWidth tall; 4:3 starts at 0 and
                    // is screenWidth*4/3 tall. MIUI full-screen devices add dp2px of
                    // UIUtils.getStateBar, and Vivo notch devices subtract 27 dp. Example for 4:3
                    // on a 1080 px wide screen: crop height 1440, the same as picHeight for a 4:3
                    // picture.
                    if (index == 1) {//1:1
                        if (AppUtil.isAllScreenDevice(context)) {//全屏手机
                            LogUtil.d("stateBar_isAllScreenDevicetrue");
                            if (RomUtil.isMiui()) {
                                /*跳过顶部44dp，高度为宽度加状态栏*/
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, SystemUtils.dp2px(context, 44), screenWidth, screenWidth + SystemUtils.dp2px(context, UIUtils.getStateBar(context)));
                            } else if (RomUtil.isVivo() && AppUtil.hasNotchAtVivo(context)) {
                                /*跳过顶部44dp，高度为宽度减27dp*/
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, SystemUtils.dp2px(context, 44), screenWidth, screenWidth - SystemUtils.dp2px(context, 27));
                            } else if (RomUtil.isEmui() && AppUtil.hasNotchAtHuawei(context)) {
                                AppUtil.getNotchSizeAtHuawei(context);
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, SystemUtils.dp2px(context, 44), screenWidth, screenWidth);
                            } else {
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, SystemUtils.dp2px(context, 44), screenWidth, screenWidth);
                            }
                        } else {
                            LogUtil.d("stateBar_isAllScreenDevicefalse");
                            heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, SystemUtils.dp2px(context, 44), screenWidth, screenWidth);
                        }
                    } else {//4:3
                        if (AppUtil.isAllScreenDevice(context)) {//全屏手机
                            LogUtil.d("stateBar_isAllScreenDevicetrue");
                            if (RomUtil.isMiui()) {
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, screenWidth, screenWidth * 4 / 3 + SystemUtils.dp2px(context, UIUtils.getStateBar(context)));
                            } else if (RomUtil.isVivo() && AppUtil.hasNotchAtVivo(context)) {
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, screenWidth, screenWidth * 4 / 3 - SystemUtils.dp2px(context, 27));
                            } else if (RomUtil.isEmui() && AppUtil.hasNotchAtHuawei(context)) {
                                AppUtil.getNotchSizeAtHuawei(context);
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, screenWidth, screenWidth * 4 / 3);
                            } else {
                                heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, screenWidth, screenWidth * 4 / 3);
                            }
                        } else {
                            LogUtil.d("stateBar_isAllScreenDevicefalse");
                            heightBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, screenWidth, screenWidth * 4 / 3);
                        }
                    }

                    //先保存手机
                    String path_app = CustomCameraActivity.this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator + System.currentTimeMillis() + ".jpeg";
                    // The JPEG is written at quality 100 into the app's own DCIM directory and
                    // named after the current time in milliseconds. It is then passed to
                    // FileUtils.saveImageWithAndroidQ when AppUtil.checkIsQVersion is true, or to
                    // loadImgSaveToLocal otherwise.
                    BitmapUtils.saveJPGE_After(context, heightBitmap, path_app, 100);//保存手机
                    if (AppUtil.checkIsQVersion()) {
                        FileUtils.saveImageWithAndroidQ(context, new File(path_app), "", "997788");
                    } else {
                        FileUtils.loadImgSaveToLocal(context, path_app, "");
                    }
                    //释放多余的bitmap
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // heightBitmap is recycled only after both save calls have used it.
                    if (!heightBitmap.isRecycled()) {
                        heightBitmap.recycle();
                    }
                    ivEdit.setVisibility(View.VISIBLE);
                    // The new path is appended, and the adapter is given the index of the newest
                    // item; the strip then scrolls to its end.
                    imagePathList.add(path_app);
                    //更新适配器图片列表
                    imageAdapter.setItemDataList(imagePathList, imagePathList.size() - 1);
                    if (imageAdapter.getItemCount() != 0) {
                        //滑动到最后一张
                        listView.scrollToPosition(imageAdapter.getItemCount() - 1);
                    }
                    tvCamera.setText(String.valueOf(rest - imagePathList.size()));
                    // After every shot the camera is released and reopened, which restarts the
                    // preview through startPreview (setting isview again) and applies light_num
                    // once more through handlerLight.
                    releaseCamera();
                    mCamera = getCamera(mCameraId);
                    if (mHolder != null && mCamera != null) {
                        startPreview(mCamera, mHolder);
                    }
                    if (mCamera != null) {
                        handlerLight(mCamera);//照射模式 0：没有 1：打开 2：自动
                    }
                    // Shows the focus ring at the centre of the restarted preview.
                    showFocusArea(surfaceView.getWidth() / 2, surfaceView.getHeight() / 2);
                }
            });

        }
    }

    // 显示对焦框
    private void showFocusArea(int x, int y) {
        cameraFocusView.showCameraFocusArea(x, y);
    }

    // 获取状态栏的高度
    public int getStatusBarHeight(Context context) {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        int hight = display.heightPixels;
        int density = (int) display.density;
        int stateBarHeight_Id = UIUtils.getStateBar(context);
        if (stateBarHeight_Id > 0)
            return (int) (hight - (context.getResources().getDimensionPixelSize(stateBarHeight_Id) / density + 0.5f));
        else
            return UIUtils.dip2px(context, stateBarHeight_Id);
    }

    /**
     * Applies light_num to a freshly opened camera and changes the flash icon to match, so the
     * flash choice survives the reopen after each shot.
     */
    private void handlerLight(Camera mkCamera) {
        Camera.Parameters parameters = mkCamera.getParameters();
        switch (light_num) {
            case 0:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mkCamera.setParameters(parameters);
                flash_light.setImageResource(R.drawable.ic_flash_off);
                break;
            case 1:
                flash_light.setImageResource(R.drawable.ic_flash_on);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//开启
                mkCamera.setParameters(parameters);
                break;
            case 2:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                mkCamera.setParameters(parameters);
                flash_light.setImageResource(R.drawable.ic_flash_auto);
                break;
            default:
                break;
        }
    }

    /**
     * Standard sizing: continuous-picture focus when supported, and preview and picture sizes from
     * CameraUtil.getPropSizeForHeight with a target of 800. The surface is then sized screenWidth
     * wide and as tall as the picture aspect requires.
     */
    private void setupCamera(Camera cm) {
        Camera.Parameters cp = cm.getParameters();

        List<String> focusModes = cp.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //自动对焦模式
            cp.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Camera.Size csize = CameraUtil.getInstance().getPropSizeForHeight(cp.getSupportedPreviewSizes(), 800);
        cp.setPreviewSize(csize.width, csize.height);
        //从摄像头支持的图片尺寸中获取一个最近的一个
        Camera.Size tcsize = CameraUtil.getInstance().getPropSizeForHeight(cp.getSupportedPictureSizes(), 800);
        cp.setPictureSize(tcsize.width, tcsize.height);

        cm.setParameters(cp);

        // Width is taken as the long side, so width/height is the portrait aspect: a 1600 x 1200
        // picture on a 1080 px wide screen gives picHeight 1080*1600/1200 = 1440.
        picHeight = screenWidth * tcsize.width / tcsize.height;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth * tcsize.width / tcsize.height);
        surfaceView.setLayoutParams(params);

        // Waits 500 ms before reading the surface size, so the new layout params have been applied
        // before the ring is centred.
        tvCamera.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFocusArea(surfaceView.getWidth() / 2, surfaceView.getHeight() / 2);
            }
        }, 500);
    }

    /**
     * Sizing for MIUI full-screen devices: JPEG quality 100, and sizes from
     * findBestPreviewSizeValue. Here picHeight follows the preview size, not the picture size; for
     * example a 1920 x 1080 preview on a 1080 px wide screen gives 1080*1920/1080 = 1920.
     */
    private void setupCameraFullScreen(Camera cm) {
        Camera.Parameters cp = cm.getParameters();

        List<String> focusModes = cp.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //自动对焦模式
            cp.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        //设置相机的JPEG图像输出质量。 此参数的有效值为1至100，100为最高质量。
        cp.setJpegQuality(100);
        //设置照片输出的格式。
        cp.setPictureFormat(ImageFormat.JPEG);
        //set picture width and height
        Point csize = findBestPreviewSizeValue(cp.getSupportedPreviewSizes());
        cp.setPreviewSize(csize.x, csize.y);

        Point tcsize = findBestPreviewSizeValue(cp.getSupportedPictureSizes());
        cp.setPictureSize(tcsize.x, tcsize.y);

        cm.setParameters(cp);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth * csize.x / csize.y);
        picHeight = screenWidth * csize.x / csize.y;
        surfaceView.setLayoutParams(params);

        tvCamera.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFocusArea(surfaceView.getWidth() / 2, surfaceView.getHeight() / 2);
            }
        }, 500);
    }

    /**
     * Returns 1080 x 1920 at once if that size is listed. Otherwise it keeps the size with the
     * largest width squared plus height squared whose height/width is not exactly 0.75, with later
     * entries winning ties. Example: from 1280x720, 1600x1200 and 1920x1080 it picks 1920x1080,
     * because 1600x1200 is 4:3 and is skipped. It returns null when the list is empty or every
     * size is 4:3.
     */
    private static Point findBestPreviewSizeValue(List<Camera.Size> sizeList) {
        int besttotal = 0;
        Point bestsize = null;
        for (Camera.Size s : sizeList) {
            if (s.width == 1080 && s.height == 1920) {
                LogUtil.d("findBestPreviewSizeValue get default preview size!!!");
                bestsize = new Point(1080, 1920);
                return bestsize;
            }
            int total = s.width * s.width + s.height * s.height;
            if (total >= besttotal && ((float) s.height / (float) s.width) != 0.75f) {
                besttotal = total;
                bestsize = new Point(s.width, s.height);
            }
        }
        if (bestsize == null || bestsize.x <= 0 || bestsize.y <= 0) {
            return null;
        }
        return bestsize;
    }

    /**
     * Clears the preview callback, stops the preview and releases the camera before setting it to
     * null, so other code can test mCamera == null to know whether a camera is held; it does
     * nothing when no camera is held, so onPause and surfaceDestroyed can both call it.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview only when a camera is already held; it never opens one itself.
        if (mCamera != null) {
            startPreview(mCamera, holder);

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stops and restarts the preview on the changed surface, which also runs the size setup
        // and the surface resize again.
        if (mCamera != null) {
            mCamera.stopPreview();
            startPreview(mCamera, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released together with the surface; onResume opens it again.
        releaseCamera();
    }

    @Override
    public void onSort(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(70);
        }
    }

    @Override
    public void onDelete(int pos) {
        if (imagePathList != null) {
            // The adapter holds this same list and has already removed the path. The counter and
            // the edit icon then follow the new size.
            imageAdapter.notifyDataSetChanged();
            tvCamera.setText(String.valueOf(rest - imagePathList.size()));
        }
        // The edit icon is hidden once the adapter's list is empty.
        if (imageAdapter.getList().size() <= 0) {
            ivEdit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(int pos) {
        if (imageAdapter.getList() != null) {
            if (imageAdapter.getList().size() > pos) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, ImagesBrowseActivity.class);
                bundle.putStringArrayList("IMAGE_LIST", imageAdapter.getList());
                bundle.putInt("IMAGE_POSITION", pos);
                bundle.putBoolean("TEMP_IMAGE_DATA", false);
                intent.putExtra("TEMP_IMAGE_DATA", bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.a5, 0);
            }
        }
    }

    /**
     * Finger spacing when the second finger went down; the zoom scale in ACTION_MOVE is measured
     * against it until the next pointer-down.
     */
    private float dist;
    private static final int FOCUS = 1;          // 聚焦
    static final int ZOOM = 2;        // 缩放
    /**
     * FOCUS on the first touch and when a finger lifts; ZOOM when a second finger lands more than
     * 10 px from the first. Only FOCUS at ACTION_UP triggers tap-to-focus.
     */
    private int mode;             //FOCUS 聚焦 ZOOM 缩放

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float newDist = 1;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 手指压下屏幕
                mode = FOCUS;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 当屏幕上已经有触点（手指），再有一个触点压下屏幕
                dist = spacing(event);
                // 如果连续两点距离大于10，则判定为多点模式
                if (spacing(event) > 10f) {
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    // 缩放事件
                    newDist = spacing(event);
                    if (newDist > 10f) {
                        // Scale is relative to the spacing at pointer-down: dist 200 and newDist
                        // 400 give 1.0, so the zoom rises by 1 on this move event; newDist 100
                        // gives -0.5, made -5 below. The int cast truncates, so spreading to less
                        // than double adds nothing, while pinching in by about a tenth or more
                        // lowers the zoom on every move event.
                        float scale = (newDist - dist) / dist;
                        if (scale < 0) {
                            scale = scale * 10;
                        }
                        addZoomIn((int) scale);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == FOCUS) {
                    int left = (int) event.getX();
                    int bottom = (int) event.getY();
                    focusOnTouch(left, bottom);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = FOCUS;
                break;
        }

        // Returning false lets the surface view's own click handling run after this listener.
        return false;
    }

    /**
     * Builds a box around the touch (100 px to each side, 200 above, 100 below) and maps it from
     * view pixels to the camera's -1000..1000 area space. Example on a 1080 x 1440 surface with a
     * touch at (540, 720): the box (440, 520, 640, 820) maps to (-186, -278, 185, 138).
     */
    private void focusOnTouch(int x, int y) {
        Rect rect = new Rect(x - 100, y - 200, x + 100, y + 100);
        int left = rect.left * 2000 / surfaceView.getWidth() - 1000;
        int top = rect.top * 2000 / surfaceView.getHeight() - 1000;
        int right = rect.right * 2000 / surfaceView.getWidth() - 1000;
        int bottom = rect.bottom * 2000 / surfaceView.getHeight() - 1000;
        // 如果超出了(-1000,1000)到(1000, 1000)的范围，则会导致相机崩溃
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;

        focusOnRect(new Rect(left, top, right, bottom));
        showFocusArea(x, y);
    }

    /**
     * Uses the one rect for both focus and metering. If the camera takes focus areas and is in
     * auto, macro or a continuous mode, it switches to FOCUS_MODE_AUTO, cancels any running focus,
     * applies the areas and starts autoFocus. Otherwise it does the same through metering areas
     * when those are supported. Both paths return without focusing if FOCUS_MODE_AUTO is not
     * supported; with neither kind of area, autoFocus runs on the current settings.
     */
    private void focusOnRect(Rect rect) {
        if (mCamera != null) {
            Camera.Parameters params = getCameraParameters();
            if (params == null) {
                return;
            }
            List<Camera.Area> focusList = new ArrayList<Camera.Area>();
            Camera.Area focusArea = new Camera.Area(rect, FOCUS_METERING_AREA_WEIGHT_DEFAULT);
            focusList.add(focusArea);
            // FOCUS_MODE_AUTO（auto）：自动聚焦模式。  调用聚焦后应该调用cancelAutoFocus ()以重新开始正常的预览。
            // 典型的应用程序用途包括拍摄一个自动聚焦的图片或视频录制开始.
            // FOCUS_MODE_CONTINUOUS_VIDEO（continuous-video）：连续自动对焦模式，用于录制视频。  这是视频录制的首选自动对焦模式。 对焦由相机控制。  下面的cancelAutoFocus ()将暂停对焦扫描，并且可以调用autoFocus ()来简要锁定对焦；
            // FOCUS_MODE_CONTINUOUS_PICTURE（continuous-picture）：连续自动对焦模式，用于采取图片。  连续对焦有助于加快拍摄。  这是照片快照的首选自动对焦模式。  对焦由相机控制。
            // 下面的cancelAutoFocus ()将暂停对焦扫描，并且可以调用autoFocus ()来简短锁定对焦.
            String focusModes = params.getFocusMode();
            if (params.getMaxNumFocusAreas() != 0 && focusModes != null && (focusModes.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                    || focusModes.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                    || focusModes.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                    || focusModes.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                params.setFocusAreas(focusList);
                if (params.getMaxNumMeteringAreas() > 0) {
                    params.setMeteringAreas(focusList);
                }
                List<String> modes = params.getSupportedFocusModes();
                if (!modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    return;
                } else {
                    mCamera.cancelAutoFocus();
                    mCamera.setParameters(params);
                    mCamera.autoFocus(new AutoFocus());
                }
            } else {
                if (params.getMaxNumMeteringAreas() > 0) {
                    List<String> modes = params.getSupportedFocusModes();
                    if (!modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        return;
                    } else {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        params.setFocusAreas(focusList);
                        params.setMeteringAreas(focusList);
                        mCamera.cancelAutoFocus();
                        mCamera.setParameters(params);
                        mCamera.autoFocus(new AutoFocus());
                    }
                } else {
                    mCamera.autoFocus(new AutoFocus());
                }
            }
        }

    }

    /**
     * On failure or a null camera, the shutter is enabled again and a toast asks for a retake;
     * success changes nothing.
     */
    private final class AutoFocus implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (!success || camera == null) {
                tvCamera.setClickable(true);
                tvCamera.setEnabled(true);
                ToastManage.show(context, "对焦失败，请重新拍摄");
            }
        }
    }

    /**
     * Returns null when no camera is held or getParameters throws, so callers test for null
     * instead of catching.
     */
    private Camera.Parameters getCameraParameters() {
        Camera.Parameters params = null;
        try {
            if (mCamera != null) {
                params = mCamera.getParameters();
            }
        } catch (Exception e) {
            params = null;
        }
        return params;
    }

    /**
     * Straight-line distance between pointers 0 and 1; it is reached only at ACTION_POINTER_DOWN
     * or in ZOOM mode, and ACTION_POINTER_UP sets the mode back to FOCUS.
     */
    private float spacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Adds delta to curZoomValue, keeps it within 0..getMaxZoom and applies it with setZoom, or
     * with startSmoothZoom when smooth zoom is supported; any exception, including one from a null
     * mCamera, is caught and printed.
     */
    private void addZoomIn(int delta) {
        try {
            Camera.Parameters params = mCamera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }
            // Example: max zoom 30, current value 28 and delta 5 give 33, which is clamped to 30.
            curZoomValue += delta;
            if (curZoomValue < 0) {
                curZoomValue = 0;
            } else if (curZoomValue > params.getMaxZoom()) {
                curZoomValue = params.getMaxZoom();
            }

            if (!params.isSmoothZoomSupported()) {
                params.setZoom(curZoomValue);
                mCamera.setParameters(params);
                return;
            } else {
                mCamera.startSmoothZoom(curZoomValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mHolder != null) {
                if (mCamera != null) {
                    startPreview(mCamera, mHolder);
                }
            }
        }
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);//友盟统计
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the main looper
     * and can change views for messages sent from the countdown thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The label is updated only while the count is above 0. At 0 the overlay is
                    // hidden and the picture is taken if a camera is still open. Exceptions from
                    // the capture are swallowed so the handler keeps running.
                    if (msg.arg1 > 0) {
                        camera_delay_time_text.setText(msg.arg1 + "");
                    }
                    try {
                        if (msg.arg1 == 0) {
                            is_camera_delay = false;
                            camera_delay_time_text.setVisibility(View.GONE);
                            if (mCamera != null) {
                                final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);//消除拍照声音
                                // The music stream is unmuted 800 ms later through this same
                                // handler, the same delay as in the immediate-shot path.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);//恢复拍照声音
                                    }
                                }, 800);
                                captrue();//开始拍照
                            }
                        }
                    }catch (Exception e){
                        // 忽略拍照异常
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    is_camera_delay = false;
                    break;
                default:
                    break;
            }
        }
    };
}

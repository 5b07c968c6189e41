/*
 * Runs server requests for subclass screens on a background thread and delivers the results back
 * through a handler. A subclass calls request, which checks the network, optionally shows a shared
 * progress dialog, and starts a thread that calls the subclass's requestContent. That code posts
 * results with sendMessage or sendEmptyMessage. The handler then passes each message to
 * handlerMessage on the handler's own thread. Subclasses must implement both abstract methods and
 * are responsible for dismissing the dialog.
 */
package com.brilavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.brilavia.base.BaseXmlOaBrokerService;
import com.brilavia.tools.CommonUtils;

public abstract class BaseActivity extends Activity {

    protected ProgressDialog mProgressDialog;
    protected AlertDialog.Builder mMsgDialogBuilder;

    /**
     * Holds the process-wide activity stack; this class only keeps the reference and never pushes
     * or pops itself.
     */
    protected MyActivityManager mActivityManager = MyActivityManager.getScreenManager();

    private BaseXmlOaBrokerService<BaseRequest, BaseResponse> mService;

    /**
     * Replaced by every request call, so only the most recently started worker thread stays
     * referenced.
     */
    private Thread mConnectThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is set, so subclasses should call super.onCreate before
        // setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    /**
     * Bound to the looper of the thread that constructs the activity; it forwards every message
     * unchanged, so worker results reach handlerMessage on that thread.
     */
    private Handler mHandlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理数据
            BaseActivity.this.handlerMessage(msg);
        }
    };

    /**
     * Receives 1110 when request finds no network, plus whatever requestContent posts.
     */
    public abstract void handlerMessage(Message msg);


    /**
     * 请求服务器数据
     *
     * @param arg         所请求的数据
     * @param dialogLabel 提示标签
     * @param methodID    请求方法标识
     */
    public void request(final Object arg, String dialogLabel,
                        final int methodID) {
        // Without a network the call ends here: no dialog is shown, no thread is started, and only
        // code 1110 is posted.
        if (!CommonUtils.isNetAvailable(getApplicationContext())) {
            // 网络不可用
            sendEmptyMessage(1110);
            return;
        }

        // A null or empty label skips the dialog, so the request runs silently.
        if (!TextUtils.isEmpty(dialogLabel)) {
            showWaitingDialog(dialogLabel);
        }

        // requestContent runs on this new thread, so it must report results through sendMessage or
        // sendEmptyMessage rather than touch views directly.
        mConnectThread = new Thread() {
            @Override
            public void run() {
                BaseActivity.this.requestContent(arg, methodID);
            }
        };
        mConnectThread.start();

    }

    /**
     * 请求数据内容。
     */
    public abstract void requestContent(Object arg, int methodID);


    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMessage(Message msg) {
        mHandlerHttp.sendMessage(msg);
    }

    /**
     * 发送消息
     *
     * @param what
     */
    public void sendEmptyMessage(int what) {
        mHandlerHttp.sendEmptyMessage(what);
    }

    /**
     * 用于屏蔽系统默认输入法弹出的问题。
     */
    public void hideSysKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置显示进度旋转对话框的提示信息
     *
     * @param msg 提示信息
     */
    protected void showWaitingDialog(String msg) {
        // The dialog is created only once; later calls reuse it.
        if (null == mProgressDialog) {
            mProgressDialog = CommonUtils.getWaitingDialog(BaseActivity.this, msg);
        }

        // An empty message keeps whatever text the dialog already shows.
        if (!TextUtils.isEmpty(msg)) {
            mProgressDialog.setMessage(msg);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 取消进度对话框
     */
    protected void dismissWaitingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 设置进度旋转对话框的提示信息
     *
     * @param msg 提示信息
     */
    protected void setWaitingDialogMsg(String msg) {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
        }
    }

    /**
     * Polls for the service's HTTP request, then interrupts the current worker thread and aborts
     * that request.
     */
    private Handler mAbortHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int i = 0;
            // Pre-increment makes this 99 attempts; waiting 100 ms after each miss gives roughly
            // 9.9 seconds before giving up without aborting.
            while (++i < 100) {
                if (mService == null || mService.getHttpRequest() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (mConnectThread != null) {
                    mConnectThread.interrupt();
                }
                mService.getHttpRequest().abort();
                break;
            }
        }
    };

}

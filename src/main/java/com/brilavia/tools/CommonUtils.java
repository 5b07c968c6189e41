package com.brilavia.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brilavia.BaseRequest;
import com.brilavia.bean.CardInfo;
import com.brilavia.bean.UserInfo;
import com.brilavia.interfaceVo.comm.MessageDevice;
import com.brilavia.interfaceVo.querybankbind.BankBindResponse;
import com.brilavia.ui.MyGetPicture;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公用方法：公共报文数据、绑卡信息、用户私钥的保存、对话框与显示格式
 */
public class CommonUtils {

    private static final String VERSION = "1.0";
    private static final String SIGN_TYPE = "1";
    private static final String USER_INFO_SHARED = "brilavia_user_info";
    private static final String TIME_PATTERN = "yyyyMMddHHmmss";
    /** 列表型报文字段（卡、银行、名称）以 # 分隔 */
    private static final String LIST_SEPARATOR = "#";

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static ProgressDialog getWaitingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog getAlertDialog(Context context, String title, String msg,
                                             DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton("确定", listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /** 屏幕尺寸（选择界面布局）与应用版本 */
    public static void initCommonData(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        FusionField.mScreenWidth = dm.widthPixels;
        FusionField.mScreenHeight = dm.heightPixels;
        FusionField.APP_VERSION = String.valueOf(BrilaViaHelper.getVersion(activity));
    }

    /** 填写公共报文：版本、交易类型、时间、商户与用户、证书号和设备信息 */
    public static void initCommonRequestData(Context context, String bizType, BaseRequest request) {
        request.setVersion(VERSION);
        request.setAppVersion(FusionField.APP_VERSION);
        request.setBizType(bizType);
        request.setReqTime(getTimeNow());
        request.setSignType(SIGN_TYPE);
        request.setMebCode(FusionField.mMebCode);
        request.setMerchantId(FusionField.mUserInfo.getMerchantId());
        request.setPartnerUserId(FusionField.mUserInfo.getPartnerUserId());
        request.setCertNo(FusionField.mUserInfo.getCertNo());
        MessageDevice device = new MessageDevice();
        device.setMac(BrilaViaHelper.getMac(context));
        device.setImei(BrilaViaHelper.getIMEI(context));
        device.setImsi(BrilaViaHelper.getIMSI(context));
        request.setDevice(device);
    }

    /** 由 M007 应答得出支持的发卡行、各行的验证要素和已绑定的卡 */
    public static void initBankInfo(BankBindResponse response) {
        FusionField.mCreditBankIds = split(response.getAuthBankIds());
        FusionField.mDebitBankIds = split(response.getAuthDebitBankIds());
        FusionField.mBankCheckListMap = response.getBankCheckInfosMap();
        FusionField.mBindCardInfo.clear();
        String[] shortPans = split(response.getShortPans());
        String[] shortPhones = split(response.getShortPhones());
        String[] bankIds = split(response.getBankIds());
        String[] cardIds = split(response.getCardIds());
        String[] cardTypes = split(response.getCardTypes());
        String[] lastUsedTimes = split(response.getLastUsedTimes());
        for (int i = 0; i < shortPans.length; i++) {
            CardInfo card = new CardInfo();
            card.setCardShortPan(shortPans[i]);
            card.setCardShortPhone(at(shortPhones, i));
            card.setCardBankId(at(bankIds, i));
            card.setCardId(at(cardIds, i));
            card.setCardType(at(cardTypes, i));
            card.setCardLastUsedTime(at(lastUsedTimes, i));
            FusionField.mBindCardInfo.add(card);
        }
    }

    private static String[] split(String list) {
        return TextUtils.isEmpty(list) ? new String[0] : list.split(LIST_SEPARATOR, -1);
    }

    private static String at(String[] values, int i) {
        return i < values.length ? values[i] : null;
    }

    /** 取保存的证书号与用户私钥；没有时返回 null */
    public static UserInfo getUserInfoByKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO_SHARED, Context.MODE_PRIVATE);
        String certNo = sp.getString(key + ".certNo", null);
        String privateKey = sp.getString(key + ".privateKey", null);
        if (TextUtils.isEmpty(certNo) || TextUtils.isEmpty(privateKey)) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setCertNo(certNo);
        userInfo.setUserPrivateKeyPrivateKey(privateKey);
        return userInfo;
    }

    public static void saveUserInfo(Context context, UserInfo userInfo, String key) {
        context.getSharedPreferences(USER_INFO_SHARED, Context.MODE_PRIVATE).edit()
                .putString(key + ".certNo", userInfo.getCertNo())
                .putString(key + ".privateKey", userInfo.getUserPrivateKeyPrivateKey())
                .commit();
    }

    /** 分转元，例如 "100" 为 "1.00元" */
    public static String formatAmt(String amt) {
        try {
            return new BigDecimal(amt).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "元";
        } catch (RuntimeException e) {
            return amt;
        }
    }

    /** yyyyMMddHHmmss 转为 yyyy-MM-dd HH:mm:ss */
    public static String getShowTimeStr(String time) {
        try {
            Date date = new SimpleDateFormat(TIME_PATTERN).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (ParseException | RuntimeException e) {
            return time;
        }
    }

    public static String getTimeNow() {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date());
    }

    /** 卡号前四后四，例如 "62220123" 为 "6222 **** **** 0123" */
    public static String getFormatedBankCardNum(String shortPan) {
        if (shortPan == null || shortPan.length() < 8) {
            return shortPan == null ? "" : shortPan;
        }
        return shortPan.substring(0, 4) + " **** **** " + shortPan.substring(shortPan.length() - 4);
    }

    /** 输入的卡号每四位一组 */
    public static String getFormatedBankCardNumOfInput(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cardNum.length(); i += 4) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(cardNum, i, Math.min(i + 4, cardNum.length()));
        }
        return sb.toString();
    }

    /** 手机号只显示前三后二，例如 "13812" 或 "13800001212" 为 "138******12" */
    public static String getFormatedPhoneNum(String phone) {
        if (phone == null || phone.length() < 5) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "******" + phone.substring(phone.length() - 2);
    }

    /** 例如 "招商银行 借记卡 尾号0123" */
    public static String getFormatedCardInfo(CardInfo cardInfo) {
        String bankName = FusionField.mBankNames.get(cardInfo.getCardBankId());
        if (TextUtils.isEmpty(bankName)) {
            bankName = cardInfo.getCardBankName() == null ? "" : cardInfo.getCardBankName();
        }
        String pan = cardInfo.getCardShortPan() != null ? cardInfo.getCardShortPan() : cardInfo.getCardFullNum();
        String tail = pan == null ? "" : pan.substring(Math.max(0, pan.length() - 4));
        return bankName + " " + ("1".equals(cardInfo.getCardType()) ? "信用卡" : "借记卡") + " 尾号" + tail;
    }

    /**
     * 输入框：id 为 editTextId 的 EditText，右侧 id 为 clearBtnId 的清除按钮（有内容时显示）。
     * inputType 为 -1、keyListener 或 bgName 为 null 时保持默认。
     */
    public static RelativeLayout getInputEditText(Activity activity, InputFilter[] filters,
                                                  int editTextId, int clearBtnId, int inputType,
                                                  String hint, KeyListener keyListener, String bgName) {
        RelativeLayout layout = new RelativeLayout(activity);
        final EditText editText = new EditText(activity);
        editText.setId(editTextId);
        editText.setSingleLine(true);
        editText.setFilters(filters);
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        if (keyListener != null) {
            editText.setKeyListener(keyListener);
        }
        editText.setHint(hint);
        if (bgName != null) {
            editText.setBackgroundDrawable(MyGetPicture.getDrawablePicture(activity, FusionField.mResPath + bgName));
        }
        final ImageButton clearBtn = new ImageButton(activity);
        clearBtn.setId(clearBtnId);
        clearBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearBtn.setBackgroundColor(0);
        clearBtn.setVisibility(View.INVISIBLE);
        clearBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        RelativeLayout.LayoutParams editLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        editLp.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(editText, editLp);
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(clearBtn, btnLp);
        return layout;
    }
}

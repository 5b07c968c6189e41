/*
 * Acts as an entry hop to IndexScreenActivity. onCreate clears cached images and the upload
 * folder, then forwards the incoming "url" extra and finishes without showing a layout. The rest
 * is a login form flow: initView wires the fields, checkboxes and buttons, and initDBdata prefills
 * from saved records and forwards when a stored token exists. login checks the input and runs
 * LoginAsyncTask, whose onPostExecute stores the returned token and shop data and forwards on
 * success. The account and both password fields are shared between login and the background task.
 */
package com.m997788.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.m997788.base.UmengBaseActivity;
import com.m997788.network.HttpService;
import com.m997788.screen.R;
import com.m997788.util.AppUtil;
import com.m997788.util.DataUtil;
import com.m997788.util.ImageUploadUtil;
import com.m997788.util.PreferenceImpl;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/*
 定义Activity类变量，自定义的三个按钮，EditText用于数据输入，还有一些辅助变量；
 定义Activity类变量，CheckBox和对应的两个CheckBox的选择监听器和对应的程序；
 重写Activity类方法onDestroy()；
 定义Activity类方法initView()，获取各个按钮ID，给按钮设置监听器；
 定义Activity类方法initDBdata()，获取本地存储的用户名，是否记住密码和是否自动登录，如果勾选了给相应数据赋值；
 定义Activity类方法login()，调用HttpService.login用户登录，如果成功赋值相应字段并进入IndexScreen主界面，
 如果失败则显示登录失败信息；
 定义Activity类方法startNextActivity()，实现页面切换的共通方法。
 */
public class LoginScreenActivity extends UmengBaseActivity implements View.OnClickListener {
	private Bundle bundle;
	private EditText et_account, et_password, et_password2;
	private Button btn_return, btn_login;
	private TextView btn_forget;

	private CheckBox savePass;
	private CheckBox autoLogin;

	private ProgressDialog progressDialog;
	private String account, userPass, userPass2;
	private final int bannerDetailCode = 1;
	private String url;
	/**
	 * When this equals "changeUser", initDBdata neither prefills saved credentials nor forwards on
	 * an existing token.
	 */
	private String key = "";

	/**
	 * 监听器CheckBox的CheckedChangeListener
	 */
	private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only unchecking writes a record, "false"; checking leaves any stored value as it is.
			if (savePass.isChecked()) {

			} else {
				AppUtil.saveRecord(LoginScreenActivity.this, "savePass", "false");
			}
		}
	};

	/**
	 * 监听器CheckBox的CheckedChangeListener
	 */
	private CompoundButton.OnCheckedChangeListener autoListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Same rule as the save-password box: only unchecking writes "false" to the autoLogin
			// record.
			if (autoLogin.isChecked()) {

			} else {
				AppUtil.saveRecord(LoginScreenActivity.this, "autoLogin", "false");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//清空图片缓存，清空记录保存的文件夹
		AppUtil.clearMemory(this);
		// Empties the ImageUploadUtil directory before forwarding.
		DataUtil.deleFileInFolder(ImageUploadUtil.getInstance(this).getFileDir());
		String url = getIntent().getStringExtra("url");
		// Forwards at once and passes on the caller's "url" extra, which is null when the intent
		// has none.
		startNextActivity(url);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.ls_et_account);
		et_password = (EditText) findViewById(R.id.ls_et_password);
		et_password2 = (EditText) findViewById(R.id.ls_et_password2);

		savePass = (CheckBox) findViewById(R.id.ls_ck_save_pass);
		savePass.setOnCheckedChangeListener(cbListener);
		autoLogin = (CheckBox) findViewById(R.id.ls_ck_auto_login);
		autoLogin.setOnCheckedChangeListener(autoListener);

		btn_return = (Button) findViewById(R.id.ls_btn_return);
		btn_return.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.ls_btn_login);
		btn_login.setOnClickListener(this);
		btn_forget = (TextView) findViewById(R.id.ls_btn_forget);
		btn_forget.setClickable(true);
		btn_forget.setOnClickListener(this);
	}

	private void initDBdata() {
		//读取数据库的TOKEN
		String token = AppUtil.getToken(this);
		if (!"changeUser".equals(key)) {
			//账户信息
			et_account.setText(AppUtil.getRecord(this, "account"));
		}
		//是否记住密码
		if ("true".equals(AppUtil.getRecord(this, "savePass")) && !"changeUser".equals(key)) {
			//密码信息
			et_password.setText(AppUtil.getRecord(this, "password"));
			et_password2.setText(AppUtil.getRecord(this, "password2"));
			savePass.setChecked(true);
		}
		//是否自动登录
		if ("true".equals(AppUtil.getRecord(this, "autoLogin")) && !"changeUser".equals(key)) {
			autoLogin.setChecked(true);
			account = AppUtil.getRecord(this, "account");
			userPass = AppUtil.getRecord(this, "password");
			userPass2 = AppUtil.getRecord(this, "password2");
			// Auto-login only checks that the stored account and password are non-empty and shows
			// an alert when either is empty.
			if (account.length() > 0 && userPass.length() > 0) {

			} else {
				DataUtil.Alert(this, "账户或者密码为空，无法自动登录。");
			}
		}

		//TOKEN长度大于1，启动主页面
		if (!"changeUser".equals(key) && token.length() > 1) {
			// A token longer than one character counts as signed in, and the next screen gets an
			// empty url.
			startNextActivity("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//登陆信息
			case R.id.ls_btn_login:
				login();
				break;
			case R.id.ls_btn_forget:

				Toast.makeText(LoginScreenActivity.this, "该功能暂未开放", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}

	/**
	 * 登录信息
	 */
	private void login() {
		//每一次点击登陆后都会赋值
		//输入框的账户
		account = et_account.getText().toString().trim();
		//输入框的密码
		userPass = et_password.getText().toString().trim();
		userPass2 = et_password2.getText().toString().trim();

		// The account is saved before the network and field checks, so it is kept even when login
		// does not go ahead.
		AppUtil.saveRecord(this, "account", account);

		if (DataUtil.isConnectNet(this)) {
			// All three fields must be non-empty after trimming. The progress dialog is assigned
			// just after the task starts, but before onPostExecute dismisses it, because that
			// callback runs on the main thread only after this method returns.
			if (account.length() > 0 && userPass.length() > 0 && userPass2.length() > 0) {
				//执行doInbackground连接远程服务器
				new LoginAsyncTask().execute();
				//显示登录中对话框
				progressDialog = ProgressDialog.show(LoginScreenActivity.this, null, "登录中...", true, true);


			} else {
				DataUtil.Alert(this, "请输入用户名和密码");
			}
		} else {
			DataUtil.Alert(this, "请先启用网络");
		}
	}

	/**
	 * 页面跳转
	 */
	private void startNextActivity(String url) {
		Intent intent = new Intent(LoginScreenActivity.this, IndexScreenActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Finishing removes this screen from the back stack, so Back from the index screen does
		// not return here.
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName()); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName()); // 统计页面
		MobclickAgent.onResume(this);
	}

	private class LoginAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPostExecute(Object result) {

			//关闭登录中对话框
			progressDialog.dismiss();

			// A null or empty response shows "登录失败".
			if (result != null && result.toString().length() > 0) {
				String resultString = result.toString();
				// When ret is "1" and a key is missing, getString throws; then desc, if present, or
				// "登录失败" is shown. Any ret other than "0" or "1" shows nothing.
				try {
					//返回码0是请求失败
					String ret = new JSONObject(resultString).getString("ret");
					// ret "0" reports a data error as a short toast.
					if ("0".equals(ret)) {
						DataUtil.showShortToast(LoginScreenActivity.this, "数据异常");

					} else if ("1".equals(ret)) {
						//登陆验证
						String resultValue = new JSONObject(resultString).getString("result");
						String token = new JSONObject(resultString).getString("token");
						String desc = new JSONObject(resultString).getString("desc");
						String s_id = new JSONObject(resultString).getString("s_id");
						String p_id = new JSONObject(resultString).getString("p_id");
						String shop_user = new JSONObject(resultString).getString("shop_user");
						String url = new JSONObject(resultString).getString("url");

						//返回码1是请求成功，1是成功
						if ("1".equals(resultValue)) {
							// The token goes into PreferenceImpl, and the ids, shop name and
							// upload url go into AppUtil records, before forwarding with an empty
							// url.
							PreferenceImpl.getPreference(LoginScreenActivity.this).put("token", token);
							AppUtil.saveRecord(LoginScreenActivity.this, "SID", s_id);
							AppUtil.saveRecord(LoginScreenActivity.this, "TPID", p_id);
							AppUtil.saveRecord(LoginScreenActivity.this, "shopName", shop_user);
							AppUtil.saveRecord(LoginScreenActivity.this, "urlUpload", url);
							startNextActivity("");

						} else {
							// A result other than "1" shows the server's desc text.
							DataUtil.showShortToast(LoginScreenActivity.this, desc);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					String msg = "登录失败";
					try {
						// optString falls back to "登录失败" when desc is absent, and a second parse
						// failure also keeps that message.
						msg = new JSONObject(resultString).optString("desc", msg);
					} catch (JSONException ignored) {
					}
					DataUtil.showShortToast(LoginScreenActivity.this, msg);
				}
			} else {
				DataUtil.showShortToast(LoginScreenActivity.this, "登录失败");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// getInstance is called with the application context before the static login call; its
			// return value is not kept.
			HttpService.getInstance(getApplicationContext());
			// Runs off the main thread with the values captured by login() and hands the response
			// to onPostExecute.
			return HttpService.login(account, userPass, userPass2);
		}
	}
}

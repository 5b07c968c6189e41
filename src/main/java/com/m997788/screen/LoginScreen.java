/*
 * Login screen for an account with two password fields and a network login through HttpService. As
 * coded, onCreate clears cached memory and the upload image folder, then forwards the intent's url
 * extra straight to IndexScreen and finishes. The form path runs initView, then initDBdata, then
 * login: login validates input and starts LoginAsyncTask, whose onPostExecute parses the JSON
 * reply and, on success, stores the token and shop records before calling startNextActivity. The
 * two checkbox listeners only write "false" records when a box is unchecked.
 */
package com.m997788.screen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.m997788.tool.utils.DataUtil;
import com.m997788.util.AppUtil;
import com.m997788.util.HttpService;
import com.m997788.util.ImageUpload;
import com.m997788.base.UmengBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	登录
 */
public class LoginScreen extends UmengBaseActivity implements View.OnClickListener{
	private EditText et_account;		// 账号
	private EditText et_password;		// 密码
	private EditText et_password2;		// 密码
	private Button btn_return;		// 注册
	private Button btn_login;			// 登录
	private TextView btn_forget;			// 忘记密码
	private CheckBox savePass;		// 记住密码
	private CheckBox autoLogin;		// 自动登录
	private String account;			//账号
	private String userPass;			//密码
	private String userPass2;			//密码
	private ProgressDialog progressDialog;
	private Bundle bundle;
	private String url;
	private final int bannerDetailCode = 1;
	/**
	 * initDBdata skips prefilling the form and the token redirect while this equals "changeUser".
	 */
	private String key = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.clearMemory(LoginScreen.this);		//每次onCreat，都会把内存清空
		// Deletes the files in the ImageUpload file directory on every creation.
		DataUtil.deleFileInFolder(ImageUpload.getInstance(LoginScreen.this).getFileDir());
		String url = getIntent().getStringExtra("url");
		Log.d("DemoDev", "loginIn");
		startNextActivity(url);
	}
	protected void onRestart() {
		super.onRestart();
	}
	protected void onPause() {
		super.onPause();
	}
	protected void onResume() {
		super.onResume();
	}
	protected void onDestroy() {
		super.onDestroy();
	}
	
	//初始化组件
	private void initView(){
		et_account = (EditText)findViewById(R.id.ls_et_account);
		et_password = (EditText)findViewById(R.id.ls_et_password);
		et_password2 = (EditText)findViewById(R.id.ls_et_password2);
		savePass = (CheckBox)findViewById(R.id.ls_ck_save_pass);
		savePass.setOnCheckedChangeListener(cbListener);
		autoLogin= (CheckBox)findViewById(R.id.ls_ck_auto_login);
		autoLogin.setOnCheckedChangeListener(autoListener);
		btn_return =(Button)findViewById(R.id.ls_btn_return);
		btn_return.setOnClickListener(this);
		btn_login =(Button)findViewById(R.id.ls_btn_login);
		btn_login.setOnClickListener(this);
		btn_forget =(TextView)findViewById(R.id.ls_btn_forget);	
		btn_forget.setClickable(true);
		btn_forget.setOnClickListener(this);
	}
	
	private void initDBdata(){
		// When key is not "changeUser", a stored token longer than one character sends the user on
		// without logging in.
		String token = AppUtil.getToken(LoginScreen.this);
		if(!"changeUser".equals(key)){
			et_account.setText(AppUtil.getRecord(this, "account"));
		}
			
		//登录时，自动读取记录
		if("true".equals(AppUtil.getRecord(this, "savePass")) && !"changeUser".equals(key)){
			et_password.setText(AppUtil.getRecord(this, "password"));
			et_password2.setText(AppUtil.getRecord(this, "password2"));
			
			savePass.setChecked(true);
		}
		if("true".equals(AppUtil.getRecord(this, "autoLogin")) && !"changeUser".equals(key)){
			autoLogin.setChecked(true);
			account = AppUtil.getRecord(LoginScreen.this, "account");
			userPass = AppUtil.getRecord(LoginScreen.this, "password");
			userPass2 = AppUtil.getRecord(LoginScreen.this, "password2");
			if(account.length()>0 && userPass.length()>0){
				
			}else{
				DataUtil.Alert(LoginScreen.this,"账户或者密码为空，无法自动登录。");
			}
		}
		if(!"changeUser".equals(key)){
			if (token.length()>1) {
				startNextActivity("");
			}
		}
	}
	
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ls_btn_return:			//注册
				startActivity(new Intent(LoginScreen.this, RegisterScreen.class));
				break;
			case R.id.ls_btn_login:				//登录
				login();
				break;
			case R.id.ls_btn_forget:			//忘记密码	
				Toast.makeText(LoginScreen.this,"该功能暂未开放",Toast.LENGTH_LONG).show();
				break;
		}
	}
	
	//登录
	private void login(){
		account = et_account.getText().toString().trim();
		userPass = et_password.getText().toString().trim();
		userPass2 = et_password2.getText().toString().trim();
		
		// The account is saved before the network and input checks, so it is kept even when login
		// does not proceed.
		AppUtil.saveRecord(this, "account", account);
		
		if(DataUtil.isConnectNet(this)){
			if(account.length()>0 && userPass.length()>0 && userPass2.length()>0){
				// All three trimmed fields must be non-empty. The dialog is shown right after
				// execute, which still precedes onPostExecute, because that callback runs on this
				// same UI thread only after this method returns.
				new LoginAsyncTask().execute();
				progressDialog = ProgressDialog.show(this,  
		                 null, "登录中...", true, true);
			}else{
				DataUtil.Alert(this,"请输入用户名和密码");
			}
		}else{
			DataUtil.Alert(this, "请先启用网络");
		}
	}
	
	private class LoginAsyncTask extends AsyncTask<Object, Object, Object>{

		@Override
		protected void onPostExecute(Object result) {
			// Dismisses the dialog created in login() before the reply is handled in any branch.
			progressDialog.dismiss();
			if(result!=null && result.toString().length()>0){
				String str = result.toString();
				try {
					// ret "0" means a data error. ret "1" with result "1" is success, and any
					// other result shows desc. Other ret values show nothing. A missing field
					// throws JSONException; then desc, if present, or "登录失败" is shown.
					String ret = new JSONObject(str)
							.getString("ret");
					// 失败
					if ("0".equals(ret)) {
						DataUtil.showShortToast(LoginScreen.this,"数据异常");
					} else if ("1".equals(ret)) {
						String res = new JSONObject(str)
								.getString("result");
						String token = new JSONObject(str)
								.getString("token");
						String desc = new JSONObject(str)
								.getString("desc");
						String sId = new JSONObject(str)
								.getString("s_id");
						String pId = new JSONObject(str)
								.getString("p_id");
						String shopName = new JSONObject(str)
								.getString("shop_user");
						String urlUpload = new JSONObject(str)
								.getString("url");
						if ("1".equals(res)) {
							// The token goes into the default SharedPreferences, while SID, TPID,
							// shopName and urlUpload go through AppUtil.saveRecord.
							SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginScreen.this);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("token", token);
							editor.commit();		
							AppUtil.saveRecord(LoginScreen.this, "SID", sId);
							AppUtil.saveRecord(LoginScreen.this, "TPID", pId);
							AppUtil.saveRecord(LoginScreen.this, "shopName", shopName);
							AppUtil.saveRecord(LoginScreen.this, "urlUpload", urlUpload);
							startNextActivity("");
						}else{
							DataUtil.showShortToast(LoginScreen.this,desc);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					String msg = "登录失败";
					try {
						// Falls back to "登录失败" when the reply has no desc, and the inner catch
						// keeps unparseable text from escaping.
						msg = new JSONObject(str).optString("desc", msg);
					} catch (JSONException ignored) {
					}
					DataUtil.showShortToast(LoginScreen.this, msg);
				}
				
			}else{
				DataUtil.showShortToast(LoginScreen.this,"登录失败");
			}
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Gets the HttpService instance with the application context before the static login
			// call below.
			HttpService.getInstance(getApplicationContext());
			// Runs off the UI thread, using the account and password fields that login() set
			// before starting the task.
			return HttpService.login(account, userPass, userPass2);
		}
		
	}
	
	/**
	 * Opens IndexScreen with the given url as the "url" extra. It is "" after a form login, and
	 * whatever the caller passed from onCreate.
	 */
	private void startNextActivity(String url){
		Intent it = new Intent(LoginScreen.this,IndexScreen.class);
		it.putExtra("url", url);
		startActivity(it);
		//切换的时候需要缓慢切换
		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		this.finish();
	}
	
	private CompoundButton.OnCheckedChangeListener cbListener = new CompoundButton.OnCheckedChangeListener() {  
        @Override  
        public void onCheckedChanged(CompoundButton v, boolean checkid) {  
            // Only unchecking writes a record ("false"). Checking the box writes nothing here.
            if(!savePass.isChecked()){
            	AppUtil.saveRecord(LoginScreen.this, "savePass", "false");
            }

        }  
    };
    
    private CompoundButton.OnCheckedChangeListener autoListener = new CompoundButton.OnCheckedChangeListener() {  
        @Override  
        public void onCheckedChanged(CompoundButton v, boolean checkid) {  
            // Same rule as cbListener: only the unchecked state is persisted, as autoLogin
            // "false".
            if(!autoLogin.isChecked()){
            	AppUtil.saveRecord(LoginScreen.this, "autoLogin", "false");
            }
        }  
    };
}

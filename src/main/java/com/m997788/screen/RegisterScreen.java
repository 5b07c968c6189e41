/*
 * Shows a registration form with an account field and two password fields, and registers itself
 * with the shared LogoutUtil instance. The left button closes the screen, and the right button
 * runs checkData. checkData trims each field and shows a toast for the first one found empty.
 */
package com.m997788.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.m997788.screen.R;
import com.m997788.util.DataUtil;
import com.m997788.util.LogoutUtil;
import com.m997788.base.UmengBaseActivity;

/**
 * 注册页面
 * */
public class RegisterScreen extends UmengBaseActivity implements View.OnClickListener {
	private EditText et_account;// 用户名文本框
	private EditText et_pass;
	private EditText et_pass2;
	private Button btn_return;// 取消按钮
	private Button btn_right;// 注册按钮
	/**
	 * These fields are refilled from the trimmed text boxes each time checkData runs, and sex is
	 * never assigned in this class.
	 */
	String account;
	String pass;
	String pass2;
	String sex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_screen);

		LogoutUtil.getInstance().addActivity(this);

		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {		
		et_account = (EditText) findViewById(R.id.rs_et_name);
		et_pass = (EditText) findViewById(R.id.rs_et_pass);
		et_pass2 = (EditText) findViewById(R.id.rs_et_pass2);
		btn_return = (Button) findViewById(R.id.rs_btn_left);
		btn_return.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.rs_btn_right);
		btn_right.setOnClickListener(this);
	}
	
	/**
	 * 检查数据是否正确
	 * */
	private boolean checkData() {
		// The fields are checked in the order account, first password, second password, and only
		// the first empty one is reported. Input made only of spaces counts as empty once trimmed.
		// The method returns true only when all three fields have text.
		account = et_account.getText().toString().trim();
		pass = et_pass.getText().toString().trim();
		pass2 = et_pass2.getText().toString().trim();
		if (account == null || account.length() == 0) {
			DataUtil.showShortToast(getApplicationContext(), "请输入用户名");
			return false;
		} 
		if (pass == null || pass.length() == 0) {
			DataUtil.showShortToast(getApplicationContext(), "请输入第一层密码");
			return false;
		} 
		if (pass2 == null || pass2.length() == 0) {
			DataUtil.showShortToast(getApplicationContext(), "请输入第二层密码");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rs_btn_left:
			this.finish();
			break;
		case R.id.rs_btn_right:
			checkData();
			break;
		default:
			break;
		}
		
	}
}

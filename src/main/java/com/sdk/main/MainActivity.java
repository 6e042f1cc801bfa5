/*
 * Demo screen that drives the SDKEntry SDK from buttons. onCreate sets up a full-screen window,
 * starts SDK initialization with a toast-reporting callback and registers an empty logout
 * listener. Clicks dispatch to login, payment, logout or the user center. The uid captured by a
 * successful login is sent with each payment. Lifecycle events and activity results are forwarded
 * to the SDK, and the back key defers to the SDK's exit flow.
 */
package com.sdk.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;
import com.xyfkb.uctta01.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

	private SDKEntry sdk;
	private Button login_btn,upload_btn,pay_btn,logOut,userCenter;
	/**
	 * Set only by a login success reporting code 0, and stays null before that. A payment tapped
	 * before login sends a null uid.
	 */
	private String uid;
	private String uname="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		/**
		 * 隐藏状态栏
		 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, since Android throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		login_btn = findViewById(R.id.login_btn);
		upload_btn = findViewById(R.id.upload_btn);
		pay_btn = findViewById(R.id.pay_btn);
		logOut= findViewById(R.id.logOut);
		userCenter= findViewById(R.id.userCenter);
		login_btn.setOnClickListener(this);
		upload_btn.setOnClickListener(this);
		pay_btn.setOnClickListener(this);
		logOut.setOnClickListener(this);
		userCenter.setOnClickListener(this);
		
		// The same instance serves every later call in this activity.
		sdk = SDKEntry.getSdkInstance();
		/**
		 * 初始化SDK
		 */
		sdk.initSdk(this, true, new InitCallback() {

			@Override
			public void onInitSuccess(int code, String msg) {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onInitFailed(int code, String msg) {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onInitError(String errorMsg) {
				Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		}, true);
		sdk.sdkOnCreate(this);
		/*注册退出监听器*/
		sdk.setSDKLogoutListener(this, new LogoutCallback(){

			@Override
			public void onLogoutSuccess() {
			}

			@Override
			public void onLogoutFailed() {
			}
			
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			sdk.login(this, new LoginCallback() {

				@Override
				public void onLoginSuccess(int code, LoginResult loginResult) {
					// A success callback with any code other than 0 leaves uid unchanged and shows
					// nothing.
					if(0==code){
						uid=loginResult.getUid();
						Toast.makeText(MainActivity.this, "LoginSuccessed:uid="+uid, Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onLoginFailed(int code, String msg) {
					Toast.makeText(MainActivity.this, "LoginFailed:msg="+msg, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onLoginError(String msg) {
					Toast.makeText(MainActivity.this, "LoginError:msg="+msg, Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.pay_btn:
			// A fresh parameter map is built on each tap, and every value is fixed except uid,
			// uname and game_no.
			HashMap<String,Object> param = new HashMap<String, Object>();
			String productId="gtest_pay_01";//商品id
			param.put("uid",uid);
			param.put("uname",uname);//用户名
			param.put("role_id","11");//玩家游戏角色id
			param.put("role_name","solo");//玩家游戏角色名称
			param.put("role_level","1");//玩家游戏角色等级
			param.put("server_id","1");//玩家的服务器id
			param.put("server_name","1");//服务器名称
			// The current time in milliseconds as text gives each tap its own order number, unless
			// two taps fall in the same millisecond.
			param.put("game_no",System.currentTimeMillis()+"");
			param.put("pay_money","1");//金额
			param.put("order_desc","111");//产品描述
			param.put("order_name","111");//产品名称
			param.put("product_name","钻石");//商品名称
			param.put("productId",productId);//SDK商品id
			param.put("ext","111");

			/**
			 * 用户充值
			 * */
			sdk.pay(param, new PayCallback(){

				@Override
				public void onPaySuccess(int code, String msg) {
					Toast.makeText(MainActivity.this, "code="+code+",msg="+msg, Toast.LENGTH_LONG).show();
				}

				// Pay failures and errors show no message to the user.
				@Override
				public void onPayFailed(int code, String msg) {
					
				}

				@Override
				public void onPayError(String msg) {
					
				}
				
			},this);
			break;
		case R.id.logOut://注销账号
			sdk.logOut();
			break;
		case R.id.userCenter://显示玩家个人中心
			sdk.showUserCenter(this);
			break;
		}
	}

	@Override
	protected void onStart() {
		// The SDK hears about start, stop and destroy before the superclass call, but about pause
		// after it.
		sdk.sdkOnStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		sdk.sdkOnStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		sdk.sdkOnDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.sdkOnPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.handleResult(requestCode, resultCode, data);
	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the activity does not finish by itself. Only an
		// SDK answer with needExit true ends the process, and false leaves the screen open.
		sdk.exitGame(this, new ExitCallback(){

			@Override
			public void onExit(boolean needExit) {
				if (needExit) {
					System.exit(0);
				}
			}
			
		});
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Configuration changes go only to the superclass, not to the SDK.
		super.onConfigurationChanged(newConfig);
	}
}

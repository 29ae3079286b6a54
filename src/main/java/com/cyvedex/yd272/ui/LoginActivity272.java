/*
 * Reads the user name and password fields when the button is pressed and checks them with
 * LoginClient.signIn. On success it stores them through CacheUtils and closes, so screens that
 * check the stored user name see the new user.
 */
package com.cyvedex.yd272.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyvedex.yd272.databinding.ActivityLoginBinding;
import com.cyvedex.yd272.net.CacheUtils;
import com.sanweiweixing.shijingerath.R;
import com.stub.login.LoginClient;

import lib.common.core.util.ToastHelper;

/**
 * Sign-in with user name and password; the signed-in user is stored for CacheUtils.
 */
public class LoginActivity272 extends BaseActivity27<ActivityLoginBinding> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setTitle("登录");
        viewBinding.btnLogin.setOnClickListener(v -> login());
    }

    private void login() {
        // The name is trimmed but the password is taken as typed, so spaces in it count.
        String userName = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString();
        // An empty field skips the sign-in call entirely.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastHelper.show(this, "请输入用户名和密码");
        } else if (LoginClient.signIn(userName, password)) {
            // Saving the user also changes which paid flags CacheUtils reads.
            CacheUtils.saveUserPassword(userName, password);
            finish();
        } else {
            ToastHelper.show(this, "登录失败");
        }
    }
}

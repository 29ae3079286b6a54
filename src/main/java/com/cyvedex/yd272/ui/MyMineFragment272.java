/*
 * Shows either the stored user name or a log-in button. The choice is rechecked each time the page
 * resumes, so returning from LoginActivity272 shows the new user, while initData only wires the
 * button.
 */
package com.cyvedex.yd272.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cyvedex.yd272.databinding.FragmentMineBinding;
import com.cyvedex.yd272.net.CacheUtils;
import com.sanweiweixing.shijingerath.R;

/**
 * The mine tab: the stored user's name, or a button to log in.
 */
public class MyMineFragment272 extends BaseFragment272<FragmentMineBinding> {
    public static MyMineFragment272 newInstance() {
        return new MyMineFragment272();
    }

    @Override
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overrides getLayoutResId directly, so getLayoutId is never consulted for this page.
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        binding.btnLogin.setOnClickListener(v -> startActivity(new Intent(requireActivity(), LoginActivity272.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty name means no stored user: the name is hidden and the button shown.
        String userName = CacheUtils.getUserPassword().getUserName();
        binding.tvUserName.setText(userName);
        binding.tvUserName.setVisibility(TextUtils.isEmpty(userName) ? View.GONE : View.VISIBLE);
        binding.btnLogin.setVisibility(TextUtils.isEmpty(userName) ? View.VISIBLE : View.GONE);
    }
}

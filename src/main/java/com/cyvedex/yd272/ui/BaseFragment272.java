/*
 * Gives pages the same reflective binding as the screens. onCreateView inflates the layout and
 * binds it with BaseActivity27.bind. onViewCreated registers for EventBus if asked and then calls
 * initData. Registration ends in onDestroyView, so a page listens only while its view exists.
 */
package com.cyvedex.yd272.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the pages: inflates the layout of getLayoutResId (or getLayoutId), binds it to binding
 * and runs initData once the view exists.
 */
public abstract class BaseFragment272<VB> extends Fragment {
    public VB binding;

    /**
     * Subclasses override either this or getLayoutId; if neither is overridden, layout id 0
     * reaches inflate, which throws.
     */
    public int getLayoutResId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutId(inflater, container, savedInstanceState);
    }

    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isTransparent() {
        return true;
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean isAdEnabled() {
        return true;
    }

    /**
     * Whether the page receives EventBus events while its view exists.
     */
    public boolean isUserEvent() {
        return false;
    }

    public abstract void initData();

    public void initViews() {
    }

    public boolean canRequestPermission() {
        // isAdded is false before the page is attached and after it is removed, so requests are
        // refused at those times.
        return isAdded();
    }

    public boolean canRequestPermissionAgain() {
        return canRequestPermission();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(inflater, container, savedInstanceState), container, false);
        // binding is set here, before onViewCreated, so initData can use it.
        binding = BaseActivity27.bind(getClass(), view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isUserEvent()) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isUserEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }
}

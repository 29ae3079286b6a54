/*
 * Builds every screen from a shared base layout. onCreate inflates the title-bar frame, inflates
 * the subclass layout into its content area and binds that view by reflection. It then wires the
 * back and right-image clicks, the optional ad control and EventBus registration, and only after
 * that calls initView, so viewBinding and the base views are ready there. isUserEvent is asked in
 * both onCreate and onDestroy, so it must give the same answer both times.
 */
package com.cyvedex.yd272.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvedex.yd272.databinding.ActivityBaseBinding;
import com.stub.ad.AdControl;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the screens: a title bar (hidden until setTitle) above the layout of
 * initContentView, bound to viewBinding before initView runs.
 */
public abstract class BaseActivity27<VB> extends FragmentActivity {
    public VB viewBinding;
    public AdControl adControl;
    private ActivityBaseBinding baseBinding;

    public abstract int initContentView(Bundle savedInstanceState);

    public void initView() {
    }

    public boolean isUserADControl() {
        return false;
    }

    /**
     * Whether the screen receives EventBus events while it exists.
     */
    public boolean isUserEvent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseBinding = ActivityBaseBinding.inflate(getLayoutInflater(), null, false);
        setContentView(baseBinding.getRoot());
        // Inflated with flContent as parent but not attached, so the content view takes its layout
        // params from the frame before addView.
        View content = getLayoutInflater().inflate(initContentView(savedInstanceState), baseBinding.flContent, false);
        baseBinding.flContent.addView(content);
        // Binds the content view, not the base root; the screen's type argument must name a class
        // with a static bind(View).
        viewBinding = bind(getClass(), content);
        baseBinding.tvBack.setOnClickListener(v -> finish());
        baseBinding.ivRight.setOnClickListener(this::onRightImageClick);
        if (isUserADControl()) {
            // adControl stays null unless isUserADControl returns true.
            adControl = new AdControl();
        }
        if (isUserEvent()) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUserEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setTitle(String title) {
        // Calls with a String resolve to this overload instead of Activity.setTitle(CharSequence),
        // and this overload also makes the title bar visible.
        baseBinding.llTitle.setVisibility(View.VISIBLE);
        baseBinding.tvTitle.setText(title);
    }

    public void setRightImage(int resId) {
        baseBinding.ivRight.setImageResource(resId);
        baseBinding.ivRight.setVisibility(View.VISIBLE);
    }

    public void onRightImageClick(View view) {
    }

    /**
     * Makes the view binding named by the type argument of the screen's generic base class.
     */
    @SuppressWarnings("unchecked")
    static <VB> VB bind(Class<?> owner, View root) {
        // Walks up from the concrete class to the first superclass written with type arguments:
        // for MagneticActivity272 it steps past HorizontalActivity272 and reaches
        // BaseActivity27<ActivitySensorBinding>. If no class is parameterized, the walk reaches
        // Object, whose superclass is null, and throws.
        Type type = owner.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            owner = owner.getSuperclass();
            type = owner.getGenericSuperclass();
        }
        try {
            // Takes the first type argument, which must be a concrete class; the cast fails for a
            // type variable.
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return (VB) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a binding class without bind(View), becomes an
            // unchecked exception while the screen or page is created.
            throw new IllegalStateException(e);
        }
    }
}

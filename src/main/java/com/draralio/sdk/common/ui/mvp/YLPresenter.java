/*
 * attach keeps the page weakly and builds the model from the second type argument, linking it back
 * to this presenter; the page then calls the init and destroy hooks. typeArgument walks up the
 * subclass chain to find which class was given for a generic parameter.
 */
package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/** Presenter of a page; its model is made from the second type argument. */
public class YLPresenter<UI, M extends YLModel> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public WeakReference<UI> ui;
    public M model;

    @SuppressWarnings("unchecked")
    public void attach(UI view) {
        ui = new WeakReference<>(view);
        model = (M) YLBaseFragment.create(getClass(), YLPresenter.class, 1);
        model.presenter = this;
    }

    protected void initIntentData() {
    }

    protected void initData() {
    }

    protected void onDestroy() {
    }

    /** Runs at once on the main thread (posted from others) while the page is alive. */
    public void doUITask(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The weak reference lets a finished page be collected; a task arriving after that is
            // dropped.
            if (ui != null && ui.get() != null) task.run();
        } else {
            MAIN.post(() -> doUITask(task));
        }
    }

    public void showToast(String text) {
        ToastUtil.show(BaseApp.get(), text);
    }

    /** The class given for generic's index-th type parameter somewhere above cls (type variables resolved). */
    static Type typeArgument(Class<?> cls, Class<?> generic, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            ParameterizedType p = (ParameterizedType) t;
            TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
            for (int i = 0; i < vars.length; i++) {
                Type arg = p.getActualTypeArguments()[i];
                // A type variable bound lower in the chain is replaced by what it stands for; e.g.
                // for Home extends Base<HomeModel> and Base<M> extends YLPresenter<Object, M>,
                // YLPresenter's M maps to HomeModel.
                bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
            }
            if (p.getRawType() == generic) {
                Type arg = bound.get(vars[index]);
                // A parameter still unresolved falls back to its first bound, e.g. M extends
                // YLModel gives YLModel.
                return arg instanceof TypeVariable ? ((TypeVariable<?>) arg).getBounds()[0] : arg;
            }
        }
        throw new IllegalStateException(cls + " names no " + generic.getSimpleName() + " type");
    }
}

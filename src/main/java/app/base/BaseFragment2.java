/*
 * Abstract fragment base that inflates its layout once and reuses it, requires its host activity
 * to implement FragmentHost, and drives lazy-load callbacks through a LazyDelegate. Lifecycle and
 * visibility-hint overrides read and set the delegate's flags, so onCreateLazy and onFirstVisible
 * fire at most once per instance, while onVisible and onInvisible follow visibility. onDestroy
 * clears the delegate's references, after which every callback guard skips. It also offers back
 * navigation, toast, loading-dialog and frozen-account dialog helpers.
 */
package app.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.sdk.box.ui.dialog.ConfirmDialog;
import app.sdk.box.ui.dialog.DialogClickListener;
import app.sdk.box.ui.dialog.LoadingDialog;
import app.sdk.box.util.ActivityUtils;
import app.sdk.box.util.CustomToast;
import app.sdk.box.util.ToastDismissTask;

import java.util.Timer;

public abstract class BaseFragment2 extends Fragment implements LazyLoadListener {
    public Activity activity;
    public View rootView;
    public LoadingDialog loadingDialog;

    // Visibility state used to drive the lazy-load callbacks
    public LazyDelegate lazyDelegate = new LazyDelegate(this);
    /**
     * Set in onCreate from the hosting activity; onStart calls it, so it is non-null only after
     * onCreate.
     */
    public FragmentHost host;

    public abstract boolean isFullscreen();

    /**
     * Layout resource inflated only the first time onCreateView runs.
     */
    public abstract int getLayoutId();

    /**
     * Receives the freshly inflated root once; it is not rerun when the cached view is reused.
     */
    public abstract void initView(View view);

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach; every helper below uses this activity.
        this.activity = getActivity();
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with a null parent means the layout's root layout_ attributes are not
            // applied against the container.
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
        } else {
            // Reused view must be detached from its previous parent first
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here setUserVisibleHint may fire onFirstVisible and onVisible.
        lazyDelegate.activityCreated = true;
        Fragment fragment = lazyDelegate.fragment;
        // Covers a hint that was already true before this point, when setUserVisibleHint could
        // only fire onCreateLazy because activityCreated was false.
        if (fragment != null && fragment.getUserVisibleHint() && !lazyDelegate.lazyLoaded) {
            lazyDelegate.listener.onFirstVisible();
            lazyDelegate.lazyLoaded = true;
        }
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Fragment fragment = lazyDelegate.fragment;
        if (fragment != null && fragment.getUserVisibleHint()) {
            lazyDelegate.listener.onVisible();
        }
    }

    @Override
    public void onCreateLazy() {
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null after attach; a host that does not implement FragmentHost makes
        // this throw ClassCastException.
        if (!(getActivity() instanceof FragmentHost)) {
            throw new ClassCastException("Hosting Activity must implement IBackHandled");
        } else {
            this.host = (FragmentHost) getActivity();
        }
        Fragment fragment = lazyDelegate.fragment;
        // The visible hint defaults to true, so a fragment added outside a pager gets onCreateLazy
        // here on creation.
        if (fragment != null && fragment.getUserVisibleHint() && !lazyDelegate.createdLoaded) {
            lazyDelegate.listener.onCreateLazy();
            lazyDelegate.createdLoaded = true;
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling fragment makes every guard below skip, so no callback reaches the destroyed
        // fragment.
        lazyDelegate.fragment = null;
        lazyDelegate.listener = null;
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Fragment fragment = lazyDelegate.fragment;
        if (fragment != null) {
            // Routes show and hide through setUserVisibleHint: hidden=true sets the hint false,
            // which fires onInvisible once activityCreated is set.
            fragment.setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onInvisible() {
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        // Fires on every pause while not destroyed, whatever the visible hint.
        if (lazyDelegate.fragment != null) {
            lazyDelegate.listener.onInvisible();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = lazyDelegate.fragment;
        if (fragment != null && fragment.getUserVisibleHint()) {
            lazyDelegate.listener.onVisible();
        }
    }

    @Override
    public void onVisible() {
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so the getUserVisibleHint calls below read the new value.
        super.setUserVisibleHint(isVisibleToUser);
        Fragment fragment = lazyDelegate.fragment;
        if (fragment != null) {
            if (fragment.getUserVisibleHint()) {
                // onCreateLazy may fire before activity creation; onFirstVisible waits for
                // activityCreated. Example: hint true before onActivityCreated fires only
                // onCreateLazy, then onActivityCreated fires onFirstVisible.
                if (!lazyDelegate.createdLoaded) {
                    lazyDelegate.listener.onCreateLazy();
                    lazyDelegate.createdLoaded = true;
                }
                if (lazyDelegate.activityCreated && lazyDelegate.fragment.getUserVisibleHint()) {
                    if (!lazyDelegate.lazyLoaded) {
                        lazyDelegate.listener.onFirstVisible();
                        lazyDelegate.lazyLoaded = true;
                    }
                    // On the first visible call onVisible follows onFirstVisible; on later calls
                    // it fires alone.
                    lazyDelegate.listener.onVisible();
                }
            } else if (lazyDelegate.activityCreated) {
                // A hint turning false before activity creation fires nothing.
                lazyDelegate.listener.onInvisible();
            }
        }
    }

    public void goBack() {
        // With 0 or 1 back-stack entries the activity finishes rather than popping; with 3 entries
        // one pop leaves 2.
        if (getFragmentManager().getBackStackEntryCount() <= 1) {
            this.activity.finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Sets both the dialog's fields and its existing views, since iconView and positiveButton may
     * be null before the dialog is shown.
     */
    public void showFrozenNotice() {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("温馨提示");
        dialog.setMessage("尊敬的用户，您的账号已被冻结，如有问题请联系我们客服QQ：" + AppConfig.getUser().getCustomerQQ());
        dialog.showIcon = true;
        ImageView iconView = dialog.iconView;
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }
        dialog.positiveText = "复制QQ";
        if (dialog.positiveButton != null && !TextUtils.isEmpty("复制QQ")) {
            dialog.positiveButton.setText("复制QQ");
        }
        dialog.clickListener = new DialogClickListener() {
            @Override
            public void onClick(int checkedId) {
                // Click id 0 finishes the activity and id 1 copies the user's customer contact to
                // the clipboard; other ids do nothing.
                if (checkedId == 0) {
                    activity.finish();
                } else if (checkedId == 1) {
                    String qq = AppConfig.getUser().getCustomerQQ();
                    ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("qq", qq);
                    myClipboard.setPrimaryClip(myClip);
                    showToast("复制成功");
                }
            }
        };
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // host is assigned in onCreate, which always precedes onStart.
        host.onFragmentStart(this);
    }

    /**
     * Shows a system toast when ActivityUtils.isValid accepts the activity,
     * otherwise a custom toast attached to the activity's window.
     */
    public void showToast(String text) {
        Object toast;
        if (ActivityUtils.isValid(activity)) {
            toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        } else if (activity instanceof Activity) {
            toast = CustomToast.makeText((Activity) activity, text, Toast.LENGTH_SHORT);
        } else {
            // A null activity fails the instanceof test and ends here.
            throw new NullPointerException();
        }
        if (toast instanceof CustomToast) {
            CustomToast customToast = (CustomToast) toast;
            // CustomToast keeps static state, so only one toast view is added to the window; later
            // toasts just change its text.
            if (CustomToast.currentTextView == null) {
                CustomToast.currentTextView = customToast.textView;
                customToast.windowManager.addView(CustomToast.toastView, customToast.layoutParams);
                CustomToast.timer = new Timer();
            } else {
                // A toast is already on screen: reuse it and restart the dismiss timer
                CustomToast.timer.cancel();
                CustomToast.currentTextView.setText(customToast.text);
            }
            // A cancelled Timer cannot be scheduled again, so a fresh one replaces it on both
            // branches before the dismiss task is queued.
            CustomToast.timer.cancel();
            CustomToast.timer = new Timer();
            // duration is unboxed here, so a null duration would throw NullPointerException.
            CustomToast.timer.schedule(new ToastDismissTask(customToast), customToast.duration.longValue());
        } else if (toast instanceof Toast) {
            ((Toast) toast).show();
        }
    }

    public LoadingDialog showLoading(String message) {
        // One dialog per fragment is created lazily and reused; only its message changes between
        // calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, "");
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
        return loadingDialog;
    }

    public void dismissLoading() {
        // Any exception from dismiss is swallowed, so callers need no guard.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }


}

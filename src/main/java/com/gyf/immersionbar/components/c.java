/*
 * Drives one fragment's ImmersionOwner callbacks from lifecycle and visibility calls, reading
 * visibility from getUserVisibleHint. Flags limit i_ and j_ to at most one run each and record
 * whether b(Bundle) has marked the fragment created. While the fragment is visible, b(Bundle) and
 * a(Configuration) run h when g() is true, and b(Bundle) also runs the one-time j_. a(boolean)
 * does the same plus e(), but only once the fragment is created, and f() reports the fragment
 * hidden.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class c {

    private ImmersionOwner b;
    private Fragment a;

    // 懒加载初始化逻辑是否已执行
    private boolean d;
    // 懒加载初始化逻辑前的回调是否已执行
    private boolean e;
    // 是否已进入创建完成的状态
    private boolean c;

    /**
     * Throws IllegalArgumentException unless the fragment implements ImmersionOwner, so b is set
     * whenever a is.
     */
    public c(Fragment fragment) {
        this.a = fragment;
        if (fragment instanceof ImmersionOwner) {
            b = ((ImmersionOwner) fragment);
        } else {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
    }

    public void a(boolean visible) {
        if (a == null) {
            return;
        }
        if (a.getUserVisibleHint()) {
            if (!e) {
                b.i_();
                e = true;
            }
            // Before b(Bundle) sets c, only the pre-setup callback runs. For example, a visible
            // fragment that reaches here before creation gets only i_, and b(Bundle) runs h and j_
            // later.
            if (!c || !a.getUserVisibleHint()) {
                return;
            }
            if (b.g()) {
                b.h();
            }
            if (!d) {
                b.j_();
                d = true;
            }
            b.e();
        } else if (c) {
            b.f();
        }
    }

    public void a(Bundle savedInstanceState) {
        if (a != null && a.getUserVisibleHint() && !e) {
            b.i_();
            e = true;
        }
    }

    public void b(Bundle savedInstanceState) {
        c = true;
        if (a == null) {
            return;
        }
        if (a.getUserVisibleHint()) {
            if (b.g()) {
                b.h();
            }

            if (!d) {
                b.j_();
                d = true;
            }
        }
    }

    public void a() {
        if (a != null && a.getUserVisibleHint()) {
            b.e();
        }
    }

    public void b() {
        if (a != null) {
            b.f();
        }
    }

    /**
     * Drops both references. Every method then returns without callbacks, though b(Bundle) still
     * sets c.
     */
    public void c() {
        this.a = null;
        this.b = null;
    }

    public void a(Configuration newConfig) {
        if (a == null) {
            return;
        }
        if (a.getUserVisibleHint()) {
            if (b.g()) {
                b.h();
            }
            b.e();
        }
    }

    public void b(boolean hidden) {
        if (a != null) {
            a.setUserVisibleHint(!hidden);
        }
    }

    public boolean d() {
        return a != null && a.getUserVisibleHint();
    }
}

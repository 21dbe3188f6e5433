/*
 * Singleton that tracks whether the screen is off and pushes that state to each session it
 * iterates and to an optional listener. a(Context) must store the context first, or
 * registerReceiver in e() runs on null. b() then registers a receiver for screen off, screen on
 * and user present, marks tracking started and syncs the sessions, while c() unregisters and
 * resets. Broadcasts feed a(boolean), which records each change but notifies only while tracking
 * is started.
 */
package com.iab.omid.library.mintegral.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iab.omid.library.mintegral.adsession.g;

public class b {
    
    private static b a = new b();
    
    public static b a() {
        return a;
    }
    
    private Context b_3;
    
    // 是否已开始监听
    private boolean d;
    
    // 屏幕是否熄灭
    private boolean e;
    
    private a_2 f;
    
    private BroadcastReceiver c;
    
    /**
     * Repeated events are ignored. Starting with e false, SCREEN_OFF sets e to true and sends
     * false to the sessions and the listener; a second SCREEN_OFF changes nothing and sends
     * nothing.
     */
    private void a(boolean screenOff) {
        if (this.e != screenOff) {
            this.e = screenOff;
            if (d) {
                g();
                if (f != null) {
                    f.a(d());
                }
            }
        }
    }
    
    private b() {
    }
    
    private void e() {
        c = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                
                if (intent == null) {
                    return;
                }
                
                // 监听到 灭屏
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    a(true);
                } 
                // 监听到 解屏
                else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    a(false);
                    
                    // 打亮屏幕
                } else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // 没有锁屏
                    KeyguardManager mKeyguardManager = (KeyguardManager) context
                            .getSystemService(Context.KEYGUARD_SERVICE);
                    // A screen-on event alone does not count while the keyguard is showing or the
                    // service is missing; a later USER_PRESENT broadcast clears the off state
                    // instead.
                    if (mKeyguardManager == null
                            || mKeyguardManager.inKeyguardRestrictedInputMode()) {
                        return;
                    }
                    a(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        
        // 注册监听
        b_3.registerReceiver(c, filter);
    }
    
    private void f() {
        // Guarded and clears c, so stopping twice, or before starting, does not call
        // unregisterReceiver again.
        if (b_3 != null && c != null) {
            b_3.unregisterReceiver(c);
            c = null;
        }
    }
    
    private void g() {
        // Sessions receive true while the screen is not off.
        boolean foreground = !e;
        // 将屏幕状态同步给各会话
        for (g session : com.iab.omid.library.mintegral.b.a_2.a().b()) {
            session.d().a(foreground);
        }
    }
    
    public void a(Context context) {
        // Keeps the application context rather than the one passed in, so the receiver registered
        // in b() is not tied to the caller's context.
        this.b_3 = context.getApplicationContext();
    }

    /**
     * 设置屏幕状态监听
     */
    public void a(a_2 listener) {
        this.f = listener;
    }

    /**
     * 开始检测屏幕状态
     */
    public void b() {
        e();
        d = true;
        g();
    }

    /**
     * 停止检测屏幕状态
     */
    public void c() {
        f();
        d = false;
        // Resetting e makes d() report the screen as on after stopping.
        e = false;
        f = null;
    }

    /**
     * 判断屏幕状态
     */
    public boolean d() {
        return !e;
    }
    
    public interface a_2 {
        void a(boolean screenOn);
    }
}

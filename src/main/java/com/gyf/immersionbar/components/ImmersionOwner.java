package com.gyf.immersionbar.components;

/**
 * Implemented by the Fragment handed to c; c calls these hooks in the order its own lifecycle
 * methods run.
 */
public interface ImmersionOwner {

    /**
     * 懒加载初始化逻辑前
     */
    void i_();

    /**
     * 懒加载初始化逻辑
     */
    void j_();

    /**
     * 是否初始化沉浸式状态栏
     *
     * @return true表示初始化，false表示不初始化
     */
    boolean g();

    /**
     * 想初始化状态栏或更改样式，在这里实现
     */
    void h();

    /**
     * 当前fragment
     * 页面可见
     */
    void e();

    /**
     * 当前fragment
     * 页面不可见
     */
    void f();

}

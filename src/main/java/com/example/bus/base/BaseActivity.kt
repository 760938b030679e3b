package com.example.bus.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the bus pages: sets the layout, then calls the steps a page overrides, in order.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    open fun initBanner() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViews() {}

    open fun initData(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initBanner()
        initView(savedInstanceState)
        initViews()
        initData(savedInstanceState)
    }
}

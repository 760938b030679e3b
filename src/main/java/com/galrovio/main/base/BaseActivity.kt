package com.galrovio.main.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the main page: sets the layout, then [initView] and [initData].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
    }
}

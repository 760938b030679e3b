package com.frame.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the splash page: sets the layout, then hands over to [initData].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    /** Called once the service keys have been fetched. */
    open fun onAccountReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initData(savedInstanceState)
    }
}

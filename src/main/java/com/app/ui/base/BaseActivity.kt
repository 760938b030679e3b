package com.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * A page with one ViewModel: sets the layout, gets the ViewModel, then builds the views, observes
 * the ViewModel and loads the data, in that order.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun observeViewModel()

    abstract fun onInitData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mViewModel = createViewModel()
        initView(savedInstanceState)
        observeViewModel()
        onInitData()
    }
}

package com.example.bus.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment with a view model: once the view exists it creates the view model, sets up the views,
 * observes the view model, then calls onLocationReady() for the first load.
 */
abstract class BaseFragment2<VM : Any> : Fragment() {

    lateinit var viewModel: VM

    abstract fun getLayoutIdValue(): Int

    abstract fun clearCacheForBase()

    abstract fun createViewModel(): VM

    abstract fun observeViewModelInternal()

    abstract fun setupViews()

    abstract fun onLocationReady()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutIdValue(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        setupViews()
        observeViewModelInternal()
        onLocationReady()
    }
}

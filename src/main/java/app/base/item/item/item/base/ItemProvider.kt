package app.base.item.item.item.base

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Creates an item's view and finds its image, play, delete and title views in a holder of that
 * view.
 */
abstract class ItemProvider {
    abstract fun createItemView(parent: ViewGroup): View
    abstract fun getImageView(holder: BaseViewHolder): View
    abstract fun getPlayView(holder: BaseViewHolder): View
    abstract fun getDeleteView(holder: BaseViewHolder): View
    abstract fun getTitleView(holder: BaseViewHolder): View
}

package app.base.item.item.item.base

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Creates an item's view and finds its four parts in a holder of that view.
 */
abstract class ItemProvider {
    abstract fun createItemView(parent: ViewGroup): View
    abstract fun getFirstView(holder: BaseViewHolder): View
    abstract fun getSecondView(holder: BaseViewHolder): View
    abstract fun getThirdView(holder: BaseViewHolder): View
    abstract fun getFourthView(holder: BaseViewHolder): View
}

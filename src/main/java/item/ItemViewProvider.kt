/*
 * Ties an item provider to one layout: createItemView builds the row from item_view, and the other
 * overrides fetch its image, play, delete and title views from the holder by id.
 */
package item

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.R
import app.base.item.item.item.base.ItemProvider
import app.base.item.item.item.ext.layoutView

class ItemViewProvider : ItemProvider() {
    override fun getImageView(holder: BaseViewHolder): View = holder.getView(R.id.iv_image)
    override fun getPlayView(holder: BaseViewHolder): View = holder.getView(R.id.iv_play)
    /**
     * The ids used by the other overrides must exist in this layout for the holder lookups to find
     * them.
     */
    override fun createItemView(parent: ViewGroup): View = parent.layoutView(R.layout.item_view)
    override fun getDeleteView(holder: BaseViewHolder): View = holder.getView(R.id.iv_delete)
    override fun getTitleView(holder: BaseViewHolder): View = holder.getView(R.id.tv_title)
}

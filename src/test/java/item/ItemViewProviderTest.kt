/*
 * Checks that ItemViewProvider inflates its item view against a parent without attaching it, and
 * that its four getters find the image, play, delete and title views through a BaseViewHolder.
 */
package item

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.R
import com.application.core.AppContext
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.junit.Assert.*
import org.junit.Test
import testutil.AppTest

class ItemViewProviderTest : AppTest() {

    @Test
    fun createsItemViewInItsParentAndFindsItsFourParts() {
        val parent = FrameLayout(AppContext.getInstance())
        val provider = ItemViewProvider()
        val view = provider.createItemView(parent)
        assertNull(view.parent)
        assertEquals(0, parent.childCount)
        // FrameLayout.LayoutParams show the parent was used for the layout params even though the
        // view was not added to it.
        assertTrue(view.layoutParams is FrameLayout.LayoutParams)

        val holder = BaseViewHolder(view)
        val parts = listOf(provider.getImageView(holder), provider.getPlayView(holder),
            provider.getDeleteView(holder), provider.getTitleView(holder))
        assertEquals(listOf(R.id.iv_image, R.id.iv_play, R.id.iv_delete, R.id.tv_title), parts.map { it.id })
        assertTrue(parts.take(3).all { it is ImageView } && parts[3] is TextView)
    }
}

/*
 * Shows a guide dialog whose close image reports close() to an optional ActionListener and then
 * dismisses, while its confirm text reports onConfirm() and leaves the dialog shown. onCreate
 * hands the layout root to ResourceStrings first, then wires both views.
 */
package app.ui.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.privolix.bus.gjdl.R

import app.utils.permission.ResourceStrings

class GuideDialog(context: Context) : BaseDialog(context) {

    private val layoutResId = R.layout.dialog_guide
    private var ownerContext: Context? = context

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        // The dialog must be built with an Activity context, since this cast throws otherwise.
        val mContext = ownerContext as Activity
        val mRoot = findViewById<FrameLayout>(R.id.vbhoo_qlwdgxt_gicw)
        ResourceStrings.setupDialogLayout(mContext, mRoot, 1)

        findViewById<ImageView>(R.id.koyvai_flkt).setOnClickListener {
            onCloseClick(it)
        }
        findViewById<TextView>(R.id.dkjfiug_cpism_ctxgaj).setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     *  点击关闭
     */
    private fun onCloseClick(view: View) {
        listener?.close()
        dismiss()
    }

    /**
     *  点击确认，弹窗保持显示
     */
    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    interface ActionListener {
        fun close()
        fun onConfirm()
    }

    /**
     * Null until a caller sets it; with no listener, close still dismisses and confirm does
     * nothing.
     */
    var listener: ActionListener? = null
}

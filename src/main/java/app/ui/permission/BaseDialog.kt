/*
 * A dialog base that sizes its window from the screen width and runs optional enter and exit
 * animators around show and dismiss. Its companion keeps boolean flags in the private
 * "base_dialog" preferences, where a key never written reads as false.
 */
package app.ui.permission

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.application.core.AppContext

/**
 * A dialog of the layout getLayoutId(), getWidthRatio() of the screen wide; the enter animator plays
 * on show, the exit animator before dismiss.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    abstract fun getWidthRatio(): Float

    /** Called once the layout is set. */
    abstract fun onCreate()

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the onCreate() hook, so subclasses can look up their views
        // there.
        setContentView(getLayoutId())
        // Ratio times screen width: 0.8 on a 1080-pixel screen gives 864 pixels, with height
        // wrapping the content.
        val width = (context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        onCreate()
    }

    override fun show() {
        super.show()
        // Started after super.show(), so the animator works on views that are already shown.
        getEnterAnimator()?.start()
    }

    override fun dismiss() {
        // With no exit animator, the dialog closes at once.
        val exit = getExitAnimator() ?: return super.dismiss()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // closeNow() calls Dialog's own dismiss; calling dismiss() here would run this
                // override again and restart the exit animator.
                closeNow()
            }
        })
        exit.start()
    }

    private fun closeNow() = super.dismiss()

    companion object {
        private fun prefs() = AppContext.getInstance().getSharedPreferences("base_dialog", Context.MODE_PRIVATE)

        fun getBoolean(key: String): Boolean = prefs().getBoolean(key, false)

        fun put(key: String, value: Boolean) {
            prefs().edit().putBoolean(key, value).apply()
        }
    }
}

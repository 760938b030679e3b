/*
 * Tells the user that a permission was denied and offers a way to this app's system details page.
 * In onCreate, permissionType picks the title and instruction text: 1 camera, 2 storage, 3
 * location, 4 photos. Any other value leaves the layout's own texts. One button opens settings and
 * dismisses, and the other only dismisses.
 */
package app.ui.permission

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView

import com.privolix.bus.gjdl.R

import app.utils.permission.ResourceStrings

/**
 * @desc 权限被拒绝后的引导弹窗
 */
class PermissionDeniedDialog(context: Activity, permissionType: Int) : BaseDialog(context) {

    val activity: Activity? = context
    private var permissionType = permissionType


    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun onCreate() {
        val mContext = activity as Activity
        val mRoot = findViewById<FrameLayout>(R.id.gzdc_xcpcnn)
        ResourceStrings.setupDialogLayout(mContext, mRoot, 1)
        if (permissionType == 1) {
            findViewById<TextView>(R.id.fzuexxw_ilgtl).setText("无法使用相机")
            // Each instruction string splices in the app name read from activity resources.
            findViewById<TextView>(R.id.kkqlrhz_szrzd).setText("在【设置】>【应用程序】>【" + activity?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【相机】中启用照相机")
        } else if (permissionType == 2) {
            findViewById<TextView>(R.id.fzuexxw_ilgtl).setText("无法使用存储权限")
            findViewById<TextView>(R.id.kkqlrhz_szrzd).setText("在【设置】>【应用程序】>【" + activity?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限")
        } else if (permissionType == 3) {
            findViewById<TextView>(R.id.fzuexxw_ilgtl).setText("无法使用位置权限")
            findViewById<TextView>(R.id.kkqlrhz_szrzd).setText("在【设置】>【应用程序】>【" + activity?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】>【位置】中启用位置权限")
        } else if (permissionType == 4) {
            findViewById<TextView>(R.id.fzuexxw_ilgtl).setText("无法使用相册")
            findViewById<TextView>(R.id.kkqlrhz_szrzd).setText("在【设置】>【应用程序】>【" + activity?.resources?.getString(com.qq.e.R.string.app_name) + "】>【权限】> 中启用照片权限")
        }
        // 跳转到本应用的系统详情设置页
        ResourceStrings.bindClick(findViewById<TextView>(R.id.ktuh_ihpuj_xdhox)) {
            // The package-scheme Uri built from packageName opens the settings screen on this
            // app's own entry, and the dialog is dismissed once that activity is started.
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            activity?.startActivity(intent)
            dismiss()
        }
        // The second button only closes the dialog without opening settings.
        ResourceStrings.bindClick(findViewById<TextView>(R.id.sxgd_bxeas)) {
            dismiss()
        }
    }

    /**
     * Both animator overrides return null, so BaseDialog gets no enter or exit animator from this
     * class.
     */
    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }
}

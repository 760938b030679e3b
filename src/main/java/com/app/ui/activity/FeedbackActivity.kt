/*
 * Runs a feedback or complaint form screen. initView looks up views through the caching binding
 * helper and wires their listeners. The radio group records the chosen category in feedbackType.
 * onSubmitClick checks the phone and content fields, builds a FeedbackRequest and passes it to the
 * view model. observeViewModel then shows each string the view model emits and closes the screen.
 * A bottom dialog is created once, reused, and can copy a fixed number to the clipboard.
 */
package com.app.ui.activity

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.privolix.bus.gjdl.R
import com.network.request.FeedbackRequest
import com.app.ui.base.BaseActivity
import com.domain.viewmodel.FeedbackViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

import common.widget.util.showLayout
import common.base.util.ToastHelper
import common.base.util.SpHelper
import common.base.util.StringUtils
import common.base.util.StatusBarHelper
import common.base.util.DeviceInfo
import common.base.util.AppInfo

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    /**
     * Holds 1, 2, 3 or 99, set by onFeedbackTypeChecked. It stays 1 until the user checks another
     * option.
     */
    var feedbackType = 1 // 意见反馈选项数据类型
    var dialog: Dialog? = null
    /**
     * Backs binding(). It maps a view id to the found view so later lookups skip findViewById.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId() = R.layout.activity_feedback

    /**
     * Resolves FeedbackViewModel through Koin with no qualifier and no parameters.
     */
    override fun createViewModel() = getViewModel(FeedbackViewModel::class, null, null)

    override fun onInitData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 沉浸式状态栏相应布局顶上去
        StatusBarHelper.setup(this, binding<RelativeLayout>(R.id.tgynez_lgyd))
        // setup pushes the given header layout below the status bar before init is applied.
        StatusBarHelper.init(this)

        if (intent != null) {
            // Defaults to 0 when the extra is absent, so only an explicit 11 takes the complaint
            // branch.
            val jubaoType = intent.getIntExtra("jubao_type", 0)
            // 11 投诉
            if (jubaoType == 11) {
                binding<TextView>(R.id.ncvvd_oaooz).text = "投诉举报"
                // Only the complaint mode reveals this frame. Any other value leaves it as the
                // layout defines it.
                showLayout(binding<FrameLayout>(R.id.budxc_jhabzeb))
            } else {
                binding<TextView>(R.id.ncvvd_oaooz).text = "意见反馈"
            }
        }
        // Runs after either title is set, so both modes get the same text color.
        binding<TextView>(R.id.ncvvd_oaooz).setTextColor(Color.parseColor("#333436"))
        binding<ImageView>(R.id.vlylwn_wvne_ielc).setOnClickListener { v -> onCloseClick(v) }
        val etContent = binding<EditText>(R.id.yokgvde_nmzsdts)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current length rather than s. The toast fires on every change
                // while the length is 200 or more, so deleting from 205 to 204 still shows it. The
                // text is not cut here.
                if (binding<EditText>(R.id.yokgvde_nmzsdts).text.length >= 200) {
                    ToastHelper.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding<RadioGroup>(R.id.vbugvd_syszpq_srfat).setOnCheckedChangeListener { group, checkedId -> onFeedbackTypeChecked(group, checkedId) }
        binding<ImageView>(R.id.vlylwn_wvne_ielc).setImageResource(R.mipmap.more_back)
        // Replaces the click listener set on this same view above. Both versions end in finish().
        binding<ImageView>(R.id.vlylwn_wvne_ielc).setOnClickListener { v -> onBackClick(v) }
        binding<TextView>(R.id.hsvfo_xfsyve_syqua).setOnClickListener { v -> onSubmitClick(v) }
        binding<TextView>(R.id.jvscvts_jcmjtf).setOnClickListener { v -> onMoreClick(v) }
        binding<EditText>(R.id.pbyxrfj_cpifbl).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Each branch sets feedbackType and paints only the checked button in main_color, resetting
     * the other three to color_333436. An id outside these four changes nothing.
     */
    private fun onFeedbackTypeChecked(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rggoqqy_mnfmgl -> {
                feedbackType = 1
                binding<RadioButton>(R.id.rggoqqy_mnfmgl).setTextColor(resources.getColor(R.color.main_color))
                binding<RadioButton>(R.id.qcnrl_bvld).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.ojfybi_xwziw_mmar).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.fwly_nlvwmi_xqujw).setTextColor(resources.getColor(R.color.color_333436))
            }
            R.id.qcnrl_bvld -> {
                feedbackType = 2
                binding<RadioButton>(R.id.rggoqqy_mnfmgl).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.qcnrl_bvld).setTextColor(resources.getColor(R.color.main_color))
                binding<RadioButton>(R.id.ojfybi_xwziw_mmar).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.fwly_nlvwmi_xqujw).setTextColor(resources.getColor(R.color.color_333436))
            }
            R.id.ojfybi_xwziw_mmar -> {
                feedbackType = 3
                binding<RadioButton>(R.id.rggoqqy_mnfmgl).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.qcnrl_bvld).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.ojfybi_xwziw_mmar).setTextColor(resources.getColor(R.color.main_color))
                binding<RadioButton>(R.id.fwly_nlvwmi_xqujw).setTextColor(resources.getColor(R.color.color_333436))
            }
            R.id.fwly_nlvwmi_xqujw -> {
                feedbackType = 99
                binding<RadioButton>(R.id.rggoqqy_mnfmgl).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.qcnrl_bvld).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.ojfybi_xwziw_mmar).setTextColor(resources.getColor(R.color.color_333436))
                binding<RadioButton>(R.id.fwly_nlvwmi_xqujw).setTextColor(resources.getColor(R.color.main_color))
            }
        }
    }

    /**
     * 提交反馈点击事件
     */
    private fun onSubmitClick(v: View) {
        //0. 空验证
        if (binding<EditText>(R.id.pbyxrfj_cpifbl).text.toString().length != 11) {
            // Checks the raw, untrimmed length. For example, ten digits plus a trailing space
            // counts as 11 and passes.
            ToastHelper.show("请输入正确的手机号码")
            return
        }
        // Rejects content that is blank after trimming. The phone checks repeat the one above, so
        // after it passes only blank content or an all-space phone entry reaches this toast.
        if (StringUtils.isBlank(binding<EditText>(R.id.yokgvde_nmzsdts).text.toString().trim()) || StringUtils.isBlank(binding<EditText>(R.id.pbyxrfj_cpifbl).text.toString().trim()) || binding<EditText>(R.id.pbyxrfj_cpifbl).text.toString().length != 11) {
            ToastHelper.show("反馈内容或者联系人不能为空")
            return
        }
        //1.获取信息
        val requestDto = FeedbackRequest()
        // appSource is a fixed value for every request from this screen.
        requestDto.appSource = "gjdl"
        requestDto.appVersion = AppInfo.version()
        requestDto.deviceId = DeviceInfo.deviceId()
        requestDto.content = binding<EditText>(R.id.yokgvde_nmzsdts).text.toString().trim()
        // The trimmed value is sent, so an entry that passed with a padding space is sent as 10
        // characters.
        requestDto.contactInformation = binding<EditText>(R.id.pbyxrfj_cpifbl).text.toString().trim()
        // Carries whichever category was last checked, or 1 if none was.
        requestDto.feedbackType = feedbackType
        //3.提交反馈
        mViewModel.submit(requestDto)
    }

    /**
     * 返回点击事件
     */
    fun onBackClick(view: View?) {
        finish()
    }

    /**
     * 更多点击事件
     */
    fun onMoreClick(view: View?) {
        showFeedbackDialog()
    }

    /**
     * 关闭点击事件
     */
    fun onCloseClick(view: View?) {
        finish()
    }

    /**
     * 复制号码复制事件
     */
    fun onCopyNumberClick(view: View?) {
        // Always copies the same fixed string, whatever view was clicked.
        copyMsg("123456789")
    }

    /**
     * 复制内容到剪切板
     */
    private fun copyMsg(message: String) {
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("Label", message))
        // The application context is used, so the toast does not depend on this activity's window.
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()

    }

    /**
     * 隐藏对话框点击事件
     */
    fun onDialogDismissClick(view: View?) {
        // Reached only from the dialog's cancel button, which exists only after showFeedbackDialog
        // has assigned dialog.
        dialog!!.dismiss()
    }

    private fun showErrorAndFinish(errorMsg: String) {
        ToastHelper.show(errorMsg)
        // Shows the message first, then closes the activity.
        finish()
    }

    override fun onPause() {
        // Both flags are written as true on every pause, before the superclass handles it.
        SpHelper.put("isFirst", true)
        SpHelper.put("isFirstMine", true)
        super.onPause()
    }

    /**
     * 显示反馈对话框
     */
    fun showFeedbackDialog() {
        // The dialog is built once and kept in the field. Later calls reuse it.
        if (dialog == null) {
            dialog = Dialog(this, R.style.BottomDialog)
        }
        // The content view is set again on each call, so the listeners below are rebound to the
        // new views every time.
        dialog!!.setContentView(R.layout.dialog_listener_post_notice)
        dialog!!.findViewById<View>(R.id.cancel).setOnClickListener { view ->
            onDialogDismissClick(view)
        }
        dialog!!.findViewById<View>(R.id.copy_number).setOnClickListener { v ->
            onCopyNumberClick(v)
        }
        // Lets a tap outside the dialog dismiss it, as the cancel button does.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    /**
     * 按 id 查找控件并缓存
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> binding(id: Int): T {
        // A cache hit returns at once. A miss calls findViewById and stores only a non-null
        // result, so missing ids are looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // The cast to T is unchecked. A wrong T is not caught here and fails where the caller uses
        // the view.
        return view as T
    }

    override fun observeViewModel() {
        // Every value feedbackResult emits is shown as a toast and then finishes the screen,
        // whether it reports success or failure.
        mViewModel.feedbackResult.observe(this, Observer { this.showErrorAndFinish(it) })
    }
}

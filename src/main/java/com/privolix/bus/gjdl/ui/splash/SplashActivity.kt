/*
 * Runs the launch screen: it settles privacy consent, loads the agreement URLs, starts the core
 * SDK and plays one or two splash ads before opening MainActivity. initData picks a consent path,
 * and each path ends in startSplash. startSplash starts core init, which reports back through
 * markKernelReady; the kernelReady and pendingJump flags let the ad start whichever of the two
 * finishes last. Every exit goes through jumpRunnable or goToMain, and the shouldNavigate flag
 * makes the jump happen once however many timers or callbacks fire.
 */
package com.privolix.bus.gjdl.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.amap.api.maps.MapsInitializer
import com.androidx.kernel.KernelTool
import com.androidx.kernel.callback.WorkCallBack
import com.privolix.bus.gjdl.R
import com.data.bean.ProtocolInfo
import com.cydetia.core.base.CoreResource
import com.cydetia.core.listener.InitResult
import com.cydetia.core.listener.LuckListener
import com.galrovio.main.MainActivity
import com.frame.activity.base.BaseActivity
import com.net.response.ApiResponse
import com.application.core.AppContext
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import common.config.lib.lib.ConfigStore
import common.dialog.lib.lib.lib.lib.PrivacyDialog
import common.network.lib.ApiClient
import common.privacy.lib.PrivacyManager
import common.utils.lib.ChannelUtil
import common.utils.lib.ProtocolStore
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 启动页
 */
class SplashActivity : BaseActivity() {

    /**
     * Every delayed jump is posted on this handler, so removeCallbacks(jumpRunnable) on it can
     * cancel or replace a pending jump before the new one is posted.
     */
    private val handler = Handler()
    /**
     * Defaults to 0 and is read from the "index" intent extra in startSplash before any timer can
     * pass it to goToMain.
     */
    private var index = 0
    private var shouldNavigate = true  // 标记是否应该执行页面跳转
    /**
     * Only onSuccess sets this. onClose uses it to choose between jumping at once and waiting 2
     * seconds.
     */
    private var adShown = false  // 标记开屏广告是否展示成功

    // 跳转主页的 Runnable，具名以便后续移除防止重复执行
    private val jumpRunnable = Runnable {
        goToMain(index)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    private fun checkKernelMarker() {
        KernelTool.isKMarker()
    }


    /**
     * Set only when the OAID branch's requestConflate completes, so requestCoreInit can skip a
     * second requestConflate round.
     */
    private var agreed: Boolean = false

    private fun fetchAccount() {
        // On success both returned values go into ProtocolStore before onAccountReady runs. The
        // error callback does nothing, so the launch flow never waits on this call.
        KeyInfro.getAcccount("gjdl", false, "examplevendor",
            object : AccountCallBack {
                override fun zijieInfro(ak: String, sk: String) {
                    ProtocolStore.put("huoshan_ak", ak)
                    ProtocolStore.put("huoshan_sk", sk)
                    onAccountReady()
                }

                override fun error() {}
            })
    }

    override fun onAccountReady() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Three consent paths: the kernel marker grants consent directly, the channel check sends the
     * listed channels to the dialog, and other channels first try the OAID and requestConflate
     * route.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 加载协议地址
        loadAgreementConfig()

        if (KernelTool.isKMarker()) {
            // 已同意政策，走正常流程
            KernelTool.setAgree(true)
            PrivacyManager.setAgreed( true)
            initAppCore()
            startSplash()
        } else if (ChannelUtil.getChannel(this) !="xxlgg"&&ChannelUtil.getChannel(this)!="xiaomisde"&&ChannelUtil.getChannel(this)!="xxl-ssgg"){
            KernelTool.getKOaid { oaid ->
                if(oaid.isNullOrEmpty()){
                    checkAgreement()
                }else{
                    KernelTool.requestConflate(object :
                        WorkCallBack(){
                        override fun onComplete() {
                            agreed = true
                            // 已同意政策，走正常流程
                            if (KernelTool.isKMarker()){
                                KernelTool.setAgree(true)
                                PrivacyManager.setAgreed( true)
                                initAppCore()
                                startSplash()
                            }else{
                                checkAgreement()
                                return
                            }
                        }
                    })
                }
            }
        } else {
            checkAgreement()
            return
        }


    }

    /**
     * 加载协议地址配置
     */
    private fun  loadAgreementConfig() {
        // Channels whose name contains "baidu" get fixed URLs and return before any network call.
        if(ChannelUtil.getChannel(this).contains("baidu")){
            ProtocolStore.put(
                "privacy_agreement", "https://h5.example/protocol-config/gjdl/dada3d2c736f40328637a9976afab42f.html"
            )

            ProtocolStore.put(
                "user_agreement", "https://h5.example/protocol-config/gjdl/1b056b95f720440b832a2ee91a36a3c2.html"
            )

            ProtocolStore.put(
                "sdk_list_agreement", "https://h5.example/protocol-config/gjdl/422d7ea39afe448898c771c2d5652ef5.html"
            )
            ProtocolStore.put(
                "detailed_list_agreement", "https://h5.example/protocol-config/gjdl/30e43258fc7541edb9b37721a28d9364.html"
            )
            return
        }
        
        // 启动协程调用接口
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val scene = 2
                val response: ApiResponse<List<ProtocolInfo?>?> =
                    ApiClient(scene).createService()
                        .getProtocolList()
                // Only a 200 code with non-null data writes anything. Types 1, 2, 7 and 8 map to
                // the four keys, other types and null entries are skipped, and a repeated type
                // overwrites the earlier URL. Any exception is caught and dropped.
                if (response.code == 200) {
                    if (response.data != null) {
                        for (protocol in response.data!!) {
                            if (protocol != null) {
                                when (protocol.protocolType) {
                                    1 -> ProtocolStore.put("privacy_agreement", protocol.protocolUrl
                                    )
                                    2 -> ProtocolStore.put("user_agreement", protocol.protocolUrl
                                    )
                                    7 -> ProtocolStore.put("sdk_list_agreement",  protocol.protocolUrl
                                    )
                                    8 -> ProtocolStore.put("detailed_list_agreement", protocol.protocolUrl
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * type 0 shows the ad in the first container and type 1 in the second. The pending jump is
     * cancelled first so the fallback timer cannot leave the screen while an ad is loading.
     */
    private fun loadSplashAd(type: Int = 0) {
        handler.removeCallbacks(jumpRunnable)

        CoreResource.loadS(
            this, KernelTool.findKernelLuckModelByPositionId(
                KernelTool.unEncrypt(KernelTool.KERNEL_LUCK_SPLASH)
            ),
            if ( type == 0) findViewById<FrameLayout>(R.id.splashAdContainer) else findViewById<FrameLayout>(R.id.splashAdContainerSecond),
            object : LuckListener() {

                override fun onSuccess() {
                    // Only a successful second ad sets isNoFirstSplash, which sends later closes
                    // straight to the jump branch.
                    if ( type == 1){
                        ProtocolStore.put("isNoFirstSplash", true)
                    }
                    // 广告展示成功
                    adShown = true
                }

                override fun onClose() {
                    // Until the flag is set, closing the first ad hides its container, shows the
                    // second one and loads ad 1. For example: on first launch ad 0 closes, ad 1
                    // loads and succeeds, the flag is stored, and on the next launch closing ad 0
                    // jumps at once.
                    if(!ProtocolStore.getBoolean("isNoFirstSplash")){
                        if(type == 0){
                            findViewById<FrameLayout>(R.id.splashAdContainer).visibility = View.GONE
                            findViewById<FrameLayout>(R.id.splashAdContainerSecond).visibility = View.VISIBLE
                            loadSplashAd(1)
                        }else{
                            // 用户关闭广告，跳转主页
                            if (adShown) {
                                goToMain(index)
                            } else {
                                // 广告未展示成功，延迟跳转（2秒后）
                                handler.postDelayed(jumpRunnable, 2000)
                            }
                        }
                    }else{
                        // 用户关闭广告，跳转主页
                        if (adShown) {
                            goToMain(index)
                        } else {
                            // 广告未展示成功，延迟跳转（2秒后）
                            handler.postDelayed(jumpRunnable, 2000)
                        }
                    }
                }

            })
    }

    /**
     * shouldNavigate is cleared before anything else, so a timer or callback arriving later
     * returns without starting MainActivity twice. The broadcast goes out before the new activity
     * starts, and finish removes the splash from the back stack.
     */
    private fun goToMain(i: Int) {
        if (shouldNavigate) {
            shouldNavigate = false  // 禁止再次跳转

            AppContext.getInstance().sendBroadcast(Intent("clearactivity_action"))
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    private fun initAppCore() {
        // 初始化应用
        AppContext.getInstance().initSdk()
    }

    /**
     * Core init is requested first. The map SDK's privacy flags, the animation and the account
     * fetch follow, then a 5-second fallback jump covers a core init that never reports back.
     */
    private fun startSplash() {
        // 初始化应用
        requestCoreInit()
        MapsInitializer.updatePrivacyAgree(this, true)
        MapsInitializer.updatePrivacyShow(this, true, true)



        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.playAnimation()

        fetchAccount()
        index = intent.getIntExtra("index", 0)

        handler.postDelayed(jumpRunnable, 5000)
        checkKernelMarker()

        // 仅当核心资源已初始化完成时才立即加载广告
        if (kernelReady) {
            pendingJump = false
            if (KernelTool.isKernelAppShow()) {
                loadSplashAd()
            } else {
                // When ads are off, the 5-second fallback is swapped for a 2-second jump.
                handler.removeCallbacks(jumpRunnable)
                handler.postDelayed(jumpRunnable, 2000)
            }
        } else {
            // 否则等待初始化成功回调再处理
            pendingJump = true
        }
    }

    /**
     * Clearing both handlers stops a queued jumpRunnable from starting MainActivity after this
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // 屏蔽返回键（直接捕获并返回，不调用 super）
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 检查政策是否已同意
     */
    private fun checkAgreement() {
        // The dialog appears only when PrivacyManager has no stored consent.
        if (PrivacyManager.isAgreed()) {
            // 已同意政策，走正常流程
            startSplash()
        } else {
            // 未同意政策，显示政策弹窗
            PrivacyDialog.show(this, object :
                PrivacyDialog.OnAgreementListener  {
                override fun onAgree() {
                    // 用户同意政策
                    KernelTool.setAgree(true)
                    PrivacyManager.setAgreed(true)
                    // On channels containing "vivo" or "honor", the SDK is initialised only when
                    // isKernelAppShow is true. Other channels always initialise it. startSplash
                    // runs in both cases.
                    if (ChannelUtil.getChannel(this@SplashActivity).contains("vivo") || ChannelUtil.getChannel(this@SplashActivity).contains("honor")) {
                        if (KernelTool.isKernelAppShow()){
                            // The agreement click is reported only when the agreementDialogIsClick
                            // config flag is set.
                            if (ConfigStore.getBoolean("agreementDialogIsClick")) {
                                KernelTool.commitAgreementClick()
                            }
                            initAppCore()
                        }
                    }else{
                        if (ConfigStore.getBoolean("agreementDialogIsClick")) {
                            KernelTool.commitAgreementClick()
                        }
                        initAppCore()
                    }

                    startSplash()
                }

                // Refusing finishes the activity without starting MainActivity.
                override fun onRefuse() {
                    // 用户拒绝政策，关闭页面
                    finish()
                }
            })
        }
    }

    /**
     * Together these two flags form a handshake. pendingJump means startSplash ran before init
     * finished; kernelReady means init finished first.
     */
    private var pendingJump = false
    private var kernelReady = false

    /**
     * Called from the init success callback. If startSplash is already waiting, this decides
     * between loading the ad and a 2-second jump.
     */
    private fun markKernelReady() {
        kernelReady = true
        if (pendingJump) {
            if (KernelTool.isKernelAppShow()) {
                loadSplashAd()
            } else {
                handler.removeCallbacks(jumpRunnable)
                handler.postDelayed(jumpRunnable, 2000)
            }
        }
    }

    private fun requestCoreInit() {
        // Paths that already completed requestConflate skip it here. Every other path waits for
        // its completion before core init.
        if (!agreed) {
            KernelTool.requestConflate(object :
                WorkCallBack(){
                override fun onComplete() {
                    startCoreInit()
                }
            })
        } else {
            startCoreInit()
        }
    }

     
    private fun startCoreInit() {
        // commitHomepage runs before the check. When ads are off or init reports an error, a
        // 2-second jump replaces the pending timer and markKernelReady is never called.
        KernelTool.commitHomepage()
        if (KernelTool.isKernelAppShow()) {
            CoreResource.init(
                applicationContext,
                object : InitResult() {
                    override fun error(msg: String?) {
                        handler.removeCallbacks(jumpRunnable)
                        handler.postDelayed(jumpRunnable, 2000)
                    }

                    override fun success() {
                        markKernelReady()
                    }
                })
        }else {
            handler.removeCallbacks(jumpRunnable)
            handler.postDelayed(jumpRunnable, 2000)
        }
    }
}

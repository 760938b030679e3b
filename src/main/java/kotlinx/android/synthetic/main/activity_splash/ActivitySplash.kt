package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.privolix.bus.gjdl.R

/** The view of activity_splash that SplashActivity uses by its id name. */
val Activity.lottieAnimationView: LottieAnimationView
    get() = findViewById(R.id.lottieAnimationView)

package common.data.core.web

import android.content.Context
import android.content.Intent

/** Opens a URL in the app's own web page, under a title. */
object WebLauncher {
    fun open(context: Context, url: String?, title: String, type: Int) {
        context.startActivity(
            Intent(context, WebPageActivity::class.java)
                .putExtra(WebPageActivity.EXTRA_URL, url)
                .putExtra(WebPageActivity.EXTRA_TITLE, title)
        )
    }
}

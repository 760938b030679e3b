/*
 * Web page opened by WebLauncher, which reads its title and URL from the intent extras.
 */
package common.data.core.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privolix.bus.gjdl.R

/** Shows a title and loads a URL in a WebView (WebLauncher's page). */
class WebPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        findViewById<TextView>(R.id.web_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<ImageView>(R.id.web_back).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external browser.
        web.webViewClient = WebViewClient()
        // Without a URL extra nothing is loaded, and the page shows only its title.
        intent.getStringExtra(EXTRA_URL)?.let { web.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}

/*
 * Shows a web page inside a WebFragment under a toolbar whose title comes from the launching
 * intent. Callers go through the companion start method, which puts the title and the assetsHtml
 * string into the intent that onCreate reads back.
 */
package de.velneto.triptracker.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import de.velneto.triptracker.R
import de.velneto.triptracker.databinding.ActivityWebBinding
import de.velneto.triptracker.ui.common.BaseThemeActivity
import de.velneto.triptracker.ui.common.WebFragment
import java.util.logging.Logger

class WebActivity : BaseThemeActivity() {

    private lateinit var binding: ActivityWebBinding
    private lateinit var fragment: WebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        if (intent.hasExtra(EXTRA_TITLE)) {
            binding.setTitle(intent.getStringExtra(EXTRA_TITLE))
        }
        if (intent.hasExtra(EXTRA_ASSETS_HTML)) {
            val assetsHtml = intent.getStringExtra(EXTRA_ASSETS_HTML)
            // The fragment is added only on first creation; after a recreation the fragment
            // manager restores the fragment it already holds, so adding it again would stack a
            // second copy.
            if (assetsHtml != null && savedInstanceState == null) {
                this.fragment = WebFragment.newInstance(assetsHtml)
                supportFragmentManager.beginTransaction().add(binding.webFragmentContainer.id, this.fragment).commit()
            }
        }
        this.setSupportActionBar(this.binding.toolbar)
        // The navigation icon simply finishes this activity rather than navigating to a parent
        // screen.
        this.binding.toolbar.setNavigationOnClickListener { finish() }
    }

    companion object {
        private val LOGGER = Logger.getLogger(WebActivity::class.java.simpleName)

        /**
         * These keys must match between start and onCreate, or the extras are silently ignored.
         */
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ASSETS_HTML = "assetsHtml"

        fun start(context: Context, title: String, assetsHtml: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_ASSETS_HTML, assetsHtml)
            context.startActivity(intent)
        }
    }
}

package app.routing

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.lanreto.news.LanretoNewsFragmentV2
import app.util.findBaseActivityFromFragment

/** Opens a topic's article list (a tag page) on the dashboard's back stack. */
object TopicNavigator {
    fun openTopic(fragment: Fragment, slug: String, title: String, openFrom: String) {
        val topic = LanretoNewsFragmentV2()
        topic.arguments = Bundle().apply {
            putString("slug", slug)
            putString("name", title)
            putString("open_from", openFrom)
        }
        fragment.findBaseActivityFromFragment()?.addFragment(topic, "${LanretoNewsFragmentV2::class.java.simpleName}-$slug")
    }
}

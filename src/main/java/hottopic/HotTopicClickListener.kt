/*
 * Callback that receives the slug and title of a tapped hot topic.
 */
package hottopic

interface HotTopicClickListener {
	fun onTopicClick(slug: String, title: String)
}

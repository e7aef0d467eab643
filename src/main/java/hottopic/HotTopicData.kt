package hottopic

import id.kompas.app.service.model.hottopics.Hot

/** The hot-topics row of a list: the topics that its nested list shows. */
data class HotTopicData(val topics: List<Hot>)

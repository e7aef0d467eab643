package adapteritem

/** A heading row between the parts of a detail page; [type] names the part it opens. */
data class SectionHeader(val type: Int, val title: String)

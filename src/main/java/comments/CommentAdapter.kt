package comments

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCommentBinding
import app.util3.StringHelper
import id.kompas.app.R
import id.kompas.app.service.model.comment.get.Comment

/**
 * The comments under an article: the writer's initials, name and text, in the reader's chosen
 * text size. While a load is under way the list shows no rows.
 */
class CommentAdapter : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    private val comments = mutableListOf<Comment>()
    private var loading = false
    private var fontSize = 14f

    class CommentViewHolder(val binding: ItemCommentBinding) : RecyclerView.ViewHolder(binding.root)

    fun clear() {
        comments.clear()
        notifyDataSetChanged()
    }

    fun setComments(data: List<Comment>) {
        comments.addAll(data)
        notifyDataSetChanged()
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        notifyDataSetChanged()
    }

    fun hasItems(): Boolean = comments.isNotEmpty()

    /** The comment text size in sp. */
    fun setFontSize(size: Float) {
        fontSize = size
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (loading) 0 else comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        return CommentViewHolder(ItemCommentBinding.bind(view))
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        with(holder.binding) {
            tvAlias.text = StringHelper.initialsOfPair(comment.firstname, comment.lastname)
            tvCommentName.text = "${comment.firstname} ${comment.lastname}".trim()
            tvComment.text = comment.comments
            tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
            // The last comment has no divider under it.
            viewLine.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        }
    }
}

package commentinjection;

import id.kompas.app.refactor.presentation.view.detail.comment.CommentListActivity;

/**
 * The activity component implements this; CommentListActivityInjector casts its component to it.
 */
public interface CommentListActivityInjector_GeneratedInjector {
    void injectCommentListActivity(CommentListActivity commentListActivity);
}

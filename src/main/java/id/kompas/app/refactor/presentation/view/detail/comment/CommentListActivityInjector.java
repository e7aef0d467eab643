/*
 * Gives CommentListActivity its Hilt-injected members: a listener added at construction fires when
 * the context is ready and calls inject(), which hands this activity to the generated component.
 */
package id.kompas.app.refactor.presentation.view.detail.comment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import commentinjection.CommentListActivityInjector_GeneratedInjector;
import dagger.hilt.internal.UnsafeCasts;

import id.kompas.app.refactor.presentation.view.BaseActivity2;

public abstract class CommentListActivityInjector extends BaseActivity2 {

    /**
     * Stays false until the first inject() call and is not reset here, so injection happens at
     * most once per activity instance.
     */
    public boolean injected = false;

    public CommentListActivityInjector() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Runs when the activity's context becomes available, so injected fields are set
                // as part of creation.
                inject();
            }
        });
    }


    // Members are injected only once, on the first available context.
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((CommentListActivityInjector_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCommentListActivity(
                    UnsafeCasts.<CommentListActivity>unsafeCast(this));
        }
    }

}

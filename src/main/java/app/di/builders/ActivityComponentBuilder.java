/*
 * Builds a Hilt ActivityComponent; bind the Activity with withActivity before calling build.
 */
package app.di.builders;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;

public interface ActivityComponentBuilder {

    ActivityComponentBuilder withActivity(Activity activity);

    ActivityComponent build();
}

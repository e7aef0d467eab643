package app.di.builders;

import dagger.hilt.android.components.ServiceComponent;
import android.app.Service;

/**
 * Builder for a ServiceComponent; bind the Service with withService before calling build.
 */
public interface ServiceComponentBuilder {

    ServiceComponentBuilder withService(Service service);

    ServiceComponent build();
}

package app.di.builders;

import components.ServiceComponent;
import managers.ServiceHolder;

/**
 * Builder for a ServiceComponent; bind the ServiceHolder with withService before calling build.
 */
public interface ServiceComponentBuilder {

    ServiceComponentBuilder withService(ServiceHolder service);

    ServiceComponent build();
}

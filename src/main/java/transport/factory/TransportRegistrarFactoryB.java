/*
 * Adapts TransportRegistrar.b to ComponentFactory: create passes the component container straight
 * to it and returns its result.
 */
package transport.factory;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportRegistrarFactoryB implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.b(componentContainer);
    }
}

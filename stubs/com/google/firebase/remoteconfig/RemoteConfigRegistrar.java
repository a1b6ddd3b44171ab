// Stand-in for the remote-config library's registrar (not served): builds the component that
// keeps the container it was made from.
package com.google.firebase.remoteconfig;

import components.ComponentContainer;

public class RemoteConfigRegistrar {
    public final ComponentContainer container;

    public RemoteConfigRegistrar(ComponentContainer container) {
        this.container = container;
    }

    public static Object a(ComponentContainer container) {
        return new RemoteConfigRegistrar(container);
    }
}

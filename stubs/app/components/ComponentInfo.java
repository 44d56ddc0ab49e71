// Stand-in for Firebase's Component: what one component provides and needs, and what builds it.
package app.components;

import java.util.Set;

import app.ui.adapter.ComponentWrapper;

public final class ComponentInfo {
    public final String name;
    public final Set provides;
    public final Set requires;
    public final int type;
    public final int instantiation;
    public final ComponentWrapper factory;
    public final Set dependencies;

    public ComponentInfo(String name, Set provides, Set requires, int type, int instantiation, ComponentWrapper factory, Set dependencies) {
        this.name = name;
        this.provides = provides;
        this.requires = requires;
        this.type = type;
        this.instantiation = instantiation;
        this.factory = factory;
        this.dependencies = dependencies;
    }
}

// Stand-in for Firebase's ComponentMonitor factory wrapper: a named component's factory, kept with the original component.
package app.ui.adapter;

import app.components.ComponentInfo;

public final class ComponentWrapper {
    public final String name;
    public final ComponentInfo original;

    // kind 24, the monitoring wrapper, is the only one of this merged class that is built.
    public ComponentWrapper(String name, int kind, ComponentInfo original) {
        this.name = name;
        this.original = original;
    }
}

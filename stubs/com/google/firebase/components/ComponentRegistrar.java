// Stand-in for Firebase's ComponentRegistrar: a library's list of the components it provides.
package com.google.firebase.components;

import java.util.List;

import app.components.ComponentInfo;

public interface ComponentRegistrar {
    List<ComponentInfo> getComponents();
}

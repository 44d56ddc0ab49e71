// Stand-in for GMS's Task: a result that is set once.
package com.google.android.gms.tasks;

public final class Task {
    public Object result;
    public boolean complete;
}

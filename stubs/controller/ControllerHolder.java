// Stand-in for a Datatransport collaborator that injected factories are built from.
package controller;

public final class ControllerHolder {
}

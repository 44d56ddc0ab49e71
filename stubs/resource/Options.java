// Stand-in for Glide's Options: the load options an encoder is given.
package resource;

public final class Options {
}

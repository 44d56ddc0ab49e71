// Stand-in for Dagger's Provider: builds the instance it provides.
package inject;

public interface InstanceProvider {
    Object createSnapshot();
}

// Stand-in for Glide's SingleRequest: begun, cleared, complete once it holds its resource, cleared
// until begun again.
package request;

public class SingleRequest implements Request {
    public Object resource;
    private boolean cleared;

    public void begin() {
        cleared = false;
    }

    // Clearing releases the resource, so a cleared request is no longer complete.
    public void clear() {
        resource = null;
        cleared = true;
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean isComplete() {
        return resource != null;
    }
}

// Stand-in for OkHttp's Response: the body a download reads.
package http;

public final class Response {
    public UserItem body;
}

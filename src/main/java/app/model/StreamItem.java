package app.model;

// A stream login offered to the device: streamId is the server URL, loginData the login name.
public class StreamItem {
    public String streamId;
    public String username;
    public String password;
    public String serverType;
    public String loginData;

    public StreamItem(String streamId, String username, String password, String serverType, String loginData) {
        this.streamId = streamId;
        this.username = username;
        this.password = password;
        this.serverType = serverType;
        this.loginData = loginData;
    }
}

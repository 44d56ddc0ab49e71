package app.model;

// A live or radio channel. For playlist entries streamId holds the whole stream URL.
public class ChannelItem {
    public String streamId;
    public String name;
    public String imageUrl;
    public String categoryId;

    public ChannelItem(String streamId, String name, String imageUrl, String categoryId) {
        this.streamId = streamId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.categoryId = categoryId;
    }
}

package app.model;

// One programme of an Xtream "epg_listings" answer; the title is Base64.
public class EpgItem {
    public String title;
    public String start;
    public String end;
}

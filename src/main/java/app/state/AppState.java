package app.state;

import java.util.ArrayList;

import app.model.EpisodeItem;

/**
 * State the screens hand to each other through static fields: the list to play and its index,
 * the episode list, and flags read after a login, a settings save or an ad.
 */
public final class AppState {

    // ChannelItem rows of the live or radio list being played.
    public static final ArrayList channels = new ArrayList();
    // Index into channels in the live player, into episodeList in the episode player.
    public static int currentIndex;
    public static final ArrayList<EpisodeItem> episodeList = new ArrayList<>();

    public static Boolean reloadFlag = Boolean.FALSE;
    public static int reloadCount;
    public static int reloadInterval = 15;

    public static boolean isUiUpdated;

    public static String interstitialImage = "";
    public static String interstitialUrl = "";
    public static String interstitialLinkType = "";
    public static String interstitialTitle = "";

    private AppState() {
    }
}

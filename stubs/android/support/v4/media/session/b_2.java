// Stand-in for Gson's record helper; Android has no records to look into, so it holds nothing.
package android.support.v4.media.session;

public final class b_2 {
}

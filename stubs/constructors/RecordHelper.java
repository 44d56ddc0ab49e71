// Stand-in for Gson's record helper; Android has no records to look into, so it holds nothing.
package constructors;

public final class RecordHelper {
}

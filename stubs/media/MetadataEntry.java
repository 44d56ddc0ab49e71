// Stand-in for media3's Metadata.Entry.
package media;

import android.os.Parcelable;

public interface MetadataEntry extends Parcelable {
}

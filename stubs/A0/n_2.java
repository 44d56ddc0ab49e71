// Stand-in for media3's MediaCodecAdapter.Factory.
package A0;

import java.io.IOException;

public interface n_2 {
    d_2 c(m_2 configuration) throws IOException;
}

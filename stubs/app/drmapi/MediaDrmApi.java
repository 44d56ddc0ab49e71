// Stand-in for media3's ExoMediaDrm.
package app.drmapi;

import android.media.MediaDrmException;

import app.mediadrm.KeyRequest;
import app.mediadrm.SessionResult;
import app.parser.ExtractorParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MediaDrmApi {
    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    SessionResult createSession(byte[] initData, List schemeDatas, int requestType, HashMap optionalParameters);

    void provideKeyResponse(byte[] sessionId, byte[] response);

    KeyRequest getProvisionRequest();

    void provideProvisionResponse(byte[] response);

    Map queryKeyStatus(byte[] sessionId);

    boolean restoreKeys(String sessionId, byte[] keySetId);

    byte[] decrypt(byte[] keySetId, byte[] initData);

    ExtractorParser createParser(byte[] sessionId);

    int getFlags();

    void release();
}

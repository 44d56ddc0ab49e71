/*
 * Gathers many small interface implementations in one class, so that one instance can fill any of
 * those roles. The int `type` given at construction changes only what construct() returns, and
 * every other instance method behaves the same for all instances. The session, key and
 * provisioning methods either throw or do nothing, and the lifecycle and event callbacks are
 * empty. The subtitle methods map a Format's sample MIME type to a decoder or to a group code.
 * Static helpers turn an HTTP protocol list into names and into length-prefixed bytes, and build
 * an instance from styled attributes.
 */
package app.core.util;

import app.menu.DrmSession;
import app.menu.ItemFilter;
import app.ui.adapter.ComponentWrapper;

import app.decoding.SubtitleDecoderFactory;

import app.session.SessionPolicy;

import app.extractor.ExtractorOutput;
import app.extractor.Mp4VttDecoder;
import app.extractor.SeekMap;
import app.extractor.TrackOutput;

import app.http.HttpProtocol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.MediaDrmException;

import com.google.firebase.components.ComponentRegistrar;

import app.buffer.ByteWriter;

import androidx.media3.common.Format;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import app.subtitle.SubtitleDecoder;
import app.subtitle.SubtitleSupportChecker;

import app.drm.DrmSessionCallback;

import app.state.ItemState;

import app.lifecycle.LifecycleCallbacks;

import app.keys.KeyStatusListener;

import app.playback.PlaybackCallbacks;

import app.datasource.DataSourceInstance;
import app.datasource.DataSourceParams;
import app.datasource.DataSourceProvider;

import app.sources.DataSourceImpl;

import app.helper.DialogHelper;
import app.helper.ResourceHelper;
import app.helper.ServiceCallback;

import app.styles.StyleAttrs;

import app.colors.ColorResources;

import app.shape.FixedCornerSize;
import app.shape.ShapeAppearance;

import app.mediadrm.DrmEvent;
import app.mediadrm.DrmEventListener;
import app.mediadrm.KeyRequest;
import app.mediadrm.SessionResult;

import app.components.ComponentInfo;

import app.drmapi.MediaDrmApi;

import app.factory.DataSourceFactoryWrapper;

import app.dvb.DvbSubtitleDecoder;

import app.cues.PgsSubtitleDecoder;
import app.cues.WebVttDecoder;

import app.tx3g.Tx3gDecoder;

import app.ssa.SsaDecoder;

import app.subrip.SubripDecoder;

import app.ttml.TtmlDecoder;

import app.text.Strings;

import app.parser.ExtractorParser;

public class MediaStubs implements MediaDrmApi, SubtitleDecoderFactory, SessionPolicy, ExtractorOutput, LifecycleCallbacks, DataSourceProvider, SubtitleSupportChecker, DrmSessionCallback, ItemFilter, PlaybackCallbacks, ServiceCallback, DrmEventListener {

    /**
     * Only construct() reads this: 19 selects a LinkedHashSet and every other value a
     * ConcurrentHashMap. The attribute-based constructor sets it to 14.
     */
    public final int type;

    public MediaStubs(int type) {
        this.type = type;
    }

    /**
     * True only when the java.vm.name system property is exactly "Dalvik". If the property is
     * missing, getProperty gives null, equals() returns false and nothing is thrown.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /**
     * Works in two passes. The first drops every HTTP_1_0 entry and the second maps each remaining
     * protocol to its protocolName, keeping input order. For example, [HTTP_1_0, p] yields a list
     * holding only p's protocolName. A null list throws NullPointerException with the message
     * "protocols". A non-HttpProtocol element throws ClassCastException.
     */
    public static ArrayList protocolNames(List protocols) {
        Preconditions.checkNotNull(protocols, "protocols");
        ArrayList filtered = new ArrayList();
        for (Object element : protocols) {
            HttpProtocol protocol = (HttpProtocol) element;
            if (protocol != HttpProtocol.HTTP_1_0) {
                filtered.add(element);
            }
        }
        ArrayList names = new ArrayList(filtered.size());
        for (Object item : filtered) {
            HttpProtocol protocol = (HttpProtocol) item;
            String name = protocol.protocolName;
            names.add(name);
        }
        return names;
    }

    /**
     * Writes each name from protocolNames as one length byte followed by its UTF-8 text, with the
     * entries back to back. For a single name "ab" this gives three bytes: 2, 'a', 'b'. Dropped
     * HTTP_1_0 entries contribute nothing.
     */
    public static byte[] encodeProtocols(List protocols) {
        Preconditions.checkNotNull(protocols, "protocols");
        ByteWriter writer = new ByteWriter();
        for (String name : (ArrayList<String>) protocolNames(protocols)) {
            int length = name.length();
            writer.writeByte(length);
            writer.writeUtf8(name);
        }
        // Reads writer.size bytes, which is the whole encoded list built above.
        return writer.readByteArray(writer.size);
    }

    /**
     * Reads margins, three colour lists, a stroke width and a shape appearance from the style
     * resource, then recycles the TypedArray before building the instance. The resourceId != 0
     * test is handed to DialogHelper.checkArgument before any attribute is read.
     */
    public static MediaStubs fromAttributes(Context transform, int resourceId) {
        DialogHelper.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", resourceId != 0);
        TypedArray transformAttributes = transform.obtainStyledAttributes(resourceId, StyleAttrs.attrs);

        int marginStart = transformAttributes.getDimensionPixelOffset(0, 0);
        int marginTop = transformAttributes.getDimensionPixelOffset(2, 0);
        int marginEnd = transformAttributes.getDimensionPixelOffset(1, 0);
        int marginBottom = transformAttributes.getDimensionPixelOffset(3, 0);
        // Rect takes left, top, right and bottom in that order, so attribute indexes 0, 2, 1 and 3
        // fill start, top, end and bottom.
        Rect itemMargins = new Rect(marginStart, marginTop, marginEnd, marginBottom);
        ColorStateList colorStateList = ColorResources.getColorStateList(transform, transformAttributes, 4);
        ColorStateList textColor = ColorResources.getColorStateList(transform, transformAttributes, 9);
        ColorStateList backgroundColor = ColorResources.getColorStateList(transform, transformAttributes, 7);
        int strokeWidth = transformAttributes.getDimensionPixelSize(8, 0);
        ShapeAppearance shapeAppearanceModel = ShapeAppearance.builder(transform, transformAttributes.getResourceId(5, 0), transformAttributes.getResourceId(6, 0), new FixedCornerSize(0)).build();
        // recycle() must follow the last attribute read, because the TypedArray cannot be used
        // after it.
        transformAttributes.recycle();
        return new MediaStubs(colorStateList, textColor, backgroundColor, strokeWidth, shapeAppearanceModel, itemMargins);
    }

    @Override
    public Object construct() {
        // Preconditions.METADATA_DECODER is built with type 0, so it gets a ConcurrentHashMap
        // here.
        switch (type) {
            case 19:
                return new LinkedHashSet<>();
            default:
                return new ConcurrentHashMap<>();
        }
    }

    @Override
    public Map queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Opening a session always fails with a checked MediaDrmException, while closeSession
        // below accepts any id without complaint.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void closeSession(byte[] sessionId) {
        // Do nothing.
    }

    @Override
    public KeyRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public SessionResult createSession(byte[] initData, List schemeDatas, int requestType, HashMap optionalParameters) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] decrypt(byte[] keySetId, byte[] initData) {
        throw new IllegalStateException();
    }

    @Override
    public void provideKeyResponse(byte[] sessionId, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public boolean restoreKeys(String sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    /**
     * Returns false for every session, including null.
     */
    @Override
    public boolean canRelease(DrmSession mediaFormat) {
        return false;
    }

    @Override
    public ExtractorParser createParser(byte[] body) {
        throw new IllegalStateException();
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public void onSessionChanged(DrmSession session, boolean z) {
        // Do nothing.
    }

    @Override
    public TrackOutput createTrackOutput(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getFlags() {
        return 1;
    }

    @Override
    public void setSeekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getResourceId(Context player, String scope) {
        return ResourceHelper.getResourceId(player, scope);
    }

    @Override
    public int getIdentifier(String id, boolean z, Context group) {
        return ResourceHelper.findResource(id, z, group);
    }

    /**
     * Copies each field of params into a new DataSourceImpl, so every call returns a separate
     * instance.
     */
    @Override
    public DataSourceInstance createDataSource(DataSourceParams params) {
        String str = params.name;
        DataSourceFactoryWrapper dataSourceFactoryWrapper = params.factory;
        return new DataSourceImpl(params.context, str, dataSourceFactoryWrapper, params.useCache, params.useNetwork);
    }

    @Override
    public void onEvent(DrmEvent event) {
        // Do nothing.
    }

    @Override
    public void onKeyStatus(byte[] bArr, KeyStatusListener keyStatus) {
        // Do nothing.
    }

    /**
     * Picks a decoder by exact, case-sensitive match on sampleMimeType. The WebVTT, MP4 VTT and
     * PGS decoders get fixed int arguments, while the SSA, TX3G and DVB decoders get the format's
     * initializationData. A null type, or any string not listed, falls through to the exception;
     * for example, "text/plain" ends there.
     */
    @Override
    public SubtitleDecoder createDecoder(Format mediaFormat) {
        String mediaType = mediaFormat.sampleMimeType;
        if (mediaType != null) {
            List list = mediaFormat.initializationData;
            switch (mediaType) {
                case "text/vtt":
                    return new WebVttDecoder(18);
                case "text/x-ssa":
                    return new SsaDecoder(list);
                case "application/x-subrip":
                    return new SubripDecoder();
                case "application/x-quicktime-tx3g":
                    return new Tx3gDecoder(list);
                case "application/x-mp4-vtt":
                    return new Mp4VttDecoder(1);
                case "application/ttml+xml":
                    return new TtmlDecoder();
                case "application/pgs":
                    return new PgsSubtitleDecoder(7);
                case "application/dvbsubs":
                    return new DvbSubtitleDecoder(list);
            }
        }
        throw new IllegalArgumentException(Strings.concat("Unsupported MIME type: ", mediaType));
    }

    /**
     * Accepts the same eight MIME types that createDecoder and getCueReplacementBehavior handle,
     * so a true result means neither reaches its unsupported-type exception. Objects.equals makes
     * a null type return false instead of throwing.
     */
    @Override
    public boolean isSupportedMime(Format mediaFormat) {
        String str = mediaFormat.sampleMimeType;
        return Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt") || Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip") || Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs") || Objects.equals(str, "application/dvbsubs") || Objects.equals(str, "application/ttml+xml");
    }

    /**
     * Splits the eight supported types into two groups: SSA, WebVTT, TTML and SubRip return 1,
     * while TX3G, MP4 VTT, DVB and PGS return 2. This switch, isSupportedMime and createDecoder
     * must list the same types, or a format can pass the check and then throw here.
     */
    @Override
    public int getCueReplacementBehavior(Format mediaFormat) {
        String mediaType = mediaFormat.sampleMimeType;
        if (mediaType != null) {
            switch (mediaType) {
                case "text/x-ssa":
                case "text/vtt":
                case "application/ttml+xml":
                case "application/x-subrip":
                    return 1;
                case "application/x-quicktime-tx3g":
                case "application/x-mp4-vtt":
                case "application/dvbsubs":
                case "application/pgs":
                    return 2;
            }
        }
        throw new IllegalArgumentException(Strings.concat("Unsupported MIME type: ", mediaType));
    }

    /**
     * Casts the argument to List, so any other object throws ClassCastException.
     */
    @Override
    public void clear(Object list) {
        ((List) list).clear();
    }

    /**
     * Accepts every object, including null.
     */
    @Override
    public boolean test(Object obj) {
        return true;
    }

    @Override
    public void updateDigest(byte[] messageDigest, Object dataOffset, MessageDigest dataLength) {
        // Do nothing.
    }

    /**
     * Both this and isKeyFrame cast to ItemState and read one field, so any other type throws
     * ClassCastException.
     */
    public int getBitrate(Object dataLength) {
        return ((ItemState) dataLength).bitrate;
    }

    public boolean isKeyFrame(Object dataLength) {
        return ((ItemState) dataLength).keyFrame;
    }

    /**
     * Looks the package up by name; an unknown name passes NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    /**
     * Builds a new list in the registrar's order. Each ComponentInfo with a non-null name is
     * rebuilt with all its fields plus a ComponentWrapper holding that name and the original
     * component. Unnamed entries are added unchanged. The registrar's own list is not modified.
     */
    public List getRegisteredComponents(ComponentRegistrar componentRegistrar) {
        List<ComponentInfo> components = componentRegistrar.getComponents();
        ArrayList<ComponentInfo> result = new ArrayList<>();

        for (ComponentInfo componentInfo : components) {
            ComponentInfo component = componentInfo;
            String str = component.name;
            if (str != null) {
                ComponentWrapper wrapper = new ComponentWrapper(str, 24, componentInfo);
                component = new ComponentInfo(str, component.provides, component.requires, component.type, component.instantiation, wrapper, component.dependencies);
            }
            result.add(component);
        }

        return result;
    }

    /**
     * Sets type to 14, then runs DialogHelper.checkNonNegative on each margin side in turn: left,
     * top, right and bottom.
     */
    public MediaStubs(ColorStateList colorStateList, ColorStateList textColor, ColorStateList backgroundColor, int strokeWidth, ShapeAppearance shapeAppearance, Rect itemMargins) {
        type = 14;
        DialogHelper.checkNonNegative(itemMargins.left);
        DialogHelper.checkNonNegative(itemMargins.top);
        DialogHelper.checkNonNegative(itemMargins.right);
        DialogHelper.checkNonNegative(itemMargins.bottom);
    }
}

/*
 * Acts as one adapter for many callback and factory interfaces, each backed by the single delegate
 * object chosen at construction. Every method casts delegate to the class it expects, so callers
 * must pair the type and delegate with the methods they invoke, or a ClassCastException is thrown.
 * Login and playlist results update stored settings and move to the next screen. Download
 * responses are written to disk and advance a queue of parallel lists in DownloadService. Other
 * methods build audio attributes, copy streams into files or report image support.
 */
package app.memory;

import events.ScreenSelectListener;

import interfaces.FinishCallback;
import interfaces.PlaylistCallback;

import app.model.DownloadItem;
import app.model.UserListItem;

import http.Response;
import http.UserItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.util.Outlines;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.storage.PrefsStore;

import androidx.media3.common.util.Util;

import tasks.TaskRunnable;

import lantevik.welmetro.R;
import lantevik.welmetro.activity.AddPlaylistActivity;
import lantevik.welmetro.activity.DownloadService;
import lantevik.welmetro.activity.InterstitialActivity;
import lantevik.welmetro.activity.MultipleScreenActivity;
import lantevik.welmetro.activity.NetworkSpeedActivity;
import lantevik.welmetro.activity.SignInActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;

import resource.Encoder;
import resource.Options;

import common.DefaultDelegate;

import session.AudioAttributesWrapper;
import session.SessionImplApi29;
import session.SessionImplBase;
import session.SessionToken;
import session.SessionWrapper;

import loader.DelegatingLoader;
import loader.LoaderDelegate;
import loader.ModelCache;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiLoaderFactory;

import listeners.DownloadProgress;
import app.listeners.SpeedUpdateRunnable;

import ads.LoadCallback;
import call.HttpCall;
import app.state.AppState;
import decoder.DecoderFactory;
import download.ProgressInputSource;
import com.google.gson.JsonIOException;
import app.message.MessageHelper;
import io.BufferedSource;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import storage.SettingsStore;
import support.ArrayPool;
import support.SpeedSample;
import util.AppUtils;

public class MultiDelegate implements DecoderFactory, ModelLoaderFactory, Encoder, FinishCallback, LoadCallback, ScreenSelectListener, PlaylistCallback {

    /**
     * Target of every call; its runtime class depends on which constructor ran and on type.
     */
    public final Object delegate;
    /**
     * Chooses the branch in onStart and the delegate created by the int-only constructor.
     */
    public final int type;

    /**
     * Builds a session delegate from the wrapper's token: SessionImplApi29 on API 29 and above,
     * SessionImplBase below. Type is fixed at 3.
     */
    public MultiDelegate(Context context, SessionWrapper token) {
        this.type = 3;
        SessionToken sessionToken = token.impl.token;
        // A null token is rejected before any session object is created.
        if (sessionToken == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
        Collections.synchronizedSet(new HashSet<>());
        delegate =
                Build.VERSION.SDK_INT >= 29
                        ? new SessionImplApi29(context, sessionToken)
                        : new SessionImplBase(context, sessionToken);
    }

    /**
     * Creates the delegate from type alone: 2 gives an AudioAttributes builder for
     * buildAttributes, 4 a LoaderDelegate for build, 5 a ModelCache, and any other value a
     * DefaultDelegate.
     */
    public MultiDelegate(int type) {
        this.type = type;
        switch (type) {
            case 2:
                delegate = new AudioAttributes.Builder();
                break;
            case 5:
                delegate = new ModelCache(500L);
                break;
            case 4:
                delegate = new LoaderDelegate(7);
                break;
            default:
                delegate = new DefaultDelegate(14);
        }
    }

    /**
     * Wraps an existing object, such as an activity, an ArrayPool or a TaskRunnable, for the
     * interface methods that cast to it.
     */
    public MultiDelegate(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public void onStart() {
        // Type 7 targets the playlist screen and every other type is treated as the sign-in
        // screen, so the delegate must be the matching activity class.
        switch (type) {
            case 7:
                AddPlaylistActivity.setViewsEnabled((AddPlaylistActivity) delegate, false);
                ((AddPlaylistActivity) delegate).progressDialog.show();
                break;
            default:
                SignInActivity.setViewsEnabled((SignInActivity) delegate, false);
                ((SignInActivity) delegate).progressDialog.show();
                break;
        }
    }

    @Override
    public void onFinish(String success, String id, String expireDate, String isTrial, int status, String version, String message, String created, String authType, String username, String password, String message1, boolean isTV, String timezone, int year, String categoryId, String startDate, String endDate, String streamId, String form, int streamType, String name, String appVersion) {
        // The dialog is dismissed first, so it never outlives a finishing activity. Nothing else
        // runs once the activity is finishing.
        SignInActivity activity = (SignInActivity) delegate;
        activity.progressDialog.dismiss();
        if (activity.isFinishing()) return;

        // success must be non-null, and only the string "1" counts as a successful login.
        if (success.equals("1")){
            try {
                // isXui decides the account kind saved with the user and the login type: "xui"
                // with "one_ui", otherwise "stream" with "stream". A null isXui takes the stream
                // branch.
                if (Boolean.TRUE.equals(activity.isXui)) {
                    activity.dbHelper.addUser(new UserListItem("", activity.nameInput.getText().toString(), activity.userInput.getText().toString(), activity.passwordInput.getText().toString(), activity.urlInput.getText().toString(), "xui"));
                    activity.settings.saveLoginDetails(id, expireDate, isTrial, status, version, message, created, authType, username, password,
                            isTV, timezone, year, categoryId, startDate, endDate, streamId, form, streamType, name, appVersion);
                    activity.settings.setLoginType("one_ui");
                } else {
                    activity.dbHelper.addUser(new UserListItem("", activity.nameInput.getText().toString(), activity.userInput.getText().toString(), activity.passwordInput.getText().toString(), activity.urlInput.getText().toString(), "stream"));
                    activity.settings.saveLoginDetails(id, expireDate, isTrial, status, version, message, created, authType, username, password,
                            isTV, timezone, year, categoryId, startDate, endDate, streamId, form, streamType, name, appVersion);
                    activity.settings.setLoginType("stream");
                }

                // The stream format comes from message1: empty gives 0, text containing m3u8 gives
                // 2, and anything else gives 1. message1 must be non-null.
                if (!message1.isEmpty()) {
                    if (message1.contains("m3u8")) activity.settings.setStreamFormat(2);
                    else activity.settings.setStreamFormat(1);
                } else activity.settings.setStreamFormat(0);

                activity.settings.setLoginName(activity.nameInput.getText().toString());
                // Each flag is written through the settings editor and applied separately. apply
                // stores the change asynchronously.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.settings.editor;
                editor.putBoolean("first_open", false);
                editor.apply();
                editor = (SharedPreferences.Editor) activity.settings.editor;
                editor.putBoolean("islogged", true);
                editor.apply();
                editor = (SharedPreferences.Editor) activity.settings.editor;
                editor.putBoolean("autologin", true);
                editor.apply();

                // Resets the shared reload state so the next screen starts counting from zero with
                // an interval of 15.
                AppState.reloadFlag = Boolean.FALSE;
                AppState.reloadCount = 0;
                AppState.reloadInterval = 15;

                Toast.makeText(activity, "Login successfully.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUtils.openMainScreen(activity);
        } else {
            // On failure the inputs are re-enabled so the user can retry.
            SignInActivity.setViewsEnabled(activity, true);
            MessageHelper.show(activity, activity.getString(R.string.error_login), 0);
        }
    }

    @Override
    public void onResult(String success, String message, ArrayList playlistItems) {
        AddPlaylistActivity activity = (AddPlaylistActivity) delegate;
        activity.progressDialog.dismiss();
        if (activity.isFinishing()) return;

        if (success.equals("1")) {
            // A successful reply with no items counts as an error and keeps the user on the form.
            if (playlistItems.isEmpty()) {
                AddPlaylistActivity.setViewsEnabled(activity, true);
                MessageHelper.show(activity, activity.getString(R.string.error_no_playlist), 0);
            } else {
                PrefsStore store = activity.playlistStore;
                GsonBuilder builder = new GsonBuilder();
                // HTML escaping is off, so characters such as < and & in names or URLs are stored
                // as they are.
                builder.disableHtmlEscaping();
                Gson mapper = builder.create();
                // Serialized by the list's runtime class; an IOException becomes a
                // JsonIOException.
                Class listClass = playlistItems.getClass();
                StringWriter writer = new StringWriter();
                try {
                    mapper.toJson(playlistItems, listClass, mapper.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                String json = writer.toString();
                SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                // The whole list is kept as one JSON string under json_playlist.
                editor.putString("json_playlist", json);
                editor.apply();
                // A new user record is added only when isExisting is exactly FALSE; null or TRUE
                // skips it.
                if (Boolean.FALSE.equals(activity.isExisting)) {
                    activity.dbHelper.addUser(new UserListItem("", activity.nameInput.getText().toString(),
                            activity.nameInput.getText().toString(), activity.nameInput.getText().toString(),
                            activity.urlInput.getText().toString(), "playlist"));
                }

                Toast.makeText(activity, "Add successfully.", Toast.LENGTH_SHORT).show();
                Toast.makeText(activity, "Login successfully.", Toast.LENGTH_SHORT).show();

                SettingsStore settings = activity.settings;
                settings.setLoginType("playlist");
                activity.settings.setLoginName(activity.nameInput.getText().toString());

                Intent intent = new Intent(activity, PlaylistActivity.class);
                // CLEAR_TOP together with finish removes this form from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            AddPlaylistActivity.setViewsEnabled(activity, true);
            MessageHelper.show(activity, message, 0);
        }
    }

    /**
     * Writes the response body to the file at the head of DownloadService's queue, then pops that
     * head and either starts the next download or signals completion. The five static lists are
     * parallel: index 0 of each describes the same download, so they are removed together.
     */
    public void saveDownloadedResponse(final HttpCall call, Response response) {

        UserItem body = response.body;
        // The listener is linked to this object as owner and starts from zero bytes.
        DownloadProgress progressListener = new DownloadProgress();
        progressListener.owner = this;
        progressListener.bytesRead = 0;
        progressListener.lastBytes = 0;

        // A missing body throws before any file is touched.
        if (body == null) {
            throw new IllegalArgumentException("responseBody == null");
        }

        try {
            // Reads flow through ProgressInputSource, which receives the listener and the declared
            // content length. The path is folder + "/" + file name, so downloads and a.mp4 give
            // downloads/a.mp4.
            BufferedSource sink = new BufferedSource(new ProgressInputSource(body.source().inputStream(), progressListener, body.contentLength()));
            ((DownloadService) ((TaskRunnable) delegate).target).fileWriter.saveFile(DownloadService.folderPaths.get(0) + "/" + DownloadService.fileNames.get(0), sink, (DownloadItem) DownloadService.downloadItems.get(0));
        } catch (Exception e) {
            // Write failures are only logged, and the queue still advances below, so one failed
            // download does not stall the rest.
            Log.d("show_data", e.toString());
        }

        // When downloadIds is already empty, there is no queue change and no completion message.
        if (!DownloadService.downloadIds.isEmpty()) {
            DownloadService.downloadItems.remove(0);
            DownloadService.fileNames.remove(0);
            DownloadService.downloadUrls.remove(0);
            DownloadService.folderPaths.remove(0);
            DownloadService.downloadIds.remove(0);

            // Continue with the next queued download unless the call was canceled.
            if (!call.canceled && !DownloadService.downloadIds.isEmpty()) {
                DownloadService service = ((DownloadService) ((TaskRunnable) delegate).target);
                // Each following download runs on a fresh thread with a new TaskRunnable over the
                // same service.
                service.downloadThread = new Thread(new TaskRunnable(23, service));
                service.downloadThread.start();
            } else {
                // When the queue is drained or the call was canceled, message 2 with "0" goes to
                // the service handler and isFinished is set.
                Message msg = ((DownloadService) ((TaskRunnable) delegate).target).handler.obtainMessage();
                msg.what = 2;
                msg.obj = "0";
                ((DownloadService) ((TaskRunnable) delegate).target).handler.sendMessage(msg);
                ((DownloadService) ((TaskRunnable) delegate).target).isFinished = Boolean.TRUE;
            }
        }
    }

    /**
     * Averages the current and previous rates, divides by one million and stores the converted
     * value, while the UI thread gets the raw average. For example, rates 3,000,000 and 1,000,000
     * average to 2,000,000 and pass 2.0 to convertSpeed.
     */
    public void updateSpeed(SpeedSample speed) {
        double avgSpeed = (speed.currentRate.doubleValue() + speed.previousRate.doubleValue()) / 2.0;
        NetworkSpeedActivity.currentSpeed = NetworkSpeedActivity.convertSpeed((float) (avgSpeed / 1E06));
        ((NetworkSpeedActivity) delegate).runOnUiThread(new SpeedUpdateRunnable(this, avgSpeed, 1));
        NetworkSpeedActivity.previousSpeed = NetworkSpeedActivity.currentSpeed;
    }

    /**
     * No work is needed when loading completes.
     */
    @Override
    public void onLoaded() {
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream is = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) delegate;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;

        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
            success = true;
        } catch (IOException e) {
            // An IOException yields false and is logged only when debug logging is enabled for the
            // tag.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {}
            }
            // The buffer goes back to the pool in every case so it can be reused.
            arrayPool.put(buffer);
        }

        return success;
    }

    /**
     * Both a load error and a dismissal hide the interstitial's loading view.
     */
    @Override public void onError(Exception exception) {
        ((InterstitialActivity) delegate).loadingView.setVisibility(View.GONE);
    }

    public AudioAttributesWrapper buildAttributes() {
        // Requires the AudioAttributes builder made by the type 2 constructor.
        return new AudioAttributesWrapper(((AudioAttributes.Builder)delegate).build());
    }

    public MultiDelegate setUsageValue(int usage) {
        // Usage 16 is applied as usage 12.
        if (usage == 16) {
            usage = 12;
        }
        ((AudioAttributes.Builder) delegate).setUsage(usage);
        // Returns this so usage calls can be chained before buildAttributes.
        return this;
    }

    public MultiDelegate applyUsage(int usage) {
        // Same effect as setUsageValue, including the 16 remapping.
        return setUsageValue(usage);
    }

    /**
     * Forwards the chosen screen index to the MultipleScreenActivity delegate.
     */
    @Override public void onScreenSelected(int index) {
        CookieManager cookieManager = MultipleScreenActivity.cookieManager;
        ((MultipleScreenActivity)delegate).selectScreen(index);
    }

    @Override
    public void onDismissed() {
        ((InterstitialActivity) delegate).loadingView.setVisibility(View.GONE);
    }

    @Override
    public ModelLoader build(MultiLoaderFactory factory) {
        return new DelegatingLoader(1, (LoaderDelegate) delegate);
    }

    /**
     * Reports renderer support for a format. A missing or non-image MIME type gives all four
     * arguments 0, images supported on this API level give 4 in the first slot, and other images
     * give 1. For example, image/avif on API 33 breaks out of the switch and gets 1, but gets 4 on
     * API 34; image/heic needs API 26.
     */
    public int getMimeSupportFlags(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType == null || !MimeTypes.isImage(mimeType)) {
            return Outlines.rendererCapabilities(0, 0, 0, 0);
        }
        int sdk = Util.SDK_INT;
        String type = format.sampleMimeType;
        switch (type) {
            case "image/avif":
                if (sdk >= 34) {
                    return Outlines.rendererCapabilities(4, 0, 0, 0);
                }
                break;
            case "image/heic":
            case "image/heif":
                if (sdk >= 26) {
                    return Outlines.rendererCapabilities(4, 0, 0, 0);
                }
                break;
            case "image/jpeg":
            case "image/webp":
            case "image/bmp":
            case "image/png":
                return Outlines.rendererCapabilities(4, 0, 0, 0);
            default:
        }

        return Outlines.rendererCapabilities(1, 0, 0, 0);
    }

}

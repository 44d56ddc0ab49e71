/*
 * Reacts to the start and end of login requests from three screens, choosing the screen and its
 * cast by mode. In onStart, the screen's progress dialog is shown, and for GetActivity cached
 * live, movie and series data is wiped first. onFinish stores the account details a server login
 * returned, sets the login type, stream format and login flags, then opens the main screen.
 * onResult serializes a fetched playlist to JSON in preferences and opens PlaylistActivity. The
 * data passed in at construction must have the type the chosen mode and callback expect.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import base.BaseActivity;
import app.message.MessageHelper;
import interfaces.FinishCallback;
import interfaces.PlaylistCallback;
import app.model.StreamItem;
import app.model.UserListItem;
import lantevik.welmetro.R;
import lantevik.welmetro.activity.GetActivity;
import lantevik.welmetro.activity.SignInDeviceActivity;
import lantevik.welmetro.activity.UsersListActivity;
import lantevik.welmetro.activity.ui.PlaylistActivity;
import app.state.AppState;
import util.AppUtils;

public final class LoginCallback implements PlaylistCallback, FinishCallback {

    /**
     * The screen that started the request. Each callback casts it to the concrete activity its
     * mode implies, so a mode that does not match the activity throws ClassCastException.
     */
    public final BaseActivity activity;
    /**
     * The subject of the request: a StreamItem for onFinish in mode 1, a UserListItem for onFinish
     * in other modes, and a String login name for onResult.
     */
    public final Object data;
    /**
     * Selects the branch in every callback. In onStart, mode 2 and the default branch both show
     * the UsersListActivity dialog.
     */
    public final int mode;

    public LoginCallback(BaseActivity baseActivity, Object obj, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.data = obj;
    }

    @Override
    public void onStart() {
        switch (this.mode) {
            case 0:
                GetActivity getActivity = (GetActivity) this.activity;
                getActivity.progressDialog.show();
                // The cache is reset only when earlier data was saved. Sizes go to 0 and JSON
                // strings to null in the same preferences file that onResult writes json_playlist
                // into. After that, the database and the saved-data marker are cleared.
                if(getActivity.spHelper.hasSavedData()) {
                    // Drop the cached live, movie and series data
                    SharedPreferences.Editor edit = getActivity.getSharedPreferences("welmetro_json", 0).edit();
                    edit.putInt("live_size_all", 0);
                    edit.putString("json_live", null);
                    edit.putString("json_live_cat", null);
                    edit.putInt("movie_size_all", 0);
                    edit.putString("json_movie", null);
                    edit.putString("json_movie_cat", null);
                    edit.putInt("series_size_all", 0);
                    edit.putString("json_series", null);
                    edit.putString("json_series_cat", null);
                    // apply writes asynchronously, so the database and saved-data clears that
                    // follow do not wait for it.
                    edit.apply();
                    getActivity.dbHelper.removeAllData();
                    getActivity.spHelper.clearSavedData();
                }
                return;
            case 1:
                ((SignInDeviceActivity) this.activity).progressDialog.show();
                return;
            case 2:
                ((UsersListActivity) this.activity).progressDialog.show();
                return;
            default:
                ((UsersListActivity) this.activity).progressDialog.show();
                return;
        }
    }

    @Override
    public void onFinish(String status, String url, String webContent, String message, int n, String val1, String val2, String val3, String val4, String val5, String val6, String formats, boolean val8, String code, int resp_code, String extra, String val9, String val10, String serverKey, String exp, int code2, String device, String tvcode) {
        switch (this.mode) {
            case 1: {
                StreamItem streamItem = (StreamItem) this.data;
                SignInDeviceActivity signInDeviceActivity = (SignInDeviceActivity) this.activity;
                // The dialog is dismissed before the isFinishing check, so it closes even when the
                // screen is already going away. In that case nothing else is done.
                signInDeviceActivity.progressDialog.dismiss();
                if (!signInDeviceActivity.isFinishing()) {
                    if (status.equals("1")) {
                        try {
                            // A server type of xui is recorded as login type one_ui, and any other
                            // type as stream. The saved details are the same in both branches.
                            if (streamItem.serverType.equals("xui")) {
                                signInDeviceActivity.spHelper.saveLoginDetails(url, webContent, message, n,
                                        val1, val2, val3, val4, val5, val6,
                                        val8, code, resp_code, extra, val9, val10, serverKey, exp, code2, device, tvcode);
                                signInDeviceActivity.spHelper.setLoginType("one_ui");
                            } else {
                                signInDeviceActivity.spHelper.saveLoginDetails(url, webContent, message, n,
                                        val1, val2, val3, val4, val5, val6,
                                        val8, code, resp_code, extra, val9, val10, serverKey, exp, code2, device, tvcode);
                                signInDeviceActivity.spHelper.setLoginType("stream");
                            }
                            // The stream format is 2 when the format list mentions m3u8, 1 for any
                            // other non-empty list, and 0 when the list is empty. For example,
                            // "ts,m3u8" gives 2 and "ts" gives 1.
                            if (!formats.isEmpty()) {
                                if (formats.contains("m3u8")) {
                                    signInDeviceActivity.spHelper.setStreamFormat(2);
                                } else {
                                    signInDeviceActivity.spHelper.setStreamFormat(1);
                                }
                            } else {
                                signInDeviceActivity.spHelper.setStreamFormat(0);
                            }
                            // The stored login name comes from the StreamItem's loginData.
                            signInDeviceActivity.spHelper.setLoginName(streamItem.loginData);
                            // Each flag reads the helper's editor afresh and applies it. The flags
                            // first_open false, islogged true and autologin true are written only
                            // on a successful status.
                            SharedPreferences.Editor editor = (SharedPreferences.Editor) signInDeviceActivity.spHelper.editor;
                            editor.putBoolean("first_open", false);
                            editor.apply();
                            editor = (SharedPreferences.Editor) signInDeviceActivity.spHelper.editor;
                            editor.putBoolean("islogged", true);
                            editor.apply();
                            editor = (SharedPreferences.Editor) signInDeviceActivity.spHelper.editor;
                            editor.putBoolean("autologin", true);
                            editor.apply();
                            // Shared reload state is reset on each successful login, in either
                            // branch: the flag is set to false, the count to 0 and the interval to
                            // 15.
                            AppState.reloadFlag = Boolean.FALSE;
                            AppState.reloadCount = 0;
                            AppState.reloadInterval = 15;
                            Toast.makeText(signInDeviceActivity, "Login successfully.", 0).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppUtils.openMainScreen(signInDeviceActivity);
                    } else {
                        Toast.makeText(signInDeviceActivity, signInDeviceActivity.getString(R.string.uh_oh), 0).show();
                    }
                }
                return;
            }
            default: {
                // Every mode other than 1 lands here and expects a UserListItem with a
                // UsersListActivity. It mirrors mode 1, except that the server type comes from the
                // item's type and the login name from its name. A failure shows error_login
                // through MessageHelper.
                UserListItem userListItem = (UserListItem) this.data;
                UsersListActivity usersListActivity = (UsersListActivity) this.activity;
                usersListActivity.progressDialog.dismiss();
                if (!usersListActivity.isFinishing()) {
                    if (status.equals("1")) {
                        try {
                            if (userListItem.type.equals("xui")) {
                                usersListActivity.spHelper.saveLoginDetails(url, webContent, message, n,
                                        val1, val2, val3, val4, val5, val6,
                                        val8, code, resp_code, extra, val9, val10, serverKey, exp, code2, device, tvcode);
                                usersListActivity.spHelper.setLoginType("one_ui");
                            } else {
                                usersListActivity.spHelper.saveLoginDetails(url, webContent, message, n,
                                        val1, val2, val3, val4, val5, val6,
                                        val8, code, resp_code, extra, val9, val10, serverKey, exp, code2, device, tvcode);
                                usersListActivity.spHelper.setLoginType("stream");
                            }
                            if (!formats.isEmpty()) {
                                if (formats.contains("m3u8")) {
                                    usersListActivity.spHelper.setStreamFormat(2);
                                } else {
                                    usersListActivity.spHelper.setStreamFormat(1);
                                }
                            } else {
                                usersListActivity.spHelper.setStreamFormat(0);
                            }
                            usersListActivity.spHelper.setLoginName(userListItem.name);
                            SharedPreferences.Editor editor = (SharedPreferences.Editor) usersListActivity.spHelper.editor;
                            editor.putBoolean("first_open", false);
                            editor.apply();
                            editor = (SharedPreferences.Editor) usersListActivity.spHelper.editor;
                            editor.putBoolean("islogged", true);
                            editor.apply();
                            editor = (SharedPreferences.Editor) usersListActivity.spHelper.editor;
                            editor.putBoolean("autologin", true);
                            editor.apply();
                            AppState.reloadFlag = Boolean.FALSE;
                            AppState.reloadCount = 0;
                            AppState.reloadInterval = 15;
                            Toast.makeText(usersListActivity, "Login successfully.", 0).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As in mode 1, the main screen opens once the success path has run,
                        // whether or not storing threw.
                        AppUtils.openMainScreen(usersListActivity);
                    } else {
                        MessageHelper.show(usersListActivity, usersListActivity.getString(R.string.error_login), 0);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onResult(String status, String api_link, ArrayList dns_list) {
        switch (this.mode) {
            case 0: {
                GetActivity getActivity = (GetActivity) this.activity;
                getActivity.progressDialog.dismiss();
                if (!getActivity.isFinishing()) {
                    if (status.equals("1")) {
                        if (dns_list.isEmpty()) {
                            Toast.makeText(getActivity, getActivity.getString(R.string.error_no_playlist), 0).show();
                        } else {
                            SharedPreferences.Editor edit = getActivity.getSharedPreferences("welmetro_json", 0).edit();
                            GsonBuilder builder = new GsonBuilder();
                            builder.disableHtmlEscaping();
                            Gson serializer = builder.create();
                            Class<?> listClass = dns_list.getClass();
                            StringWriter writer = new StringWriter();
                            try {
                                // Gson writes through a JsonWriter onto a StringWriter. The
                                // checked IOException from that path is rethrown as Gson's
                                // unchecked JsonIOException.
                                serializer.toJson(dns_list, listClass, serializer.newJsonWriter(writer));
                                edit.putString("json_playlist", writer.toString());
                                edit.apply();
                                Toast.makeText(getActivity, "Login successfully.", 0).show();
                                // The login type playlist and the login name, taken from data, are
                                // saved before navigating. data must be a String here.
                                getActivity.spHelper.setLoginType("playlist");
                                getActivity.spHelper.setLoginName((String) this.data);
                                Intent intent = new Intent(getActivity, PlaylistActivity.class);
                                intent.setFlags(67108864);
                                getActivity.startActivity(intent);
                                // This screen finishes right after starting PlaylistActivity, so
                                // it is not left on the back stack.
                                getActivity.finish();
                            } catch (IOException e) {
                                throw new JsonIOException(e);
                            }
                        }
                    } else {
                        MessageHelper.show(getActivity, api_link, 0);
                    }
                }
                break;
            }
            default: {
                // Mirrors mode 0 for UsersListActivity: the same dismissal, empty-list check, JSON
                // storage, login type and name, and navigation.
                UsersListActivity usersListActivity = (UsersListActivity) this.activity;
                usersListActivity.progressDialog.dismiss();
                if (!usersListActivity.isFinishing()) {
                    if (status.equals("1")) {
                        if (dns_list.isEmpty()) {
                            Toast.makeText(usersListActivity, usersListActivity.getString(R.string.error_no_playlist), 0).show();
                        } else {
                            SharedPreferences.Editor edit = usersListActivity.getSharedPreferences("welmetro_json", 0).edit();
                            GsonBuilder builder = new GsonBuilder();
                            builder.disableHtmlEscaping();
                            Gson serializer = builder.create();
                            Class<?> listClass = dns_list.getClass();
                            StringWriter writer = new StringWriter();
                            try {
                                serializer.toJson(dns_list, listClass, serializer.newJsonWriter(writer));
                                edit.putString("json_playlist", writer.toString());
                                edit.apply();
                                Toast.makeText(usersListActivity, "Login successfully.", 0).show();
                                usersListActivity.spHelper.setLoginType("playlist");
                                usersListActivity.spHelper.setLoginName((String) this.data);
                                Intent intent = new Intent(usersListActivity, PlaylistActivity.class);
                                intent.setFlags(67108864);
                                usersListActivity.startActivity(intent);
                                usersListActivity.finish();
                            } catch (IOException e) {
                                throw new JsonIOException(e);
                            }
                        }
                    } else {
                        MessageHelper.show(usersListActivity, api_link, 0);
                    }
                }
                break;
            }
        }
    }
}

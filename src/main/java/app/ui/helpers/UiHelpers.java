/*
 * Static, stateless helpers that fold short chains of Android view, intent, Glide and
 * string-building calls into single calls. Many string helpers append to a StringBuilder the
 * caller passes in, so that builder is changed. Some then return a toString snapshot, log it with
 * Log.w or put it into a TextView. No state is shared between methods, so they can be called in
 * any order. A few pair an unrelated side effect, such as setting text or clipping a view, with
 * building a fresh RequestOptions or formatting a value.
 */
package app.ui.helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.media.scan.SelectionState;

import app.model.MediaItem;
import app.prefs.VaultPrefs;

import java.io.File;
import java.util.ArrayList;

import myfiles.adfree.filemanager.esfilexplorer.managefileslocally.Activity.VaultActivity;

import org.xmlpull.v1.XmlPullParser;

public class UiHelpers {
    /**
     * Returns the builder rather than a String so callers can keep appending; joinTwo("a", "b")
     * holds "ab", and a null argument appends "null".
     */
    public static StringBuilder joinTwo(String s, String t) {
        return new StringBuilder().append(s).append(t);
    }

    public static StringBuilder joinThree(String s, String t, String u) {
        return new StringBuilder()
                .append(s)
                .append(t)
                .append(u);
    }

    /**
     * The background becomes a solid ColorDrawable of the given ARGB int, so 0 makes it fully
     * transparent.
     */
    public static void setWindowColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Android accepts requestWindowFeature only before the dialog's content is set, so this has to
     * run before the dialog is shown.
     */
    public static void setWindowColorAndFeature(int color, Window window, android.app.AlertDialog dialog, int feature) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        dialog.requestWindowFeature(feature);
    }

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL, and reverseLayout true lays items
     * out from the end; a new manager replaces any existing one each call.
     */
    public static void setLinearLayoutManager(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * colorResId is a color resource id, resolved to one color and applied to every view state
     * through ColorStateList.valueOf.
     */
    public static void tintImageView(Activity activity, int colorResId, ImageView imageView) {
        ColorStateList colorStateList = ColorStateList.valueOf(activity.getResources().getColor(colorResId));
        ImageViewCompat.setImageTintList(imageView, colorStateList);
    }

    public static void setRelativeLayoutColor(Activity activity, int colorResId, RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundColor(activity.getResources().getColor(colorResId));
    }

    /**
     * Inserts first and then hands the whole list to VaultPrefs.saveList, so the saved copy
     * follows the in-memory order; an index outside 0..size throws IndexOutOfBoundsException
     * before anything is saved.
     */
    public static void addItemToList(Activity activity, ArrayList<MediaItem> list, int index, MediaItem mediaItem) {
        list.add(index, mediaItem);
        VaultPrefs.saveList(activity, list);
    }

    /**
     * On a new Intent, addFlags ORs the flags into an empty set, so the result carries exactly
     * flags.
     */
    public static Intent createFlaggedIntent(String action, int flags, String extraName, boolean extraValue) {
        Intent intent = new Intent(action);
        intent.addFlags(flags);
        intent.putExtra(extraName, extraValue);
        return intent;
    }

    /**
     * Indices apply to the bare name: for "photo.jpg" with 0 and 5 the field shows "photo"; bad
     * indices throw StringIndexOutOfBoundsException.
     */
    public static void setFileNameText(File file, int beginIndex, int endIndex, TextInputEditText textInputEditText) {
        textInputEditText.setText(file.getName().substring(beginIndex, endIndex));
    }

    /**
     * The path is appended after whatever prefix the caller already put in the builder, and the
     * builder keeps it afterwards.
     */
    public static void logFileAbsolutePath(File file, StringBuilder stringBuilder, String tag) {
        stringBuilder.append(file.getAbsolutePath());
        Log.w(tag, stringBuilder.toString());
    }

    public static void sendBroadcastIntent(String action, androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager) {
        broadcastManager.sendBroadcast(new Intent(action));
    }

    public static void setConcatenatedText(String s, String t, TextView textView) {
        textView.setText(s + t);
    }

    public static void startActivityWithUri(String uriFormat, Object[] uriArgs, Intent intent, Activity activity, int requestCode) {
        Uri uri = Uri.parse(String.format(uriFormat, uriArgs));
        activity.startActivityForResult(intent.setData(uri), requestCode);
    }

    /**
     * With an empty builder, 3 and " items", the view shows "3 items".
     */
    public static void appendIntAndSetText(StringBuilder stringBuilder, int size, String suffix, TextView textView) {
        stringBuilder.append(size);
        stringBuilder.append(suffix);
        textView.setText(stringBuilder.toString());
    }

    public static void appendWithChar(StringBuilder stringBuilder, String s, char delimiter, String t) {
        stringBuilder.append(s);
        stringBuilder.append(delimiter);
        stringBuilder.append(t);
    }

    public static void appendAndLogWarning(StringBuilder stringBuilder, String s, String t, String tag) {
        stringBuilder.append(s);
        stringBuilder.append(t);
        Log.w(tag, stringBuilder.toString());
    }

    public static void appendFourStrings(StringBuilder stringBuilder, String s, String t, String u, String v) {
        stringBuilder.append(s);
        stringBuilder.append(t);
        stringBuilder.append(u);
        stringBuilder.append(v);
    }

    public static void appendThreeAndLog(StringBuilder stringBuilder, String s, String t, String u, String tag) {
        stringBuilder.append(s);
        stringBuilder.append(t);
        stringBuilder.append(u);
        Log.w(tag, stringBuilder.toString());
    }

    /**
     * putString overwrites, so when key1 equals key2 only value2 remains.
     */
    public static android.os.Bundle newStringBundle(String key1, String value1, String key2, String value2) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /**
     * Same steps as setListSizeTextFromList, typed for ArrayList.
     */
    public static void setListSizeText(ArrayList<?> list, StringBuilder stringBuilder, String suffix, TextView textView) {
        stringBuilder.append(list.size());
        stringBuilder.append(suffix);
        textView.setText(stringBuilder.toString());
    }

    public static void setListSizeTextFromList(java.util.List<?> list, StringBuilder stringBuilder, String suffix, TextView textView) {
        stringBuilder.append(list.size());
        stringBuilder.append(suffix);
        textView.setText(stringBuilder.toString());
    }

    public static void setVaultBackground(VaultActivity vaultActivity, int drawableResId, androidx.appcompat.widget.AppCompatTextView textView) {
        textView.setBackground(vaultActivity.getResources().getDrawable(drawableResId));
    }

    /**
     * The cursor must sit on a valid row; getColumnIndexOrThrow throws IllegalArgumentException
     * when the column is absent.
     */
    public static boolean cursorStringStartsWith(Cursor cursor, String columnName, String prefix) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName)).startsWith(prefix);
    }

    /**
     * Plain substring test, not a path-prefix check: parent "/a/b" also matches "/x/a/b/c". A file
     * with no parent makes getParentFile return null and the call throw.
     */
    public static boolean isInParentDir(File file, String path) {
        return path.contains(file.getParentFile().getAbsolutePath());
    }

    /**
     * Only the path is lowercased, so extension should be lowercase: ".jpg" matches "A.JPG", but
     * ".JPG" matches nothing.
     */
    public static boolean fileEndsWith(File file, String extension) {
        return file.getPath().toLowerCase().endsWith(extension);
    }

    /**
     * Example: value 5, offset 1, scale 2, factor 3 gives (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleOffsetFloat(float value, float offset, float scale, float factor) {
        return (value - offset) * scale + factor;
    }

    /**
     * parent only supplies the context. With attachToRoot false, the view comes back unattached
     * but sized by container's layout params.
     */
    public static View inflateView(ViewGroup parent, int layoutResId, ViewGroup container, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, container, attachToRoot);
    }

    /**
     * Integer math multiplies before dividing and truncates toward zero: 7 * 3 / 2 + 1 = 10 + 1 =
     * 11. A large product can overflow int before the division.
     */
    public static int scaleOffsetInt(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /**
     * Only builds the Glide request for the drawable; the caller still has to call into() or
     * submit to load it.
     */
    public static RequestBuilder<android.graphics.drawable.Drawable> wrapDrawable(Activity activity, int drawableResId, RequestManager factory) {
        return factory.load(activity.getResources().getDrawable(drawableResId));
    }

    /**
     * index appears only in the log line; the returned element is chosen by position.
     */
    public static Object logAndGetItem(Enum<?> logEvent, int index, java.util.List<?> list, int position) {
        Log.d(logEvent.name(), index + " " + list);
        return list.get(position);
    }

    /**
     * The returned RequestOptions is a new default instance with no link to imageView.
     */
    public static RequestOptions setClipAndCreateState(ImageView imageView, boolean clipToOutline) {
        imageView.setClipToOutline(clipToOutline);
        return new RequestOptions();
    }

    /**
     * capacity only sizes the initial buffer; (16, "a", 1, "b", 2) returns "a1b2".
     */
    public static String buildMixedString(int capacity, String prefix, int middle, String suffix, int postfix) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(prefix);
        builder.append(middle);
        builder.append(suffix);
        builder.append(postfix);
        return builder.toString();
    }

    public static RequestOptions setTextAndCreateState(TextView textView, String text) {
        textView.setText(text);
        return new RequestOptions();
    }

    public static String appendPackageName(Activity activity, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(activity.getApplicationContext().getPackageName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Reads the column as a long and hands it to SelectionState.formatDate; the cursor must be
     * positioned on a row.
     */
    public static String formatCursorDate(Cursor cursor, String columnName) {
        return SelectionState.formatDate(cursor.getLong(cursor.getColumnIndexOrThrow(columnName)));
    }

    /**
     * File.length returns 0 for a missing file, so the size is formatted from 0 in that case.
     */
    public static String setTextAndFormatFileSize(TextView textView, String text, File file) {
        textView.setText(text);
        return SelectionState.formatSize(file.length());
    }

    /**
     * Appends a leading space, then the toString of the view, its adapter, layout manager and
     * context; an unset adapter shows as "null".
     */
    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter()
                + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    /**
     * Goes up two levels: "/a/b/c.txt" gives "/a". Throws NullPointerException when the file has
     * fewer than two ancestors.
     */
    public static String grandparentPath(File file) {
        return file.getParentFile().getParentFile().getAbsolutePath();
    }

    public static String appendFileName(File file, StringBuilder stringBuilder) {
        stringBuilder.append(file.getName());
        return stringBuilder.toString();
    }

    /**
     * Keeps only otherFile's last name segment: directory "/d", separator "/" and "x/f.png" append
     * "/d/f.png".
     */
    public static String appendPathAndFileName(File directory, StringBuilder stringBuilder, String separator, File otherFile) {
        stringBuilder.append(directory.getAbsolutePath());
        stringBuilder.append(separator);
        stringBuilder.append(otherFile.getName());
        return stringBuilder.toString();
    }

    public static String concatStringInt(String s, int i) {
        return s + i;
    }

    /**
     * setFlags replaces all flags, so it must come before the addFlags calls; in the reverse order
     * it would wipe out flag2 and flag3.
     */
    public static Intent createTypedIntent(String action, int flag1, int flag2, int flag3, String type) {
        Intent intent = new Intent(action);
        intent.setFlags(flag1);
        intent.addFlags(flag2);
        intent.addFlags(flag3);
        intent.setType(type);
        return intent;
    }

    /**
     * The Uri is appended through its toString; a null uri yields s + "null".
     */
    public static String concatUri(String s, android.net.Uri uri) {
        return s + uri;
    }

    public static String concatWithM(String s, Fragment m, String t) {
        return s + m + t;
    }

    public static String concatPair(String s, String t) {
        return s + t;
    }

    public static String concatTriple(String s, String t, String u) {
        return s + t + u;
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale; an invalid pattern
     * throws IllegalArgumentException.
     */
    public static String formatDate(String pattern, java.util.Date date) {
        return new java.text.SimpleDateFormat(pattern).format(date);
    }

    public static String appendIntAndReturn(StringBuilder stringBuilder, int size, String suffix) {
        stringBuilder.append(size);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendTwoAndReturn(StringBuilder stringBuilder, String s, String t) {
        stringBuilder.append(s);
        stringBuilder.append(t);
        return stringBuilder.toString();
    }

    public static String appendThreeAndReturn(StringBuilder stringBuilder, String s, String t, String u) {
        stringBuilder.append(s);
        stringBuilder.append(t);
        stringBuilder.append(u);
        return stringBuilder.toString();
    }

    public static String appendFourAndReturn(StringBuilder stringBuilder, String s, String t, String u, String v) {
        stringBuilder.append(s);
        stringBuilder.append(t);
        stringBuilder.append(u);
        stringBuilder.append(v);
        return stringBuilder.toString();
    }

    /**
     * Appends the parser's current position description, such as line and column, followed by
     * suffix.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(parser.getPositionDescription());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    /**
     * Same setFlags-then-addFlags order as createTypedIntent, but it attaches a boolean extra
     * instead of a MIME type.
     */
    public static Intent createExtraIntent(String action, int flag1, int flag2, String extraName, boolean extraValue) {
        Intent intent = new Intent(action);
        intent.setFlags(flag1);
        intent.addFlags(flag2);
        intent.putExtra(extraName, extraValue);
        return intent;
    }

    public static StringBuilder newBuilderFrom(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Example: ("n=", 4, ";") returns a builder holding "n=4;" that callers can keep extending.
     */
    public static StringBuilder buildStringWithInt(String prefix, int value, String suffix) {
        return new StringBuilder()
                .append(prefix)
                .append(value)
                .append(suffix);
    }
}

/*
 * Stand-in for the JPush push SDK, whose push server can't be reached here. It keeps JPush's
 * documented intent names and answers an alias request itself, as the server would on success.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	/** Registers the alias and tags for this device and hands them back with result 0. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		Log.i("JPush", "alias " + alias + ", tags " + tags);
		callback.gotResult(0, alias, tags);
	}
}

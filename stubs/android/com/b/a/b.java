// Stand-in for the analytics agent (shrunk name com.b.a.b; no served package): does nothing.
package com.b.a;

import android.content.Context;

public class b {
	/** 页面暂停 */
	public static void a(Context context) {
	}

	/** 页面恢复 */
	public static void b(Context context) {
	}
}

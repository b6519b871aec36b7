/*
 * Caches a menu row's title and icon views, so lookups happen once per inflated row.
 */
package com.lorsarex.android;

import android.widget.ImageView;
import android.widget.TextView;

class DrawerMenuViewHolder {
	TextView title;
	ImageView icon;
}

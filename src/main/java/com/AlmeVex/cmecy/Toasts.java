/*
 * Shows text as a long toast; show2 appends title directly after content with no separator.
 */
package com.AlmeVex.cmecy;

import android.content.Context;
import android.widget.Toast;

public class Toasts
{
	public static void show(final Context context,final String content)
	{
		Toast.makeText(context, content, Toast.LENGTH_LONG).show();
	}
	public static void show2(final Context context,final String content,final String title)
	{
		show(context,content+title);
	}
}

// STAND-IN for the support library's FileProvider, which Maven Central does not serve
// (it has only support-v4 r7, from before FileProvider). MyApp.SharePicture calls it.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider
{
	// the content:// Uri of the file, under the given authority
	public static Uri getUriForFile(Context context, String authority, File file)
	{
		return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
	}
}

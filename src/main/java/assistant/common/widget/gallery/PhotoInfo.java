/*
 * Serializable media item whose identity and URI both come from its path.
 */
package assistant.common.widget.gallery;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

	public String path;
	public String name;
	public long time;
	public int mediaID;

	public PhotoInfo(String p, String n, int id, long t) {
		path = p;
		name = n;
		mediaID = id;
		time = t;
	}

	@Override
	public boolean equals(Object o) {
		// Two items are equal when their paths match ignoring case, e.g. /a/B.jpg and /A/b.jpg;
		// name, time and id play no part.
		return o instanceof PhotoInfo && path.equalsIgnoreCase(((PhotoInfo) o).path);
	}

	public Uri getUri() {
		if (TextUtils.isEmpty(path)) return null;

		if (path.startsWith("http://") || path.startsWith("https://"))
			return Uri.parse(path);

		return Uri.parse("file://" + path);
	}

}

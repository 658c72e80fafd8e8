/*
 * Finds the external storage root and creates named subdirectories under it, but only if the
 * storage state matched a string rebuilt from a byte table at construction.
 */
package net.beltanix.mob.std.dsr.ut.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalStorageHelper {

	private Context context;
	private boolean mounted = false;
	private String rootPath;
	private static int defaultLimit = 100;
	
	public ExternalStorageHelper(Context context) {
		// A null context leaves mounted false and rootPath null, so getDirectory then builds a
		// path starting with "null".
		if (null != context) {
			this.context = context;
			mounted = Environment.getExternalStorageState().equals(
					decode(0, 0, 0).intern());
			rootPath = Environment.getExternalStorageDirectory().getPath();
		}
	}
	
	public File getDirectory(String dirName) {
		String dirPath = rootPath + File.separator + dirName;
		File dir = new File(dirPath);
		// When not mounted, the File is returned without creating anything, so it may not exist.
		if (mounted) {
			if (!dir.exists())
				dir.mkdirs();
		}
		return dir;
	}
	
	public String getRootPath() {
		return rootPath;
	}

	public boolean isMounted() {
		return mounted;
	}

	private final static byte cipherBytes[] =
	{ 0x03, (byte) 0xEC, 0x22, (byte) 0xFA, (byte) 0xF6,
			0x03, (byte) 0xF6, 0x0B, (byte) 0xFD
	};

	// Rebuilds an encoded string from the byte table
	private static String decode(final int a, final int b, final int c) {
		byte ds[] = cipherBytes;
		int value = 109 + 2 * b;
		int i = 2 - 2 * a;
		byte z[] = new byte[3 * c + 7];
		int position = -1;
		int last = z.length - 1;
		if (null == ds) {
			value = -value + i - 4;
		}
		// With all arguments zero the result has seven bytes: the first is 109, and each next one
		// subtracts table entries 3 through 8 in turn, plus 4.
		z[++position] = (byte) value;
		while (position != last) {
			value = value + -ds[++i] - 4;
			z[++position] = (byte) value;
		}
		return new String(z, 0);
	}
}

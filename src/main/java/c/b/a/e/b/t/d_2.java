/*
 * Declares a store of bitmaps with put, a get that takes two ints and a Bitmap.Config, removeLast,
 * a size query, and two log-string helpers.
 */
package c.b.a.e.b.t;

import android.graphics.Bitmap;

public interface d_2 {

	Bitmap removeLast();

	int getSize(Bitmap paramBitmap);

	Bitmap get(int paramInt1, int paramInt2, Bitmap.Config paramConfig);

	void put(Bitmap paramBitmap);

	String logBitmap(int paramInt1, int paramInt2, Bitmap.Config paramConfig);

	String logBitmap(Bitmap paramBitmap);
}

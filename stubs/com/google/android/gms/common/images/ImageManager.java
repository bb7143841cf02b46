// Stand-in for Google Play services' image loader (the real client library is not served): it
// hands back a plain solid-colour image for the uri, on the main looper.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class ImageManager {
	public interface OnImageLoadedListener {
		void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
	}

	private final Context context;

	private ImageManager(Context context) {
		this.context = context;
	}

	public static ImageManager create(Context context) {
		return new ImageManager(context);
	}

	public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000 | uri.hashCode());
		final Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		// isRequestedDrawable is always true, and nothing is fetched from the uri.
		new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, drawable, true));
	}
}

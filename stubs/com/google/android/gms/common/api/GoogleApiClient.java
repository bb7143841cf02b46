// Stand-in for Google Play services' API client (the sign-in service is not rebuilt, and the real
// client needs Google Play services on the device). connect() signs in as the device's first
// Google account; with none, the connection fails with the account chooser as its resolution.
// Callbacks are posted to the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context context;
		private ConnectionCallbacks connectionCallbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListener = listener;
			return this;
		}

		/**
		 * The API is ignored here; the real builder records it for the client.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		/**
		 * Builds even with no API added, where the real builder throws.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Context context;
	private final ConnectionCallbacks connectionCallbacks;
	private final OnConnectionFailedListener failedListener;
	private String accountName;

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		connectionCallbacks = builder.connectionCallbacks;
		failedListener = builder.failedListener;
	}

	/**
	 * No isConnecting state here: until the posted callback runs, isConnected is simply false.
	 */
	public void connect() {
		final Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		Handler main = new Handler(Looper.getMainLooper());
		if (accounts.length > 0) {
			main.post(() -> {
				accountName = accounts[0].name;
				connectionCallbacks.onConnected(null);
			});
			return;
		}
		Intent chooser = AccountManager.newChooseAccountIntent(null, null,
				new String[] {ACCOUNT_TYPE}, null, null, null, null);
		final PendingIntent resolution =
				PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE);
		main.post(() -> failedListener.onConnectionFailed(
				new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution)));
	}

	public void disconnect() {
		accountName = null;
	}

	public boolean isConnected() {
		return accountName != null;
	}

	public Context getContext() {
		return context;
	}

	/** The signed-in Google account, or null; the games stand-ins take the player from it. */
	public String getAccountName() {
		return accountName;
	}
}

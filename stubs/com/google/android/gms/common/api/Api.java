// Stand-in for a Google Play services API handle (the real client library is not served): it
// names an API to GoogleApiClient.Builder and carries nothing else.
package com.google.android.gms.common.api;

public final class Api {
}

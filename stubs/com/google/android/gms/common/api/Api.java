// Stand-in for the services client's api key, which GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.common.api;

public class Api<O> {
}

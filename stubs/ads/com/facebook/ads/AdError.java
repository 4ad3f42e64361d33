// Stand-in for the Facebook Audience Network AdError: passed to onError, the app reads nothing from it.
package com.facebook.ads;

public class AdError {
}

// Stand-in for the Facebook Audience Network Ad: what the listeners receive.
package com.facebook.ads;

public interface Ad {
}

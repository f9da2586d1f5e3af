// Stand-in for the Audience Network ad SDK (not rebuilt): no ad is ever delivered.
package com.facebook.ads;

public interface Ad {
}

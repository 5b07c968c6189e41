/*
 * Stand-in for cachewebviewlib (WebView resource cache, not served): how resources are cached.
 */
package ren.yale.android.cachewebviewlib;

public enum CacheType {
	NORMAL, FORCE
}

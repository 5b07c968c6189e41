/*
 * Stand-in for cachewebviewlib (not served): says whether a resource URL is cached.
 */
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
	boolean interceptor(String url);
}

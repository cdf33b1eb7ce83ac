// Stand-in for the AMap search SDK (com.amap.api.services, not served): the error a search class
// may throw when made. This stand-in's searches need no key or network, so none is thrown.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
